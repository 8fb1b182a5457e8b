/*
 * Drives one share by hand from system properties: target, title, desc, url and image fill the
 * item, weibo sets the installed client's version code, and reply with replyMsg, if given,
 * delivers an answer afterwards. It prints what the client received, any toast and whether the
 * activity closed.
 */
package com.jaltelio.QDReader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaltelio.QDReader.components.entity.ShareItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Not a test: README's start; it plays the Weibo client. */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void launch() throws Exception {
		ShareItem item = new ShareItem();
		item.ShareTarget = Integer.getInteger("target", 5);
		item.Title = System.getProperty("title");
		item.Description = System.getProperty("desc");
		item.Url = System.getProperty("url");
		item.ImageUrl = System.getProperty("image");
		// Integer.getInteger gives null when weibo is not set, so no client is installed and the
		// share is expected to fail.
		ActivityController<ShareWeiboActivity> c = ShareWeiboActivityTest.share(Integer.getInteger("weibo"), item);
		Intent sent = shadowOf(c.get()).getNextStartedActivity();
		if (sent != null) {
			System.out.println("Weibo client got: " + sent.getStringExtra("text") + "\nand a PNG of "
					+ sent.getByteArrayExtra("image").length + " bytes");
		}
		report(c);
		Integer reply = Integer.getInteger("reply");
		if (reply != null) {
			report(c.newIntent(new Intent(ShareWeiboActivityTest.ANSWER).putExtra("errCode", reply)
					.putExtra("errMsg", System.getProperty("replyMsg"))));
		}
	}

	static void report(ActivityController<ShareWeiboActivity> c) {
		if (ShadowToast.shownToastCount() > 0) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			// Reset so that the next report prints only toasts shown after this one.
			ShadowToast.reset();
		}
		System.out.println("activity finished: " + c.get().isFinishing());
	}
}
