/*
 * Hosts the user's hotels screen: a two-page ViewPager with the collection fragment at index 0 and
 * the history fragment at index 1, plus two tab buttons kept in step with it. Tapping a tab logs a
 * tracking event and moves the pager, while swiping updates the buttons through onPageSelected.
 * Each resume shows a loading dialog and logs a page view. MyHistoryHotelsFragment reaches this
 * activity to hide that dialog and to show tips.
 */
package com.valmeza.mike.activity.usercenter.myhotel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.adapter.MyFragmentPagerAdapter;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.PV;
import com.valmeza.track.Tracker;

import java.util.ArrayList;
import java.util.List;

public class MyHotelsActivity extends BaseActivity {
	private Button btnMyCollections, btnMyHistory;
	ViewPager vpMyHotels;
	List<Fragment> fragments;

	public MyCollectionHotelsFragment fragMyCollection;
	public MyHistoryHotelsFragment fragMyHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myhotels);
		findView();
		addEvents();
		initValues();
	}

	/**
	 * One listener serves the back button and both tabs, and tells them apart by view id.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back: //返回键
				finish();
				break;
			case R.id.rb_mycollection:  //我的收藏tab切换
				Tracker.getInstance(MyHotelsActivity.this).addLog(
						new LogData.Builder(MyHotelsActivity.this)
								.event(Event.E_USERCENTER_FUNCTION_COLLECT));
				selectMyCollectionButton();
				// The tab is selected here directly; the pager's onPageSelected then calls the
				// same method, which does nothing the second time.
				vpMyHotels.setCurrentItem(0, true);
				break;
			case R.id.rb_myhistory:  //我住过的酒店tab切换
				Tracker.getInstance(MyHotelsActivity.this).addLog(
						new LogData.Builder(MyHotelsActivity.this)
								.event(Event.E_USERCENTER_FUNCTION_LIVED));
				selectMyHistoryButton();
				vpMyHotels.setCurrentItem(1, true);
				break;
			}
		}
	};
	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			LogUtil.i("onPageScrollStateChanged   state=" + state);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int pos) {
			LogUtil.i("onPageSelected   pos=" + pos);
			// Page indexes follow the order in which fragments are added in initValues.
			if (pos == 0) {
				selectMyCollectionButton();
			} else if (pos == 1) {
				selectMyHistoryButton();
			}
		}
	};

	/** 设置收藏的酒店tab的样式 **/
	private void selectMyCollectionButton() {
		// Flips only when the other tab is the selected one, so repeated calls do nothing and
		// exactly one button stays selected.
		if (!btnMyCollections.isSelected() && btnMyHistory.isSelected()) {
			btnMyCollections.setSelected(true);
			btnMyHistory.setSelected(false);
		}
	}

	/** 设置历史的酒店tab的样式 **/
	private void selectMyHistoryButton() {
		// Mirror of selectMyCollectionButton with the roles of the two buttons swapped.
		if (btnMyCollections.isSelected() && !btnMyHistory.isSelected()) {
			btnMyCollections.setSelected(false);
			btnMyHistory.setSelected(true);
		}
	}

	protected void findView() {
		btnMyCollections = (Button) findViewById(R.id.rb_mycollection);
		btnMyHistory = (Button) findViewById(R.id.rb_myhistory);
		vpMyHotels = (ViewPager) findViewById(R.id.vp_myhotels);
	}

	protected void addEvents() {
		btnMyCollections.setOnClickListener(tabClickListener);
		btnMyHistory.setOnClickListener(tabClickListener);
		vpMyHotels.setOnPageChangeListener(onPageChangeListener);
		findViewById(R.id.title_back)
				.setOnClickListener(tabClickListener);
	}

	protected void initValues() {
		fragments = new ArrayList<Fragment>();
		fragMyCollection = new MyCollectionHotelsFragment();
		fragMyHistory = new MyHistoryHotelsFragment();
		// The order of these adds fixes the page indexes used by the tab listener and by
		// onPageSelected.
		fragments.add(fragMyCollection);
		fragments.add(fragMyHistory);
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		vpMyHotels.setAdapter(adapter);
		// Starts with the collection tab selected to match pager page 0; the select methods rely
		// on exactly one button being selected.
		btnMyCollections.setSelected(true);
		btnMyHistory.setSelected(false);

	}

	@Override
	protected void onResume() {
		// super.onResume is called inside onResumeBody rather than here; Android requires that
		// call on every resume and throws SuperNotCalledException without it.
		onResumeAdvice(MyHotelsActivity.this);
	}
	
	private void onResumeBody() {
		LogUtil.i("=====MyHotelsActivity   onResume=====");
		super.onResume();
		// Shown on every resume; MyHistoryHotelsFragment hides it when its list request ends.
		showLoadingDialog(true);
	}

	// 包裹onResume，执行后记录访问统计
	private void onResumeAdvice(MyHotelsActivity activity) {
		Log.v("tag", "in MyHotelsActivity:onResumeCut~~~~~~~~~~~");
		Context mContext = activity.getApplicationContext();
		// The page view is logged only after the resume body has run, using the application
		// context.
		onResumeBody();
		LogData logVisitData = new LogData.Builder(mContext)
				.pv(PV.PV_USERCENTER_COLLECT);
		Tracker.getInstance(mContext).addLog(logVisitData);
	}

	@Override
	protected void onResumeFragments() {
		LogUtil.i("=====MyHotelsActivity   onResumeFragments=====");
		super.onResumeFragments();
	}

}
