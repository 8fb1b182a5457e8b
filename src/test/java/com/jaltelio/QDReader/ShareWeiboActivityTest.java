/*
 * Runs ShareWeiboActivity under Robolectric against the local AppServer, with a fake Weibo package
 * installed at a chosen version code. Each test drives a share through the share helper, then
 * checks the intent handed to the client, the latest toast and whether the activity finished.
 */
package com.jaltelio.QDReader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jaltelio.QDReader.components.entity.ShareItem;
import com.jaltelio.QDReader.components.user.QDUserManager;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ShareWeiboActivityTest
{
	/**
	 * Action of the intents that bring the client's answer back, in errCode and errMsg.
	 */
	static final String ANSWER = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";

	@BeforeClass
	public static void startServer() throws Exception {
		// An 8×6 PNG that the server, which serves its working folder, returns for
		// /target/cover.png.
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", new File("target/cover.png"));
		AppServer.start(8765);
	}

	static ShareItem item(String image) {
		ShareItem item = new ShareItem();
		item.ShareTarget = 5;
		item.ShareType = 3;
		item.BookId = 11;
		item.ChapterId = 22;
		item.Title = "书名";
		item.Description = "简介";
		item.Url = "http://book.example/?b=11&c=22";
		item.ImageUrl = "http://127.0.0.1:8765/target/" + image;
		return item;
	}

	/** Starts a share with the Weibo client at that version (null: none) until it closes or sends. */
	static ActivityController<ShareWeiboActivity> share(Integer weibo, ShareItem item) throws Exception {
		if (weibo != null) {
			PackageInfo info = new PackageInfo();
			info.packageName = "com.sina.weibo";
			info.versionCode = weibo;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		ActivityController<ShareWeiboActivity> c = Robolectric.buildActivity(ShareWeiboActivity.class,
				new Intent().putExtra("ShareItem", item)).setup();
		// At most 500 rounds of 10 ms, about 5 s in all; idling the main looper lets the QDHttp
		// callbacks posted there run.
		for (int i = 0; i < 500 && !c.get().isFinishing() && shadowOf(c.get()).peekNextStartedActivity() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return c;
	}

	static void assertClosed(String toast, ActivityController<ShareWeiboActivity> c) {
		assertTrue(c.get().isFinishing());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesTextAndImageToWeibo() throws Exception {
		Intent sent = shadowOf(share(10351, item("cover.png")).get()).getNextStartedActivity();
		// The server answers each short-link request with that URL's index in links, so
		// lastIndexOf recovers the code the activity got.
		int code = AppServer.links.lastIndexOf("http://book.example/?b=11&c=22");
		assertEquals("书名简介http://short-link.example/" + code, sent.getStringExtra("text"));
		// Bytes 1 to 3 of every PNG file read "PNG".
		assertEquals("PNG", new String(sent.getByteArrayExtra("image"), 1, 3));
	}

	@Test
	public void failedSharesToastAndClose() throws Exception {
		assertClosed("分享失败，请安装新浪微博客户端后重试", share(null, item("cover.png")));
		assertClosed("分享失败，请升级新浪微博客户端后重试", share(10350, item("cover.png")));
		// A missing file gives QDHttp's code-and-reason error; app.apk is served but does not
		// decode as an image.
		assertClosed("404 Not Found", share(10351, item("missing.png")));
		assertClosed("获取图片失败", share(10351, item("app.apk")));
		assertClosed("分享失败，参数错误", share(10351, null));
	}

	@Test
	public void weiboAnswersToastAndClose() throws Exception {
		// Rows are errCode, errMsg and the expected toast; with code 2 the message "auth failed"
		// maps to a fixed toast, while other messages are shown as they are.
		String[][] answers = {{"1", null, "分享取消"}, {"2", "auth failed", "请登陆新浪微博后再分享"}, {"2", "图片过大", "图片过大"}};
		for (String[] a : answers) {
			ActivityController<ShareWeiboActivity> c = share(10351, item("cover.png"));
			c.newIntent(new Intent(ANSWER).putExtra("errCode", Integer.parseInt(a[0])).putExtra("errMsg", a[1]));
			assertClosed(a[2], c);
		}
	}

	@Test
	public void silentAnswersClose() throws Exception {
		// An answer without errCode, and a fresh launch with errCode 0, both close the activity
		// without a toast.
		assertTrue(share(10351, item("cover.png")).newIntent(new Intent(ANSWER)).get().isFinishing());
		assertTrue(Robolectric.buildActivity(ShareWeiboActivity.class, new Intent(ANSWER).putExtra("errCode", 0)).setup().get().isFinishing());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void secondReturnWithoutIntentCloses() throws Exception {
		// One return without a new intent keeps the activity open; a second return closes it.
		ActivityController<ShareWeiboActivity> c = share(10351, item("cover.png")).pause().stop().restart();
		assertFalse(c.get().isFinishing());
		assertTrue(c.pause().stop().restart().get().isFinishing());
	}

	@Test
	public void addStatusPostsTheShare() throws Exception {
		share(10351, item("cover.png")).get().addStatus(item("cover.png"));
		for (int i = 0; i < 500 && AppServer.statuses.isEmpty(); i++) {
			Thread.sleep(10);
		}
		// Field order in the string is the posted order, which the server's LinkedHashMap keeps.
		assertEquals("{tg=5, bid=11, t=3, s=1, gid=" + QDUserManager.getInstance().getGUID() + ", sw=简介, cid=22}",
				AppServer.statuses.get(0).toString());
	}
}
