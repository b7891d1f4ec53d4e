/*
 * Fetches past check-in guests with one asynchronous Retrofit call and shows them as a plain text
 * list. When a row is tapped it reports that guest's name and phone to an optional listener, then
 * goes back. The users list and the string adapter are filled together, so a row position points
 * at the same guest in both. The listener must be set before a row is tapped, or the pick is not
 * reported.
 */
package com.valmeza.mike.activity.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.valmeza.imike.model.CheckInuesr;
import com.valmeza.imike.model.CheckInuesrList;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 历史入住人：列出用户以往订单的入住人，选中后回传姓名和电话并返回。
 */
public class HistorycheckinUserFragment extends BaseFragment {

	public interface HistorycheckinUserListener {
		void onSelected(String name, String phone);
	}

	private HistorycheckinUserListener historycheckinUserListener;
	/**
	 * Parallel to the adapter: index i here is the guest shown in row i.
	 */
	private final List<CheckInuesr> users = new ArrayList<CheckInuesr>();
	private ArrayAdapter<String> adapter;

	public void setHistorycheckinUserListener(HistorycheckinUserListener listener) {
		this.historycheckinUserListener = listener;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		listView.setBackgroundColor(0xFFFFFFFF);
		// Created before loadUsers runs, because the response callback fills it.
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Relies on users and the adapter holding the same entries in the same order.
				CheckInuesr user = users.get(position);
				if (historycheckinUserListener != null) {
					historycheckinUserListener.onSelected(user.getName(), user.getPhone());
				}
				// Called after the listener, so the host can record the pick before this fragment
				// leaves the stack.
				handleBack();
			}
		});
		// Runs every time the view is created, so a recreated view fetches the list again.
		loadUsers();
		// BaseFragment makes the root view swallow touches, so the list sits in a plain root.
		FrameLayout root = new FrameLayout(getActivity());
		root.addView(listView);
		return root;
	}

	private void loadUsers() {
		Call<CheckInuesrList> call = ApiFactory.getOrderApi().getCheckinUserList();
		call.enqueue(new Callback<CheckInuesrList>() {
			@Override
			public void onResponse(Response<CheckInuesrList> response, Retrofit retrofit) {
				// A reply that arrives after the view is gone is dropped silently, as is an HTTP
				// failure or an empty body.
				if (getView() == null || response == null || !response.isSuccess() || response.body() == null) {
					return;
				}
				CheckInuesrList result = response.body();
				if (!result.isSuccess()) {
					ToastUtil.show(getActivity(), result.getErrmsg());
					return;
				}
				// Both lists are emptied and refilled together, so a repeated load does not
				// duplicate rows; with null data the list stays empty.
				users.clear();
				adapter.clear();
				if (result.getData() != null) {
					for (CheckInuesr user : result.getData()) {
						users.add(user);
						adapter.add(user.getName() + "  " + user.getPhone());
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
				ToastUtil.show(getActivity(), t.getMessage());
			}
		});
	}
}
