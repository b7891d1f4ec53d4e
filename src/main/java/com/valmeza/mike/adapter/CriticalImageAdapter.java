/*
 * Binds one center-cropped ImageView per Image to a grid, creating each view in code instead of
 * inflating a layout. Each bind shows a placeholder first, then asks ImageUtil to load a resized
 * URL into the same view. This way a recycled cell never keeps the picture from its earlier
 * position.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valmeza.imike.model.Image;
import com.valmeza.mike.R;
import com.valmeza.mike.util.ImageUtil;

import java.util.List;

/**
 * Grid cells of the pictures attached to a review, cropped to fixed-height tiles.
 */
public class CriticalImageAdapter extends BaseAdapter {
    private static final int CELL_HEIGHT_DP = 70;

    private Context context;
    private List<? extends Image> pictures;

    /**
     * A null list shows no cells.
     */
    public CriticalImageAdapter(Context context, List<? extends Image> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    /**
     * The fragment must be attached when this runs, since its activity becomes the context used
     * for every cell.
     */
    public CriticalImageAdapter(Fragment fragment, List<? extends Image> pictures) {
        this(fragment.getActivity(), pictures);
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the views built below are handed back as convertView, so the cast holds for this
        // adapter's own grid.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 70dp converted to pixels and truncated: at density 1.5 this is 105, at 3.0 it is
            // 210.
            int height = (int) (CELL_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
        imageView.setImageResource(R.drawable.image_default);
        try {
            ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(context, pictures.get(position).getUrl()), imageView);
        } catch (Exception e) {
            // The default image stays.
        }
        return imageView;
    }
}
