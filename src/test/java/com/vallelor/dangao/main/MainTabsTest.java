/*
 * Exercises navigation into and out of MainActivity. It covers the start screen, the home list
 * leading to a product, and product-detail controls that reopen MainActivity on the cart or help
 * tab. It also covers the My tab's order buttons with and without a login. The helpers either set
 * the static MainActivity.type or build MainActivity from the Intent a details screen started,
 * then wait for list adapters filled from server data.
 */
package com.vallelor.dangao.main;

import static com.vallelor.dangao.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.TestHelper;
import com.vallelor.dangao.activity.loginabout.LoginActivity;
import com.vallelor.dangao.activity.productdetails.ProductDetailsHuaActivity;
import com.vallelor.dangao.fragment.car.CarFragment;
import com.vallelor.dangao.fragment.help.HelpDetailsActivity;
import com.vallelor.dangao.orderlist.AllOrderActivity;
import com.vallelor.dangao.pagerloading.ViewPagerLoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// userInfo is static, so it is cleared here and every test starts logged out.
		TestHelper.startServer();
		MainActivity.userInfo = null;
	}

	private void open(int type) {
		// Set before the activity is built, so that its creation already sees the chosen type.
		MainActivity.type = type;
		main = Robolectric.setupActivity(MainActivity.class);
	}

	// 商品详情里的控件打开主页面
	private void openFromDetails(int control) {
		// Builds the details screen for product 1001 and clicks one of its controls. MainActivity
		// is then created from the exact Intent that click started, so the extras of that Intent
		// pick the tab.
		Activity details = Robolectric.buildActivity(ProductDetailsHuaActivity.class,
				new Intent().putExtra("proid", "1001")).setup().get();
		details.findViewById(control).performClick();
		main = Robolectric.buildActivity(MainActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
	}

	private ListView list() throws Exception {
		final ListView lv = (ListView) main.findViewById(R.id.lv_fragment_list);
		// Waits until the list has an adapter, because the adapter only comes with the
		// asynchronously loaded data.
		waitFor(() -> lv.getAdapter() != null);
		return lv;
	}

	private Intent clicked(int id) {
		main.findViewById(id).performClick();
		// Returns null when the click started no activity; the find-orders check relies on this.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void startScreenToHomeListIntoProduct() throws Exception {
		Activity loading = Robolectric.setupActivity(ViewPagerLoadingActivity.class);
		loading.findViewById(R.id.bn_liji_shiyong).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		open(0);
		ListView home = list();
		// The home list is expected to hold four items. The first item opens product 1001.
		assertEquals(4, home.getAdapter().getCount());
		home.performItemClick(null, 0, 0);
		Intent product = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailsHuaActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("1001", product.getStringExtra("proid"));
	}

	@Test
	public void detailsControlsOpenCartOrHelpTab() throws Exception {
		openFromDetails(R.id.ll_pdb_car);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.fl_main_content) instanceof CarFragment);
		// Reached from the cart control, the main screen shows CarFragment in its content frame
		// with the cart tab selected.
		assertTrue(main.findViewById(R.id.tv_tab_car).isSelected());

		openFromDetails(R.id.tv_details_helpcenter);
		ListView help = list();
		assertTrue(main.findViewById(R.id.tv_tab_help).isSelected());
		// Row 1 of the help list is expected to open the article with id 36.
		help.performItemClick(null, 1, 1);
		Intent article = shadowOf(main).getNextStartedActivity();
		assertEquals(HelpDetailsActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("36", article.getStringExtra("id"));
	}

	@Test
	public void myOrdersAfterLoginAndFindOrders() throws Exception {
		open(0);
		main.findViewById(R.id.tv_tab_my).performClick();
		// Idling the main looper lets the tab switch finish before the My-tab buttons are looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		// Logged out, My orders opens LoginActivity and shows the please-log-in toast.
		assertEquals(LoginActivity.class.getName(), clicked(R.id.bn_my_orders).getComponent().getClassName());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		MainActivity.userInfo = TestHelper.user();
		Intent mine = clicked(R.id.bn_my_orders);
		assertEquals(AllOrderActivity.class.getName(), mine.getComponent().getClassName());
		assertEquals("all", mine.getStringExtra("type"));

		((EditText) main.findViewById(R.id.et_my_bzhao)).setText("13800000001");
		// With only one of the two phone fields filled, no activity starts and a toast asks for
		// both.
		assertEquals(null, clicked(R.id.bn_my_find));
		assertEquals("请填写订购人手机和收花人手机", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.et_my_shua)).setText("13900000002");
		Intent find = clicked(R.id.bn_my_find);
		// With both phones filled, find opens the order list as a cxd query that carries the
		// receiver phone in shua.
		assertEquals("cxd", find.getStringExtra("type"));
		assertEquals("13900000002", find.getStringExtra("shua"));
	}
}
