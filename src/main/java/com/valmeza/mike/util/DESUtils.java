/*
 * Encrypts UTF-8 text with DES in CBC mode and returns it as unwrapped Base64, and decryptDES
 * reverses encode. Each call builds a fresh cipher through cipher(), so calls share no cipher
 * state.
 */
package com.valmeza.mike.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding) of device identifiers, carried as Base64 text.
 */
public class DESUtils {

	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final byte[] KEY = "mkdevkey".getBytes(UTF_8);

	public static String encode(String data) {
		try {
			byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(UTF_8));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException("DES encode failed", e);
		}
	}

	public static String decryptDES(String data) {
		try {
			byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
			return new String(decrypted, UTF_8);
		} catch (Exception e) {
			// Bad Base64, bad padding or a wrong key all end here as an unchecked exception.
			throw new IllegalStateException("DES decode failed", e);
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// The same eight bytes serve as both key and IV, so text only round-trips when both sides
		// use them.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)),
				new IvParameterSpec(KEY));
		return cipher;
	}
}
