/*
 * Shows toast messages through one shared Toast, so a new message replaces the one on screen
 * instead of queueing behind it. Each show method either creates that Toast or updates its text
 * and duration, then shows it. cancel hides it and drops it, so the next call builds a new one.
 * Most methods fall back to the application context when given null.
 */
package com.valmeza.mike.common;

import android.content.Context;
import android.widget.Toast;

import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.util.LogUtil;

/**
 * Toast辅助类
 *
 * @function 1.Toast.makeText()产生的Toast在Toast队列中 2.该类中有一个Toast的引用，当多次点击时
 *           ，可以做到只有一个在显示
 */
public class MyToast {
    /**
     * Shared by all callers. Once created, it keeps the context it was made with until cancel
     * clears it.
     */
    private static Toast mToast = null;

    /**
     * 与MyToast.cancle()一起使用
     *
     * @param cx       上下文,一般为Activity
     * @param str      需要显示的文本
     * @param Duration 显示时间
     */
    public static void showToast(Context cx, CharSequence str, int Duration) {
        // cx is passed to makeText as given, with no fallback to the application context.
        if (mToast == null) {
            mToast = Toast.makeText(cx, str, Duration);
        } else {
            mToast.setDuration(Duration);
            mToast.setText(str);
        }
        mToast.show();
    }

    public static void showLongToast(Context context, Object msg) {
        if (context == null) {
            context = MikeApplication.getInstance().getApplicationContext();
        }
        if (mToast == null) {
            // msg must be a CharSequence or an Integer string resource id. Any other type fails
            // the cast with a ClassCastException.
            mToast = Toast.makeText(context, msg instanceof CharSequence ? (CharSequence) msg : context.getString((Integer) msg), Toast.LENGTH_LONG);
        } else {
            if (msg instanceof CharSequence) {
                mToast.setText((CharSequence) msg);
            } else {
                mToast.setText((Integer) msg);
            }
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    /**
     * 与MyToast.cancle()一起使用
     *
     * @param cx   上下文,一般为Activity
     * @param str  需要显示的文本
     */
    public static void showToast(Context cx, String str) {
        if (cx == null) {
            cx = MikeApplication.getInstance().getApplicationContext();
        }
        if (mToast == null) {
            mToast = Toast.makeText(cx, str, Toast.LENGTH_SHORT);
        } else {
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setText(str);
        }
        mToast.show();
    }

    /**
     * Only writes the message to the log through LogUtil; no toast is shown.
     */
    public static void showToastAndLogInfo(String message, boolean isShowTost) {
        LogUtil.i(message);
    }

    /**
     * 显示调试用的toast
     *
     * @param cx
     * @param str
     */
    static boolean isShowDebbugToast = true;

    public static void debbugToast(Context cx, String str) {
        if (isShowDebbugToast) {
            if (cx == null) {
                cx = MikeApplication.getInstance().getApplicationContext();
            }
            if (mToast == null) {
                mToast = Toast.makeText(cx, str, Toast.LENGTH_SHORT);
            } else {
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setText(str);
            }
            mToast.show();
        }
    }


    /**
     * 与MyToast.cancle()一起使用
     *
     * @param cx       上下文,一般为Activity
     * @param strResId 资源文件中的。string.文件下的ID
     */
    public static void showToast(Context cx, int strResId) {
        if (cx == null) {
            cx = MikeApplication.getInstance().getApplicationContext();
        }
        if (mToast == null) {
            mToast = Toast.makeText(cx, strResId, Toast.LENGTH_SHORT);
        } else {
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setText(strResId);
        }
        mToast.show();
    }

    /**
     * Nulling the field after cancel makes the next show call create a fresh Toast with the
     * context it is given then.
     */
    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
