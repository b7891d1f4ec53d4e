/*
 * Runs a camera barcode scanner screen and routes each decoded text to one of three flows
 * according to the URL fragment it contains. Camera preview runs on a SurfaceView, and decoding
 * runs in CaptureActivityHandler, which calls back into handleDecode with the result. The channel
 * flow runs WeiXin login, then checks the union id over HTTP, then either saves the existing
 * member or asks BindingPhoneActivity for a phone and binds it. The event flow logs in if needed
 * and then opens the event screen, while the hotel flow looks up the hotel and opens its details.
 * Fields such as agentId, unionID, wxNickName, UrlFlag and activeId are filled by earlier steps
 * and read by later asynchronous callbacks, so these steps must run in that order.
 */
package com.valmeza.mike.util.scanner;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.HotelSignedDetailsActivity;
import com.valmeza.mike.activity.login.BindingPhoneActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.login.LoginListener;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.BindingUnionIdAndPhoneResultBean;
import com.valmeza.mike.bean.CheckUnionIdAndPhoneResultBean;
import com.valmeza.mike.bean.HotelInfoBean;
import com.valmeza.mike.bean.HotelInfoListBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.mike.common.CheckPhoneListener;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.SystemInfoUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.util.scanner.camera.CameraManager;
import com.valmeza.mike.util.scanner.decoding.CaptureActivityHandler;
import com.valmeza.mike.util.scanner.decoding.InactivityTimer;
import com.valmeza.mike.util.scanner.view.ViewfinderView;
import com.valmeza.mike.wxapi.OnWeiXinLoginListener;
import com.valmeza.mike.wxapi.WeiXinUtils;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.Vector;

/**
 * 这个activity打开相机，在后台解析处理相机获取的图像 (一扫一扫 界面)
 * 
 */
public class ScaningActivity extends BaseActivity {
	
	
	static final String AGENT_ID = "agentId";
	/**
	 * CHANNEL and CHANNEL2 are alternative fragments for the same branch; a text containing either
	 * one goes to handleDistributeURL.
	 */
	static final String CHANNEL2 = "http://wechat.hotelapp-cn.example/rp/";
	static final String CHANNEL = "http://wx.hotelapp.example/rp/";
	/**
	 * EVENT is not matched against scanned text; it is stored in UrlFlag to mark a pending event
	 * login, and both handleDecode and loginListener compare against it.
	 */
	static final String EVENT = "event";
	static final String EVENT_2 = "hotelapp.example/hd/";
	/**
	 * ROOM_TYPE_2 and ROOM_TYPE both send the text to the hotel branch.
	 */
	static final String ROOM_TYPE_2 = "http://wx.hotelapp.example/rt/";
	static final String ROOM_TYPE = "http://wechat.hotelapp-cn.example/rt/";
	
	
	
	private SurfaceView backgroundView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume reads it to decide whether the
	 * camera can open now or must wait for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Recomputed on every onResume from the ringer mode, so a change to silent mode takes effect
	 * on the next resume.
	 */
	private boolean playBeep;
	private static final float BEEP_VOLUME = 0.5f;
	private boolean vibrate;

