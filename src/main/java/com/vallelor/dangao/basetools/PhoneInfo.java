/*
 * Reads device and app details through the Context given to the constructor: the SIM subscriber ID
 * from the telephony service, and the app's own version name from the package manager.
 */
package com.vallelor.dangao.basetools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class PhoneInfo {

	private String IMSI;

	private Context ctx;

	private TelephonyManager telephonemanager;

	public PhoneInfo(Context ctx) {
		this.ctx = ctx;

		telephonemanager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);

	}

	public String getIMSI() {
		// Can return null when no subscriber ID is available.
		return telephonemanager.getSubscriberId();
	}

	// 获取版本名
	public String getVersionName() {
		// Stays "0" if the package lookup fails.
		String version = "0";
		PackageManager packageManager = ctx.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					ctx.getPackageName(), 0);
			version = packInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

}
