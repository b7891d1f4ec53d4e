/*
 * Presents a swiped sequence of pages from HelperAdapter inside a ViewFlow and starts a page's
 * animation through the adapter each time that page becomes current. findView binds the ViewFlow,
 * onCreate attaches the adapter and the switch listener, and the listener reads each page's
 * ViewHolder from the view's tag.
 */
package com.valmeza.mike.activity.main;

import android.os.Bundle;
import android.view.View;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.adapter.HelperAdapter;
import com.valmeza.mike.view.viewflow.ViewFlow;

public class HelperActivity extends BaseActivity {

	// ViewFlow，即ViewPage,html 中的iframe，实现左右滑动
	private ViewFlow viewFlow = null;

	private String tag = "HelperActivity";

	HelperAdapter adapter;

	/**
	 * Pages 0 to 2 replay their animation on every visit, while page 3 runs closeEye only on its
	 * first visit, guarded by isPlayedAnim4; other positions do nothing.
	 */
	ViewFlow.ViewSwitchListener viewSwitchListener = new ViewFlow.ViewSwitchListener() {
		@Override
		public void onSwitched(View v, int position) {
			// v为当前viewflow中的child(page)的view
			HelperAdapter.ViewHolder holder = (HelperAdapter.ViewHolder) v
					.getTag();
			switch (position) {
			case 0:
				adapter.launchFirstAnim(holder);
				break;
			case 1:
				adapter.launchSecondAnim(holder);
				break;
			case 2:
				adapter.launchThirdAnim(holder);
				break;
			case 3:
				if (!isPlayedAnim4) {
					isPlayedAnim4 = true;
					adapter.closeEye(holder);
				}
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_helper, -1, true);
		adapter = new HelperAdapter(this, false);
		// Relies on findView having already assigned viewFlow, or this call would throw.
		viewFlow.setAdapter(adapter);
		viewFlow.setmSideBuffer(adapter.getCount()); // 实际图片张数
		viewFlow.setSelection(0); // 设置第一张为默认显示图片
		viewFlow.setOnViewSwitchListener(viewSwitchListener);
	}

	boolean isPlayedAnim3 = false;// 记录第3屏动画是否已经播放
	boolean isPlayedAnim4 = false;// 记录第4屏动画是否已经播放

	@Override
	protected void findView() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
	}

}
