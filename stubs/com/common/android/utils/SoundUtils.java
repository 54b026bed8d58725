// Stand-in for the helper library's SoundUtils: plays a raw sound resource once.
package com.common.android.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundUtils {
    public static void playSound(Context context, int rawResId) {
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        // create gives null when the sound cannot be prepared.
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
