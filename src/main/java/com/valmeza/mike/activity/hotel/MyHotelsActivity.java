/*
 * Shows the signed-in user's saved hotels and viewing history as two swipeable fragment pages,
 * with two tab buttons that stay in step with the pager. Tab clicks move the pager, and page
 * changes from swiping update which tab is selected, so both paths end in the same selection
 * state. The base class hooks bind the views, attach the listeners, and build the pager adapter
 * with collection at index 0 and history at index 1. The fragments call setHeaderFooterInfo to set
 * pull-to-refresh modes and labels from the page number.
 */
package com.valmeza.mike.activity.hotel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.hotelfragment.MyCollectionHotelsFragment;
import com.valmeza.mike.activity.hotel.hotelfragment.MyHistoryHotelsFragment;
import com.valmeza.mike.adapter.MyFragmentPagerAdapter;
import com.valmeza.mike.adapter.MyHotelsListAdapter;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.view.pulltorefreshview.ILoadingLayout;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后看到的当前用户的 “我的收藏的酒店” 以及 “查看历史” 列表页
 */
public class MyHotelsActivity extends BaseActivity {
	private MyHotelsListAdapter adapter;
	private Button btnMyCollections,btnMyHistory;
	ViewPager vpMyHotels;
	/**
	 * Public so the pages or other code can reach the fragment instances created in initValues.
	 */
	public  MyCollectionHotelsFragment fragMyCollection;
	public  MyHistoryHotelsFragment fragMyHistory;
	List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_myhotels, -1, true);
	}

	@Override
	protected void onResume() {
		LogUtil.i("=====MyHotelsActivity   onResume=====");
		super.onResume();
		// Shows a loading dialog on every resume, including the first, so the pages' data loads
		// are covered each time the screen returns.
		showLoadingDialog(true);
	}
	
	@Override
	protected void onResumeFragments() {
		LogUtil.i("=====MyHotelsActivity   onResumeFragments=====");
		super.onResumeFragments();
	}

	/**
	 * Handles the back arrow and both tabs. Tab indexes 0 and 1 must match the order in which
	 * initValues adds the fragments.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.rb_mycollection:
				selectMyCollectionButton();
				// Selecting the page also fires onPageSelected, which calls the same select method
				// again; the guard inside makes that second call do nothing.
				vpMyHotels.setCurrentItem(0, true);
				break;
			case R.id.rb_myhistory:
				selectMyHistoryButton();
				vpMyHotels.setCurrentItem(1, true);
				break;
			}
		}
	};
	
	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int pos) {
			LogUtil.i("onPageSelected   pos="+pos);
			if (pos == 0) {
				selectMyCollectionButton();
			} else if (pos == 1) {
				selectMyHistoryButton();
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			LogUtil.i("onPageScrollStateChanged   state="+state);
		}
	};
	
	/**
	 * Flips only from the state where history alone is selected. If both or neither are selected
	 * it leaves them as they are, which is why initValues must set one tab first.
	 */
	private void selectMyCollectionButton() {
		if (!btnMyCollections.isSelected() && btnMyHistory.isSelected()) {
			btnMyCollections.setSelected(true);
			btnMyHistory.setSelected(false);
		}
	}
	private void selectMyHistoryButton() {
		if (btnMyCollections.isSelected() && !btnMyHistory.isSelected()) {
			btnMyCollections.setSelected(false);
			btnMyHistory.setSelected(true);
		}
	}

	@Override
	protected void findView() {
		btnMyCollections = (Button) findViewById(R.id.rb_mycollection);
		btnMyHistory = (Button) findViewById(R.id.rb_myhistory);
		vpMyHotels=(ViewPager)findViewById(R.id.vp_myhotels);
	}

	@Override
	protected void addEvents() {
		btnMyCollections.setOnClickListener(tabClickListener);
		btnMyHistory.setOnClickListener(tabClickListener);
		vpMyHotels.setOnPageChangeListener(onPageChangeListener);
		findViewById(R.id.title_back).setOnClickListener(tabClickListener);
	}

	@Override
	protected void initValues() {
	    // Adding the fragments in this order gives collection page 0 and history page 1, as the
	    // click and page listeners expect.
	    fragments = new ArrayList<Fragment>();  
	    fragMyCollection = new MyCollectionHotelsFragment();  
	    fragMyHistory = new MyHistoryHotelsFragment();
	    fragments.add(fragMyCollection);  
	    fragments.add(fragMyHistory);
	    MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(  
	            getSupportFragmentManager(), fragments);  
	  
	    vpMyHotels.setAdapter(pagerAdapter);
		
		// Starts on the collection tab to match the pager's default page 0 and give the select
		// guards a valid state.
		btnMyCollections.setSelected(true);
		btnMyHistory.setSelected(false);
	}
	
	/**
	 * Sets the list's pull mode and labels after a page of results arrives. Any mode other than
	 * the two handled leaves the list unchanged. Example: page 1 of 3 after a pull from start
	 * gives mode BOTH, and the footer reads that pulling up loads page 2.
	 */
	public void setHeaderFooterInfo(int page,int totalPage,PullToRefreshBase.Mode pullMode,PullToRefreshListView pullList) {
		ILoadingLayout headerLoadingLayout = pullList.getLoadingLayoutProxy(true,false);
		ILoadingLayout footerLoadingLayout = pullList.getLoadingLayoutProxy(false,true);
		//下拉刷新
		if (pullMode == PullToRefreshBase.Mode.PULL_FROM_START) {
			//当前页不小于总页数，不再上拉加载
			if (page >= totalPage) {
				// On the last page the footer is turned off, so the list can only be pulled down
				// again.
				pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				pullList.setMode(PullToRefreshBase.Mode.BOTH);
				//如果page为1
				if (page == 1) {
					//第一次
					headerLoadingLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_flip));
					headerLoadingLayout.setPullLabel("下拉刷新");
					headerLoadingLayout.setReleaseLabel("放开即可刷新");
					headerLoadingLayout.setRefreshingLabel("正在刷新…");
					footerLoadingLayout.setPullLabel("上拉加载第" + (page + 1) + "页");
					footerLoadingLayout.setReleaseLabel("放开加载第" + (page + 1) + "页");
					footerLoadingLayout.setRefreshingLabel("加载中…");
				} else {
					// On later pages the header label names page − 1; for example, page 2 of 4
					// says the header loads page 1 and the footer loads page 3.
					headerLoadingLayout.setPullLabel(getString(R.string.pull_down_to_loadmore)+(page - 1)+getString(R.string.page_string));
					headerLoadingLayout.setReleaseLabel(getString(R.string.release_to_loadmore)+(page - 1)+getString(R.string.page_string));
					headerLoadingLayout.setRefreshingLabel(getString(R.string.loading));
					footerLoadingLayout.setPullLabel(getString(R.string.pull_up_loadmore)+(page + 1)+getString(R.string.page_string));
					footerLoadingLayout.setReleaseLabel(getString(R.string.release_to_loadmore)+(page + 1)+getString(R.string.page_string));
					footerLoadingLayout.setRefreshingLabel(getString(R.string.loading));
				}
			}
		//上拉加载更多
		} else if (pullMode == PullToRefreshBase.Mode.PULL_FROM_END) {
			//加载完成后更换下拉刷新的文字;
			headerLoadingLayout.setPullLabel(getString(R.string.pull_down_to_loadmore)+(page-1)+getString(R.string.page_string));
			headerLoadingLayout.setReleaseLabel(getString(R.string.release_to_loadmore)+(page - 1)+getString(R.string.page_string));
			headerLoadingLayout.setRefreshingLabel(getString(R.string.loading));
			// If this was the last page, only the mode changes, and the footer labels are left as
			// they were.
			if (page < totalPage) {
				pullList.setMode(PullToRefreshBase.Mode.BOTH);
				footerLoadingLayout.setPullLabel(getString(R.string.pull_up_loadmore)+(page+1)+getString(R.string.page_string));
				footerLoadingLayout.setReleaseLabel(getString(R.string.release_to_loadmore)+(page+1)+getString(R.string.page_string));
				footerLoadingLayout.setRefreshingLabel(getString(R.string.loading));
			}else {
				pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}
}
