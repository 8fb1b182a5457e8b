/*
 * Template for one share: startShare stores the activity, item and callback, then runs the
 * subclass's doShare, which reports back through shareCompleted to the caller's callback.
 */
package com.jaltelio.QDReader.components.share;

import android.app.Activity;

import com.jaltelio.QDReader.components.entity.ShareItem;

public abstract class ShareBase
{
	protected Activity ctx;
	protected ShareItem mShareItem;
	private ShareCallBack mCallBack;

	public void startShare(Activity activity, ShareItem shareItem, ShareCallBack callBack) {
		ctx = activity;
		mShareItem = shareItem;
		mCallBack = callBack;
		doShare();
	}

	/**
	 * Valid only after startShare, which is what sets the callback.
	 */
	protected void shareCompleted(boolean success, String message, ShareItem shareItem) {
		mCallBack.onComplete(success, message, shareItem);
	}

	public abstract void doShare();

	public abstract boolean isAppInstalled();

	public abstract boolean isVersionSupported();

	public interface ShareCallBack
	{
		void onComplete(boolean success, String message, ShareItem shareItem);
	}
}
