/*
 * Keeps the credit count as an int under key_credits in the default shared preferences; each
 * change reads the stored count, which starts at 0, steps it by one and writes it back.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Credits unlock games that aren't free. A free round won adds one.
 */
public class CreditManager {

	private static final String KEY_CREDITS = "key_credits";

	public static int getCredits(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_CREDITS, 0);
	}

	public static void consumeCredit(Context context) {
		setCredits(context, getCredits(context) - 1);
	}

	public static void addCredit(Context context) {
		setCredits(context, getCredits(context) + 1);
	}

	/**
	 * apply updates the in-memory preferences at once, so the next getCredits already sees the new
	 * count.
	 */
	private static void setCredits(Context context, int credits) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt(KEY_CREDITS, credits).apply();
	}
}
