/*
 * Performs HTTP GETs on a shared background pool and delivers results on the main thread, or posts
 * a form synchronously on the caller's thread. All paths go through execute, which turns the
 * answer into a QDHttpResp holding body text, a decoded bitmap or an error message.
 */
package com.jaltelio.QDReader.core.network;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;

/** get and getBitmap answer on the main thread; a non-2xx answer, none or no image is an error. */
public class QDHttp
{
	private boolean mCheckNetBitmap = true;
	private boolean mIsLazyLoad;

	public void setCheckNetBitmap(boolean checkNetBitmap) {
		mCheckNetBitmap = checkNetBitmap;
	}

	public void setIsLazyLoad(boolean isLazyLoad) {
		mIsLazyLoad = isLazyLoad;
	}

	public void get(Context context, String url, QDHttpCallback callback) {
		request(url, false, callback);
	}

	public void getBitmap(Context context, String url, QDHttpCallback callback) {
		request(url, true, callback);
	}

	public QDHttpResp post(String url, List<NameValuePair> form) {
		Uri.Builder body = new Uri.Builder();
		for (NameValuePair pair : form) {
			body.appendQueryParameter(pair.getName(), pair.getValue());
		}
		// Pairs are percent-encoded and joined as a query string, e.g. (a, "x y") gives a=x%20y,
		// which is sent as the UTF-8 body.
		return execute(url, body.build().getEncodedQuery(), false);
	}

	private void request(final String url, final boolean bitmap, final QDHttpCallback callback) {
		// Bound to the main looper, so callbacks run on the main thread whichever thread called
		// get.
		final Handler handler = new Handler(Looper.getMainLooper());
		QDThreadPool.getInstance(1).submit(() -> {
			QDHttpResp resp = execute(url, null, bitmap);
			handler.post(() -> {
				if (resp.isSuccess()) {
					callback.onSuccess(resp);
				} else {
					callback.onError(resp);
				}
			});
		});
	}

	private static QDHttpResp execute(String url, String form, boolean bitmap) {
		QDHttpResp resp = new QDHttpResp();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (form != null) {
				conn.setDoOutput(true);
				conn.getOutputStream().write(form.getBytes("UTF-8"));
			}
			resp.Code = conn.getResponseCode();
			// Integer division picks the status class: 200 and 204 pass, while 301 or 404 fail
			// with a message such as "404 Not Found".
			if (resp.Code / 100 != 2) {
				resp.mErrorMessage = resp.Code + " " + conn.getResponseMessage();
				return resp;
			}
			InputStream in = conn.getInputStream();
			if (!bitmap) {
				resp.mData = new String(in.readAllBytes(), "UTF-8");
			} else if ((resp.mBitmap = BitmapFactory.decodeStream(in)) == null) {
				resp.mErrorMessage = "获取图片失败";
			}
			in.close();
		} catch (IOException e) {
			// Any network failure ends here; String.valueOf turns a null message into "null", so
			// isSuccess still reports failure.
			resp.mErrorMessage = String.valueOf(e.getMessage());
		}
		return resp;
	}
}
