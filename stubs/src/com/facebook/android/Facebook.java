/*
 * Stand-in for the Facebook Android SDK, a sign-in and social service that can't be had here.
 * It holds only what Clickpage calls: authorize() signs in at once, so authorizeCallback() has no
 * sign-in left to finish; request() answers from the session, and each post to "me/feed" is kept
 * in posted for a check to read.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.UUID;

public class Facebook {

	public static final ArrayList<String> posted = new ArrayList<String>();

	private String accessToken;
	private long accessExpires;

	public interface DialogListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	/**
	 * The app ID is ignored; the SDK's constructor stores it for sign-in and throws on null.
	 */
	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = UUID.randomUUID().toString();
		accessExpires = System.currentTimeMillis() + 3600 * 1000L;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", "3600");
		listener.onComplete(values);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String request(String graphPath) {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) {
		// Throws without a valid session, where the SDK sends the request without a token and
		// returns the server's reply.
		if (!isSessionValid())
			throw new FacebookError("No valid session");
		if (graphPath.equals("me"))
			return "{\"id\":\"1\",\"name\":\"Reader\"}";
		if (graphPath.equals("me/feed") && httpMethod.equals("POST")) {
			posted.add(parameters.getString("message"));
			return "{\"id\":\"1_" + posted.size() + "\"}";
		}
		throw new FacebookError("Unknown path " + graphPath);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}
}
