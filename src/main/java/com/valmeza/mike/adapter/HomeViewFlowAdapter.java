/*
 * Supplies images for a banner flow that can scroll endlessly: with two or more items getCount
 * reports Integer.MAX_VALUE and getView maps each position back to an item by modulo. Images come
 * from banner URLs by default, or from local drawable ids after setData; setBannerData replaces
 * the banners in place and redraws.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valmeza.imike.model.Banner;
import com.valmeza.mike.R;
import com.valmeza.mike.util.ImageUtil;

import java.util.List;

public class HomeViewFlowAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	List<Banner> mBanners;
	private int[] drawables;
	private int mPicListSize = 0;

	int mType = 1;
	int dataType = 1;

	public HomeViewFlowAdapter(Context context, List<Banner> picList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mBanners = picList;
		mPicListSize = mBanners.size();

	}

	public void setData(int[] drawables) {
		this.drawables = drawables;
		// Switches to local drawables and resizes the count, but does not call
		// notifyDataSetChanged.
		mPicListSize = drawables.length;

		dataType = 2;
	}

	public void setBannerData(List<Banner> picList) {
		mBanners.clear();
		mBanners.addAll(picList);
		mPicListSize = picList.size();

		dataType = 3;
		notifyDataSetChanged();
	}

	public List<Banner> getBanners() {
		return mBanners;
	}

	public void setmBanners(List<Banner> mBanners) {
		this.mBanners = mBanners;
	}

	@Override
	public int getCount() {

		// A single item returns 1 so it does not loop; an empty list returns 0.
		if (mPicListSize == 1) {
			return 1;
		} else if (mPicListSize > 0) {
			return Integer.MAX_VALUE;
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return mBanners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.viewflow_home_item_layout, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 服务器返回的是图片地址
		try {
			// Position wraps by modulo: with 3 items, position 7 maps to 7 % 3 = 1. Any failure
			// here, such as an empty banner list or a count of zero, falls to the catch and shows
			// the default image.
			String imgUrl = mBanners.get(position % mPicListSize).getImgurl();

			// The default image is set before loading so a recycled view does not show its old
			// picture while the new one loads.
			holder.imageView.setImageResource(R.drawable.hotel_image_default);
			ImageUtil.disaplayImage(imgUrl, holder.imageView);
		} catch (Exception e) {
			holder.imageView.setImageResource(R.drawable.hotel_image_default);
		}

		// 用自己的图片资源
		if (dataType == 2) {
			// In drawable mode the local resource is set last, replacing whatever the banner
			// lookup showed.
			holder.imageView.setImageResource(drawables[position % drawables.length]);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView imageView;

		public ViewHolder(View view) {
			imageView = (ImageView) view.findViewById(R.id.imgView);
		}
	}
}
