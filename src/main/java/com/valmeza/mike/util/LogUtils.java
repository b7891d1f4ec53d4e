package com.valmeza.mike.util;

/**
 * Same log wrapper as LogUtil, under the name some screens import.
 */
public class LogUtils extends LogUtil {
}
