/*
 * Room-facilities section with two looks: initStyleRoomView gives a dark theme and hides the promo
 * hint, while initRoomView gives a light theme and then lets setTejia show a promo badge. The
 * two-argument constructor inflates view_room_facilities and binds the fields that the other
 * methods use. The two grids are exposed through getters for callers to fill.
 */
package com.valmeza.mike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.util.LogUtil;

public class RoomFacilitiesView extends LinearLayout {

    @Bind(R.id.bed_msg)
    MyGridView bedMsg;
    @Bind(R.id.style_room_bg)
    LinearLayout styleRoomBg;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.ll_room_hint)
    LinearLayout llRoomHint;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.style_bar)
    ContentsBar styleBar;
    @Bind(R.id.roomtejia)
    TextView roomtejia;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.bed_icon)
    GridView bedIcon;
    @Bind(R.id.line3)
    View line3;

    public RoomFacilitiesView(Context context) {
        super(context);
    }
    public RoomFacilitiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_room_facilities, this);
        // Binding after inflation fills the @Bind fields from the inflated children.
        ButterKnife.bind(this,view);
    }

    public GridView getBedIcon() {
        return bedIcon;
    }

    public MyGridView getBedMsg() {
        return bedMsg;
    }

    /**
     * Leaves line3 untouched, unlike initRoomView.
     */
    public void initStyleRoomView() {
        styleBar.setLeftAndBottomLineAndBg("房间设施", R.color.color_787878, R.color.color_2e2e2e, R.color.transparent);
        line1.setBackgroundResource(R.color.color_2e2e2e);
        line2.setBackgroundResource(R.color.color_2e2e2e);
        // The black background matches the dark colors set on the bar and lines above.
        styleRoomBg.setBackgroundResource(R.color.black);
        llRoomHint.setVisibility(GONE);
    }
    /**
     * Colors are applied first, and setTejia runs last so that it alone decides whether the hint
     * row is shown.
     */
    public void initRoomView(int promoid,String promotext) {
        styleBar.setLeftAndBottomLine("房间设施");
        line1.setBackgroundResource(R.color.color_e1e1e1);
        line2.setBackgroundResource(R.color.color_e1e1e1);
        styleRoomBg.setBackgroundResource(R.color.white);
        line3.setBackgroundResource(R.color.color_e1e1e1);
        setTejia(promoid, promotext);
    }

    /**
     * promoid 2, 1, 6 and 3 each show the hint row with their own label and background shape and
     * set promotext as the hint text; for example promoid 6 uses shape_oneyuantejia. Any other id
     * hides the row and leaves roomtejia and text unchanged.
     */
    public void setTejia(int promoid, String promotext) {
        if (promoid == 2) {
            LogUtil.v("2promotype");
            llRoomHint.setVisibility(VISIBLE);
            roomtejia.setText("今日特价");
            roomtejia.setBackgroundResource(R.drawable.shape_jinritejia);
            text.setText(promotext);
        } else if (promoid == 1) {
            LogUtil.v("1promotype");
            llRoomHint.setVisibility(VISIBLE);
            roomtejia.setText("今夜特价");
            roomtejia.setBackgroundResource(R.drawable.shape_jinyetejia);
            text.setText(promotext);
        } else if (promoid == 6) {
            LogUtil.v("6promotype");
            llRoomHint.setVisibility(VISIBLE);
            roomtejia.setText("一元特价");
            roomtejia.setBackgroundResource(R.drawable.shape_oneyuantejia);
            text.setText(promotext);
        } else if (promoid == 3) {
            LogUtil.v("3promotype");
            llRoomHint.setVisibility(VISIBLE);
            roomtejia.setText("主题酒店");
            roomtejia.setBackgroundResource(R.drawable.shape_zhutijiudian);
            text.setText(promotext);
        } else {
            llRoomHint.setVisibility(GONE);
        }
    }
}
