/*
 * Holds the purchase and content details as package-wide static strings that UrlBuilder puts into
 * the request URL and that the SMS checks compare against. It also stores one ask-again flag in
 * the LoginPrefs shared preferences file. Most fields start as "NA", while contentId starts empty.
 */
package com.calvanor.activation;

import android.content.Context;
import android.content.SharedPreferences;

public final class ActivationPrefs {

	static String planId = "NA";
	static String amount = "NA";
	static String planName = "NA";
	static String contentId = "";
	static String contentName = "NA";
	static String contentTypeId = "NA";
	static String contentType = "NA";
	static String catId = "NA";
	static String catName = "NA";

	public static boolean isAskAgain(final Context context) {
		SharedPreferences prefs = context.getApplicationContext()
				.getSharedPreferences("LoginPrefs", 0);
		// A flag that has never been written reads as false.
		boolean isAskAgain = prefs.getBoolean("ASK_AGAIN_KEY_gg", false);
		return isAskAgain;
	}

	public static void setAskAgain(final Context context) {
		SharedPreferences prefs = context.getApplicationContext()
				.getSharedPreferences("LoginPrefs", 0);
		SharedPreferences.Editor prefEdit = prefs.edit();
		prefEdit.putBoolean("ASK_AGAIN_KEY_gg", true);
		prefEdit.commit();
	}

	/**
	 * Rejects null or empty input, so contentId is never blank after a successful call.
	 */
	public static void setContentId(String s) throws Exception {
		if (s == null || s.equals("")) {
			throw new IllegalArgumentException(
					"Content Id Should not be null or blank.");
		}

		contentId = s;

	}



}
