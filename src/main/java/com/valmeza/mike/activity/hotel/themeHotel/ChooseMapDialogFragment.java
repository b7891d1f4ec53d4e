/*
 * A dialog that offers to open a hotel's location in an installed map app. onCreateDialog inflates
 * and binds the layout and reads the latitude, longitude and hotel name from the arguments.
 * checkMap then shows one row for each installed map package, or a no-map row when neither package
 * is found. Tapping a map row builds that app's URI with the coordinates and the encoded name,
 * starts it, and dismisses the dialog; the other rows only dismiss it.
 */
package com.valmeza.mike.activity.hotel.themeHotel;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.mike.R;

public class ChooseMapDialogFragment extends DialogFragment {
    @Bind(R.id.outside)
    View outside;
    @Bind(R.id.no_map)
    LinearLayout noMap;
    @Bind(R.id.to_baidu_map)
    LinearLayout toBaiduMap;
    @Bind(R.id.bottom)
    LinearLayout bottom;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.to_gaode_map)
    LinearLayout toGaodeMap;
    /**
     * Destination coordinates; each stays 0 when there are no arguments or its key is absent.
     */
    public double to_latitude;
    public double to_longitude;
    String hotelName;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        View view = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_choose_map, null, false);
        // Binding must happen before checkMap, which reads the bound rows.
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            to_latitude = bundle.getDouble("lat", 0);
            to_longitude = bundle.getDouble("lng", 0);
            // A missing name key falls back to a fixed default label.
            hotelName = bundle.getString("EXTRA_HOTEL_NAME","目标酒店");
        }
        checkMap();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Widens the dialog window to the full screen width while keeping the height the window
        // already has.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    public void checkMap() {
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, and that
            // exception is what decides each row's visibility.
            getContext().getPackageManager().getApplicationInfo("com.baidu.BaiduMap", PackageManager.GET_UNINSTALLED_PACKAGES);
            toBaiduMap.setVisibility(View.VISIBLE);
        } catch (PackageManager.NameNotFoundException e) {
            toBaiduMap.setVisibility(View.GONE);
        }

        try {
            getContext().getPackageManager().getApplicationInfo("com.autonavi.minimap", PackageManager.GET_UNINSTALLED_PACKAGES);
            toGaodeMap.setVisibility(View.VISIBLE);
        } catch (PackageManager.NameNotFoundException e) {
            toGaodeMap.setVisibility(View.GONE);
        }
        // For example, with only the second package installed, its row is shown and the no-map row
        // stays hidden.
        if (toBaiduMap.getVisibility() == View.GONE && toGaodeMap.getVisibility() == View.GONE) {
            noMap.setVisibility(View.VISIBLE);
        } else {
            noMap.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.to_baidu_map)
    public void setToBaiduMap() {
        try {
            Intent intent = Intent.getIntent("intent://map/marker?location=" + to_latitude + "," + to_longitude + "&title=" + Uri.encode(hotelName) + "&content=&src=眯客#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent); //启动调用
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.to_gaode_map)
    public void setToGaodeMap() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // The hotel name is percent-encoded so that spaces or symbols cannot break the query;
            // setPackage limits the view action to that one app.
            intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=眯客&poiname="+Uri.encode(hotelName)+"&lat=" + to_latitude + "&lon=" + to_longitude + "&dev=0"));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.outside, R.id.no_map, R.id.cancel})
    public void setCancel() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding once the view is gone drops the fragment's references to the old dialog views.
        ButterKnife.unbind(this);
    }

}
