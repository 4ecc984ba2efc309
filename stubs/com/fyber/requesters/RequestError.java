package com.fyber.requesters;

/** Stand-in for Fyber's request error. */
public class RequestError {
}
