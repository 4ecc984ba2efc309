package com.fyber.currency;

/** Stand-in for Fyber's virtual currency error. */
public class VirtualCurrencyErrorResponse {
}
