/*
 * Shows a full-screen popup that lists one or more phone numbers; tapping a number starts a call
 * through IntentUtil.call and logs a tracking event. The constructor splits the comma-separated
 * input into tels, then findViews wires the cancel button and the list, and init configures the
 * window. The inner TelAdapter reads tels directly, so tels must be set before findViews runs.
 * Releasing a touch above the pop_layout panel dismisses the window, and a supplied dismiss
 * listener is attached when it is not null.
 */
package com.valmeza.mike.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.tools.IntentUtil;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.Tracker;

public class HotelTelPopup extends PopupWindow {

    Activity activity;
    /**
     * 存储具体的页面
     */
    View popupWindowView;
    Context mContext;
    /**
     * 用于在popWindow外部点击事件监听
     */
    PopupWindow.OnDismissListener mOnDismissListener = null;
    ListView telLV;
    TelAdapter adapter;
    /**
     * tag 用于log输出
     */
    protected String tag = "CallPhonePopup";
    String[] tels;

    public HotelTelPopup(Context context, String tel,
                         PopupWindow.OnDismissListener dissmissListener) {
        super(context);
        // The context must be an Activity, or this cast throws; TelAdapter inflates its rows from
        // it.
        activity = (Activity) context;
        this.mContext = context;
        mOnDismissListener = dissmissListener;
        popupWindowView = LayoutInflater.from(context).inflate(
                R.layout.call_phone_pop, null);
        // Only input that contains a comma is split, e.g. "a,b" gives two entries. Because split
        // drops trailing empty strings, "," gives a zero-length array and falls back to the
        // mikeTel string resource; any other string, including an empty one, becomes a single
        // entry. The tel argument must not be null.
        if (tel.contains(",")) {
            tels = tel.split(",");
            if (tels == null || tels.length == 0) {
                tels = new String[]{activity.getResources().getString(R.string.mikeTel)};
            }
        } else {
            tels = new String[]{tel};
        }
        // findViews has to run after tels is filled, because the adapter it creates reads that
        // array for its count and rows.
        findViews(popupWindowView);
        init();
    }


    private void findViews(View popupWindowView) {
        popupWindowView.findViewById(R.id.cs_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        telLV = (ListView) popupWindowView.findViewById(R.id.call_lv);
        adapter = new TelAdapter();
        telLV.setAdapter(adapter);
        telLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is used exactly as split produced it, so any spaces around the commas
                // stay in the string passed to the call.
                String tel = (String) adapter.getItem(position);
                LogUtil.i("tel--" + tel);
                IntentUtil.call(mContext, tel);
                // The popup stays open after a call is started; only cancel, a tap above the panel
                // or an external dismiss closes it.
                Tracker.getInstance(mContext).addLog(new LogData.Builder(mContext).event(Event.E_HOTEL_DETAIL_CELLPHONE));
            }
        });
    }

    /**
     * 初始化PopupWindow各项参数以及在PopupWindow弹起时为PopupWindow添加动画
     */
    private void init() {
        setContentView(popupWindowView);
        // Filling the whole screen lets the touch listener below receive taps outside the visible
        // panel.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(
                R.color.color_7f999999));
        ColorDrawable dw1 = new ColorDrawable(Color.parseColor("#00000000"));
        this.setBackgroundDrawable(dw1);

        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release counts as outside when its y lies above the top offset of pop_layout,
                // e.g. top 800 with a release at y 500 dismisses, while a release at y 900 does
                // not. Only ACTION_UP is checked, and returning true consumes every event that
                // reaches this listener.
                int height = popupWindowView.findViewById(R.id.pop_layout).getTop();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y < height) {
                        dismiss();
                        LogUtil.i("在弹出框外面");
                    } else {
                        LogUtil.i("在弹出框里面");
                    }
                }
                return true;
            }

        });
        // With no listener given, the window keeps its default dismiss behaviour.
        if (mOnDismissListener != null) {
            setOnDismissListener(mOnDismissListener);
        }
    }


    /**
     * Rows are reused through the tag holder; the root of item_call_tel must itself be a TextView,
     * because it is cast directly.
     */
    class TelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tels.length;
        }

        @Override
        public Object getItem(int position) {
            return tels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            if (convertView == null) {
                hold = new ViewHold();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_call_tel, parent, false);
                hold.tv = (TextView) convertView;
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            hold.tv.setText(tels[position]);
            return convertView;
        }
    }

    /**
     * Caches the row's TextView so that recycled rows skip the cast.
     */
    class ViewHold {
        TextView tv;
    }
}
