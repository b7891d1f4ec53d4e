/*
 * A fragment with one text view from fragment_hotel_scroll whose text callers set through setText.
 */
package com.valmeza.mike.activity.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmeza.mike.R;

public class HotelScrollFragment extends Fragment {

	TextView textView;
	View layout;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflates with a null parent, so layout parameters on the layout's root are not applied.
		layout=inflater.inflate(R.layout.fragment_hotel_scroll, null);
		textView=(TextView)layout.findViewById(R.id.textView1);
		
		return layout;
	}
	
	public void setText(String message)
	{
		// Text passed before onCreateView has found textView is dropped.
		if(textView!=null)
		{
			textView.setText(message);
		}
	}

}
