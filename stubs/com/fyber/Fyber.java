package com.fyber;

import android.app.Activity;

/** Stand-in for the Fyber SDK's start: there is nothing to set up. */
public class Fyber {

	public static Fyber with(String appId, Activity activity) {
		return new Fyber();
	}

	public Fyber withSecurityToken(String securityToken) {
		return this;
	}

	public void start() {
	}
}
