package com.valmeza.mike.activity.main.homeviewhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valmeza.imike.model.Recommend;
import com.valmeza.mike.R;
import com.valmeza.mike.util.ImageUtil;

import java.util.List;

/**
 * Home banner carousel over Recommend entries, the Recommend counterpart of
 * com.valmeza.mike.adapter.HomeViewFlowAdapter: more than one banner scrolls endlessly, positions
 * being wrapped onto the banner list.
 */
public class HomeViewFlowAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Recommend> mBanners;

    public HomeViewFlowAdapter(Context context, List<Recommend> banners) {
        mInflater = LayoutInflater.from(context);
        mBanners = banners;
    }

    public List<Recommend> getBanners() {
        return mBanners;
    }

    /**
     * One page for a single banner, Integer.MAX_VALUE pages for more, none for an empty list.
     */
    @Override
    public int getCount() {
        int size = mBanners == null ? 0 : mBanners.size();
        if (size <= 1) {
            return size;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return mBanners.get(position % mBanners.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.viewflow_home_item_layout, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imgView);
        imageView.setImageResource(R.drawable.hotel_image_default);
        try {
            ImageUtil.disaplayImage(mBanners.get(position % mBanners.size()).getImageUrl(), imageView);
        } catch (Exception e) {
            // The default image stays.
        }
        return convertView;
    }
}
