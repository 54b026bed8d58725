// Stand-in for the helper library's CommonHelper: sharing, the store page and ad request setup.
package com.common.android.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.common.android.utils.AdRequestHelper;
import com.google.android.gms.ads.AdRequest;

public class CommonHelper {
    private static String storeUrl(Activity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    public static void shareOnFacebook(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(storeUrl(activity)))));
    }

    public static void shareOnTwitter(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://twitter.com/intent/tweet?url=" + Uri.encode(storeUrl(activity)))));
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, storeUrl(activity));
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void openMarket(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static AdRequest.Builder configureAdRequest(AdRequest.Builder builder) {
        return AdRequestHelper.configure(builder);
    }
}
