/*
 * Hands out one GUID per installation, created on first request and persisted in the "user"
 * preferences.
 */
package com.jaltelio.QDReader.components.user;

import android.content.SharedPreferences;

import com.jaltelio.QDReader.core.ApplicationContext;

import java.util.UUID;

public class QDUserManager
{
	private static final QDUserManager mInstance = new QDUserManager();

	public static QDUserManager getInstance() {
		return mInstance;
	}

	/** The user's GUID, made once and kept in the preferences. */
	public synchronized String getGUID() {
		SharedPreferences prefs = ApplicationContext.getInstance().getSharedPreferences("user", 0);
		String guid = prefs.getString("GUID", null);
		// The method is synchronized, so two threads can't each create and store a different new
		// GUID.
		if (guid == null) {
			guid = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is stored before it is returned.
			prefs.edit().putString("GUID", guid).commit();
		}
		return guid;
	}
}
