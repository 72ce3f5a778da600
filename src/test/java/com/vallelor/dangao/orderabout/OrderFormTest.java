/*
 * Drives TianXieDingDanActivity, the order form built from CarFragment's static list. It covers a
 * logged-in order, the validation toasts and new-user discount for a guest, holiday pricing, and
 * LoginActivity's field checks. Each sub-screen the form opens is answered by hand through
 * answer(). waitFor covers every step that depends on a server reply.
 */
package com.vallelor.dangao.orderabout;

import static com.vallelor.dangao.TestHelper.product;
import static com.vallelor.dangao.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.TestHelper;
import com.vallelor.dangao.activity.loginabout.LoginActivity;
import com.vallelor.dangao.fragment.car.CarFragment;
import com.vallelor.dangao.fragment.my.two.ContactItem;
import com.vallelor.dangao.main.MainActivity;
import com.vallelor.dangao.orderlist.OrderDetailsActivity;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OrderFormTest {

	private TianXieDingDanActivity form;

	@Before
	public void setUp() throws Exception {
		// Each test starts logged out with a one-product cart priced 168, whose second price of
		// 198 is the one the holiday totals below expect.
		TestHelper.startServer();
		MainActivity.userInfo = null;
		CarFragment.list.clear();
		CarFragment.list.add(product("1001", 168, 198));
	}

	/**
	 * Clicks a control that opens a sub-screen for a result and takes that request. It also drains
	 * the plain started-activity queue so later checks do not see the same start. It then delivers
	 * result as a RESULT_OK reply.
	 */
	private void answer(int control, Intent result) {
		form.findViewById(control).performClick();
		Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(asked, Activity.RESULT_OK, result);
	}

	private void submitAndExpect(String toast) throws Exception {
		form.findViewById(R.id.tv_tianxie_tijiao).performClick();
		// The submit outcome arrives asynchronously, so the expected toast is awaited instead of
		// read at once.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loggedInOrderOpensItsDetails() throws Exception {
		MainActivity.userInfo = TestHelper.user();
		CarFragment.list.add(product("1002", 99, 129));
		// The second product is set to quantity 2, so the order total expected below is 168 + 2 ×
		// 99 = 366.
		CarFragment.list.get(1).setNumber(2);
		form = Robolectric.setupActivity(TianXieDingDanActivity.class);
		final TextView shou = (TextView) form.findViewById(R.id.tv_addd_shou);
		waitFor(() -> shou.length() > 0); // 默认收货人
		answer(R.id.ll_add_time, new Intent().putExtra("data", "2026-12-24").putExtra("time", "10-12点"));
		form.findViewById(R.id.tv_tianxie_tijiao).performClick();
		// Order details are started once the server accepts the order, so the test waits for a
		// started activity.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

		Intent details = shadowOf(form).getNextStartedActivity();
		assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		JsonArray orders = ShopServer.data.getAsJsonArray("orders");
		// The newest order is the last entry in the server's orders array, and its newOID must
		// match the OID extra passed to the details screen.
		JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
		assertEquals(order.get("newOID").getAsString(), details.getStringExtra("OID"));
		assertEquals(2, order.getAsJsonArray("detail").size());
		assertEquals(168 + 2 * 99, order.get("zje").getAsInt());
		assertEquals("北京市北京市朝阳区", order.get("ShouhuaSSQ").getAsString());
		// A successful order is expected to empty the cart and zero the badge.
		assertTrue(CarFragment.list.isEmpty());
		assertEquals(0, MainActivity.numbers);
	}

	@Test
	public void refusesMissingFieldsAndGivesNewUserDiscount() throws Exception {
		form = Robolectric.setupActivity(TianXieDingDanActivity.class);
		// A guest is sent to LoginActivity for a result as soon as the form opens.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());
		submitAndExpect("请填写订购人信息");

		// The orderer phone is built from the clock, so every run orders as a phone the server has
		// not seen, which the new-user discount below depends on.
		answer(R.id.ll_add_ding, new Intent().putExtra("name", "陈七").putExtra("phone", "135" + System.nanoTime() % 100000000));
		final TextView total = (TextView) form.findViewById(R.id.tv_tianxie_allprice);
		waitFor(() -> "148".equals(total.getText().toString())); // 168 - 20
		submitAndExpect("请填写收货人信息");

		answer(R.id.ll_add_shou, new Intent().putExtra("shou", new ContactItem("王五", "13700000003",
				1, 101, 10102, "中关村大街2号", "北京市", "北京市", "海淀区")));
		submitAndExpect("请选择配送日期");

		answer(R.id.ll_add_time, new Intent().putExtra("data", "2026-12-24").putExtra("time", "08-10点"));
		// Ticking the coupon box shows its fields and makes them required on submit.
		form.findViewById(R.id.cb_yhq).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.ll_yhq_all).getVisibility());
		submitAndExpect("请填写优惠券信息");

		((EditText) form.findViewById(R.id.et_addd_yhqhao)).setText("YH2026");
		((EditText) form.findViewById(R.id.et_addd_yhqmi)).setText("000000");
		// A filled but unknown coupon is refused by the server.
		submitAndExpect("优惠券号码或密码错误");
	}

	@Test
	public void holidayTotalShowsForHolidayDateChosenBefore() throws Throwable {
		// The test expects a date 5 days ahead to total at the holiday price 198 and a date 6 days
		// ahead at the normal 168. These offsets match the 5 given to withHoliday.
		TestHelper.withHoliday(5, () -> {
			form = Robolectric.setupActivity(TianXieDingDanActivity.class);
			// Consuming the login request keeps it from being taken by the later answer() calls.
			shadowOf(form).getNextStartedActivityForResult(); // 登录
			final View jie = form.findViewById(R.id.ll_tianxie_jie);
			// The holiday row appears only after the holiday info has arrived, and it is expected
			// to show the product's second price.
			waitFor(() -> jie.getVisibility() == View.VISIBLE);
			assertEquals("198", ((TextView) form.findViewById(R.id.tv_tianxie_jieprice)).getText().toString());
			final TextView total2 = (TextView) form.findViewById(R.id.tv_tianxie_allprice2);
			answer(R.id.ll_add_time, new Intent().putExtra("data", LocalDate.now().plusDays(5).toString()).putExtra("time", "19-21点"));
			waitFor(() -> "198".equals(total2.getText().toString()));
			answer(R.id.ll_add_time, new Intent().putExtra("data", LocalDate.now().plusDays(6).toString()).putExtra("time", "19-21点"));
			waitFor(() -> "168".equals(total2.getText().toString()));
		});
	}

	@Test
	public void holidayDateBeyondHolidayInfoStillGetsHolidayTotal() throws Throwable {
		TestHelper.withHoliday(40, () -> {
			form = Robolectric.setupActivity(TianXieDingDanActivity.class);
			shadowOf(form).getNextStartedActivityForResult(); // 登录
			final TextView total2 = (TextView) form.findViewById(R.id.tv_tianxie_allprice2);
			// At 40 days ahead, the second total is still expected to use the holiday price 198.
			answer(R.id.ll_add_time, new Intent().putExtra("data", LocalDate.now().plusDays(40).toString()).putExtra("time", "19-21点"));
			waitFor(() -> "198".equals(total2.getText().toString()));
		});
	}

	@Test
	public void loginRefusesEmptyAndWrongThenSetsUser() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("type", 101)).setup().get();
		EditText phone = (EditText) login.findViewById(R.id.et_field_1);
		EditText pass = (EditText) login.findViewById(R.id.et_field_2);
		// Empty fields are refused at once with a toast. The wrong password is refused only after
		// the server replies, hence the wait below.
		login.findViewById(R.id.bn_field_ok).performClick();
		assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
		phone.setText("13800000001");
		pass.setText("654321");
		login.findViewById(R.id.bn_field_ok).performClick();
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		pass.setText("123456");
		login.findViewById(R.id.bn_field_ok).performClick();
		// The correct password sets MainActivity.userInfo, returns RESULT_OK and finishes the
		// activity.
		waitFor(() -> login.isFinishing());
		assertNotNull(MainActivity.userInfo);
		assertEquals("张三", MainActivity.userInfo.getHname());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}
}
