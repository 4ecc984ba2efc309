package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' rewarded video. No video is served: none ever loads unless a
 * test calls offerForTest.
 */
public class RewardedVideoAd {

	/** Null while no video is offered, else whether the offered video rewards before it closes. */
	private static Boolean offered;
	private RewardedVideoAdListener listener;

	public static void offerForTest(Boolean rewards) {
		offered = rewards;
	}

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return offered != null;
	}

	public void show() {
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		if (offered) {
			listener.onRewarded(null);
		}
		listener.onRewardedVideoAdClosed();
	}

	public void resume(Context context) {
	}

	public void pause(Context context) {
	}

	public void destroy(Context context) {
	}
}
