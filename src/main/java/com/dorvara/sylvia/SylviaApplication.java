package com.dorvara.sylvia;

import android.app.Application;

import com.db.DatabaseAccessor;

/**
 * Opens the database before any screen starts.
 */
public class SylviaApplication extends Application {

	public void onCreate() {
		super.onCreate();
		DatabaseAccessor.open(this);
	}
}
