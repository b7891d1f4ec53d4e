/*
 * Base screen that hosts BaseFragment pages in the rl_fragment_content container, routes the back
 * key, shows dialogs and can wrap its layout in a shared title bar. onCreate sets the common
 * layout, registers the network receiver, starts the Tracker and the system key listener and joins
 * the event bus; onDestroy undoes the receiver and bus steps. Back presses go from onKeyDown into
 * handleBack, which asks the current fragment, then pops the stack, then asks ExitController for a
 * double press before exit(). The title bar is built the first time any title getter runs.
 */
package com.valmeza.mike.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmeza.mike.R;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.BiInfoBean;
import com.valmeza.mike.common.MyToast;
import com.valmeza.mike.dialog.NoticeDialog;
import com.valmeza.mike.receiver.NetWorkMonitorReceiver;
import com.valmeza.mike.util.BIUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.view.LoadingDialog;
import com.valmeza.systemEventListener.Event;
import com.valmeza.systemEventListener.SystemKey;
import com.valmeza.systemEventListener.SystemKeyListener;
import com.valmeza.tools.EventBusManager;
import com.valmeza.track.Tracker;

import java.util.List;

/**
 * Implements OnClickListener so that the title bar's left button can be routed to onClick below.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * BaseTrace 切面织入在 onPause/onResume 外围（日志与页面统计）
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static, so resuming any BaseActivity clears it for all of them.
        if (isInBackground) {
            isInBackground = false;
        }
        // Restarted on every resume with the application context, while onCreate starts it with
        // the activity.
        Tracker.getInstance(getApplicationContext()).start();
    }


    /**
     * The same object as this, usable inside anonymous classes where this means the inner object.
     */
    public BaseActivity mActivity = this;
    public MikeApplication app;
    /**
     * Created and registered once in onCreate and unregistered in onDestroy.
     */
    NetWorkMonitorReceiver netWorkMonitorReceiver;
    /**
     * Keeps the time of the last back press for the double-press exit.
     */
    protected ExitController exitCtrl = new ExitController();
    /**
     * Created lazily on first show and then reused, so repeated shows never stack dialogs.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Only the newest notice dialog is kept; each show method replaces it, and hideNoticeDialog
     * closes only that one.
     */
    private NoticeDialog mNoticeDialog;
    /**
     * Set by showDefaultDialog; hideDefaultDialog and dismiss act on it.
     */
    ProgressDialog dialog;
    private AlertDialog alertDialog;
    /**
     * Back-stack count seen at the previous change; it starts at 0.
     */
    private int stackSize;
    protected static boolean isInBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the override below; with no title bar yet it calls the framework and
        // records contentView.
        setContentView(R.layout.activity_common);
        // Tells the current top fragment whether it became top because of a pop (the stack shrank)
        // or a push. stackSize keeps the previous count.
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        BaseFragment f = getCurrentFragment();
                        int newStackSize = getSupportFragmentManager()
                                .getBackStackEntryCount();
                        if (f != null) {
                            // Example: going from 2 entries to 1 passes true, from 1 to 2 passes
                            // false.
                            f.onStackTop(newStackSize < stackSize);
                        }
                        // Updated only after the comparison, so the next change compares against
                        // this count.
                        stackSize = newStackSize;
                    }
                });
        app = MikeApplication.getInstance();
        registerNoNetworkReceiver();
        Tracker.getInstance(this).start();
        SystemKeyListener.startListening(getApplicationContext());
        // Lets onEvent receive SystemKeyEvent; matched by the unregister call in onDestroy.
        EventBusManager.getInstance().register(this);
    }

    /**
     * Home leaves the app without passing through exit(), so the Tracker data is saved here as
     * well.
     */
    public void onEvent(Event.SystemKeyEvent e) {
        if (e.key == SystemKey.SYSTEM_KEY_HOME) {
            Tracker.getInstance(this).save();
        }
    }

    public void registerNoNetworkReceiver() {
        // The null check makes repeated calls register the receiver only once.
        if (netWorkMonitorReceiver == null) {
            netWorkMonitorReceiver = new NetWorkMonitorReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Besides the system Wi-Fi and connectivity broadcasts, the receiver also gets two
            // app-defined actions given as plain strings.
            filter.addAction("com.valmeza.mike.NO_NET");
            filter.addAction("com.android.network.ok");
            registerReceiver(netWorkMonitorReceiver, filter);
        }
    }

    /**
     * Must follow registerNoNetworkReceiver, since Android throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    public void unRegisterNoNetworkReceiver() {
        unregisterReceiver(netWorkMonitorReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied to the whole decor view on every start, so views added in onCreate, the title
        // bar among them, get the font.
        FontManager.applyFont((ViewGroup) getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog while the window still exists, before the activity is torn
        // down.
        hideLoadingDialog();
        unRegisterNoNetworkReceiver();
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every launch from these screens runs without an animation; finish() does the same
        // through overrideQuiteTransition.
        overridePendingTransition(0, 0);
    }

    /**
     * 向该activity 压入一个BaseFragment
     *
     * @param fragment
     */
    protected void pushFragment(BaseFragment fragment) {
        // The name serves as both the fragment tag and the back-stack entry name.
        String tag = fragment.getName();
        FragmentManager fm = this.getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment is in the container; the back-stack entry lets a pop
        // bring it back.
        ft.replace(R.id.rl_fragment_content, fragment, tag);
        ft.addToBackStack(fragment.getName());
        ft.commit();
    }

    /**
     * 替换一个Fragment
     *
     * @param fragment
     */
    protected void replaceFragment(BaseFragment fragment) {
        // Without addToBackStack the back-stack count stays the same, so back cannot return to the
        // previous fragment and onStackTop is not called.
        String tag = fragment.getName();
        FragmentManager fm = this.getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.rl_fragment_content, fragment, tag);
        ft.commit();
    }

    /**
     * Adds the fragment on top of the ones already in the container without hiding them, or, if
     * its tag is already there, shows it and hides every other fragment; both paths add a
     * back-stack entry so a pop reverses them.
     */
    protected void addFragment(BaseFragment fragment) {
        String tag = fragment.getName();
        FragmentManager fm = this.getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        // The show path expects the passed object to be the fragment already added under this tag.
        if (fm.findFragmentByTag(tag) != null) {
            ft.show(fragment);
            List<Fragment> list = fm.getFragments();
            for (int i = 0; i < list.size(); i++) {
                // getFragments can hold null slots, so they are skipped, and the fragment being
                // shown is never hidden.
                if (list.get(i) != null && list.get(i) != fragment) {
                    ft.hide(list.get(i));
                }
            }
        } else {
            ft.add(R.id.rl_fragment_content, fragment, tag);
        }
        ft.addToBackStack(fragment.getName());
        ft.commit();
    }

    /**
     * With 0 or 1 entries it pops asynchronously, counts that as success and calls
     * onFragmentEmpty; with more it pops at once and returns popBackStackImmediate's result.
     * Example: 3 entries pops to 2 and the screen stays, 1 entry pops and the screen finishes.
     */
    protected boolean popFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        int entryCount = fm.getBackStackEntryCount();
        boolean popSucceed = false;
        FragmentTransaction ft = fm.beginTransaction();
        if (entryCount <= 1) {
            fm.popBackStack();
            popSucceed = true;
        } else {
            popSucceed = fm.popBackStackImmediate();
        }
        ft.commit();

        if (popSucceed && entryCount <= 1) {
            onFragmentEmpty();
        }
        return popSucceed;
    }

    /**
     * Hook for when the last fragment is popped; subclasses may override it to keep the screen
     * open.
     */
    protected void onFragmentEmpty() {
        finish();
    }

    public void tip(String toast) {
        MyToast.showToast(this, toast);
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every entry; onFragmentEmpty is not called,
     * so the screen stays open.
     */
    protected void clearFragmentStack() {
        getSupportFragmentManager().popBackStack(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Null when the container is empty; a fragment there that is not a BaseFragment makes the cast
     * throw ClassCastException.
     */
    public BaseFragment getCurrentFragment() {
        return (BaseFragment) getSupportFragmentManager().findFragmentById(
                R.id.rl_fragment_content);
    }

    /**
     * Back is always consumed, so the framework's default finish never runs and handleBack
     * decides.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            // 消化事件
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * The current fragment sees every key event, both down and up, before onKeyDown does;
     * returning true there keeps the activity from seeing it, back included.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        BaseFragment baseFragment = getCurrentFragment();
        if ((baseFragment != null)
                && baseFragment.handleDispatchKeyEvent(event)) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
    /**
     * Hides the soft keyboard first, then asks the fragment, then pops or asks for exit; with no
     * fragment the screen finishes at once. Exceptions are printed and swallowed.
     */
    protected void handleBack() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        final BaseFragment baseFragment = getCurrentFragment();

        try {
            if ((baseFragment != null)) {
                if (!baseFragment.handleBack()) {
                    // With exactly one entry left, back goes to the exit check instead of popping
                    // the last fragment.
                    if (getSupportFragmentManager().getBackStackEntryCount()>1) {
                        popFragment();
                    }else if (exitCtrl.requestExit()) {
                        exit();
                    }
                }
            }else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void exit() {
        // Saves Tracker data before the screen closes.
        Tracker.getInstance(this).save();
        finish();
        // The listener was started with the application context, so this stops it for every
        // screen.
        SystemKeyListener.stopListening(getApplicationContext());
    }

    /**
     * An inner class, so its toast uses the enclosing activity's application context.
     */
    public class ExitController {
        private static final int TIME_GAP = 5000;
        private long lastBackEventTime;

        /**
         * Example: a press at 1000 ms stores 1000, shows the toast and returns false; a press at
         * 4000 is 3000 later, under 5000, so it resets and returns true; a press at 7000 instead
         * would be 6000 later and start a new window. The now > last check treats a clock that
         * went backwards as a first press.
         */
        public boolean requestExit() {
            long now = System.currentTimeMillis();
            if (lastBackEventTime != 0 && (now > lastBackEventTime)
                    && (now - lastBackEventTime) < TIME_GAP) {
                lastBackEventTime = 0;
                return true;
            } else {
                lastBackEventTime = now;
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_LONG).show();
                return false;
            }
        }
    }

    protected void overrideQuiteTransition() {
        // Zero for both animations turns the transition off.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() to replace that call's close animation.
        overrideQuiteTransition();
    }

    /**
     * 显示查询loading
     */
    public void showLoadingDialog(boolean isCancelable) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // The cancel settings are updated even when the dialog is already showing.
        mLoadingDialog.setCancelable(isCancelable);
        mLoadingDialog.setCanceledOnTouchOutside(isCancelable);
        // A closing activity never shows the dialog, and a dialog already showing is not shown
        // again.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏查询loading
     */
    public void hideLoadingDialog() {
        // Does nothing when no dialog was ever created or it is hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * Each call builds a new dialog that a touch outside cancels, replacing the one kept in
     * mNoticeDialog.
     */
    public void showHintDialog(String message, DialogInterface.OnClickListener listener) {
        mNoticeDialog = new NoticeDialog.Builder(this)
                .setMessage(message).setPositiveButton("知道啦", listener)
                .create();
        mNoticeDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            mNoticeDialog.show();
        }
    }

    /**
     * Same as above, except the caller chooses whether a touch outside cancels.
     */
    public void showHintDialog(String message, boolean isCancle, DialogInterface.OnClickListener listener) {
        mNoticeDialog = new NoticeDialog.Builder(this)
                .setMessage(message).setPositiveButton("知道啦", listener)
                .create();
        mNoticeDialog.setCanceledOnTouchOutside(isCancle);
        if (!isFinishing()) {
            mNoticeDialog.show();
        }
    }

    /**
     * Builds on the given context rather than this; a null positive text falls back to a default,
     * while the negative text is passed as given.
     */
    public void showHintDoubleBtnDialog(Context context, int iconId, String msg, String positiveButtonText,  DialogInterface.OnClickListener positiveButtonListener, String negativeButtonText, DialogInterface.OnClickListener negativeButtonListener) {
        mNoticeDialog = null;
        mNoticeDialog = new NoticeDialog.Builder(context).setTitle("提示")
                .setPositiveButton(positiveButtonText == null ? "确定" : positiveButtonText, positiveButtonListener).setMessage(msg)
               .setNegativeButton(negativeButtonText, negativeButtonListener).create();
        mNoticeDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            mNoticeDialog.show();
        }
    }
    /**
     * Like showHintDoubleBtnDialog, but built on this activity and with the check box shown.
     */
    public void showCheckGPSDialog(int iconId, String msg, String positiveButtonText,  DialogInterface.OnClickListener positiveButtonListener, String negativeButtonText, DialogInterface.OnClickListener negativeButtonListener) {
        mNoticeDialog = null;
        mNoticeDialog = new NoticeDialog.Builder(this).setTitle("提示")
                .setPositiveButton(positiveButtonText == null ? "确定" : positiveButtonText, positiveButtonListener).setMessage(msg)
                .setNegativeButton(negativeButtonText, negativeButtonListener).showCheckBox(true).create();
        mNoticeDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            mNoticeDialog.show();
        }
    }
    public void hideNoticeDialog() {
        // Skipped while finishing, and when no notice dialog exists or it is hidden.
        if (!isFinishing() && mNoticeDialog != null
                && mNoticeDialog.isShowing()) {
            mNoticeDialog.dismiss();
        }
    }

    public void showDefaultDialog() {
        // A new dialog on every call, with a fixed message and cancelable by back.
        dialog = new ProgressDialog(this);
        dialog.setMessage("房间锁定中...");
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Needs showDefaultDialog to have run first; dismiss() below checks for that.
     */
    public void hideDefaultDialog() {
        dialog.dismiss();
    }

    /**
     * Null title and null positive text fall back to defaults; each call replaces alertDialog.
     */
    public void showAlertDialog(String title, String msg, String positiveButtonText, DialogInterface.OnClickListener positiveButtonListener, String negativeButtonText, DialogInterface.OnClickListener negativeButtonListener) {
        alertDialog = null;
        alertDialog = new AlertDialog.Builder(this).setTitle(title == null ? "提示" : title)
                .setPositiveButton(positiveButtonText == null ? "确定" : positiveButtonText, positiveButtonListener).setMessage(msg)
                .setNegativeButton(negativeButtonText, negativeButtonListener).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * One-button form of the method above, with the same defaults.
     */
    public void showAlertDialog(String title, String msg, String positiveButtonText, DialogInterface.OnClickListener positiveButtonListener) {
        alertDialog = null;
        alertDialog = new AlertDialog.Builder(this).setTitle(title == null ? "提示" : title)
                .setPositiveButton(positiveButtonText == null ? "确定" : positiveButtonText, positiveButtonListener).setMessage(msg).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Root view of the layout given to setContentView; the older screens find their views in it.
     */
    protected View contentView;
    /**
     * When this activity was created; the BI events measure the time spent on the screen from it.
     */
    public long startTimeActivity = System.currentTimeMillis();
    /**
     * The shared title bar of the older screens and the frame below it that holds their layout.
     * Both are made the first time a screen uses the title bar; screens that never do keep their
     * own layout as it is.
     */
    private RelativeLayout titleLayout;
    private FrameLayout titleContent;

    @Override
    public void setContentView(int layoutResID) {
        // Example: with no title bar, contentView becomes the first child of android.R.id.content;
        // once the bar exists, the layout is inflated against titleContent without attaching, so
        // its layout params come from that frame.
        if (titleLayout == null) {
            super.setContentView(layoutResID);
            contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        } else {
            setContentView(getLayoutInflater().inflate(layoutResID, titleContent, false));
        }
    }

    @Override
    public void setContentView(View view) {
        // Once the bar exists, only what is inside titleContent is swapped, so the bar stays;
        // contentView is always updated.
        if (titleLayout == null) {
            super.setContentView(view);
        } else {
            titleContent.removeAllViews();
            titleContent.addView(view);
        }
        contentView = view;
    }

    /**
     * Shows the layout under the shared title bar.
     *
     * @param titleResId the title text, or -1 for none
     * @param hideRightButton true when the screen has no use for the right title button
     */
    protected void setContentViewWithDefaultTitle(int layoutResID, int titleResId, boolean hideRightButton) {
        // Must come before setContentView so the new layout goes into titleContent; onCreate's
        // common layout is first moved under the bar and then replaced by layoutResID.
        getTitleRealtiveLayout();
        setContentView(layoutResID);
        // -1 means no title.
        if (titleResId != -1) {
            setTitleName(titleResId);
        }
        if (hideRightButton) {
            hideRightButton();
        }
        // The hooks run in this fixed order, after the layout and title are in place.
        findView();
        initValues();
        addEvents();
    }

    /**
     * Called by setContentViewWithDefaultTitle once the layout is in place, to look up its views.
     */
    protected void findView() {
    }

    /**
     * Called by setContentViewWithDefaultTitle after findView, to fill the views.
     */
    protected void initValues() {
    }

    /**
     * Called by setContentViewWithDefaultTitle after initValues, to set the listeners.
     */
    protected void addEvents() {
    }

    /**
     * The title bar; the first call puts the screen's current content below it.
     */
    public RelativeLayout getTitleRealtiveLayout() {
        if (titleLayout == null) {
            // First call: the current content, such as onCreate's layout, is taken out, the title
            // layout is inflated into the root, and the old content is moved into title_content.
            ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
            View content = root.getChildAt(0);
            root.removeAllViews();
            getLayoutInflater().inflate(R.layout.layout_default_title, root, true);
            titleLayout = (RelativeLayout) root.findViewById(R.id.title_layout);
            titleContent = (FrameLayout) root.findViewById(R.id.title_content);
            // Null when nothing had been set as content yet.
            if (content != null) {
                titleContent.addView(content);
            }
            // Routes the left button to onClick, which finishes the screen.
            titleLayout.findViewById(R.id.title_left_bt).setOnClickListener(this);
        }
        return titleLayout;
    }

    public TextView getTitleName() {
        // Every title getter goes through getTitleRealtiveLayout, so calling any of them on a
        // screen without the bar builds it.
        return (TextView) getTitleRealtiveLayout().findViewById(R.id.title_name);
    }

    public void setTitleName(String name) {
        getTitleName().setText(name);
    }

    public void setTitleName(int resId) {
        getTitleName().setText(resId);
    }

    /**
     * Takes a color value, not a resource id.
     */
    public void setTitleBgColor(int color) {
        getTitleRealtiveLayout().setBackgroundColor(color);
    }

    public void hideTitleBar() {
        // On a screen without the bar this first builds it and moves the content under it, then
        // hides it.
        getTitleRealtiveLayout().setVisibility(View.GONE);
    }

    public void showTitleBar() {
        getTitleRealtiveLayout().setVisibility(View.VISIBLE);
    }

    public LinearLayout getTitleLeftBt() {
        // The cast needs the title layout to declare these views with these types.
        return (LinearLayout) getTitleRealtiveLayout().findViewById(R.id.title_left_bt);
    }

    public LinearLayout getTitleRightBt() {
        return (LinearLayout) getTitleRealtiveLayout().findViewById(R.id.title_right_bt);
    }

    public ImageView getTitleRightImage() {
        return (ImageView) getTitleRealtiveLayout().findViewById(R.id.title_right_image);
    }

    public TextView getTitleRightBtName() {
        return (TextView) getTitleRealtiveLayout().findViewById(R.id.title_right_btname);
    }

    public void hideRightButton() {
        getTitleRightBt().setVisibility(View.GONE);
    }

    /**
     * Shows the right title button with the given image and click action.
     */
    public void setTitleRightButton(int imageResId, View.OnClickListener listener) {
        getTitleRightImage().setImageResource(imageResId);
        getTitleRightBt().setVisibility(View.VISIBLE);
        // Replaces any earlier listener on the right button.
        getTitleRightBt().setOnClickListener(listener);
    }

    /**
     * On the screens that follow an order, the left title button reports RESULT_OK before it
     * closes, so the order screen that opened them reloads the order.
     */
    public void leftButtonClickForOrder() {
        // Replaces the listener set in getTitleRealtiveLayout, so onClick no longer handles the
        // left button.
        getTitleLeftBt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * The left title button closes the screen; subclasses handle their own views and pass the
     * rest on here.
     */
    @Override
    public void onClick(View v) {
        // Only the left button's id is handled; other views do nothing here.
        if (v.getId() == R.id.title_left_bt) {
            finish();
        }
    }

    /**
     * Closes the dialog that showDefaultDialog opened, if it is showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Brings back the given activity that is already in the task, closing those above it.
     */
    public void returnToActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // CLEAR_TOP finishes the activities above the target, and together with SINGLE_TOP the
        // existing instance receives the intent instead of a new one being made.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Goes through the override above, so there is no animation.
        startActivity(intent);
    }

    /**
     * Keeps a BI event; BIUtil sends them in batches.
     */
    public void addBeanToBITable(BiInfoBean bean) {
        // This activity is passed as the context.
        BIUtil.insertEvent(this, bean);
    }
}
