/* Part of the Facebook stand-in (see Facebook.java): the error a sign-in dialog reports. */
package com.facebook.android;

/**
 * Unlike the SDK's DialogError, this has no constructor, message, error code or failing URL.
 */
public class DialogError extends Throwable {
}
