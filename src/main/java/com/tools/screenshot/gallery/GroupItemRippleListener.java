/*
 * Forwards a finished ripple on a folder item to ImageGroupAdapter.handleItemClick, passing the
 * holder's image view because that view carries the folder path as its tag.
 */
package com.tools.screenshot.gallery;

import com.andexert.library.RippleView;

class GroupItemRippleListener
        implements RippleView.OnRippleCompleteListener {
    final ImageGroupAdapter adapter;
    final ImageGroupViewHolder holder;

    GroupItemRippleListener(ImageGroupAdapter adapter, ImageGroupViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        this.adapter.handleItemClick(this.holder.imageView);
    }
}
