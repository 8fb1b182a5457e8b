/*
 * Exposes the Application as a static; getInstance returns null until onCreate has run.
 */
package com.jaltelio.QDReader.core;

import android.app.Application;

public class ApplicationContext extends Application
{
	private static ApplicationContext mInstance;

	public static ApplicationContext getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}
}
