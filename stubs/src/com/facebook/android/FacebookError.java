/* Part of the Facebook stand-in (see Facebook.java): the error a request or sign-in reports. */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	/**
	 * Only the message constructor exists; the SDK's FacebookError also carries an error type and
	 * code.
	 */
	public FacebookError(String message) {
		super(message);
	}
}
