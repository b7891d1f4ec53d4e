package com.valmeza.mike.common;

/**
 * Result of checking a phone number while binding: isNew is true for a phone that was not yet a
 * member.
 */
public interface CheckPhoneListener {
	void onGetCheckPhoneListener(boolean isNew, String phone);
}
