package com.valmeza.mike.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File reading and writing, and the encoded device identifiers sent as request parameters.
 */
public class FileUtils {

	/** App folder on external storage, with a trailing separator. */
	public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/mike/";

	public static final String ENCODED_IMEI = SystemInfoUtils.getDeviceIMEIEncoded();
	public static final String ENCODED_SIM_SN = SystemInfoUtils.getSimSerialNumberEncoded();
	public static final String ENCODED_WIFI_MAC_ADDRESS = SystemInfoUtils.getWIFIMacAddressEncoded();
	public static final String ENCODED_BLUE_MAC_ADDRESS = SystemInfoUtils.getBlueToothMACAddressEncoded();

	private static final int JPEG_QUALITY = 80;

	private static FileUtils instance;

	public static synchronized FileUtils getInstance() {
		if (instance == null) {
			instance = new FileUtils();
		}
		return instance;
	}

	/**
	 * Writes the text to PATH + fileName, replacing the file. Without text the phone's identifiers
	 * (SystemInfoUtils.getDeviceID) are written.
	 */
	public void writeToFile0(String fileName, String content) {
		if (content == null) {
			content = SystemInfoUtils.getDeviceID();
		}
		File file = new File(PATH + fileName);
		file.getParentFile().mkdirs();
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			writer.write(content);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(writer);
		}
	}

	/**
	 * The whole file as UTF-8 text, or "" when it cannot be read.
	 */
	public String readFile(File file) {
		StringBuilder sb = new StringBuilder();
		Reader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			char[] buffer = new char[1024];
			int count;
			while ((count = reader.read(buffer)) != -1) {
				sb.append(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(reader);
		}
		return sb.toString();
	}

	/**
	 * The picture at the path as JPEG bytes, or null when it cannot be decoded.
	 */
	public byte[] bitmapToByte(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		bitmap.recycle();
		return out.toByteArray();
	}

	/**
	 * MD5 of the name as 32 lower-case hex digits, used as a file name.
	 */
	public String getMD5ForFileName(String name) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
