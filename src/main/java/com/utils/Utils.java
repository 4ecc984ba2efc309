package com.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.dorvara.sylvia.R;

public class Utils {

	/**
	 * Reads a boolean setting from the default shared preferences, true when it was never set.
	 */
	public static boolean getSoundValue(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
	}

	public static void playButtonSound(Context context, boolean isSound) {
		playSound(context, R.raw.button, isSound);
	}

	public static void playLevelSound(Context context, boolean isSound) {
		playSound(context, R.raw.level, isSound);
	}

	private static void playSound(Context context, int resId, boolean isSound) {
		// create returns null when the sound can't be played.
		MediaPlayer player = isSound ? MediaPlayer.create(context, resId) : null;
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mediaPlayer) {
					mediaPlayer.release();
				}
			});
			player.start();
		}
	}

	/**
	 * Stars for a best time: 0 when not played, else 5 less half a star for every full 30 seconds,
	 * never below half a star.
	 */
	public static float getRating(Context context, int secs) {
		if (secs == 0) {
			return 0;
		}
		return Math.max(0.5f, 5 - 0.5f * (secs / 30));
	}
}
