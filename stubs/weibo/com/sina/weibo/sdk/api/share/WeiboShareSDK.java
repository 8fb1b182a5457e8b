// Weibo share SDK stand-in. The client is the installed package com.sina.weibo, its versionCode the
// share API level; requests reach it as an activity intent, its answers carry errCode and errMsg.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK implements IWeiboShareAPI
{
	private Context mContext;
	private String mAppKey;

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		WeiboShareSDK api = new WeiboShareSDK();
		api.mContext = context;
		api.mAppKey = appKey;
		return api;
	}

	/**
	 * Does nothing in this stub, unlike the Weibo SDK, whose registerApp registers the app key
	 * with the installed client.
	 */
	public void registerApp() {
		// the app key goes with each request
	}

	public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
		if (!isWeiboAppInstalled()) {
			return false;
		}
		activity.startActivity(new Intent().setPackage("com.sina.weibo")
				.putExtra("appKey", mAppKey)
				.putExtra("transaction", request.transaction)
				.putExtra("text", request.multiMessage.textObject.text)
				.putExtra("image", request.multiMessage.imageObject.imageData));
		return true;
	}

	public boolean isWeiboAppInstalled() {
		return getWeiboAppSupportAPI() >= 0;
	}

	public int getWeiboAppSupportAPI() {
		try {
			return mContext.getPackageManager().getPackageInfo("com.sina.weibo", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		if (!intent.hasExtra("errCode")) {
			return false;
		}
		BaseResponse resp = new BaseResponse();
		resp.errCode = intent.getIntExtra("errCode", 0);
		resp.errMsg = intent.getStringExtra("errMsg");
		handler.onResponse(resp);
		return true;
	}
}
