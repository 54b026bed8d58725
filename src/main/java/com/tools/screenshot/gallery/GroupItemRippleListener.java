package com.tools.screenshot.gallery;

import com.andexert.library.RippleView;
import com.andexert.library.f;

/**
 * Runs the group click when its ripple completes. It passes the image view, whose tag holds the
 * group name.
 */
class GroupItemRippleListener
        implements f {
    final ImageGroupAdapter adapter;
    final ImageGroupViewHolder holder;

    GroupItemRippleListener(ImageGroupAdapter adapter, ImageGroupViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(RippleView rippleView) {
        this.adapter.handleItemClick(this.holder.imageView);
    }
}
