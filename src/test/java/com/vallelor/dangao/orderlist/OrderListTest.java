/*
 * Tests AllOrderActivity's two modes: the logged-in user's orders (type all) and a lookup by
 * orderer and receiver phones (type cxd). It also tests OrderDetailsActivity, opened either from a
 * list row or with a ding phone. open() waits until the list has rows or a toast has appeared, so
 * an empty result also ends the wait.
 */
package com.vallelor.dangao.orderlist;

import static com.vallelor.dangao.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.TestHelper;
import com.vallelor.dangao.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	@Before
	public void setUp() throws Exception {
		TestHelper.startServer();
		// Every test starts logged out, and only the first one sets a user.
		MainActivity.userInfo = null;
	}

	private AllOrderActivity open(Intent intent) throws Exception {
		AllOrderActivity activity = Robolectric.buildActivity(AllOrderActivity.class, intent)
				.setup().get();
		final ListView lv = (ListView) activity.findViewById(R.id.lv_order_list_all);
		waitFor(() -> lv.getAdapter().getCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
		return activity;
	}

	@Test
	public void myOrdersListRowsAndOpenDetails() throws Exception {
		MainActivity.userInfo = TestHelper.user();
		AllOrderActivity activity = open(new Intent().putExtra("type", "all"));
		ListView lv = (ListView) activity.findViewById(R.id.lv_order_list_all);
		int last = lv.getAdapter().getCount() - 1; // 最早的订单在最后
		View row = lv.getAdapter().getView(last, null, lv);
		assertEquals("订单号：QX20261201001",
				((TextView) row.findViewById(R.id.tv_order_bianhao)).getText().toString());
		assertEquals("姓名：李四", ((TextView) row.findViewById(R.id.tv_order_xingming)).getText().toString());

		// A row tap and the row's details button are both expected to pass the order id as OID.
		lv.performItemClick(row, last, last);
		Intent byRow = shadowOf(activity).getNextStartedActivity();
		assertEquals("QX20261201001", byRow.getStringExtra("OID"));
		row.findViewById(R.id.bn_look_details).performClick();
		assertEquals("QX20261201001", shadowOf(activity).getNextStartedActivity().getStringExtra("OID"));

		// 登录用户从列表进入详情（没有 ding）
		OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, byRow)
				.setup().get();
		final TextView bianhao = (TextView) details.findViewById(R.id.tv_orderdt_bianhao);
		// The header is filled after the server replies. It holds the order number and the status
		// on two lines.
		waitFor(() -> bianhao.length() > 0);
		assertEquals("订单号：QX20261201001\n订单状态：已完成", bianhao.getText().toString());
	}

	@Test
	public void findsOrdersByBothPhonesOrShowsNoMoreData() throws Exception {
		Intent find = new Intent().putExtra("type", "cxd").putExtra("bzhao", "13800000001");
		AllOrderActivity found = open(new Intent(find).putExtra("shua", "13900000002"));
		ListView lv = (ListView) found.findViewById(R.id.lv_order_list_all);
		// Every order found is expected to carry the receiver name belonging to the phone given in
		// shua.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			OrderItem order = (OrderItem) lv.getAdapter().getItem(i);
			assertEquals("李四", order.getShouhuaName());
		}
		assertEquals("QX20261201001", ((OrderItem) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1)).getNewOID());

		// Giving the orderer's own phone as the receiver matches nothing, so the list stays empty
		// and the no-more-data toast ends the wait.
		AllOrderActivity none = open(new Intent(find).putExtra("shua", "13800000001"));
		assertEquals(0, ((ListView) none.findViewById(R.id.lv_order_list_all)).getAdapter().getCount());
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailsForKnownAndUnknownOrder() throws Exception {
		// With a ding phone, details are looked up by that phone. The jrtxt extra is expected to
		// make the holiday-text line visible.
		Intent intent = new Intent().putExtra("OID", "QX20261201001").putExtra("ding", "13800000001")
				.putExtra("jrtxt", "圣诞节当天配送");
		OrderDetailsActivity known = Robolectric.buildActivity(OrderDetailsActivity.class, intent)
				.setup().get();
		final ListView products = (ListView) known.findViewById(R.id.lv_orderdt_product);
		waitFor(() -> products.getAdapter() != null);
		assertEquals(1, products.getAdapter().getCount());
		assertTrue(((TextView) known.findViewById(R.id.tv_orderdt_shouhua)).getText().toString()
				.startsWith("收花人：李四  13900000002"));
		assertEquals(View.VISIBLE, known.findViewById(R.id.tv_orderdt_jrtxt).getVisibility());

		// A ding phone that does not match the order gives the not-found toast, and the product
		// list never receives an adapter.
		OrderDetailsActivity unknown = Robolectric.buildActivity(OrderDetailsActivity.class,
				new Intent(intent).putExtra("ding", "13700000000")).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有找到该订单", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ((ListView) unknown.findViewById(R.id.lv_orderdt_product)).getAdapter());
	}
}
