/*
 * Formats one tab-separated record per request and batches the records into form-encoded HTTP
 * POSTs to a configured URL. initDefaultService must create the single shared instance before
 * instance() is called, and later init calls keep the first instance. pv adds each record to a
 * buffer guarded by its own lock, then arms the upload runnable on a main-looper handler, either
 * 15 s after the first record or at once when the buffer is full. The runnable only starts an
 * UploadThread, which drains the buffer off the main thread. On failure that thread restores the
 * records and schedules a retry unless suspended.
 */
package com.valmeza.mike.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valmeza.mike.util.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class CATService {
	
	public static final int NETWORK_TYPE_UNKNOWN = 0;

	public static final int NETWORK_TYPE_WIFI = 1;

	public static final int NETWORK_TYPE_2G = 2;

	public static final int NETWORK_TYPE_3G = 3;

	public static final int NETWORK_TYPE_4G = 4;

	
	/**********************
	 * static members     *
	 **********************/

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static CATService instance;

	public static void initDefaultService(Context ctx, String url) {
		if (null == instance) {
			instance = new DefaultCATService(ctx, url);
		}
	}

	public static CATService instance() {
		if (null == instance) {
			throw new RuntimeException("call CATService.initDefaultService() first");
		}

		return instance;
	}
	
	
	/*****************************
	 * common methods and fields *
	 *****************************/

	private final Context context;
	private ConnectivityManager connectivityManager;
	private TelephonyManager teleManager;

	public CATService(Context ctx, String url) {
		this.context = ctx;
		this.url = url;
		this.version = getVersion(ctx);
	}
	
	/**
	 * Packs versionName as first*100 + second*10 + third, so "1.2.3" gives 123. Missing parts
	 * default to 1, 0 and 0, so an empty name gives 100, and a non-numeric part such as "2-beta"
	 * or a null name gives 0.
	 */
	protected int getVersion(Context ctx) {
		int v = 0;

		try {
			String vs = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
			StringTokenizer st = new StringTokenizer(vs, ".");
			int fir = 1, sec = 0, thi = 0;
			if (st.hasMoreTokens())
				fir = Integer.parseInt(st.nextToken());
			if (st.hasMoreTokens())
				sec = Integer.parseInt(st.nextToken());
			if (st.hasMoreTokens())
				thi = Integer.parseInt(st.nextToken());

			v = fir * 100 + sec * 10 + thi;
		} catch (Exception ignored) {
		}

		return v;
	}

	
	/************************************
	 * uploading log to log server      *
	 ************************************/

	private final int version;
	private final LinkedList<String> buffer = new LinkedList<String>();
	/**
	 * While true, pv arms no upload and a failed batch is dropped instead of retried; flush still
	 * posts an upload.
	 */
	private boolean suspend;
	private final Runnable upload = new Runnable() {
		@Override
		public void run() {
			new UploadThread().start();
		}
	};
	private String url = null;
	/**
	 * Field order is time, network, version, tunnel, command, code, the constant 1, request bytes,
	 * response bytes and response time; a zero time or network is filled in here.
	 */
	public void pv(long time, String command, int network, int tunnel, int code, int requestBytes,
									int responseBytes, int responseTime) {
		StringBuilder sb = new StringBuilder();

		sb.append(time == 0 ? System.currentTimeMillis() : time).append('\t');
		sb.append(network == 0 ? getNetworkType() : network).append('\t');
		sb.append(version).append('\t');
		sb.append(tunnel).append('\t');



		// Encoding escapes tabs and newlines in the command, so the record stays on one line with
		// its separators intact; if encoding throws, for example on a null command, the raw text
		// is appended.
		try {
			sb.append(URLEncoder.encode(command, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
			sb.append(command);
		}
		sb.append('\t');

		// Integer division maps -100 through -199 to -1, so -104 is logged as -199 while a network
		// is available and as -104 otherwise.
		sb.append(code / 100 == -1 && isNetworkConnected() ? -199 : code).append('\t');
		sb.append('1').append('\t');
		sb.append(requestBytes).append('\t');
		sb.append(responseBytes).append('\t');
		sb.append(responseTime);

		int size;
		synchronized (buffer) {
			for (size = buffer.size(); 16 < size; --size)
				buffer.removeFirst();
			buffer.addLast(sb.toString());
		}

		// size is the count before this append. 0 means this is the first pending record, so an
		// upload is armed for 15 s later; 16 means the buffer now holds 17, so it uploads at once.
		if (!suspend && 0 == size) {
			handler.removeCallbacks(upload);
			handler.postDelayed(upload, 15000);
		} else if (!suspend && 15 < size) {
			handler.removeCallbacks(upload);
			handler.post(upload);
		}
	}


	public void flush() {
		handler.removeCallbacks(upload);
		handler.post(upload);
	}


	public void setSuspending(boolean suspending) {
		suspend = suspending;
	}
	
	
	/**
	 * Returns the last path segment before any query: "/api/hotel/list?id=3" gives "list", "a/b/"
	 * gives "" and "list?id=3" gives "list".
	 */
	public String getCommand(String path) {
		if (null == path || 0 == path.length())
			return "";

		int fm = path.indexOf('?');
		if (0 > fm)
			fm = path.length();

		int sl = path.lastIndexOf('/', fm);
		if (0 > sl)
			sl = -1;
		return path.substring(sl + 1, fm);
	}



	private ConnectivityManager connectivityManager() {
		if (null == connectivityManager) {
			try {
				connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			} catch (Exception ignored) {
			}
		}

		return connectivityManager;
	}



	private TelephonyManager telephonyManager() {
		if (null == teleManager) {
			try {
				teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			} catch (Exception e) {
				Log.w("network", "cannot get telephony manager, maybe the permission is missing in AndroidManifest.xml?", e);
			}
		}

		return teleManager;
	}



	protected boolean isNetworkConnected() {
		ConnectivityManager cm = connectivityManager();

		if (null != cm) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (null != ni) {
				return ni.isAvailable();
			}
		}

		return false;
	}



	/**
	 * Wi-Fi gives 1, and mobile gives 2, 3 or 4 by radio subtype; other transports, unlisted
	 * subtypes or no telephony manager leave 0.
	 */
	protected int getNetworkType() {
		int n = NETWORK_TYPE_UNKNOWN;

		ConnectivityManager cm = connectivityManager();
		if (null != cm) {
			NetworkInfo ni = cm.getActiveNetworkInfo();

			if (null != ni) {
				switch (ni.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
					TelephonyManager tm = telephonyManager();

					if (null != tm) {
						switch (tm.getNetworkType()) {
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_CDMA:
						case TelephonyManager.NETWORK_TYPE_EDGE:
						case TelephonyManager.NETWORK_TYPE_1xRTT:
						case TelephonyManager.NETWORK_TYPE_IDEN:
							n = NETWORK_TYPE_2G;
							break;

						case TelephonyManager.NETWORK_TYPE_UMTS:
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
						case TelephonyManager.NETWORK_TYPE_HSDPA:
						case TelephonyManager.NETWORK_TYPE_HSUPA:
						case TelephonyManager.NETWORK_TYPE_HSPA:
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
						case NETWORK_TYPE_EHRPD:
						case TelephonyManager.NETWORK_TYPE_HSPAP:
							n = NETWORK_TYPE_3G;
							break;

						case TelephonyManager.NETWORK_TYPE_LTE:
							n = NETWORK_TYPE_4G;
							break;
						}
					}
					break;

				case ConnectivityManager.TYPE_WIFI:
					n = NETWORK_TYPE_WIFI;
					break;
				}
			}
		}

		return n;
	}

	private static final int NETWORK_TYPE_EHRPD = 14;



	private class UploadThread extends Thread {
		@Override
		public void run() {
			long t = SystemClock.elapsedRealtime();
			boolean succeed;

			StringBuilder sb = new StringBuilder();
			sb.append("v=2&c=\n");
			LinkedList<String> local = new LinkedList<String>();

			// Records are copied and the buffer cleared under the lock, so pv calls made during
			// the request fill a fresh buffer; with nothing pending the thread ends without a
			// request.
			synchronized (buffer) {
				if (0 < buffer.size()) {
					for (String s : buffer)
						sb.append(s).append('\n');

					local.addAll(buffer);
					buffer.clear();
				} else {
					return;
				}
			}

			boolean retryAfterFail = suspend ? false : true;
			succeed = false;

			HttpURLConnection connection = null;
			try {

				URL url = new URL(CATService.this.url);
				connection = (HttpURLConnection) url.openConnection();
				connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setReadTimeout(15000);
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.getOutputStream().write(sb.toString().getBytes("utf-8"));
				int code = connection.getResponseCode();
				LogUtil.i("code=="+code);

				succeed = code / 100 == 2;
			} catch (Exception e) {
			} finally {
				if (connection != null)
					connection.disconnect();
			}

			if (!succeed && retryAfterFail) {
				boolean empty = false;
				
				// Restores records newest-first at the front, which keeps them in order ahead of
				// newer ones, until the buffer holds 16; the oldest extras are dropped.
				synchronized (buffer) {
					empty = buffer.isEmpty();
					while (0 < local.size() && buffer.size() < 16) {
						buffer.addFirst(local.removeLast());
					}
				}
				
				// A non-empty buffer got records after the clear, and pv armed an upload for the
				// first of them unless suspended, so only an empty buffer needs this retry.
				if (empty && !suspend) {
					// The retry is due 15 s after this attempt began, clamped to 3–15 s: a 4000 ms
					// request retries in 11000 ms, and a 13000 ms one in 3000 ms.
					t = 15000 - (SystemClock.elapsedRealtime() - t);
					if (t > 15000) t = 15000;
					if (t < 3000) t = 3000;
					handler.removeCallbacks(upload);
					handler.postDelayed(upload, t);
				}
			}
		}
	}

}
