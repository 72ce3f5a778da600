/*
 * Covers the date, time-slot and receiver pickers of the order flow. AddTimeActivity's web
 * calendar passes a date to SelectTimeActivity, and the slot chosen there travels back through
 * AddTimeActivity to its own caller. AddShouHuoRenActivity and ManageContactActivity each return a
 * ContactItem under the shou extra. Results are moved between activities by hand: the test takes
 * each recorded start-for-result request and feeds it back with receiveResult. The contact list is
 * checked against ShopServer's stored data.
 */
package com.vallelor.dangao.orderabout;

import static com.vallelor.dangao.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.TestHelper;
import com.vallelor.dangao.fragment.my.two.ContactItem;
import com.vallelor.dangao.fragment.my.two.ManageContactActivity;
import com.vallelor.dangao.main.MainActivity;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DeliveryAndReceiverTest {

	@Before
	public void setUp() throws Exception {
		TestHelper.startServer();
	}

	@Test
	public void dateFromCalendarPageAndSlotReturnToCaller() throws Exception {
		AddTimeActivity addTime = Robolectric.buildActivity(AddTimeActivity.class,
				new Intent().putExtra("data", "2026-12-20")).setup().get();
		WebView wv = (WebView) addTime.findViewById(R.id.wv_order_addtime);
		// The calendar page URL is expected to end with the date passed in the data extra.
		assertTrue(shadowOf(wv).getLastLoadedUrl().endsWith("/Orders/rili/okdate/2026-12-20"));
		// The page reports a pick through a JavaScript interface named myObj. Finding setDate by
		// name keeps the test independent of the interface's type, and setAccessible lets the call
		// through even if that class is not public.
		Object myObj = shadowOf(wv).getJavascriptInterface("myObj");
		Method setDate = myObj.getClass().getMethod("setDate", String.class);
		setDate.setAccessible(true);
		setDate.invoke(myObj, "2026-12-25");

		// setDate is expected to start SelectTimeActivity for a result, passing the picked date in
		// the date extra.
		Intent toSlot = shadowOf(addTime).getNextStartedActivityForResult().intent;
		assertEquals("2026-12-25", toSlot.getStringExtra("date"));
		SelectTimeActivity select = Robolectric.buildActivity(SelectTimeActivity.class, toSlot)
				.setup().get();
		GridView gv = (GridView) select.findViewById(R.id.gv_time_select);
		// Item 1 of the slot grid is expected to be the 10-12 slot.
		gv.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

		// Passing the slot result back makes AddTimeActivity return both the date and the time,
		// then finish.
		shadowOf(addTime).receiveResult(toSlot, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		Intent result = shadowOf(addTime).getResultIntent();
		assertEquals("2026-12-25", result.getStringExtra("data"));
		assertEquals("10-12点", result.getStringExtra("time"));
		assertTrue(addTime.isFinishing());
	}

	@Test
	public void holidayTipShowsOnlyForHoliday() throws Exception {
		SelectTimeActivity plain = Robolectric.buildActivity(SelectTimeActivity.class,
				new Intent().putExtra("date", "2026-12-24")).setup().get();
		SelectTimeActivity holiday = Robolectric.buildActivity(SelectTimeActivity.class,
				new Intent().putExtra("date", "2026-12-25")).setup().get();
		final TextView tip = (TextView) holiday.findViewById(R.id.tv_shijian_tishi);
		// The tip is set after the server replies, so the test waits for it on the holiday date.
		// By that point the plain date's tip is expected to still be GONE.
		waitFor(() -> tip.getVisibility() == View.VISIBLE);
		assertEquals("圣诞节当天配送按节日价格，请提前预订", tip.getText().toString());
		assertEquals(View.GONE, plain.findViewById(R.id.tv_shijian_tishi).getVisibility());
	}

	private AddShouHuoRenActivity openReceiverForm() throws Exception {
		AddShouHuoRenActivity form = Robolectric.setupActivity(AddShouHuoRenActivity.class);
		final Spinner qu = (Spinner) form.findViewById(R.id.sp_shou_qu);
		// The district spinner is filled from the server, so the form is handed out only once it
		// has an adapter.
		waitFor(() -> qu.getAdapter() != null);
		return form;
	}

	@Test
	public void receiverFormReturnsContactAndRefusesEmpty() throws Exception {
		AddShouHuoRenActivity form = openReceiverForm();
		// Submitting empty fields gives a toast and leaves the form open.
		form.findViewById(R.id.bn_shou_ok).performClick();
		assertEquals("请填写完整的收货人信息", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());

		((EditText) form.findViewById(R.id.et_shou_name)).setText("王五");
		((EditText) form.findViewById(R.id.et_shou_phone)).setText("13700000003");
		((EditText) form.findViewById(R.id.et_shou_addr)).setText("中关村大街2号");
		form.findViewById(R.id.bn_shou_ok).performClick();
		ContactItem item = (ContactItem) shadowOf(form).getResultIntent().getSerializableExtra("shou");
		assertEquals("王五", item.getHname());
		// Besides the typed fields, the returned item carries a district id and region names. The
		// test never enters these; the form supplies them.
		assertEquals(10101, item.getQuid());
		assertEquals("北京市北京市朝阳区", item.getShengname() + item.getShiname() + item.getQuname());
	}

	@Test
	public void savedContactsListReturnAndAdd() throws Exception {
		// The saved-contact list belongs to the logged-in user, so userInfo is set here and
		// cleared at the end.
		MainActivity.userInfo = TestHelper.user();
		ManageContactActivity manage = Robolectric.setupActivity(ManageContactActivity.class);
		final ListView lv = (ListView) manage.findViewById(R.id.lv_contact_list);
		waitFor(() -> lv.getAdapter() != null);
		// Tapping row 0 returns that saved contact as the activity's result.
		lv.performItemClick(null, 0, 0);
		assertEquals("李四", ((ContactItem) shadowOf(manage).getResultIntent()
				.getSerializableExtra("shou")).getHname());

		ManageContactActivity adding = Robolectric.setupActivity(ManageContactActivity.class);
		adding.findViewById(R.id.bn_contact_add).performClick();
		Intent toForm = shadowOf(adding).getNextStartedActivityForResult().intent;
		assertEquals(AddShouHuoRenActivity.class.getName(), toForm.getComponent().getClassName());
		ContactItem added = new ContactItem("赵六", "13600000004", 2, 201, 20101, "体育西路3号",
				"广东省", "广州市", "天河区");
		// Counts the user's stored contacts before the add form's result comes back, so the saved
		// contact shows as a size increase of one.
		int before = ShopServer.data.getAsJsonObject("contacts").getAsJsonArray("13800000001").size();
		// The add form's result is expected to be saved on the server and then passed on unchanged
		// as this activity's own result, after which the activity finishes.
		shadowOf(adding).receiveResult(toForm, Activity.RESULT_OK, new Intent().putExtra("shou", added));
		waitFor(() -> adding.isFinishing());
		assertEquals(before + 1, ShopServer.data.getAsJsonObject("contacts")
				.getAsJsonArray("13800000001").size());
		assertEquals(added, shadowOf(adding).getResultIntent().getSerializableExtra("shou"));
		MainActivity.userInfo = null;
	}
}
