/*
 * Builds the server endpoints from the configured ServerUrl, which must end with a slash because
 * paths are appended to it directly.
 */
package com.jaltelio.QDReader.components.api;

import android.net.Uri;

import com.jaltelio.QDReader.components.setting.CloudConfig;

public class Urls
{
	public static String getShortUrl(String longUrl) {
		return CloudConfig.getInstance().getServerUrl() + "short?url=" + Uri.encode(longUrl);
	}

	public static String getShareSuccessAddStatusUrl() {
		return CloudConfig.getInstance().getServerUrl() + "status";
	}
}
