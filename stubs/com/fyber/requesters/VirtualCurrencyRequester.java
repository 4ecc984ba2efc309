package com.fyber.requesters;

import android.content.Context;

import com.fyber.currency.VirtualCurrencyResponse;

/**
 * Stand-in for Fyber's virtual currency request. Nothing is earned: it answers 0 coins unless a
 * test calls setCoinsForTest.
 */
public class VirtualCurrencyRequester {

	private static double coins;
	private final VirtualCurrencyCallback callback;

	private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
		this.callback = callback;
	}

	public static void setCoinsForTest(double earned) {
		coins = earned;
	}

	public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
		return new VirtualCurrencyRequester(callback);
	}

	public void request(Context context) {
		// A delta: coins are counted once.
		VirtualCurrencyResponse response = new VirtualCurrencyResponse(coins);
		coins = 0;
		callback.onSuccess(response);
	}
}
