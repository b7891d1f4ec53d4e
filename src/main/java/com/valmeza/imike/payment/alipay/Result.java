package com.valmeza.imike.payment.alipay;

/**
 * The result string of the Alipay SDK, resultStatus={9000};memo={...};result={...}, read into its
 * status code.
 */
public class Result {

	/** 9000 paid, 8000 being processed, 6001 cancelled by the user, others failed. */
	public String resultStatus;

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				int start = part.indexOf('{');
				int end = part.lastIndexOf('}');
				if (start != -1 && end > start) {
					resultStatus = part.substring(start + 1, end);
				}
			}
		}
	}
}
