/*
 * Checks phone numbers and email addresses against precompiled patterns and builds random
 * alphanumeric strings.
 */
package com.valmeza.tools;

import java.util.Random;
import java.util.regex.Pattern;

/**
 * String checks.
 */
public class StringUtil {

	/**
	 * Eleven digits starting with 1, the second digit 3 to 9; the anchors make the whole string
	 * match.
	 */
	private static final Pattern CELL_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	/**
	 * An 11-digit mobile number, e.g. 13812345678.
	 */
	public static boolean isCellPhone(String str) {
		return str != null && CELL_PHONE.matcher(str).matches();
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	/**
	 * Letters and digits picked at random, length characters long.
	 */
	public static String randomString(int length) {
		// A length of zero gives an empty string; a negative length makes the StringBuilder
		// constructor throw.
		Random random = new Random();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return sb.toString();
	}
}
