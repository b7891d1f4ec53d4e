/*
 * Runs a full-screen ZXingScannerView camera and handles one decoded code. It plays a sound, then
 * routes by content. Room-type URLs are parsed into a hotel id and spread user, looked up through
 * the hotel API and opened in HotelDetailActivity. When started with EXTRA_TAG 1, any other text
 * is returned to the caller. Channel URLs send users without stored info to LoginActivity, and
 * anything else is rejected with a toast. The camera runs only between onResume and onPause, and
 * the sound pool lives from onCreate to onDestroy.
 */
package com.valmeza.mike.activity.main;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.Result;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;

import java.util.HashMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class ScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
   private static final String AGENT_ID = "agentId";
   /**
    * The channel constants are matched with contains, not startsWith, so they may appear anywhere
    * in the scanned text.
    */
   private static final String CHANNEL = "http://wx.hotelscan.example/rp/";
   private static final String CHANNEL2 = "http://wechat.hotelscan.example/rp/";
   private static final String EVENT = "event";
   /**
    * The room-type constants are checked first in handleResult, so a room-type code wins even when
    * chargeFlag is 1.
    */
   private static final String ROOM_TYPE = "http://wechat.hotelscan.example/rt/";
   private static final String ROOM_TYPE_2 = "http://wx.hotelscan.example/rt/";
   /**
    * Stays -1 unless the starting Intent carries EXTRA_TAG; only the value 1 switches handleResult
    * to returning raw text.
    */
   private int chargeFlag = -1;
   private ZXingScannerView scannerView;
   int soundId;
   SoundPool sp;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.scannerView = new ZXingScannerView(this);
      this.setContentView(this.scannerView);
      this.initSoundPool();
      Bundle ex;
      // getExtras returns null when the Intent has no extras, so it is checked before containsKey.
      if((ex = this.getIntent().getExtras()) != null && ex.containsKey("EXTRA_TAG")) {
         this.chargeFlag = ex.getInt("EXTRA_TAG");
      }

   }

   protected void onDestroy() {
      super.onDestroy();
      this.soundRelease();
   }

   protected void onPause() {
      super.onPause();
      // Pairs with startCamera in onResume, so the camera is held only while the activity is in
      // the foreground.
      this.scannerView.stopCamera();
   }

   protected void onResume() {
      super.onResume();
      // The handler is set before the camera starts, so the first decode from the new preview
      // reaches handleResult.
      this.scannerView.setResultHandler(this);
      this.scannerView.startCamera();
   }

   public void handleResult(Result result) {
      Log.v(this.TAG, "in handleResult~~~~~~~~~~  " + result.getText());
      Log.v(this.TAG, "in handleResult~~~~~~~~~~  " + result.getBarcodeFormat().toString());
      String resultString = result.getText();
      // The sound plays before routing, so every decoded code beeps, including rejected ones.
      this.playSound();
      if(resultString.contains(ROOM_TYPE) || resultString.contains(ROOM_TYPE_2)) {
         this.getModelOneUrlParams(resultString);
         this.finish();
      }else {
         if(this.chargeFlag == 1) {
            Intent ex = new Intent();
            ex.putExtra("EXTRA_CHARGE_NUM", resultString);
            // Result code 100 with EXTRA_CHARGE_NUM is what the calling activity receives in place
            // of navigation.
            this.setResult(100, ex);
            this.finish();
         } else if (!resultString.contains(CHANNEL2) && !resultString.contains
                 (CHANNEL)) {
            tip("该二维码非悦途提供，请确认后再重试.");
            this.finish();
         } else {
            this.handleDistributeURL(resultString);
         }
      }

   }

   private void handleDistributeURL(String channelURL){
      // split drops trailing empty strings, so text ending in /rp/A77 or /rp/A77/ both give the
      // agent id A77.
      String[] parmas = channelURL.split("/"); // 二维码会有参数
      String agentId=parmas[parmas.length - 1]; //获取参数
      // Only visitors without stored user info go on to login, carrying the agent id in comefrom
      // and type QD; logged-in users get a toast and the scanner closes.
      if(SharedPreferrdUtils.getUserInfo() == null){
         Intent intent=new Intent();
         intent.setClass(this, LoginActivity.class);
         intent.putExtra("comefrom",
                 agentId);
         intent.putExtra("comefromtype", "QD");
         startActivity(intent);
         finish();
      } else
      {
         tip("您已是悦途会员，无需此操作!");
         finish();
      }
   }



   public void getModelOneUrlParams(String url) {
      String[] parmas = url.split("/"); // 二维码会有参数
      int length = parmas.length;
      // Takes the last two path segments: text ending in /rt/H123/U9 gives hotelId H123 and
      // spreadUser U9.
      String hotelId=parmas[length - 2];
      String spreadUser=parmas[length - 1];
      // An empty segment, as in a doubled slash, gives an empty hotelId, which shows the format
      // toast instead of a request.
      if (hotelId != null&&!hotelId.equals("")) {
         toHotel(hotelId,spreadUser);
      } else {
         Toast.makeText(getApplicationContext(), "二维码格式有误",
                 Toast.LENGTH_SHORT).show();
      }
   }

   public void toHotel(final String hotelId,final String spreadUser) {
      // The request pairs the hotel id with the app-wide stay dates from MikeApplication;
      // getHotellist gets fixed arguments, used as they stand.
      HashMap<String, String> paras = new HashMap<String, String>();
      paras.put(ConnectContants.HOTEL_ID,hotelId);
      paras.put(ConnectContants.START_DATE, MikeApplication.startDate);
      paras.put(ConnectContants.END_DATE, MikeApplication.endDate);
      paras.put(ConnectContants.IS_PMS, "T");
      Call<HotelInfoList> call = ApiFactory.getHotelApi().getHotellist("310000", 1, 1, paras);
      call.enqueue(new retrofit.Callback<HotelInfoList>() {
         @Override
         public void onResponse(Response<HotelInfoList> response, Retrofit retrofit) {
            // A non-success HTTP response falls through with no message, and an empty hotel list
            // returns without finishing.
            if (response.isSuccess()) {
               HotelInfoList result= response.body();
               if (result.isSuccess()) {
                  if (result.getHotel().isEmpty()) {
                     return;
                  }
                  HotelInfo model = result.getHotel().get(0);
                  // Only the first hotel is used. Rule code 1001 opens the detail screen, 1002
                  // shows a toast and finishes, and any other code leaves the scanner open.
                  if (model.getHotelrulecode()==1001) {
                     // The stay dates and spread user are copied onto the model before it is
                     // serialized into the bundle, so the detail screen receives them.
                     model.setStartdate(MikeApplication.startDate);
                     model.setLeavedate(MikeApplication.endDate);
                     model.setSpreaduser(spreadUser); // 传值结束

                     Bundle bundle =new Bundle();
                     bundle.putSerializable("hotel_model",model);
                     bundle.putDouble("lat", model.getLatitude());
                     bundle.putDouble("lng", model.getLongitude());
                     // Type QK with the hotel id mirrors the QD and agent id pair that
                     // handleDistributeURL passes to login.
                     bundle.putString("comefromtype", "QK");
                     bundle.putString("comefrom", hotelId);
                     ActivityUtil.jump(ScannerActivity.this, HotelDetailActivity.class, 0, bundle);
                     finish();
                  } else if (model.getHotelrulecode()==1002){
                     ToastUtil.show(getApplicationContext(), "二维码已过期！");
                     finish();
                  }

               }
               else {
                  ToastUtil.show(getApplicationContext(), result.getErrmsg());
               }
            }


         }

         @Override
         public void onFailure(Throwable t) {
            ToastUtil.show(getApplicationContext(), t.getMessage());
         }
      });
   }

   /**
    * 初始化声音池
    */
   private void initSoundPool() {
      // One stream at most on STREAM_MUSIC, enough for the single completion sound.
      sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
      soundId = sp.load(this, R.raw.qrcode_completed, 0);
   }

   /**
    * 播放声音池中的扫描完成声音
    */
   private void playSound() {
      // Plays at full left and right volume, priority 0, with no loop and normal rate.
      sp.play(soundId, 1, 1, 0, 0, 1);
   }

   private void soundRelease() {
      if (sp != null) {
         sp.unload(soundId);
         sp.release();
      }
   }
}
