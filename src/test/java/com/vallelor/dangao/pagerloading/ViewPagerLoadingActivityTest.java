/*
 * Robolectric tests of ViewPagerLoadingActivity against the local ShopServer, whose static JSON
 * data supplies the startbanner list the activity loads. Each test builds the activity, waits for
 * the asynchronous banner reply or for the loading dialog to close, then checks the pager's page
 * count and which activity is started next. The tests that change ShopServer.data or the proxy
 * port restore them in finally blocks, because that state is shared by every test in the JVM.
 */
package com.vallelor.dangao.pagerloading;

import static com.vallelor.dangao.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonArray;
import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.TestHelper;
import com.vallelor.dangao.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerLoadingActivityTest {

	@Before
	public void setUp() throws Exception {
		TestHelper.startServer();
	}

	@Test
	public void pagesOneViewPerBannerAndButtonOpensMain() throws Exception {
		ViewPagerLoadingActivity activity = Robolectric.setupActivity(ViewPagerLoadingActivity.class);
		final ViewPager vp = (ViewPager) activity.findViewById(R.id.viewpager_loading);
		// The banner request completes on another thread, so the test polls until an adapter
		// appears instead of reading it at once.
		waitFor(() -> vp.getAdapter() != null);
		// One page per entry in the server's startbanner array.
		assertEquals(ShopServer.data.getAsJsonArray("startbanner").size(), vp.getAdapter().getCount());

		activity.findViewById(R.id.bn_liji_shiyong).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Leaves the server one banner and gives back the whole list. */
	private JsonArray keepOneBanner() {
		// Replaces the array in the shared static data, so every caller must put the returned list
		// back in a finally block, or later tests would see only one banner.
		JsonArray all = ShopServer.data.getAsJsonArray("startbanner");
		JsonArray one = new JsonArray();
		one.add(all.get(0));
		ShopServer.data.add("startbanner", one);
		return all;
	}

	@Test
	public void singleBannerOpensMainByItself() throws Exception {
		JsonArray all = keepOneBanner();
		try {
			final ViewPagerLoadingActivity activity = Robolectric.setupActivity(ViewPagerLoadingActivity.class);
			// With a single banner the activity is expected to open MainActivity without a click,
			// so the test waits until it finishes.
			waitFor(() -> activity.isFinishing());
			assertEquals(MainActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		} finally {
			ShopServer.data.add("startbanner", all);
		}
	}

	@Test
	public void singleBannerDoesNotOpenMainAgainAfterButton() throws Exception {
		JsonArray all = keepOneBanner();
		try {
			ViewPagerLoadingActivity activity = Robolectric.setupActivity(ViewPagerLoadingActivity.class);
			final ViewPager vp = (ViewPager) activity.findViewById(R.id.viewpager_loading);
			waitFor(() -> vp.getAdapter() != null);
			activity.findViewById(R.id.bn_liji_shiyong).performClick();
			// Gives any automatic start that follows a single banner time to happen after the
			// click.
			Thread.sleep(3500);
			// The first call consumes the start caused by the click; the assertion then requires
			// that no second start was queued.
			shadowOf(activity).getNextStartedActivity();
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			ShopServer.data.add("startbanner", all);
		}
	}

	@Test
	public void replyWithoutBannersKeepsButton() throws Exception {
		// ShopServer.obj writes JsonNull for a missing value, so the reply becomes
		// {"startbanner":null}.
		JsonArray all = (JsonArray) ShopServer.data.remove("startbanner");
		try {
			ViewPagerLoadingActivity activity = Robolectric.setupActivity(ViewPagerLoadingActivity.class);
			// Done loading means the dialog has closed; no adapter should be set for an empty
			// reply.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertNull(((ViewPager) activity.findViewById(R.id.viewpager_loading)).getAdapter());
			activity.findViewById(R.id.bn_liji_shiyong).performClick();
			assertEquals(MainActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		} finally {
			ShopServer.data.add("startbanner", all);
		}
	}

	@Test
	public void failedBannerRequestClosesDialogWithoutPages() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// ShopServer keeps listening on the original port, so pointing the proxy at port 1 makes
		// every request fail to connect and drives the failure callback.
		System.setProperty("http.proxyPort", "1");
		try {
			ViewPagerLoadingActivity activity = Robolectric.setupActivity(ViewPagerLoadingActivity.class);
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertNull(((ViewPager) activity.findViewById(R.id.viewpager_loading)).getAdapter());
			// A failed request must leave the activity open rather than finish it.
			assertFalse(activity.isFinishing());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
