/*
 * Two static shortcuts: one logs a string at info level under the fixed tag "shuchu", and the
 * other shows it in a short Toast.
 */
package com.vallelor.dangao.basetools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogTagTools {

	public static void logShuChu(String str) {

		Log.i("shuchu", str);

	}

	public static void ToastContent(Context ctx, String str) {

		Toast.makeText(ctx, str, Toast.LENGTH_SHORT).show();

	}

}
