/*
 * Shows a dialog whose content is a plain white ListView of the strings in R.array.hotel_error.
 * Tapping an item shows a toast with that item's number counted from one, then closes the dialog.
 * The list is built in code, so no layout file is involved.
 */
package com.valmeza.mike.activity.hotel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valmeza.mike.R;
import com.valmeza.mike.util.ToastUtil;

public class HotelErrorDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView mHotelListView = new ListView(getContext());
        mHotelListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_expandable_list_item_1, getResources().getStringArray(R.array.hotel_error)));
        mHotelListView.setBackgroundResource(R.color.white);
        mHotelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted to start at one; for example, tapping the first row
                // (position 0) shows "1".
                ToastUtil.show(getContext(), (position + 1) + "");
                dismiss();
            }
        });
        return mHotelListView;
    }
}
