/*
 * Result holder filled by QDHttp; success means only that no error message was set.
 */
package com.jaltelio.QDReader.core.network;

import android.graphics.Bitmap;

public class QDHttpResp
{
	/** The HTTP status, or a negative value when no answer came. */
	public int Code = -1;
	String mData;
	Bitmap mBitmap;
	String mErrorMessage;

	public boolean isSuccess() {
		return mErrorMessage == null;
	}

	public String getData() {
		return mData;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
}
