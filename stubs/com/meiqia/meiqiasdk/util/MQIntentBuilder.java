/*
 * Plain stand-in for the Meiqia chat SDK's MQIntentBuilder (not served by a registry): build()
 * gives the Intent that opens the SDK's chat screen; the chat itself is not rebuilt.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

public class MQIntentBuilder {

	public static final String CHAT_ACTIVITY = "com.meiqia.meiqiasdk.activity.MQConversationActivity";

	private final Context context;

	public MQIntentBuilder(Context context) {
		this.context = context;
	}

	public Intent build() {
		return new Intent().setClassName(context, CHAT_ACTIVITY);
	}
}
