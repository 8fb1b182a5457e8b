// Weibo share SDK stand-in.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler
{
	interface Response
	{
		void onResponse(BaseResponse baseResp);
	}
}
