/*
 * Loads the properties file once, on the first getInstance, and answers every later lookup from
 * that copy; Properties gives null for a key that is missing.
 */
package com.jaltelio.QDReader.components.setting;

import com.jaltelio.QDReader.core.ApplicationContext;

import java.io.IOException;
import java.util.Properties;

/** assets/config.properties: app keys and the server's address. */
public class CloudConfig
{
	private static CloudConfig mInstance;
	private final Properties mConfig = new Properties();

	/**
	 * Synchronized so the file is read only once even with concurrent callers;
	 * ApplicationContext.onCreate must have run first, or there is no context to open assets from.
	 */
	public static synchronized CloudConfig getInstance() {
		if (mInstance == null) {
			mInstance = new CloudConfig();
			try {
				mInstance.mConfig.load(ApplicationContext.getInstance().getAssets().open("config.properties"));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return mInstance;
	}

	public ExternalAppConfig getExternalAppConfig(String name) {
		ExternalAppConfig config = new ExternalAppConfig();
		// The key is the given name plus ".AppKey", so the name "X" reads the property X.AppKey.
		config.AppKey = mConfig.getProperty(name + ".AppKey");
		return config;
	}

	public String getServerUrl() {
		return mConfig.getProperty("ServerUrl");
	}

	public static class ExternalAppConfig
	{
		public String AppKey;
	}
}
