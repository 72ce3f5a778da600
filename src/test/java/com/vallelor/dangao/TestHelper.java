package com.vallelor.dangao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallelor.dangao.activity.loginabout.UserInfoItem;
import com.vallelor.dangao.fragment.home.ProductItem;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.function.ThrowingRunnable;

import shopserver.ShopServer;

/** Starts the stub server and waits for replies that land on the main looper. */
public class TestHelper {

	public static void startServer() throws Exception {
		ShopServer.start();
	}

	/** The sample user of the server's data file. */
	public static UserInfoItem user() {
		// Husername matches the sample user in the server data.
		return new Gson().fromJson("{\"HuserID\":\"1\",\"Husername\":\"13800000001\",\"Hname\":\"张三\"}",
				UserInfoItem.class);
	}

	public static ProductItem product(String proid, int price, int ydprice) {
		// proid is inserted unescaped, so pass plain digits, e.g. product("1002", 99, 129).
		return new Gson().fromJson("{\"proid\":\"" + proid + "\",\"proname\":\"花束" + proid
				+ "\",\"pcate\":\"Flower\",\"price\":" + price + ",\"ydprice\":" + ydprice + "}",
				ProductItem.class);
	}

	/** Runs body while the server's only holiday is that many days from today (none for null). */
	public static void withHoliday(Integer days, ThrowingRunnable body) throws Throwable {
		JsonArray list = new JsonArray();
		if (days != null) {
			JsonObject jr = new JsonObject();
			// LocalDate.toString gives yyyy-MM-dd.
			jr.addProperty("jrdate", LocalDate.now().plusDays(days).toString());
			jr.addProperty("jrname", "店庆");
			jr.addProperty("jrtxt", "店庆当天按节日价格配送");
			list.add(jr);
		}
		// remove returns null when the key is absent; putting that back in finally stores JSON
		// null under "holidays".
		JsonElement old = ShopServer.data.remove("holidays");
		ShopServer.data.add("holidays", list);
		try {
			body.run();
		} finally {
			ShopServer.data.add("holidays", old);
		}
	}

	/** Runs the main looper until done holds, for a few seconds at most. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Waits at most 400 × 20 ms, about 8 s, plus the time spent idling.
		for (int i = 0; i < 400; i++) {
			// Idle first so that posted callbacks run before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("no reply in time");
	}
}
