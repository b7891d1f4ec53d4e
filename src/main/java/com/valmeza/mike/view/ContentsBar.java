/*
 * Inflates a row layout with a background container, left and right labels and top and bottom
 * lines into this LinearLayout. The setters then fill the left label and hide or restyle the other
 * parts, using fields that only the two-argument constructor binds.
 */
package com.valmeza.mike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class ContentsBar extends LinearLayout {

    @Bind(R.id.bg)
    RelativeLayout bg;
    @Bind(R.id.ce_right)
    TextView ceRight;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.top_line)
    View topLine;
    @Bind(R.id.cb_left)
    TextView cbLeft;

    public ContentsBar(Context context) {
        super(context);

    }

    public ContentsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root adds the inflated layout as a child, and binding then fills the
        // @Bind fields from it.
        View view = inflater.inflate(R.layout.view_contents_bar, this);
        ButterKnife.bind(this, view);
    }

    public void initView(String text_L, String text_R) {
        cbLeft.setText(text_L);
        cbLeft.setTextColor(getResources().getColor(R.color.color_9e9e9e));
        ceRight.setText(text_R);
    }

    /**
     * Sets the left label text in the fixed grey colour and hides the right label and top line,
     * while the bottom line keeps its layout state.
     */
    public void initCityListView(String text_L) {
        cbLeft.setText(text_L);
        cbLeft.setTextColor(getResources().getColor(R.color.color_9e9e9e));
        ceRight.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);
    }
    public void setLeftAndBottomLine(String text_L) {
        cbLeft.setText(text_L);
        cbLeft.setTextColor(getResources().getColor(R.color.color_9e9e9e));
        ceRight.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);
    }


    /**
     * leftResId must be a color resource for getColor, while bottomLineResId and bgResId go to
     * setBackgroundResource.
     */
    public void setLeftAndBottomLineAndBg(String text_L,int leftResId,int bottomLineResId,int bgResId) {
        cbLeft.setText(text_L);
        cbLeft.setTextColor(getResources().getColor(leftResId));
        bg.setBackgroundResource(bgResId);
        bottomLine.setBackgroundResource(bottomLineResId);
        ceRight.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);

    }

}
