/*
 * Joins the bodies of every part of a received SMS and ignores the message unless the joined text
 * contains the verification-code word. It then takes the first standalone run of four to six
 * digits and passes it to the screen that built the receiver. Each constructor sets exactly one of
 * the two screens.
 */
package com.valmeza.mike.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.valmeza.mike.activity.login.BindingPhoneActivity;
import com.valmeza.mike.activity.login.LoginActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads incoming SMS (android.provider.Telephony.SMS_RECEIVED) and fills the verification code
 * into the screen that registered it: the first 4 to 6 digit number of a message that mentions a
 * verification code (验证码).
 */
public class SmsVerifyCodeReceiver extends BroadcastReceiver {

	private static final String CODE_WORD = "验证码";
	/**
	 * The lookarounds reject digits inside longer numbers: "1234567" gives no match, while in
	 * "8842, valid 5 min" the match is "8842", and "5" is too short.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

	private LoginActivity loginActivity;
	private BindingPhoneActivity bindingPhoneActivity;

	public SmsVerifyCodeReceiver(LoginActivity activity) {
		loginActivity = activity;
	}

	public SmsVerifyCodeReceiver(BindingPhoneActivity activity) {
		bindingPhoneActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// A broadcast without extras or a "pdus" entry carries no message, so it is ignored.
		Object[] pdus = extras == null ? null : (Object[]) extras.get("pdus");
		if (pdus == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		// A long SMS can arrive split into several PDUs; joining them in order keeps a code that
		// falls in a later part.
		for (Object pdu : pdus) {
			SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
			if (message != null && message.getMessageBody() != null) {
				body.append(message.getMessageBody());
			}
		}
		String text = body.toString();
		if (!text.contains(CODE_WORD)) {
			return;
		}
		Matcher matcher = CODE.matcher(text);
		if (matcher.find()) {
			String code = matcher.group();
			if (loginActivity != null) {
				loginActivity.setVerifyCodeAutomatically(code);
			} else if (bindingPhoneActivity != null) {
				bindingPhoneActivity.setVerifyCodeAutomatically(code);
			}
		}
	}
}
