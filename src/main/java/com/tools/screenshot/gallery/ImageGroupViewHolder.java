/*
 * Holds the views of one folder grid item, inflated from the same grid_item_layout as the file
 * grid. The favorite icon is hidden here, and ImageGroupAdapter shows or hides the checked overlay
 * at bind time.
 */
package com.tools.screenshot.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.tools.screenshot.R;
import com.tools.screenshot.widgets.SquareImageView;

public class ImageGroupViewHolder extends RecyclerView.ViewHolder {
    public View checkedOverlay;
    final ImageGroupAdapter adapter;
    public SquareImageView imageView;
    public TextView infoText;
    public RippleView rippleView;
    public ImageView favoriteIcon;

    public ImageGroupViewHolder(ImageGroupAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The findViewById results are cast without checks, so the layout must contain each of
        // these ids with these view types.
        this.rippleView = ((RippleView) itemView.findViewById(R.id.rv_image));
        this.imageView = ((SquareImageView) itemView.findViewById(R.id.is));
        this.infoText = ((TextView) itemView.findViewById(R.id.tv_info));
        this.favoriteIcon = ((ImageView) itemView.findViewById(R.id.iv_favorite));
        this.favoriteIcon.setVisibility(View.GONE);
        this.checkedOverlay = itemView.findViewById(R.id.fl_checked);
    }
}
