// Weibo share SDK stand-in: the client's answer.
package com.sina.weibo.sdk.api.share;

public class BaseResponse
{
	public int errCode;
	public String errMsg;
}
