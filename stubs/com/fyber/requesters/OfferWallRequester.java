package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.ads.AdFormat;

/**
 * Stand-in for Fyber's offer wall request. No offer wall is served: it is not available unless a
 * test calls offerForTest.
 */
public class OfferWallRequester {

	private static Intent offered;
	private final RequestCallback callback;

	private OfferWallRequester(RequestCallback callback) {
		this.callback = callback;
	}

	public static void offerForTest(Intent intent) {
		offered = intent;
	}

	public static OfferWallRequester create(RequestCallback callback) {
		return new OfferWallRequester(callback);
	}

	public void request(Context context) {
		if (offered == null) {
			callback.onAdNotAvailable(AdFormat.OFFER_WALL);
		} else {
			callback.onAdAvailable(offered);
		}
	}
}
