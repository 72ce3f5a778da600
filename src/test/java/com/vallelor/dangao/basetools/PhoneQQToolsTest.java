/*
 * Drives PhoneQQTools' call, QQ and online-chat helpers from a bare Activity and checks the Intent
 * each one starts. It also sends a message through OnlineKeFuActivity to the server started by
 * TestHelper. The expected dial and chat URIs match the static MainActivity.tel and qq values, so
 * setUp fixes those values before every test.
 */
package com.vallelor.dangao.basetools;

import static com.vallelor.dangao.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.TestHelper;
import com.vallelor.dangao.activity.onlinekefu.OnlineKeFuActivity;
import com.vallelor.dangao.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneQQToolsTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		TestHelper.startServer();
		activity = Robolectric.setupActivity(Activity.class);
		MainActivity.tel = "400-800-5200";
		MainActivity.qq = "800-052-000";
	}

	@Test
	public void callPhoneDialsServiceNumber() {
		PhoneQQTools.callPhone(activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		// The test expects the dashes in tel to be dropped: 400-800-5200 becomes tel:4008005200.
		assertEquals("tel:4008005200", intent.getDataString());
	}

	@Test
	public void qqOpensChatWhenInstalledElseMessageScreen() {
		// With no QQ package installed, the same helper is expected to fall back to the in-app
		// message screen.
		PhoneQQTools.QQ(activity);
		assertEquals(OnlineKeFuActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// After a package is installed under the QQ package name, the call should give a VIEW
		// intent whose uin is qq with its dashes removed.
		shadowOf(activity.getPackageManager()).installPackage(qq);
		PhoneQQTools.QQ(activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800052000", intent.getDataString());
	}

	@Test
	public void onLineOpensChat() {
		PhoneQQTools.onLine(activity);
		assertEquals(MQIntentBuilder.CHAT_ACTIVITY,
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void messageReachesServerAndEmptyOneIsRefused() throws Exception {
		OnlineKeFuActivity kefu = Robolectric.setupActivity(OnlineKeFuActivity.class);
		// Counts the stored messages first, so the new message is found by index whatever earlier
		// tests left in the static list.
		int before = ShopServer.messages.size();
		// With the content field empty, the send button is expected to show the empty-content
		// toast.
		kefu.findViewById(R.id.bn_kefu_send).performClick();
		assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());

		((EditText) kefu.findViewById(R.id.et_kefu_content)).setText("玫瑰有货吗 13800000000");
		kefu.findViewById(R.id.bn_kefu_send).performClick();
		// The post completes asynchronously, so the test waits until the server holds one more
		// message and the success toast is showing.
		waitFor(() -> ShopServer.messages.size() > before
				&& "留言成功，客服会尽快联系您".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("玫瑰有货吗 13800000000",
				ShopServer.messages.get(before).getAsJsonObject().get("content").getAsString());
	}
}
