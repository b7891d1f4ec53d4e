/*
 * Turns accelerometer readings into shake events with sound and vibration feedback. start
 * registers for sensor data and loads three sounds. Each reading taken at least 80 ms after the
 * last becomes a speed, and a fast enough reading counts as one shake. Shakes drive a Handler:
 * message 1 vibrates and plays a sound, repeating every two seconds, while message 0 is pushed
 * back 1500 ms by every shake and, once it fires, ends the gesture, resets the count and calls
 * onShakeFinish. stop unregisters and frees the sound and vibration resources.
 */
package com.valmeza.mike.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.valmeza.mike.R;

import java.util.HashMap;

/**
 * 摇一摇 传感器
 *
 *
 */
@SuppressLint("UseSparseArrays")
public class ShakeListener implements SensorEventListener {
	private static final int UPTATE_INTERVAL_TIME = 80;
	/** 手机上一个位置时重力感应坐标 */
	private float lastX;
	private float lastY;
	private float lastZ;

	/** 上次侦测的时间 */
	private long lastUpdateTime;
	/** 速度阀值，当摇晃速度达到这值后产生作用 在开发中根据自己的需求可以调节获取到最佳阀值 */
	private static final int SPEED_SHRESHOLD = 4500;
	private static int TIME_DELAYED = 1500; // 停止摇晃后判定结束的延时
	/** 传感器 */
	private SensorManager sensorManager;
	private Sensor sensor;
	/** 声音池 */
	private SoundPool soundPool;
	/** 振动系统服务 */
	private Vibrator vibrator;
	/** 声音的Map */
	private HashMap<Integer, Integer> soundPoolMap;
	/** 上下文 */
	private Context mContext;
	/** 事件监听接口 */
	private OnShakeListener onShakeListener;

	/**
	 * Uses the no-argument Handler constructor, so it is bound to the Looper of the thread that
	 * constructs the listener, and that thread must have one.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Ends the repeating feedback before the finish sound plays.
				if (mHandler.hasMessages(1)) {
					mHandler.removeMessages(1);
				}
				// These null checks cover messages still queued after stop has released the pool.
				if (soundPool != null && soundPoolMap != null) {
					// 第一个参数为音频标识符
					// 第二个参数为左边均衡
					// 第三个参数为右边均衡
					// 第四个参数为优先级
					// 第五个参数为循环次数，0代表不循环，-1代表无限循环
					// 第六个参数为播放速率：1为正常速率
					soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
				}
				shakeCount = 0;
				if (onShakeListener != null) {
					onShakeListener.onShakeFinish();
				}
				break;
			case 1:
				if (vibrator != null) {
					vibrator.vibrate(500);
				}
				if (soundPool != null && soundPoolMap != null) {
					soundPool.play(soundPoolMap.get(3), 1, 1, 0, 0, 1);
				}
				// Re-posting itself makes the vibration and sound repeat every 2000 ms until
				// message 0 removes it.
				mHandler.sendEmptyMessageDelayed(1, 2000);
				break;
			default:
				break;
			}
		}
	};

	@SuppressWarnings("deprecation")
	public ShakeListener(Context context) {
		mContext = context;
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * 该回调用来传感器出数据的时候就会被执行
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// 现在检测时间
		long currentUpdateTime = System.currentTimeMillis();
		// 两次检测的时间间隔
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// 判断是否达到了检测时间间隔
		if (timeInterval < UPTATE_INTERVAL_TIME)
			return;
		// 现在的时间变成lastUpdateTime
		lastUpdateTime = currentUpdateTime;

		// 获得x,y,z坐标
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// 获得x,y,z的变化值
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		// 将现在的坐标变成last坐标
		lastX = x;
		lastY = y;
		lastZ = z;

		// The speed is the length of the change between readings, divided by the elapsed ms and
		// scaled by 10000. A change of (3, 4, 0), length 5, over 100 ms gives 500, far below 4500,
		// while a length of 36 over 80 ms gives exactly 4500 and counts. The first reading
		// compares against zeros over the gap since time 0, so it gives almost nothing.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
		// 达到速度阀值，发出提示
		if (speed >= SPEED_SHRESHOLD) {
			// Starts the feedback loop only if it is not already running, so repeated shakes do
			// not stack it.
			if (!mHandler.hasMessages(1)) {
				mHandler.sendEmptyMessage(1);
			}
			if (null != onShakeListener) {
				onShakeListener.onShaking(++shakeCount);
			}
			if (mHandler.hasMessages(0)) {
				mHandler.removeMessages(0);
			}
			// Each shake pushes the end of the gesture back by TIME_DELAYED, so onShakeFinish
			// comes 1500 ms after the last fast reading.
			mHandler.sendEmptyMessageDelayed(0, TIME_DELAYED);
		}
	}

	/**
	 * Counts the fast readings in the current gesture; message 0 sets it back to 0.
	 */
	int shakeCount = 0;

	/** 加速度感应器属性发生变化的时候调用 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void start() {
		if (sensorManager == null) {
			sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		}
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
		if (vibrator == null) {
			vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		}
		// Sounds are loaded only when no pool exists. Keys 1 to 3 map to the ids SoundPool
		// returns, and the Handler plays the sounds by key.
		if (soundPool == null) {
			// 第一个参数为同时播放的数目
			// 第二个参数为声音类型
			// 第三个参数为声音的品质
			soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
			soundPoolMap = new HashMap<Integer, Integer>();
			soundPoolMap.put(1, soundPool.load(mContext, R.raw.shake_match, 1));
			soundPoolMap.put(2, soundPool.load(mContext, R.raw.shake_nomatch, 1));
			soundPoolMap.put(3, soundPool.load(mContext, R.raw.shake_sound_male, 1));
		}
	}

	/** 停止检测 */
	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		if (vibrator != null) {
			vibrator.cancel();
			// Nulled so that start fetches the vibrator again.
			vibrator = null;
		}
		if (soundPool != null) {
			soundPool.release();
			// Released and nulled so the next start builds and loads a new pool.
			soundPool = null;
		}
		if (soundPoolMap != null) {
			soundPoolMap.clear();
			soundPoolMap = null;
		}
	}

	/**
	 * 摇晃监听接口
	 *
	 *
	 */
	public interface OnShakeListener {
		public void onShaking(int shakeCount);

		public void onShakeFinish();
	}

	/**
	 * @param onShakeListener
	 *            the onShakeListener to set
	 */
	public void setOnShakeListener(OnShakeListener onShakeListener) {
		this.onShakeListener = onShakeListener;
	}

	/**
	 * @return the onShakeListener
	 */
	public OnShakeListener getOnShakeListener() {
		return onShakeListener;
	}

}
