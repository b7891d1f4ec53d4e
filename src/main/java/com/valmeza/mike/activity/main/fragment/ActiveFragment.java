/*
 * Shows the app's events pages in a WebView inside the main activity and sends certain page links
 * to native screens. onAttach builds the home URL, adding the saved token when a user is stored.
 * initView wires the WebView, its clients and the control buttons, then hands the WebView to the
 * host activity and loads that URL. Callers outside reach the page through setActiveId,
 * setActiveURl and setActiveURL10plus1, which store an id or URL and post a message to mHandler,
 * so the load itself runs later on the handler's looper. When no user is stored, the handler and
 * the link interceptor register a login listener and open the login screen, and that listener does
 * the load after login.
 */
package com.valmeza.mike.activity.main.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.coupon.CouponListActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.login.LoginListener;
import com.valmeza.mike.activity.main.ActiveActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.bean.UserInfoBean;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.UmengShareUtils;

public class ActiveFragment extends Fragment implements OnClickListener
{
	private MainActivity activity;
	private WebView mWebView;
	/**
	 * Detail page prefix ending in "eid=", set in onAttach; case 0 of the handler appends activeId
	 * and the login query to it.
	 */
	private String webDetailUrl;
	/**
	 * webview页面的控制面板
	 */
	private View webview_controlpanel;
	private Button btBack, btForward, btRefresh, btReturn, btStop;
	private View view;
	private ProgressBar progressBar = null;
	private ProgressBar progressBarDown;
	private String activeId;
	/**
	 * Written by setActiveURl and setActiveURL10plus1 before their message is posted; case 100 may
	 * append token, systype and phone to it in place.
	 */
	public String activeUrl;
	/**
	 * URL loaded first and by the refresh button; case 0 replaces it with a detail URL when a user
	 * is stored.
	 */
	private String weburl;
	/**
	 * Last intercepted detail link, with the login query added when a user is stored; read by
	 * jumpDetailActiveActivity.
	 */
	private String detailurl = "";
	/**
	 * Host prefix that every URL built here and every prefix check starts with.
	 */
	private static String activityUrl = Url.HTML_HOST;// 活动页面的首页
	private LinearLayout title_left_bt;
	private LinearLayout title_right_bt;
	private String title;
	public static boolean needCallFinishLogin=false;
	
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates the fragment, and the setters' loads run there in the order they were posted.
	 */
	private Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what){
			// Opens the detail page of activeId; with a stored user, activeId "42" gives
			// activityUrl+"event/appdetail?eid=42&token=T&systype=1&phone=P".
			case 0:
				UserInfoBean userInfoBean=SharedPreferrdUtils.getUserInfo();
				if(userInfoBean==null)
				{
					// The listener reads the user again after login and uses it without a null
					// check, so it relies on login having stored a user.
					LoginActivity.setLoginListener(new LoginListener() {
						
						@Override
						public void onGetLoginListenerState(Boolean islogin) {
							UserInfoBean userInfoBean=SharedPreferrdUtils.getUserInfo();
							weburl=webDetailUrl+activeId+"&token="+userInfoBean.getToken()+"&systype=1"
									+"&phone="+userInfoBean.getPhone();
							mWebView.loadUrl(weburl);
						}
					});
					ActivityUtil.jump(activity,LoginActivity.class,100, new Bundle());
				}else{
					weburl=webDetailUrl+activeId+"&token="+userInfoBean.getToken()+"&systype=1"
							+"&phone="+userInfoBean.getPhone();
				}
				// Runs in both branches; when login was started instead, this loads whatever
				// weburl already held.
				mWebView.loadUrl(weburl);
				break;
			case 100:
				// Only URLs under the detail prefix get the login query appended; any other URL
				// loads as given.
				if(activeUrl.startsWith(activityUrl+"event/appdetail"))
				{
					UserInfoBean _userInfoBean=SharedPreferrdUtils.getUserInfo();
					if(_userInfoBean==null)
					{
						LoginActivity.setLoginListener(new LoginListener() {
							
							@Override
							public void onGetLoginListenerState(Boolean islogin) {
								UserInfoBean userInfoBean=SharedPreferrdUtils.getUserInfo();
								activeUrl=activeUrl+"&token="+userInfoBean.getToken()+"&systype=1"
										+"&phone="+userInfoBean.getPhone();
								mWebView.loadUrl(activeUrl);
							}
						});
						ActivityUtil.jump(activity,LoginActivity.class,100,new Bundle());
					}else{
						activeUrl=activeUrl+"&token="+_userInfoBean.getToken()
								+"&systype=1"+"&phone="+_userInfoBean.getPhone();
					}
				}
				
				mWebView.loadUrl(activeUrl);
				break;
			// Loads activeUrl without any login query and leaves HotelFragment's static
			// isFrom10plus1 flag set to true.
			case 101:
				mWebView.loadUrl(activeUrl);
				HotelFragment.isFrom10plus1=true;
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Casts the host to MainActivity, so attaching to any other activity throws
	 * ClassCastException, and builds the URLs that initView loads. Without a stored user the home
	 * URL is activityUrl+"event/app?systype=1" with no token.
	 */
	@Override
	public void onAttach(Activity activity)
	{

		super.onAttach(activity);
		this.activity = (MainActivity) activity;

		this.webDetailUrl = activityUrl+"event/appdetail?eid=";
		UserInfoBean userInfoBean=SharedPreferrdUtils.getUserInfo();
		if(userInfoBean!=null)
		{
			this.weburl=activityUrl+"event/app"+"?"+"systype=1"+"&token="+userInfoBean.getToken();
		}else
		{
			this.weburl=activityUrl+"event/app"+"?"+"systype=1";
		}
		
		// Registers a listener for the "active" tab whose callback is empty, so selecting the tab
		// triggers nothing here.
		this.activity.setOnCurrentTabSelectListener("active",
				new MainActivity.OnCurrentTabSelectListener()
				{
					@Override
					public void onTabSelect(String tag) {

					}
				});
	}

	/**
	 * Inflates the WebView layout and wires the title's left button to go back and the right one
	 * to reload, then initView creates and loads the WebView; the null checks cover clicks while
	 * mWebView is unset.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{

		view = inflater.inflate(R.layout.activity_simple_webview, container, false);
		this.title_left_bt = (LinearLayout) view.findViewById(R.id.title_left_bt);
		this.title_right_bt = (LinearLayout) view.findViewById(R.id.title_right_bt);
		title_left_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mWebView!=null)
				{
					mWebView.goBack();
				}
				
			}
		});
		title_right_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mWebView!=null)
				{
					mWebView.reload();
				}
				
			}
		});
		initView(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart()
	{

		super.onStart();
	}

	/**
	 * Needs onAttach to have run first, since it loads weburl and hands the WebView to activity.
	 */
	private void initView(View view)
	{
		this.progressBar = (ProgressBar) view
				.findViewById(R.id.simple_webview_progress_bar);
		this.progressBarDown = (ProgressBar) view
				.findViewById(R.id.webview_progress_down);

		this.webview_controlpanel = view.findViewById(R.id.webview_controlpanel);
		this.btBack = (Button) view.findViewById(R.id.webview_back_bt);
		this.btForward = (Button) view.findViewById(R.id.webview_forward_bt);
		this.btRefresh = (Button) view.findViewById(R.id.webview_refresh_bt);
		this.btStop = (Button) view.findViewById(R.id.webview_stop_bt);
		this.btReturn = (Button) view.findViewById(R.id.webview_return_bt);

		this.btBack.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{

				mWebView.goBack();
			}
		});
		this.btForward.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				mWebView.goForward();
			}
		});

		this.btRefresh.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Refresh reloads weburl rather than the current page, so it goes back to the home
				// URL or the last case-0 detail URL.
				mWebView.loadUrl(weburl);
			}
		});

		this.btStop.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Cancels loading and swaps Stop for Refresh, the same state that onPageFinished
				// sets.
				mWebView.stopLoading();
				progressBarDown.setVisibility(View.INVISIBLE);
				btStop.setVisibility(View.INVISIBLE);
				btRefresh.setVisibility(View.VISIBLE);
			}
		});
		this.btReturn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

			}
		});
		
		
		// 载入页面
		this.mWebView = (WebView) view.findViewById(R.id.simple_webview);
		this.mWebView.getSettings().setJavaScriptEnabled(true);
		this.mWebView.getSettings().setSupportZoom(true);
		this.mWebView.getSettings().setBuiltInZoomControls(true);
		// 点击链接继续在当前browser中响应，而不是新开Android的系统browser中响应
		this.mWebView.setWebViewClient(new WebViewClient()
		{

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
				progressBarDown.setVisibility(View.INVISIBLE);
				btStop.setVisibility(View.INVISIBLE);
				btRefresh.setVisibility(View.VISIBLE);
				// The back button in the title is hidden on the home page, whose URL starts with
				// the prefix onAttach builds, and shown on any other page.
				if (url.startsWith(activityUrl+"event/app"+"?"+"systype=1"))
				{
					title_left_bt.setVisibility(View.INVISIBLE);
				} else
				{
					title_left_bt.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				LogUtil.i("onPageStarted 活动URL=" + url);
				// Resets progress to 1, enables back and forward from the WebView history, and
				// shows Stop in place of Refresh until the page finishes or Stop is pressed.
				progressBar.setProgress(1);
				btBack.setEnabled(mWebView.canGoBack());
				btForward.setEnabled(mWebView.canGoForward());
				progressBarDown.setVisibility(View.VISIBLE);
				btStop.setVisibility(View.VISIBLE);
				btRefresh.setVisibility(View.INVISIBLE);

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl)
			{
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
			{
				return super.shouldOverrideKeyEvent(view, event);
			}

			// Returns true for every appticket link and every detail link, so the WebView does not
			// load them itself; the default client decides all other URLs.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				boolean isrtn = true;
				LogUtil.i("shouldOverrideUrlLoading 活动URL=" + url);
				if (url.startsWith(activityUrl+"appticket"))
				{
					if (url.startsWith(activityUrl+"appticket/share/"))
					{
						// Removes the prefix so the rest of the URL is the id, e.g.
						// ".../appticket/share/7" gives "7".
						String activityID = url;
						activityID = activityID.replace(activityUrl+"appticket/share/", "");
						UmengShareUtils.httpActivityQuery(activityID, activity);
					} else if(url.startsWith(activityUrl+"appticket/shareresult")){
					}else if(url.startsWith(activityUrl+"appticket/register/")){
						// A register link becomes the detail page of the same id with the login
						// query, loaded in this WebView; with no user the load waits for login and
						// happens only if islogin is true.
						UserInfoBean userInfoBean=SharedPreferrdUtils.getUserInfo();
						if(userInfoBean==null)
						{
							LoginActivity.setLoginListener(new LoginListener() {
								
								@Override
								public void onGetLoginListenerState(Boolean islogin) {
									if(islogin)
									{
										String activityid = url;
										activityid = activityid.replace(activityUrl+"appticket/register/", "");
										
										UserInfoBean userInfoBean=SharedPreferrdUtils.getUserInfo();
										String wurl=activityUrl+"event/appdetail?eid="+activityid+"&token="+userInfoBean.getToken()+"&systype=1"
												+"&phone="+userInfoBean.getPhone();
										view.loadUrl(wurl);
									}
									
								}
							});
							ActivityUtil.jump(activity,LoginActivity.class,100,new Bundle());
						}else
						{
							String activityid = url;
							activityid = activityid.replace(activityUrl+"appticket/register/", "");
							
							String wurl=activityUrl+"event/appdetail?eid="+activityid+"&token="+userInfoBean.getToken()+"&systype=1"
									+"&phone="+userInfoBean.getPhone();
							view.loadUrl(wurl);
						}
					}else
					{
						// Any other appticket link opens the coupon list with EXTRA_TAG 2.
						Bundle bundle = new Bundle();
						bundle.putInt("EXTRA_TAG", 2);
						ActivityUtil.jump(activity, CouponListActivity.class,
								0, bundle);
					}
				} else if (url.startsWith(activityUrl+"event/appdetail?"))
				{
					// Detail links open in ActiveActivity instead of this WebView; with a stored
					// user "&token=T&systype=1&phone=P" is appended first.
					detailurl = url;
					UserInfoBean userInfoBean=SharedPreferrdUtils.getUserInfo();
					if(userInfoBean==null)
					{
						jumpDetailActiveActivity();
					}else
					{
						detailurl=detailurl+"&token="+userInfoBean.getToken()+"&systype=1"+"&phone="+userInfoBean.getPhone();
						jumpDetailActiveActivity();
					}
				} else
				{
					isrtn = super.shouldOverrideUrlLoading(view, url);
				}

				return isrtn;
			}
		});
		this.mWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onCloseWindow(WebView window)
			{
				super.onCloseWindow(window);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result)
			{
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result)
			{

				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message,
					String defaultValue, JsPromptResult result)
			{

				return super.onJsPrompt(view, url, message, defaultValue,
						result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				super.onProgressChanged(view, newProgress);
				// The top bar follows page progress and is hidden once it reaches 100.
				progressBar.setProgress(newProgress);
				if (newProgress == 100)
				{
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title)
			{
				super.onReceivedTitle(view, title);
			}
		});

		// Shares the WebView with the host activity before the first load.
		activity.mWebView = this.mWebView;
		mWebView.loadUrl(weburl);

	}

	/**
	 * Opens ActiveActivity with detailurl under EXTRA_WEB_URL, so callers must set detailurl
	 * first.
	 */
	private void jumpDetailActiveActivity()
	{
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_WEB_URL", detailurl);
		ActivityUtil.jump(activity, ActiveActivity.class,
				0, bundle );
	}
	
	/**
	 * Posts a message rather than loading directly; the handler reads activeId and calls mWebView,
	 * which is set only once initView has run.
	 */
	public void setActiveId(String activeId)
	{
		this.activeId = activeId;
		Message msg=new Message();
		msg.what=0;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Case 100 of the handler may add the login query to this URL before it loads.
	 */
	public void setActiveURl(String url)
	{
		this.activeUrl = url;
		Message msg=new Message();
		msg.what=100;
		mHandler.sendMessage(msg);
	}
	/**
	 * Case 101 loads this URL unchanged and sets HotelFragment's flag.
	 */
	public void setActiveURL10plus1(String url)
	{
		this.activeUrl = url;
		Message msg=new Message();
		msg.what=101;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View v)
	{

	}
}
