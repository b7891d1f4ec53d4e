package com.valmeza.mike.util;

/**
 * Same unit conversions as com.valmeza.tools.UnitUtil, under the name older screens import.
 */
public class UnitUtil extends com.valmeza.tools.UnitUtil {
}
