/*
 * Runs a Weibo share as a short-lived screen. It reads a ShareItem from the launching intent and
 * checks that the Weibo client is installed and recent enough. It then shortens the item's URL
 * over HTTP while a spinner shows, and hands the item to ShareWeibo. The Weibo client reports back
 * either by launching this activity with its SDK request action or through onNewIntent; both paths
 * pass the intent to handleWeiboResponse, which calls onResponse to finish with a toast. A success
 * reported through shareCallBack also posts a status record on a background thread.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ShareItem;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.share.ShareBase;
import com.jaltelio.QDReader.components.share.ShareWeibo;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.loadingview.CircleProgressBar;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShareWeiboActivity extends Activity implements IWeiboHandler.Response
{
    private IWeiboShareAPI mWeiboShareAPI;

    private ShareItem mShareItem;
    private ShareBase mShareInstance;

    /**
     * Starts true, so the first onRestart after leaving for the Weibo client keeps the activity
     * open; onRestart then clears it, so a second return with no new intent in between finishes
     * the activity.
     */
    private boolean isNewIntent = true;

    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // An intent with this action carries a Weibo response rather than a ShareItem, so it is
        // handled and the activity closes without reading extras.
        if("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equalsIgnoreCase(intent.getAction()))
        {
            createWeiboShareApi();
            mWeiboShareAPI.handleWeiboResponse(intent, this);
            finish();
            return;
        }

        mShareItem = (ShareItem) intent.getSerializableExtra("ShareItem");
        // Only target value 5 goes on; a missing item or any other target ends with the
        // parameter-error toast below.
        if (mShareItem != null && mShareItem.ShareTarget == 5)
        {
        	mShareInstance = new ShareWeibo(); 
        	// The install check runs before the version check, so a missing client gets its own
        	// message.
        	if (!mShareInstance.isAppInstalled()) {
				doFinish("分享失败，请安装新浪微博客户端后重试");
			} else if (!mShareInstance.isVersionSupported()) {
				doFinish("分享失败，请升级新浪微博客户端后重试");
			} else {
				final CircleProgressBar progressBar = new CircleProgressBar(this);
		        // 创建一个线性布局管理器
		        LinearLayout ll = new LinearLayout(this);
		        // 设置布局管理器的对齐方式
		        ll.setGravity(Gravity.CENTER);
		        ll.addView(progressBar,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		        // The spinner stays as the whole content until the short-URL request answers and
		        // the share starts or the activity finishes.
		        setContentView(ll);
				QDHttp qdHttp = new QDHttp();
				qdHttp.get(this, Urls.getShortUrl(mShareItem.Url), new QDHttpCallback() {
					public void onSuccess(QDHttpResp qdResp) {
						if (qdResp != null && qdResp.isSuccess()) {
							// The item's URL is replaced by the short-link prefix plus the
							// returned data, so the shared text carries the shortened link.
							mShareItem.Url = "http://short-link.example/" + qdResp.getData();
							if (mShareInstance == null) {
								mShareInstance = new ShareWeibo();
							}
							// The outcome comes back through shareCallBack, which records the
							// status on success and then finishes.
							mShareInstance.startShare(ShareWeiboActivity.this, mShareItem, shareCallBack);
						} else {
							QDToast.Show(ShareWeiboActivity.this, "网络异常，请检查网络", false);
							finish();
						}
					}

					public void onError(QDHttpResp error) {
						doFinish("网络异常，请检查网络("+error.Code+")");
					}
				});
			}
        }
        else
        {
        	doFinish("分享失败，参数错误");
        }
    }

    @Override
    public void onRestart()
    {
        super.onRestart();

        // Finishes on restart when the target isn't 5 or when no new intent has arrived since the
        // last restart.
        if (mShareItem.ShareTarget != 5 || !isNewIntent)
        {
            finish();
        }

        isNewIntent = false;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        isNewIntent = true;
        // handleWeiboResponse returns false when the intent holds no Weibo response, and the
        // activity then closes silently; otherwise onResponse does the finishing.
        if (mShareItem.ShareTarget == 5)
        {
        	createWeiboShareApi();
            boolean suc = mWeiboShareAPI.handleWeiboResponse(intent, this);
            if(!suc){
            	doFinish("");
            }
        }
    }

	/**
	 * A null or empty message closes the activity without a toast.
	 */
	private void doFinish(String message) {
		if (message != null && message.length() > 0) {
			QDToast.Show(this, message, Toast.LENGTH_LONG);				
		}
		finish();
	}

	private ShareBase.ShareCallBack shareCallBack = new ShareBase.ShareCallBack()
	{
		public void onComplete(boolean success, String message, ShareItem shareItem) 
		{
			if(success){
				// The status post is queued on a pool thread, so finishing doesn't wait for it.
				addStatus(shareItem);
				doFinish("");
			}else{
				doFinish(message);
			}	
		}
	};
	
	/**
	 * Posts target, book id, share type, a fixed s=1, the user GUID, description and chapter id;
	 * String.valueOf turns a null description into the text "null".
	 */
	public void addStatus(final ShareItem shareItem){
		QDThreadPool.getInstance(0).submit(new Runnable() {
			@Override
			public void run() {
				QDHttp qdHttp = new QDHttp();
				qdHttp.setIsLazyLoad(true);
				ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
				form.add(new BasicNameValuePair("tg",String.valueOf(shareItem.ShareTarget)));
				form.add(new BasicNameValuePair("bid",String.valueOf(shareItem.BookId)));
				form.add(new BasicNameValuePair("t",String.valueOf(shareItem.ShareType)));
				form.add(new BasicNameValuePair("s","1"));
				form.add(new BasicNameValuePair("gid",QDUserManager.getInstance().getGUID()));
				form.add(new BasicNameValuePair("sw",String.valueOf(shareItem.Description)));
				form.add(new BasicNameValuePair("cid",String.valueOf(shareItem.ChapterId)));
				qdHttp.post(Urls.getShareSuccessAddStatusUrl(),form);
			}
		});
	}

    @Override
    public void onResponse(BaseResponse baseResp)
    {
        // Code 0 and any unknown code finish silently, code 1 shows the cancel text, and code 2
        // shows an error message.
        switch (baseResp.errCode)
        {
            case 0:
            	//分享成功
                doFinish("");
                break;
            case 1:
            	doFinish("分享取消");
                break;
            case 2:
            	String errMsg = baseResp.errMsg;
            	// An error text starting with "auth f" is replaced by a prompt to log in to Weibo;
            	// any other text is shown as-is, and a null text closes without a toast.
            	if(errMsg!=null&&errMsg.startsWith("auth f")){
            		doFinish("请登陆新浪微博后再分享");
            	}else{
            		doFinish(baseResp.errMsg);
            	}
                break;
            default:
            	doFinish("");
                break;
        }
    }

    /**
     * Builds the handle once, from the app key in the "SinaWeibo" cloud config entry, and
     * registers it; later calls reuse it.
     */
    private void createWeiboShareApi()
    {
        if (mWeiboShareAPI == null)
        {
        	String appkey = CloudConfig.getInstance().getExternalAppConfig("SinaWeibo").AppKey;
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, appkey);
            mWeiboShareAPI.registerApp();
        }
    }
}
