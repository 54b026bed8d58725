/*
 * Holds the views of one gallery grid cell, looked up once by id when the holder is built, so
 * binding code can reach them through the public fields without further findViewById calls.
 */
package com.tools.screenshot.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.tools.screenshot.widgets.SquareImageView;

public class ScreenshotViewHolder extends RecyclerView.ViewHolder {

    public SquareImageView image;

    public TextView infoText;

    public RippleView rippleImage;

    public ImageView favoriteIcon;

    public View checkedOverlay;

    final ImageFileAdapter adapter;

    /**
     * Each field is left null if the inflated item layout lacks the matching id, since
     * findViewById returns null then.
     */
    public ScreenshotViewHolder(ImageFileAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        rippleImage = (RippleView) itemView.findViewById(com.tools.screenshot.R.id.rv_image);
        image = (SquareImageView) itemView.findViewById(com.tools.screenshot.R.id.is);
        infoText = (TextView) itemView.findViewById(com.tools.screenshot.R.id.tv_info);
        favoriteIcon = (ImageView) itemView.findViewById(com.tools.screenshot.R.id.iv_favorite);
        checkedOverlay = itemView.findViewById(com.tools.screenshot.R.id.fl_checked);
    }
}
