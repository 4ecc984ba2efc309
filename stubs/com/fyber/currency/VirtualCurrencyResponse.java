package com.fyber.currency;

/** Stand-in for Fyber's virtual currency answer: the coins earned since the last check. */
public class VirtualCurrencyResponse {

	private final double deltaOfCoins;

	public VirtualCurrencyResponse(double deltaOfCoins) {
		this.deltaOfCoins = deltaOfCoins;
	}

	public double getDeltaOfCoins() {
		return deltaOfCoins;
	}
}
