/*
 * Base activity that hosts one fragment container, rl_fragment_content, routes key events and the
 * back key to the current BaseFragment, and offers shared loading, notice and alert dialogs.
 * Fragments are pushed with replace or add transactions, usually onto the back stack, and a
 * back-stack listener tells the top fragment through onStackTop whether the stack shrank. A back
 * press goes first to the fragment's handleBack, then pops the stack if it has more than one
 * entry, and otherwise needs a second press within five seconds, checked by ExitController, before
 * exit finishes the activity. A network broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, and Umeng analytics is resumed and paused along with the activity.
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
import android.widget.Toast;

import com.valmeza.mike.R;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.common.MyToast;
import com.valmeza.mike.dialog.NoticeDialog;
import com.valmeza.mike.receiver.NetWorkMonitorReceiver;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class NewBaseActivity extends FragmentActivity {

	private static final String TAG = "BaseActivity";
	/**
	 * Static, so all instances share one flag, and onResume clears it.
	 */
	protected static boolean isInBackground = false;
	protected  ExitController exitCtrl = new ExitController();
	public MikeApplication app;

	/**
	 * The back-stack entry count seen on the previous listener call, used to tell pops from
	 * pushes; it starts at 0.
	 */
	private int stackSize;
	private LoadingDialog mLoadingDialog;

	private NoticeDialog mNoticeDialog;
	ProgressDialog dialog ;
	NetWorkMonitorReceiver netWorkMonitorReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

			@Override
			public void onBackStackChanged() {
				// The fragment is null when the container is empty. For example, going from 3
				// entries to 2 passes true to onStackTop, and going from 2 to 3 passes false.
				BaseFragment fragment = getCurrentFragment();
				int newStackSize = getSupportFragmentManager().getBackStackEntryCount();
				if (fragment != null) {
					fragment.onStackTop(newStackSize < stackSize);
				}
				stackSize = newStackSize;
			}
		});
		app = MikeApplication.getInstance();
		registerNoNetworkReceiver();
	}

	/**
	 * 注册网络监听广播
	 */
	public void registerNoNetworkReceiver() {
		// The null check stops repeated calls from registering a second receiver on the same
		// activity.
		if (netWorkMonitorReceiver == null) {
			netWorkMonitorReceiver = new NetWorkMonitorReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 监听网络连接状态的变化
			filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION); // 监听wifi的打开与关闭，与wifi的连接无关
			filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); // 监听wifi的连接状态即是否连上了一个有效无线路由
			filter.addAction("com.valmeza.mike.NO_NET");
			filter.addAction("com.android.network.ok");
			registerReceiver(netWorkMonitorReceiver, filter);
		}
	}

	public void unRegisterNoNetworkReceiver() {
		// This is paired with the registration made in onCreate, and onDestroy calls it once.
		unregisterReceiver(netWorkMonitorReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Passes the whole window's view tree to FontManager on every start.
		FontManager.applyFont((ViewGroup) getWindow().getDecorView());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause paired for each activity.
		MobclickAgent.onResume(this);
		if (isInBackground) {
			isInBackground = false;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// The loading dialog is dismissed before super.onDestroy so it does not outlive the
		// activity's window.
		hideLoadingDialog();
		unRegisterNoNetworkReceiver();
		super.onDestroy();
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every activity started from here opens with no transition animation.
		overridePendingTransition(0, 0);
	}

	protected void pushFragment(BaseFragment fragment) {
		String tag = fragment.getName();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The back-stack name equals the tag, so popping this entry undoes the replace and
		// restores the previous fragment.
		ft.replace(R.id.rl_fragment_content, fragment, tag);
		ft.addToBackStack(fragment.getName());
		ft.commit();
	}

	protected void pushFragmentNoaddToBackStack(BaseFragment fragment) {
		String tag = fragment.getName();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// With no back-stack entry, back cannot restore the replaced fragment, and the stack
		// listener is not triggered.
		ft.replace(R.id.rl_fragment_content, fragment, tag);
		ft.commit();
	}
	
	protected void pushFragment_add(BaseFragment fragment) {
		String tag = fragment.getName();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// add keeps the previous fragment's view in the container beneath the new one.
		ft.add(R.id.rl_fragment_content, fragment, tag);
		ft.addToBackStack(fragment.getName());
		ft.commit();
	}

	protected void addFragment(BaseFragment fragment) {
		String tag = fragment.getName();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Looks the fragment up by tag, but the passed instance is the one shown; every other
		// non-null fragment in the manager is hidden.
		if (fm.findFragmentByTag(tag) != null) {
			// 已添加过则显示该fragment并隐藏其余的fragment
			ft.show(fragment);
			List<Fragment> list=fm.getFragments();
			for(int i=0;i<list.size();i++){
				if(list.get(i) != null&&list.get(i) != fragment){
					ft.hide(list
							.get(i));
				}
			}
		} else {
			ft.add(R.id.rl_fragment_content, fragment, tag);
		}

		ft.addToBackStack(fragment.getName());
		ft.commit();
	}

	protected boolean popFragment() {
		FragmentManager fm = getSupportFragmentManager();
		int entryCount = fm.getBackStackEntryCount();

		FragmentTransaction ft = fm.beginTransaction();
		boolean popSucceed = true;
		// With one entry or none, the pop runs asynchronously, popSucceed stays true, and
		// onFragmentEmpty finishes the activity. With, for example, 3 entries,
		// popBackStackImmediate pops at once and its result is returned without finishing.
		if (entryCount <= 1) {
			fm.popBackStack();
		} else {
			popSucceed = fm.popBackStackImmediate();
		}
		// This transaction holds no operations, so committing it changes nothing.
		ft.commit();

		if (popSucceed && entryCount <= 1) {
			onFragmentEmpty();
		}
		return popSucceed;
	}

	/**
	 * Subclasses can override this to keep the activity open when the stack empties; by default
	 * the activity finishes.
	 */
	protected void onFragmentEmpty() {
		finish();
	}

	/**
	 * Toast消息显示
	 * 
	 * @param toast
	 */
	public void tip(String toast) {
		MyToast.showToast(this, toast);
	}

	/**
	 * clear the stack of Fragment
	 */
	protected void clearFragmentStack() {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry, asynchronously.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public BaseFragment getCurrentFragment() {
		// Whatever sits in the container must be a BaseFragment, or this cast throws.
		return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.rl_fragment_content);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is always consumed here, whether or not anything is popped or closed.
			handleBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);

		}
		return handled;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		BaseFragment fragment = getCurrentFragment();
		if (fragment != null) {
			// The fragment sees every key event first, and when it returns true the event never
			// reaches onKeyDown.
			handled = fragment.handleDispatchKeyEvent(event);
		}
		if (!handled) {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	protected void handleBack() {
		// 隐藏键盘
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		BaseFragment fragment = getCurrentFragment();
		// An exception thrown while the fragment handles back or the stack pops is printed and
		// swallowed.
		try {

			if (fragment != null) {
				boolean backHandled = fragment.handleBack();
				if (!backHandled) {
					// The threshold is more than 1, so the last entry is never popped here; the
					// bottom fragment stays and the exit check runs instead.
					if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
						popFragment();
					} else if (exitCtrl.requestExit()) {
						exit();
					}
				}
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void exit() {
		finish();
	}

	protected void overrideQuiteTransition() {
		this.overridePendingTransition(0, 0);
	}

	@Override
	public void finish() {
		super.finish();
		overrideQuiteTransition();
	}

	public void showLoadingDialog(boolean isCancelable) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}
		
		// The cancel settings are applied on every call, even when the dialog is already showing.
		mLoadingDialog.setCancelable(isCancelable);
		mLoadingDialog.setCanceledOnTouchOutside(isCancelable);
		if (!this.isFinishing() && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	public void hideLoadingDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (mLoadingDialog != null && mLoadingDialog.isShowing())
			mLoadingDialog.dismiss();
	}

	/**
	 * 显示general notice dialog
	 * 
	 * @param msg
	 */
	public void showHintDialog(int type, String msg, DialogInterface.OnClickListener listener) {
		// Type 1 picks the money icon and any other value picks tishi. Each call builds a new
		// dialog and overwrites mNoticeDialog, so hideNoticeDialog reaches only the newest one.
		mNoticeDialog = new NoticeDialog.Builder(this).setIcon(type == 1 ? R.drawable.ic_dialog_icon_money : R.drawable.tishi)
		.setMessage(msg).setPositiveButton("知道了", listener).create();
		mNoticeDialog.setCanceledOnTouchOutside(true);
		if (!this.isFinishing()) {
			mNoticeDialog.show();
			
		}
	}
	
	public void showHintDialog(int type, String msg,boolean isCancle, DialogInterface.OnClickListener listener) {
		mNoticeDialog = new NoticeDialog.Builder(this).setIcon(type == 1 ? R.drawable.ic_dialog_icon_money : R.drawable.tishi)
		.setMessage(msg).setPositiveButton("知道了", listener).create();
		// Same as above, except the caller decides whether an outside touch dismisses the dialog.
		mNoticeDialog.setCanceledOnTouchOutside(isCancle);
		if (!this.isFinishing()) {
			mNoticeDialog.show();
			
		}
	}

	public void showHintDoubleBtnDialog(Context context, int iconId,
			String msg, String confirmMsg,
			DialogInterface.OnClickListener confirmListener, String cancleMsg,
			DialogInterface.OnClickListener cancelListener) {
		mNoticeDialog = null;
		// The dialog is built on the passed context, but isFinishing is checked on this activity.
		// A null confirmMsg falls back to "确定".
		mNoticeDialog = new NoticeDialog.Builder(context).setIcon(iconId)
				.setPositiveButton(confirmMsg == null ? "确定" : confirmMsg, confirmListener)
				.setMessage(msg).setNegativeButton(cancleMsg, cancelListener).create();
		mNoticeDialog.setCanceledOnTouchOutside(true);
		if (!this.isFinishing()){
			mNoticeDialog.show();
		}
	}


	public void showCheckGPSDialog(int iconId, String msg, String confirmMsg,
			DialogInterface.OnClickListener confirmListener, String cancleMsg,
			DialogInterface.OnClickListener cancelListener) {
		mNoticeDialog = null;
		// Adds a checkbox and gives the negative button white text on the gray selector.
		mNoticeDialog = new NoticeDialog.Builder(this).setIcon(iconId)
				.setPositiveButton(confirmMsg == null ? "确定" : confirmMsg, confirmListener)
				.setMessage(msg).setNegativeButton(cancleMsg, cancelListener).showCheckBox(true)
				.setNegativeButtonColor(0xffffffff, R.drawable.btn_gray__selector)
				.create();
		mNoticeDialog.setCanceledOnTouchOutside(true);
		if (!this.isFinishing()) {
			mNoticeDialog.show();
		}
	}

	public void hideNoticeDialog() {
		// The dismissal is skipped while the activity is finishing.
		if (!this.isFinishing() && mNoticeDialog != null && mNoticeDialog.isShowing())
			mNoticeDialog.dismiss();
	}
	public void showDefaultDialog(){
		// Each call creates a new non-cancelable dialog, and hideDefaultDialog dismisses only the
		// last one.
		dialog = new ProgressDialog(this);
		dialog.setMessage(
		"房间锁定中...");	
		dialog.setCancelable(false);
		dialog.show();
	}
	public void hideDefaultDialog(){
		// Must follow showDefaultDialog, because dialog stays null until that has run.
		dialog.dismiss();
	}
	
	public class ExitController {

		// 上次返回键按下的时间
		private long lastBackEventTime;

		// 超过该时间间隔则不认为是两次连续的返回操作
		private static final int TIME_GAP = 5000;

		public ExitController() {

		}

		public boolean requestExit() {
			long curTime = System.currentTimeMillis();
			if (lastBackEventTime != 0) {
				// For example, a press at 1000 ms shows the toast and returns false, and a press
				// at 4000 ms gives a gap of 3000, below 5000, so it resets and returns true. A
				// press at 7000 ms after one at 1000 ms restarts the wait instead.
				if (curTime > lastBackEventTime && curTime - lastBackEventTime < TIME_GAP) {
					lastBackEventTime = 0;
					return true;
				}
			}
			lastBackEventTime = curTime;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_LONG).show();
			return false;
		}
	}

	/**
	 * 显示alert dialog
	 * 
	 * @param title
	 * @param msg
	 * @param positiveButtonText
	 * @param positiveButtonClick
	 * @param negativeButtonText
	 * @param negativeButtonClick
	 */
	public void showAlertDialog(String title, String msg, String positiveButtonText
			, DialogInterface.OnClickListener positiveButtonClick, 
			String negativeButtonText, DialogInterface.OnClickListener negativeButtonClick) {
		alertDialog = null;
		// A null title becomes "提示" and null button text becomes "确定". Back or an outside touch
		// closes the dialog.
		alertDialog = new AlertDialog.Builder(this).setTitle(title == null ? "提示" : title)
				.setIcon(R.drawable.button_w)
				.setPositiveButton(positiveButtonText == null ?"确定":positiveButtonText, positiveButtonClick).setMessage(msg)
				.setNegativeButton(negativeButtonText, negativeButtonClick).create();
		alertDialog.setCancelable(true);
		alertDialog.setCanceledOnTouchOutside(true);
		if (!this.isFinishing()) {
			alertDialog.show();
		}
	}
	
	public void showAlertDialog(String title, String msg, String positiveButtonText
			, DialogInterface.OnClickListener positiveButtonClick){
		alertDialog = null;
		alertDialog = new AlertDialog.Builder(this).setTitle(title == null ? "提示" : title)
				.setIcon(R.drawable.button_w)
				.setPositiveButton(positiveButtonText == null ?"确定":positiveButtonText, positiveButtonClick).setMessage(msg).create();
		alertDialog.setCancelable(true);
		alertDialog.setCanceledOnTouchOutside(true);
		if (!this.isFinishing()) {
			alertDialog.show();
		}
	}

	/**
	 * Holds the most recently built alert dialog, and each showAlertDialog call replaces it.
	 */
	private AlertDialog alertDialog;
}