	private InactivityTimer inactivityTimer;
	/**
	 * Null when the beep is off or its preparation failed; it is created lazily in onResume and
	 * released in onDestroy.
	 */
	private MediaPlayer mpSuccess;
	private String characterSet;
	/**
	 * Reset to null on every resume and passed unchanged to each new CaptureActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private ViewfinderView viewfinderView;
	Button btnBack;
	ImageButton btnFlashLight;
	
	ImageButton btnHolo;

	/**
	 * Non-null only while decoding runs; every teardown path quits it synchronously and sets it to
	 * null, so initCamera builds a fresh one next time.
	 */
	private CaptureActivityHandler handlerCapture;
	private CameraManager mCameraManager;
	private String tag = "CaptureScannerActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_capture_scanner, -1, false);
		// 初始化camera
		iniValue();
		addEvent();

	}

	private void addEvent() {

	}

	@Override
	protected void onResume() {
		LogUtil.i("===扫一扫界面onResume===");
		super.onResume();
		SurfaceHolder surfaceHolder = backgroundView.getHolder();
		// Opening the camera needs a live surface. If the surface outlived the pause, the camera
		// opens at once; otherwise surfaceCreated opens it once the surface exists.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {

			surfaceHolder.addCallback(callback);
			// Older Android versions need this surface type for a camera preview; newer ones
			// ignore the call.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		}
		decodeFormats = null;
		characterSet = null;

		vibrate = true;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Example: with the ringer set to silent or vibrate, playBeep becomes false and no
		// MediaPlayer is created, but vibration still happens on a scan.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		if (playBeep) {
			mpSuccess = initBeepSound(mpSuccess);
		}
	}

	@Override
	protected void onPause() {
		LogUtil.i("===onPause===");
		super.onPause();
		// Decoding stops and the camera driver closes on pause; onResume opens them again.
		if (handlerCapture != null) {
			handlerCapture.quitSynchronously();
			handlerCapture = null;
		}
		if (mCameraManager != null) {
			// The flash is switched off before the driver closes, so the light does not stay on
			// while the screen is paused.
			mCameraManager.closeFlashLight();
			mCameraManager.closeDriver();
		}
	}

	@Override
	protected void onDestroy() {

		if (handlerCapture != null) {
			handlerCapture.quitSynchronously();
			handlerCapture = null;
		}

		/**
		 * 绑定手机号的监听
		 */
		BindingPhoneActivity.setCheckPhoneListener(null);
        /**
         * 热卖活动的登录监听
         */
        LoginActivity.setLoginListener(null);
		// The binding-phone, login and WeiXin listeners set during the scan flows are replaced
		// with null here, so those classes stop calling back into this destroyed activity.
		WeiXinUtils.setOnWeiXinLoginListener(null);

		hasSurface = false;
		// Relies on iniValue having run in onCreate; it is the only place the timer is created.
		inactivityTimer.shutdown();
		if (mCameraManager != null) {
			mCameraManager.closeDriver();
		}
		if (mpSuccess != null) {
			mpSuccess.release();
			mpSuccess = null;
		}
		super.onDestroy();

	}

	// surfaceview的监听
	private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

		// 停止相机
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			LogUtil.i("===surfaceDestroyed  closeDriver===");
			// Only decoding stops here. The camera driver closes in onPause.
			hasSurface = false;
			if (handlerCapture != null) {
				handlerCapture.quitSynchronously();
				handlerCapture = null;
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				LogUtil.i("===surfaceCreated===");
				// The guard lets each surface start the camera only once; when onResume already
				// saw a live surface, it called initCamera itself.
				if (!hasSurface) {
					LogUtil.i("===hasSurface is false===");
					hasSurface = true;
					initCamera(holder);
				}
			} catch (Exception e) {
				// Any failure while opening the camera, not only a permission failure, ends in
				// this message and closes the screen.
				tip("您的设备已禁用摄像头，请去开启摄像头权限");
				finish();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			LogUtil.i("===surfaceChanged===");

		}
	};

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);

		}
	};

	private MediaPlayer initBeepSound(MediaPlayer mediaPlayer) {
		// A player kept from an earlier resume is returned unchanged, so resuming several times
		// does not stack players.
		if (playBeep && mediaPlayer == null) {
			// Volume keys then control the music stream, which is the stream the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.shake_match);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// Closing the descriptor after setDataSource is allowed because the player keeps
				// its own reference to the data.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (Exception e) {
				// On any failure the method returns null, and playSoundAndVibrate then skips the
				// sound.
				mediaPlayer = null;
			}
		}
		return mediaPlayer;
	}

	private void iniValue() {
		// CameraManager is set up with the application context here, before any surface callback,
		// because initCamera fetches it through CameraManager.get().
		CameraManager.init(MikeApplication.getInstance());
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		// btnBack and btnHolo are dereferenced here, so findView must already have bound them.
		// Both share btnListener, which tells them apart by view id.
		btnBack.setOnClickListener(btnListener);

		btnHolo.setOnClickListener(btnListener);
		// Without flash hardware the button is hidden, so the flash toggle cannot be reached.
		if (!SystemInfoUtils.hasFlashHardware()) {
			btnHolo.setVisibility(View.GONE);
		}

	}

	/**
	 * Counts flash presses: an even count means the next press turns the light on, and an odd
	 * count means it turns it off. Example: at 0 a press turns it on and sets 1; the next press
	 * turns it off and sets 2.
	 */
	int flagFlash = 0;
	int seekBarWidth;

	protected void toggleFlash() {
		TransitionDrawable tr = (TransitionDrawable) btnHolo.getDrawable();
		if (flagFlash % 2 == 0) {
			mCameraManager.openFlashLight();
			tr.startTransition(1500);
		} else {
			mCameraManager.closeFlashLight();
			tr.reverseTransition(0);
		}
		flagFlash++;
	}

	protected void toggle_THE_FLASH() {
		// Uses mCameraManager, which initCamera sets, so the button works only after the camera
		// has opened.
		if (flagFlash % 2 == 0) {
			mCameraManager.openFlashLight();
			btnHolo.setImageResource(R.drawable.kaideng);
		} else {
			mCameraManager.closeFlashLight();
			btnHolo.setImageResource(R.drawable.guandeng);
		}
		flagFlash++;
	}

	View.OnClickListener btnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				LogUtil.i("扫一扫的返回按钮点击");
				ScaningActivity.this.finish();
				break;

			case R.id.btnholo:
				LogUtil.i("闪光灯按钮点击");
				toggle_THE_FLASH();
				break;
			}
		}
	};

	/**
	 * 初始化Camera
	 * */
	private void initCamera(SurfaceHolder surfaceholder) {
		try {
			// Only an IOException from openDriver is caught here. Other exceptions propagate to
			// surfaceCreated's catch when called from there.
			mCameraManager = CameraManager.get();
			mCameraManager.openDriver(surfaceholder);
			// An existing handler is kept. The teardown paths null it, so each new surface or
			// resume gets a new one.
			if (handlerCapture == null) {
				handlerCapture = new CaptureActivityHandler(this, decodeFormats,
						characterSet);
			}
		} catch (IOException ioe) {
			tip("您的设备已禁用摄像头，请去开启摄像头权限");
			finish();
		}
	}

	@Override
	protected void findView() {
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		backgroundView = (SurfaceView) findViewById(R.id.preview_view);
		btnBack = (Button) findViewById(R.id.back);
		btnFlashLight = (ImageButton) findViewById(R.id.btnFlash);
		btnHolo = (ImageButton) findViewById(R.id.btnholo);

	}

	/**
	 * Returns null while decoding is stopped, that is, after a pause or a surface loss and before
	 * the camera opens again.
	 */
	public Handler getHandler() {
		return handlerCapture;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public void drawViewfinder() {
		if (viewfinderView != null)
			viewfinderView.drawViewfinder();
	}

	/**************
	 * 处理二维码信息
	 ******************************************************/
	private String activeId;

	/**
	 * 处理扫描后的信息
	 * 
	 * @param result
	 * @param barcode
	 */
	public void handleDecode(final Result result, Bitmap barcode) {
		// Each decode resets the inactivity timer before the result is routed.
		inactivityTimer.onActivity();
		String resultString = result.getText();
		LogUtil.i("扫描结果=" + resultString);
		playSoundAndVibrate(CommonUtils.checkString(resultString));
		// Order matters: the channel prefixes are tested first and ROOM_TYPE last. EVENT_2 has no
		// scheme, so it matches both http hosts. Only the channel branch, and the event branch while
		// login is pending, leave the activity open, because the WeiXin login, binding and login
		// callbacks still run here and finish it later.
		if (resultString.contains(CHANNEL)
				|| resultString.contains(CHANNEL2)) {
			// 渠道推广的url
			handleDistributeURL(resultString);
		} else if (resultString.contains(EVENT_2)) {
			// 热卖活动的url
			getModelThreeUrlParams(resultString);
			// When the user is already logged in, toActive has already opened the main screen and
			// finished. When login is pending, the screen stays open for loginListener.
			if (!EVENT.equals(UrlFlag)) {
				finish();
			}
		} else if (resultString.contains(ROOM_TYPE)
				|| resultString.contains(ROOM_TYPE_2)) {
			// 酒店url
			getModelOneUrlParams(resultString);
			finish();
		} else {
			// Any text matching none of the fragments, including plain non-URL text, gets this
			// message and closes the screen.
			tip("这个不是优途提供的二维码！");
			finish();
		}

	}

	private void playSoundAndVibrate(boolean isSucceed) {
		if (mpSuccess != null) {
			mpSuccess.start();
		}

		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(500);

		}
	}

	private String UrlFlag = null;
	String agentId = null;
	String unionID = null;
	String wxNickName = null;

	/**
	 * 处理渠道推广的扫描
	 * 
	 * @param channelURLl
	 */
	private void handleDistributeURL(String channelURLl) {
		// The last path segment becomes agentId. Example: a text ending in "/rp/A12" yields "A12".
		// String.split drops trailing empty strings, so a trailing slash yields the segment before
		// it.
		String str[] = channelURLl.split("/");
		int length = str.length;
		agentId = str[length - 1];
		// A null stored user means nobody is logged in. Only then can a channel binding start; a
		// logged-in user gets a refusal and agentId is cleared.
		if (SharedPreferrdUtils.getUserInfo() == null) {//没有登录过
			UrlFlag = CHANNEL;
			wxLogin();
		} else {//已经登录
			tip("不能绑定，您已经是优途会员了");
			agentId = null;
			finish();
		}

	}

	/**
	 * 检测手机号码是否是新用户
	 * 
	 * @param phone
	 */
	private void httpCheckPhoneNumNew(final String phone) {
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put(ConnectContants.PHONE, phone);
		params.put("channelid", SharedPreferrdUtils
				.getBaiduChannelID());
		HttpCilent.sendHttpPost(Url.GET_CHECK_UNION_ID_AND_PHONE, params,
				CheckUnionIdAndPhoneResultBean.class, new JsonResultCallBack() {

					@Override
					public void onSuccess(Object object) {
						LogUtil
								.i("检查UnionID json=" + object.toString());
						CheckUnionIdAndPhoneResultBean result = 
								(CheckUnionIdAndPhoneResultBean) object;
						String returnPhone = result.getPhone();
						LogUtil.i("检查UnionID phone=" + phone);
						if (!CommonUtils.checkString(returnPhone)) {
							httpBindChannelPromotion(phone, unionID);
						}
					}

					@Override
					public void onError(int errorCode, String errorMsg) {
						LogUtil.i("检查UnionID errorCode="
								+ errorCode);
					}
				});

	}

	/***
	 * 渠道推广绑定
	 * 
	 * @param cellPhone
	 * @param unionID
	 */
	private void httpBindChannelPromotion(final String cellPhone,
			final String unionID) {
		// The request combines agentId from handleDistributeURL as the source with type "QD", and
		// unionID and wxNickName from the WeiXin callback, so it must run after both.
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put(ConnectContants.PHONE, cellPhone);
		params.put(ConnectContants.UNION_ID, unionID);
		params.put(ConnectContants.COME_FROM, agentId);
		params.put(ConnectContants.COME_FROM_TYPE, "QD");
		params.put(ConnectContants.OS_TYPE, 2);
		params.put(ConnectContants.OS_VERSION, SystemInfoUtils
				.getSystemVersion());
		params.put(ConnectContants.DEVICE_TYPE, SystemInfoUtils
				.getDeviceBrandModel());
		params.put(ConnectContants.APP_VERSION, CommonUtils
				.getCurrentVersion(mActivity));
		params.put(ConnectContants.SYSNO, SystemInfoUtils.getDeviceID2());
		params.put(ConnectContants.MARKET_SOURCE, SystemInfoUtils
				.getChannelId(mActivity));
		params.put("channelid", SharedPreferrdUtils
				.getBaiduChannelID());
		params.put(ConnectContants.NICK_NAME, wxNickName);
		LogUtil.i("渠道绑定发出参数=" + params.toString());
		HttpCilent.sendHttpPost(Url.GET_BINDING_UNION_ID_AND_PHONE, params,
				BindingUnionIdAndPhoneResultBean.class,
				new JsonResultCallBack() {

					@Override
					public void onSuccess(Object object) {
						BindingUnionIdAndPhoneResultBean result = 
								(BindingUnionIdAndPhoneResultBean) object;
						LogUtil.i("渠道绑定返回参数="
								+ result.toString());
						boolean isCheck = result.isCheck();
						// On success the phone, token and union id are saved as the current user.
						// Later scans then see a logged-in user in handleDistributeURL and
						// getModelThreeUrlParams.
						if (isCheck) {
							tip("欢迎加入优途大家庭！");
							UserInfo infoBean = new UserInfo();
							infoBean.setPhone(cellPhone);
							infoBean.setToken(result.getToken());
							infoBean.setUnionId(unionID);
							SharedPreferrdUtils.saveUserInfo(infoBean);
						} else {
							String checkerrorType = result.getCheckErrorType();
							// Only error types "1" and "2" get a message; any other value shows
							// nothing before the screen returns to MainActivity.
							if ("1".equals(checkerrorType)) {
								tip("绑定失败，原因：openid已被其他手机号绑定");
							} else if ("2".equals(checkerrorType)) {
								tip("绑定失败，原因：手机号已被其他openid绑定");
							}
						}

						// Whether or not the binding succeeded, a successful response returns to
						// MainActivity and closes this screen.
						ScaningActivity.this.returnToActivity(MainActivity.class);
						finish();

					}

					@Override
					public void onError(int errorCode, String errorMsg) {
						LogUtil.i("渠道绑定 errorCode="+ errorCode);
						// Error -701 adds a request to scan again. On any error the screen stays
						// open.
						if (errorCode == -701) {
							tip("错误信息："+ errorMsg+", 请重新扫描二维码！");
						} else {
							tip("错误信息：" + errorMsg);
						}

					}
				});
	}

	/**
	 * 截取关键字
	 * 
	 * @param channelURLl
	 * @return
	 */
	private String getFunctionWord(String channelURLl) {
		int end = channelURLl.lastIndexOf("/");
		int start = channelURLl.indexOf("/", 7) + 1;
		String keyword = channelURLl.substring(start, end);
		LogUtil.i("keyword=" + keyword);
		return keyword;

	}

	/**
	 * 微信login
	 */
	private void wxLogin() {
		// The listener is registered before login starts. Its callback stores unionID and
		// wxNickName for the later bind, then checks the union id.
		WeiXinUtils.setOnWeiXinLoginListener(new OnWeiXinLoginListener() {

			@Override
			public void onGetWeiXinUnionID(String uid, String nickname) {
				unionID = uid;
				wxNickName = nickname;
				httpCheckUnionId(uid);

			}
		});

		WeiXinUtils.WeixinLogin(mActivity);
	}

	/**
	 * 检查UnionId的接口
	 * 
	 * @param unionId
	 */
	public void httpCheckUnionId(final String unionId) {
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("unionid", unionId);
		params.put(ConnectContants.OS_TYPE, 2);
		params.put("channelid", SharedPreferrdUtils
				.getBaiduChannelID());
		HttpCilent.sendHttpPost(Url.GET_CHECK_UNION_ID_AND_PHONE, params,
				CheckUnionIdAndPhoneResultBean.class, new JsonResultCallBack() {

					@Override
					public void onSuccess(Object object) {
						CheckUnionIdAndPhoneResultBean result = 
								(CheckUnionIdAndPhoneResultBean) object;
						String returnUnionid = result.getUnionId();
						LogUtil.i("检查UnionID returnUnionid="
								+ returnUnionid);
						// A non-empty union id in the reply means the account already exists. It
						// is saved as the current user, with the id from the WeiXin callback, and
						// the screen closes.
						if (CommonUtils.checkString(returnUnionid)) {
							tip("不能绑定，您已经是优途会员了");
							UserInfo infoBean = new UserInfo();
							infoBean.setPhone(result.getPhone());
							infoBean.setToken(result.getToken());
							infoBean.setUnionId(unionID);
							LogUtil.i("个saveUserInfo="
									+ infoBean.toString());
							SharedPreferrdUtils.saveUserInfo(infoBean);
							finish();
						} else {
							// The listener is set before BindingPhoneActivity opens, because the
							// entered phone comes back only through checkPhoneListener.
							BindingPhoneActivity
									.setCheckPhoneListener(checkPhoneListener);
							Bundle bundle = new Bundle();
							bundle.putString("EXTRA_UNIONID",
									unionId);
							ActivityUtil.jump(mActivity,
									BindingPhoneActivity.class, 0, bundle);
						}

					}

					@Override
					public void onError(int statusCode, String errorMsg) {
					}

				});
	}

	CheckPhoneListener checkPhoneListener = new CheckPhoneListener() {

		@Override
		public void onGetCheckPhoneListener(boolean isNew, String newPhone) {
			// Only a new phone starts the binding. When isNew is false nothing happens and the
			// screen stays open.
			if (isNew) {
				// 新会员注册绑定
				httpBindChannelPromotion(newPhone, unionID);
			}

		}
	};

	/**
	 * 扫二维码成功后到酒店预订信息
	 */
	public void getModelOneUrlParams(String url) {
		// The last two path segments are the hotel id and the spread user. Example: a text ending
		// in "/rt/H1/U9" gives hotelId "H1" and spreadUser "U9".
		String[] str = url.split("/");
		int length = str.length;

		String hotelId = str[length - 2];
		String spreadUser = str[length - 1];

		if (hotelId != null && !hotelId.equals("")) {
			toHotel(hotelId, spreadUser);
		} else {
			Toast.makeText(getApplicationContext(), "二维码数据错误", Toast.LENGTH_SHORT).show();
		}
	}

	LoginListener loginListener =  new LoginListener() {
		
		@Override
		public void onGetLoginListenerState(Boolean islogin) {
			// A successful login opens the event only when the pending flow is the event one.
			if (islogin) {
				if (UrlFlag.equals(EVENT))
					toActive(activeId);
			} else {
				// 没有登录成功
				tip("没有登录成功");
			}
		}
	};
	

	public void toHotel(final String hotelId, final String spreadUser) {

		// Asks for page 1 with a limit of 1 for this hotel id, using a fixed city id and the
		// app-wide start and end dates.
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put(ConnectContants.HOTEL_ID, hotelId);
		params.put(ConnectContants.CITY_ID, "310000");
		params.put(ConnectContants.PAGE, "1");
		params.put(ConnectContants.LIMIT, "1");
		params.put(ConnectContants.START_DATE, MikeApplication.startDate);
		params.put(ConnectContants.END_DATE, MikeApplication.endDate);
		params.put(ConnectContants.IS_PMS, "T");

		HttpCilent.sendHttpPost(Url.HOTEL_LIST, params,
				HotelInfoListBean.class, new JsonResultCallBack() {

					@Override
					public void onSuccess(Object object) {

						HotelInfoListBean hotelInfoListBean = 
								(HotelInfoListBean) object;
						try {
							// An empty hotel list or an unexpected element type throws here; the
							// catch below turns that into the failure message.
							HotelInfoBean bean = (HotelInfoBean) hotelInfoListBean
									.getHotel().get(0);
							// Code 1001 opens the signed-hotel details with the spread user and
							// source type "QK". Code 1002 shows the expired message. Any other
							// code shows nothing.
							if (bean.getHotelrulecode() == 1001) {
								bean.setStartdate(MikeApplication.startDate);
								bean.setLeavedate(MikeApplication.endDate);
								bean
										.setSpreaduser(spreadUser);
								Bundle bundle = new Bundle();
								bundle.putSerializable("hotel_model", bean);
								bundle.putDouble("lat", bean
										.getLatitude());
								bundle.putDouble("lng", bean
										.getLongitude());
								bundle.putString("comefromtype",
										"QK");
								bundle.putString("comefrom",
										hotelId);
								ActivityUtil.jump(ScaningActivity.this,
										HotelSignedDetailsActivity.class, 0,
										bundle);
								finish();
							} else if (bean.getHotelrulecode() == 1002) {
								ToastUtil.show(getApplicationContext(),
										"二维码已过期！");
								finish();
							}
						} catch (Exception e) {
							ToastUtil.show(getApplicationContext(),
									"查询酒店信息失败！");
						}

					}

					@Override
					public void onError(int errorCode, String errorMsg) {
						ToastUtil.show(getApplicationContext(),
								"查询酒店信息失败！");
					}
				});
	}

	/**
	 * 指定模式三 扫二维码 ,若之前已登录,直接转到热卖活动界面, 否则, 登录成功后转到 热卖活动界面
	 */
	public void getModelThreeUrlParams(String url) {
		String[] str = url.split("/");
		int length = str.length;
		// The last path segment is the event id. If nobody is logged in, UrlFlag is set to EVENT,
		// the login listener is registered, and LoginActivity gets source type "HD" and the event
		// id.
		activeId = str[length - 1];
		if (activeId != null && !activeId.equals("")) {
			UserInfo userInfoBean = SharedPreferrdUtils.getUserInfo();
			if (userInfoBean == null) {// 未登录
				UrlFlag = EVENT;
				LoginActivity.setLoginListener(loginListener);
				Bundle bundle = new Bundle();
				bundle.putString("comefromtype", "HD");
				bundle.putString("comefrom", activeId);
				ActivityUtil.jump(this, LoginActivity.class, 0, bundle);
			} else
				toActive(activeId);
		} else
			Toast.makeText(this, "二维码数据错误", Toast.LENGTH_SHORT).show();

	}

	private void toActive(String activeId) {
		// 转到 热卖活动界面
		Bundle bundle = new Bundle();
		// MainActivity receives the flag "toActive" and the event id, and this screen closes.
		bundle.putString("FLAG", "toActive");
		bundle.putString("EXTRA_ACTIVE_ID", activeId);
		ActivityUtil.jump(ScaningActivity.this,
				MainActivity.class, 0, bundle);

		finish();
	}
}
