/*
 * A single-cell grid adapter that shows an error item whose text view is forced visible. Tapping
 * the cell finishes the hosting screen, so the context passed in must be an Activity.
 */
package com.valmeza.mike.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.view.ScrollGridView;

public class RoomStatusErrorAdapter extends ScrollGridView.AbsScrollAdapter {

	private Context context;
	private String content;
	public RoomStatusErrorAdapter(Context context) {
		super();
		this.context = context;
	}
	
	public RoomStatusErrorAdapter(Context context,String content) {
		super();
		this.context = context;
		this.content = content;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(LayoutInflater mInflater, ViewGroup parent, int position) {
		// A fresh view is inflated on every call, using the stored context rather than the
		// supplied inflater.
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.error_adapter_item, parent, false);
		TextView noDataContent = (TextView) convertView.findViewById(R.id.no_data_content);
		noDataContent.setVisibility(View.VISIBLE);
		// The cast throws ClassCastException if the adapter was built with a non-Activity context.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)context).finish();
				
			}
		});

		return convertView;
	}


}
