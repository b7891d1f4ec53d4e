package com.valmeza.mike.util;

import com.valmeza.tools.StringUtil;

/**
 * String checks; isCellPhone and isEmail are those of StringUtil.
 */
public class CheckUtil extends StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
