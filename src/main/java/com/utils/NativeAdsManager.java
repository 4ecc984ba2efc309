/*
 * Loads the given native express ad view with a default ad request.
 */
package com.utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativeAdsManager {

	public static void loadAd(NativeExpressAdView nativeExpressAdView) {
		nativeExpressAdView.loadAd(new AdRequest.Builder().build());
	}
}
