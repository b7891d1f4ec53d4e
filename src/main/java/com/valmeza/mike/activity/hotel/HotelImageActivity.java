/*
 * Shows hotel images in a full-screen pager, opened at a given index, with a counter and caption
 * that follow the current page. The image list and start index come from the EXTRA_IMAGE and
 * currentImage extras. The list must be present and non-empty and the index inside it, because
 * initView reads it at once. Each page is a zoomable PhotoView, and a tap either closes the screen
 * or resets the zoom.
 */
package com.valmeza.mike.activity.hotel;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeza.imike.model.Image;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 酒店大图展示
 *
 */
public class HotelImageActivity extends BaseActivity {

	private int current;

	private List<Image> imageList;

	private HackyViewPager hotelImageList;

	private TextView btn_back;

	private TextView imageCount;

	private TextView imageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_image);
		hideTitleBar();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("EXTRA_IMAGE")) {
				imageList = (ArrayList<Image>) bundle.getSerializable("EXTRA_IMAGE");
			}
			if (bundle.containsKey("currentImage")) {
				current = bundle.getInt("currentImage", 0);
			}
		}
		initView();
	}

	public void initView() {
		imageCount = (TextView) findViewById(R.id.image_count);
		imageName = (TextView) findViewById(R.id.image_name);
		btn_back = (TextView) findViewById(R.id.btn_back);
		hotelImageList = (HackyViewPager) findViewById(R.id.hotel_gallery);

		hotelImageList.setAdapter(new ImageAdapter());
		hotelImageList.setCurrentItem(current);
		// The counter is one-based: index 2 in a list of 10 shows 3/10.
		imageCount.setText((current + 1) + "/" + imageList.size());
		imageName.setText(imageList.get(current).getName());
		hotelImageList
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int i, float v, int i2) {

					}

					@Override
					public void onPageSelected(int i) {
						imageCount.setText((i + 1) + "/" + imageList.size());
						imageName.setText(imageList.get(i).getName());
					}

					@Override
					public void onPageScrollStateChanged(int i) {
					}
				});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	public class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// instantiateItem returns the PhotoView itself, so an identity check is enough.
			return view == o;
		}

		@Override
		public void destroyItem(final ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// A new PhotoView is built for every page, and destroyItem removes it from the
			// container again.
			final PhotoView photoView = new PhotoView(container.getContext());
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			photoView.setMaximumScale(5f);
			photoView.setZoomTransitionDuration(400);
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					// A tap at normal scale closes the screen. A tap while zoomed animates back to
					// scale 1 instead.
					if (photoView.getScale() == 1.0f) {
						finish();
					} else {
						photoView.setScale(1.0f, true);
					}
				}
			});
			// If loading throws, the page shows the default hotel image instead.
			try {
				ImageUtil.disaplayImage(imageList.get(position).getUrl(), photoView);
			} catch (Exception e) {
				photoView.setImageResource(R.drawable.hotel_image_default);
				e.printStackTrace();
			}
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity here and still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}
}
