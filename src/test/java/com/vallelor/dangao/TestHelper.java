package com.vallelor.dangao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Starts the stub server and waits for replies that land on the main looper. */
public class TestHelper {

	public static void startServer() throws Exception {
		ShopServer.start();
	}

	/** Runs the main looper until done holds, for a few seconds at most. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("no reply in time");
	}
}
