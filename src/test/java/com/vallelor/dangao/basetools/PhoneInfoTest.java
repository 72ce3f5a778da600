/*
 * Checks that PhoneInfo returns the subscriber ID set on the shadowed TelephonyManager once
 * READ_PHONE_STATE is granted. It also checks the version name it reports.
 */
package com.vallelor.dangao.basetools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneInfoTest {

	@Test
	public void readsImsiAndManifestVersion() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460001234567890");
		PhoneInfo info = new PhoneInfo(app);
		assertEquals("460001234567890", info.getIMSI());
		// The expected version name is not set anywhere in this test, so it comes from the
		// manifest of the test build.
		assertEquals("1.0", info.getVersionName());
	}
}
