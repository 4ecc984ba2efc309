package com.fyber.requesters;

import android.content.Intent;

import com.fyber.ads.AdFormat;

/** Stand-in for Fyber's ad request callback. */
public interface RequestCallback {

	void onRequestError(RequestError error);

	void onAdNotAvailable(AdFormat adFormat);

	void onAdAvailable(Intent intent);
}
