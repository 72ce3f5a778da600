/*
 * Tests MainActivity's static parts: tel and qq fetched from the server on start, and the cart
 * badge that is hidden at zero. It also tests getTime, which keeps a timestamp under the key time
 * in the zixun preferences. setUp empties tel and zeroes numbers because static fields keep their
 * values between tests.
 */
package com.vallelor.dangao.main;

import static com.vallelor.dangao.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.vallelor.dangao.TestHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		TestHelper.startServer();
		MainActivity.tel = "";
		MainActivity.numbers = 0;
	}

	@Test
	public void getsTelAndQqFromServer() throws Exception {
		Robolectric.setupActivity(MainActivity.class);
		// tel was emptied in setUp, so a non-empty value means the server reply has been applied.
		waitFor(() -> !MainActivity.tel.isEmpty());
		assertEquals("400-800-5200", MainActivity.tel);
		assertEquals("800-052-000", MainActivity.qq);
	}

	@Test
	public void badgeHiddenAtZeroAndShowsCount() {
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.GONE, MainActivity.numberTv.getVisibility());
		MainActivity.addNumber();
		MainActivity.addNumber();
		assertEquals(View.VISIBLE, MainActivity.numberTv.getVisibility());
		assertEquals("2", MainActivity.numberTv.getText().toString());
		// Removing 2 from a count of 2 brings the badge back to zero, which hides it again.
		MainActivity.deleteNumber(2);
		assertEquals(View.GONE, MainActivity.numberTv.getVisibility());
	}

	@Test
	public void getTimeSavesAndTellsTodayFromAnotherDay() {
		Context context = RuntimeEnvironment.getApplication();
		// The expected sequence: mode 2 with nothing saved gives false, mode 1 saves and gives
		// true, and mode 2 then gives true for the same day. Once an old timestamp is written,
		// mode 2 gives false again.
		assertFalse(MainActivity.getTime(context, 2));
		assertTrue(MainActivity.getTime(context, 1));
		assertTrue(MainActivity.getTime(context, 2));
		context.getSharedPreferences("zixun", Context.MODE_PRIVATE).edit()
				.putString("time", "2001-01-01 10:00:00").commit();
		assertFalse(MainActivity.getTime(context, 2));
	}
}
