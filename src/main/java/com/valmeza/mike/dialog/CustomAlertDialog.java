/*
 * Builds an alert dialog whose title, message and two button labels are stored by chained setters
 * and applied to the inflated views only when show() runs. Each constructor inflates the layout,
 * sizes the window to 90% of the screen width and converts the default margins to pixels. At show
 * time an empty text hides its view, and a button left alone is stretched across the row with
 * margins. Button clicks come back to onClick, which calls the stored listener and then dismisses.
 */
package com.valmeza.mike.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.mike.R;

public class CustomAlertDialog extends Dialog implements View.OnClickListener{

    /**
     * Button margins in dp, turned into pixels in initView.
     */
    private static final int defaultMarginH = 15;
    private static final int defaultMarginV = 10;
    private Button leftButton;
    private Button rightButton;
    private CharSequence titleString;
    private CharSequence msgString;
    private CharSequence leftBuString;
    private CharSequence rightBuString;
    private View.OnClickListener mLeftListener;
    private View.OnClickListener mRightListener;
    private TextView titleView,messageView;

    /**
     * Codes for getButton; any other value returns null.
     */
    private static final int BUTTON_LEFT = -1;
    private static final int BUTTON_RIGHT = -2;

    private int marginH,marginV;
    DisplayMetrics metrics;

    public CustomAlertDialog(Context context) {
        super(context);
        initView(context);
    }

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public CustomAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so root layout params from the XML are dropped before
        // setContentView attaches it.
        View view = inflater.inflate(R.layout.alert_dialog_layout,null);
        titleView = (TextView)view.findViewById(R.id.title);
        messageView = (TextView)view.findViewById(R.id.message);
        leftButton = (Button)view.findViewById(R.id.left);
        rightButton = (Button)view.findViewById(R.id.right);
        setContentView(view);
        metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp =getWindow().getAttributes();
        // Truncated to whole pixels: a 1080 px wide screen gives 972.
        lp.width = (int) (metrics.widthPixels*.9);
        getWindow().setAttributes(lp);
        // Converts dp to px with rounding: at density 1.5, 15 dp becomes 22.5 + 0.5 = 23 px.
        marginH = (int) (metrics.density*defaultMarginH+0.5f);
        marginV = (int) (metrics.density*defaultMarginV+0.5f);
    }

    /**
     * Only stores the text; show() copies it into the view.
     */
    public CustomAlertDialog setTitleString(CharSequence titleString) {
        this.titleString = titleString;
        return this;
    }

    public CustomAlertDialog setMessageString(CharSequence msgString) {
        this.msgString = msgString;
        return this;
    }

    /**
     * show() wires the listener only if the label is non-empty and the listener non-null; with a
     * null listener a click on the shown button does nothing and the dialog stays open.
     */
    public CustomAlertDialog setLeftButton(CharSequence buString,final View.OnClickListener listener) {
        leftBuString = buString;
        mLeftListener = listener;
        return this;
    }

    public CustomAlertDialog setRightButton(CharSequence buString,final View.OnClickListener listener) {
        rightBuString = buString;
        mRightListener = listener;
        return this;
    }
    public CustomAlertDialog setIconRes(int resId) {
        return this;
    }
    public CustomAlertDialog setIconDrawable(Drawable icon) {
        return this;
    }

    @Override
    public void onClick(View v) {
        // The stored listener receives the button itself; isShowing() skips dismiss() if the
        // listener already closed the dialog.
        switch(v.getId()){
            case R.id.left:
                mLeftListener.onClick(leftButton);
                if(isShowing())
                    dismiss();
                break;
            case R.id.right:
                mRightListener.onClick(rightButton);
                if(isShowing())
                    dismiss();
                break;
        }
    }

   /**
    * The views exist from construction, so a button can be styled before show().
    */
   public Button getButton (int whichButton) {
        Button bu = null;
        switch (whichButton) {
            case BUTTON_LEFT:
                bu = leftButton;
                break;
            case BUTTON_RIGHT:
                bu = rightButton;
                break;
        }
        return bu;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public void setMessageViewHeight(int height) {
        // height is in dp: 100 at density 3.0 gives 300.5, cast to 300 px.
        int h = (int) (metrics.density*height+0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        messageView.setLayoutParams(params);
    }

    @Override
    public void show() {

        // Null or empty text hides the view so it takes no space.
        if(!TextUtils.isEmpty(titleString))
            titleView.setText(titleString);
        else
            titleView.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(msgString))
            messageView.setText(msgString);
        else
            messageView.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(leftBuString)) {
            leftButton.setText(leftBuString);
            if (mLeftListener != null)
                leftButton.setOnClickListener(this);

            // No right label means the left button is alone, so it gets full width and the pixel
            // margins from initView.
            if (TextUtils.isEmpty(rightBuString)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = params.rightMargin = marginH;
                params.topMargin = params.bottomMargin = marginV;
                leftButton.setLayoutParams(params);
            }
        }else{
            leftButton.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(rightBuString)) {
            rightButton.setText(rightBuString);
            if (mRightListener != null)
                rightButton.setOnClickListener(this);

            // Mirror of the left case: a lone right button fills the row.
            if (TextUtils.isEmpty(leftBuString)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = params.rightMargin = marginH;
                params.topMargin = params.bottomMargin = marginV;
                rightButton.setLayoutParams(params);
            }
        }else{
            rightButton.setVisibility(View.GONE);
        }

        // Views are filled in before the base class displays the window.
        super.show();
    }
}
