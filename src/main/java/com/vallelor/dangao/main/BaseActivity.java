/*
 * Base activity that reports each resume and pause to MobclickAgent after the framework's own
 * handling, so every subclass gets page statistics without extra calls.
 */
package com.vallelor.dangao.main;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计页面的 Activity 基类
 */
public class BaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
