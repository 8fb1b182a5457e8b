/*
 * Shares a ShareItem to Weibo as one message that combines text and an image. doShare downloads
 * the item's image, and internalShare packs the title, description, URL and that bitmap into a
 * multi-message request sent through the Weibo SDK. In this class shareCompleted is only ever
 * called with false, for failures before or during the send. isAppInstalled and isVersionSupported
 * let callers check the client before starting. The SDK handle is created lazily and reused by all
 * three paths.
 */
package com.jaltelio.QDReader.components.share;

import android.graphics.Bitmap;

import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class ShareWeibo extends ShareBase
{
	public static final String SinaWeiboAppKey = "YOUR_SINA_WEIBO_APP_KEY";
    IWeiboShareAPI mWeiboShareAPI;

	public void doShare() {
		QDHttp qdHttp = new QDHttp();
        qdHttp.setCheckNetBitmap(false);
        // A download error, a non-success response, and a missing or recycled bitmap each end with
        // shareCompleted(false, …).
        qdHttp.getBitmap(ctx,mShareItem.ImageUrl,new  QDHttpCallback() {
			@Override
			public void onError(QDHttpResp error) 
			{
                shareCompleted(false,error.getErrorMessage(),mShareItem);
			}
			@Override
			public void onSuccess(QDHttpResp qdResp) {
                if(qdResp.isSuccess()){
                    // A recycled bitmap can no longer be drawn, so it counts as a failed download.
                    if(qdResp.getBitmap()!=null&&!qdResp.getBitmap().isRecycled())
                    {
                        Bitmap thumb = qdResp.getBitmap();
                        if(thumb!=null){
                            internalShare(thumb);
                        }else{
                            shareCompleted(false,"获取图片失败",mShareItem);
                        }
                    } else shareCompleted(false,"获取图片失败",mShareItem);
                } else shareCompleted(false,qdResp.getErrorMessage(),mShareItem);
			}
		});
	}

    /**
     * 发送请求
     *
     */
    private void internalShare(Bitmap thumb){
    	//创建多类型消息
        TextObject textObject = new TextObject();
		textObject.text = mShareItem.Title + mShareItem.Description + mShareItem.Url;
		// 设置 Bitmap 类型的图片到图片对象里
		ImageObject mediaObject = new ImageObject();
		mediaObject.setImageObject(thumb);

        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = mediaObject;

        // 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        createWeiboShareApi();
        // False means the request never reached the client and is reported as a failure; on true
        // the result arrives later as a Weibo response to the activity.
        boolean suc = mWeiboShareAPI.sendRequest(ctx, request);
        if(!suc){
            shareCompleted(false, "分享失败", mShareItem);
        }
    }

    @Override
	public boolean isAppInstalled(){
    	createWeiboShareApi();
		return mWeiboShareAPI.isWeiboAppInstalled();
    }
    
    /**
     * Passes only when the installed client reports a supported API level of at least 10351.
     */
    @Override
    public boolean isVersionSupported(){
    	createWeiboShareApi();
    	// 客户端需支持的最低分享 API 版本
    	return mWeiboShareAPI.getWeiboAppSupportAPI()>=10351;
    }

    private void createWeiboShareApi()
    {
        if (mWeiboShareAPI == null)
        {
            // Uses the application context, so the handle is tied to no activity, and registers
            // the app once, when the handle is first built.
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(ApplicationContext.getInstance(),
                    CloudConfig.getInstance().getExternalAppConfig("SinaWeibo").AppKey);
            mWeiboShareAPI.registerApp();
        }
    }
}
