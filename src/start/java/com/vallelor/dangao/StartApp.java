/*
 * Drives one start-up pass as a JUnit test. Each screen gets about three seconds of main-looper
 * turns so that HTTP replies posted there are handled, then its visible view tree is printed;
 * clicking the launcher's button yields the intent from which the main screen's class and extras
 * are taken.
 */
package com.vallelor.dangao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.pagerloading.ViewPagerLoadingActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/**
 * Starts the app here: the stub shop server, then the launcher activity under Robolectric (the
 * app's host on this machine). Prints what the start screen and then the main screen hold.
 * Not part of the test suite: run it with mvn test-compile exec:exec (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	public static void main(String[] args) {
		// The exit status is 0 only when the test passed, so a failure shows in the process
		// result.
		System.exit(new JUnitCore().run(StartApp.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		ShopServer.start();
		Activity loading = Robolectric.setupActivity(ViewPagerLoadingActivity.class);
		// 60 turns with 50 ms sleeps give replies about three seconds to arrive; idle runs
		// whatever has been posted by then.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		show("start screen", loading);
		loading.findViewById(R.id.bn_liji_shiyong).performClick();
		Intent next = shadowOf(loading).getNextStartedActivity();
		// The class is resolved by name from the intent and built with that same intent, so the
		// main screen gets the extras a real start would.
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent()
				.getClassName()).asSubclass(Activity.class), next).setup().get();
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		show("main screen", main);
	}

	private static void show(String title, Activity activity) {
		System.out.println("== " + title + ": " + activity.getClass().getSimpleName());
		dump(activity.getWindow().getDecorView(), "");
	}

	// 打印可见的视图及其文字
	private static void dump(View view, String indent) {
		// An invisible or gone view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only IDs in the app's own resource package, top byte 0x7f, are looked up; framework IDs
		// and views without an ID get no name.
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : "";
		// Unnamed views that are not text are not printed and do not deepen the indent, but their
		// children are still walked.
		if (!id.isEmpty() || view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id
					+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
					+ (view instanceof ViewGroup ? " (" + ((ViewGroup) view).getChildCount() + " views)" : ""));
			indent += "  ";
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				dump(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
