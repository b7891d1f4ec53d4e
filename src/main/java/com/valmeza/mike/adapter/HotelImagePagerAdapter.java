/*
 * Pages over hotel images, one full-size, center-cropped ImageView per position. A page is built
 * when the pager asks for it and removed when the pager drops it. getItemPosition reports every
 * page as gone, so each notifyDataSetChanged, including the one from clear(), makes the pager
 * discard and rebuild all pages.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valmeza.imike.model.Image;
import com.valmeza.mike.R;
import com.valmeza.mike.util.ImageUtil;

import java.util.ArrayList;

/**
 * One page per hotel image, each filling the pager and cropped to fit.
 */
public class HotelImagePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<Image> images;

    public HotelImagePagerAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Drops all pages, e.g. when the hotel view is released.
     */
    public void clear() {
        if (images != null) {
            // Swaps in a new empty list instead of clearing the old one, so the list the caller
            // passed in keeps its items; a null list stays null and no refresh is sent.
            images = new ArrayList<Image>();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Valid because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.hotel_image_default);
        try {
            ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(context, images.get(position).getUrl()), imageView);
        } catch (Exception e) {
            // The default image stays.
        }
        // Added with match-parent size in both directions, so the image fills the page.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after the image list changes.
        return POSITION_NONE;
    }
}
