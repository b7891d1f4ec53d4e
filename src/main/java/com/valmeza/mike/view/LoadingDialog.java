/*
 * A loading dialog that shows a frame-animated pointer, an optional message and a cancel icon from
 * its own layout. onCreate inflates the layout, looks up the views and starts the animation, and
 * onDetachedFromWindow stops it again. setMessage and setCancelable act on those views only after
 * onCreate has run; before that, setMessage logs and drops the text, and setCancelable sets only
 * the base flag. The cancel listener is held in this class and called from the cancel icon's click
 * handler.
 */
package com.valmeza.mike.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.util.LogUtil;

public class LoadingDialog extends AlertDialog {

    private TextView mMessage;
    private ImageView mCancel;
    private ImageView ivPointer;
    Context mContext;
    AnimationDrawable animationDrawable;
    private DialogInterface.OnCancelListener cancelListener;

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_frame);
        findViews();
    }

    private void findViews() {
        mMessage = (TextView) findViewById(R.id.message);
        ivPointer = (ImageView) findViewById(R.id.pointer);
        mCancel = (ImageView) findViewById(R.id.cancel);
        // The pointer image's drawable must be an AnimationDrawable, or this cast fails as the
        // dialog is created.
        animationDrawable = (AnimationDrawable) ivPointer.getDrawable();
        animationDrawable.start();

    }

    @Override
    public void onDetachedFromWindow() {
        // The drawable is null if the dialog was never created, so the stop is guarded.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置显示文字
     *
     * @param text 文字或字符串资源 id
     */
    public void setMessage(Object text) {
        if (mMessage != null) {
            if (text instanceof CharSequence) {
                mMessage.setText((CharSequence) text);
            }
            else if (text instanceof Integer) {
                // An Integer is passed to setText(int) as a string resource id; values of any
                // other type are ignored.
                mMessage.setText((Integer) text);
            }
        }
        else {
            LogUtil.i("mMessage==null");
        }
    }

    /**
     * 显示dailog
     */

    @Override
    public void show() {
        // Skips showing when the context is an Activity that is finishing, so no window is added
        // to an Activity that is going away.
        if (!(getContext() instanceof Activity && ((Activity) getContext()).isFinishing()))
            super.show();
    }

    /**
     * 设置可取消
     */
    @Override
    public void setCancelable(boolean flag) {
        if (mCancel != null) {
            // Shows the icon and wires its click to dismiss the dialog first and then notify the
            // stored cancel listener.
            if (flag) {
                mCancel.setVisibility(View.VISIBLE);
                mCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (cancelListener != null)
                            cancelListener.onCancel(LoadingDialog.this);
                    }

                });
            }
            else {
                // INVISIBLE hides the icon but keeps its space in the layout.
                mCancel.setVisibility(View.INVISIBLE);
            }
        }

        super.setCancelable(flag);
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        // Keeps the listener for the cancel icon click and does not register it with the base
        // dialog.
        this.cancelListener = listener;
    }
}
