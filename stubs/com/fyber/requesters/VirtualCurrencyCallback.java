/*
 * Callback receiving a virtual currency request's outcome: a response, a currency error or a
 * request error.
 */
package com.fyber.requesters;

import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;

/** Stand-in for Fyber's virtual currency callback. */
public interface VirtualCurrencyCallback {

	void onError(VirtualCurrencyErrorResponse error);

	void onSuccess(VirtualCurrencyResponse response);

	void onRequestError(RequestError error);
}
