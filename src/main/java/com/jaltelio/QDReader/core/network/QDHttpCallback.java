/*
 * Exactly one of the two methods runs per request, chosen by isSuccess.
 */
package com.jaltelio.QDReader.core.network;

/** Called on the main thread with the answer of a QDHttp request. */
public interface QDHttpCallback
{
	void onSuccess(QDHttpResp qdResp);

	void onError(QDHttpResp error);
}
