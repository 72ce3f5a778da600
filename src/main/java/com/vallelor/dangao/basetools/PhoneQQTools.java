/*
 * Opens the three customer-contact channels (a phone call, a QQ chat and a chat screen built by
 * MQIntentBuilder) and logs analytics events for each through YouMengTools. Each entry point
 * records its event, starts the activity, then records the same event again when
 * MainActivity.getTime(context, 1) returns false. The number and QQ id come from static fields on
 * MainActivity.
 */
package com.vallelor.dangao.basetools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.vallelor.dangao.activity.onlinekefu.OnlineKeFuActivity;
import com.vallelor.dangao.main.MainActivity;

public class PhoneQQTools {

	public static void callPhone(Context context) {
		
		YouMengTools.phoneZiXun(context);
		
		// Dashes are stripped before dialing. ACTION_CALL dials with no confirmation step and
		// needs the CALL_PHONE permission.
		Intent intentp = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ Uri.parse(MainActivity.tel.replaceAll("-", ""))));
		context.startActivity(intentp);
		
		if (!MainActivity.getTime(context,1)){
			YouMengTools.phoneZiXun(context);
		}
		
	}

	public static void QQ(Context context) {
		
		YouMengTools.QQZiXun(context);
		
		if (isApkInstalled(context, "com.tencent.mobileqq")) {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin="
					+ MainActivity.qq.replace("-", "");
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(url)));

		} else {
			Intent intentd = new Intent(context, OnlineKeFuActivity.class);
			context.startActivity(intentd);
		}
		
		if (!MainActivity.getTime(context,1)){
			YouMengTools.QQZiXun(context);
		}

	}

	// 用来判断是否安装某个应用
	public static boolean isApkInstalled(Context ctx, String packageName) {
		// A failed lookup throws NameNotFoundException, which maps to false.
		boolean installed = false;
		try {
			ctx.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	public static void onLine(Context context) {
		
		YouMengTools.zaiXianZiXun(context);
		
		Intent intent = new MQIntentBuilder(context).build();
		context.startActivity(intent);
		
		if (!MainActivity.getTime(context,1)){
			YouMengTools.zaiXianZiXun(context);
		}
	}

}
