/*
 * Handles a loaded banner for AdBannerController. It notifies the external listener, moves the
 * AdView to be the last child of the container, then makes it visible with a slide-in-from-bottom
 * animation.
 */
package com.tools.screenshot.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdListener;
import com.tools.screenshot.R;

class BannerAdListener extends AdListener {
    final Activity activity;
    final AdBannerController owner;

    BannerAdListener(AdBannerController owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (owner.externalListener != null) {
            owner.externalListener.onAdLoaded();
        }
        if (owner.container != null) {
            // Detaching from any current parent is needed because addView throws
            // IllegalStateException for a view that already has a parent.
            ViewGroup viewGroup = (ViewGroup) owner.adView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(owner.adView);
            }
            owner.container.removeView(owner.adView);
            // Index getChildCount() makes the ad the last child, drawn above its siblings.
            owner.container.addView(owner.adView, owner.container.getChildCount());
        }
        // Without a container the view is still made visible where it already sits.
        owner.adView.setVisibility(View.VISIBLE);
        owner.adView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.abc_slide_in_bottom));
    }
}
