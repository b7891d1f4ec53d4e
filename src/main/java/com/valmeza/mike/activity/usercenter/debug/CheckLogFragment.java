/*
 * Reads the stored request/response log list from SharedPrefsUtil once, when the view is created,
 * and shows each entry as one text row in a white list.
 */
package com.valmeza.mike.activity.usercenter.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valmeza.mike.bean.LogRequestAndResponseListBean;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看最近的请求日志（最新的在前）
 */
public class CheckLogFragment extends BaseFragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Copied into a fresh list, so a missing bean or a null inner list gives an empty screen.
		// Rows appear in the stored order and do not refresh while the view exists.
		List<String> logs = new ArrayList<String>();
		LogRequestAndResponseListBean logBean = SharedPrefsUtil.getLogRequestAndResponseList();
		if (logBean != null && logBean.getLogRequestAndResponseList() != null) {
			logs.addAll(logBean.getLogRequestAndResponseList());
		}
		ListView listView = new ListView(getActivity());
		listView.setBackgroundColor(0xFFFFFFFF);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, logs));
		return listView;
	}
}
