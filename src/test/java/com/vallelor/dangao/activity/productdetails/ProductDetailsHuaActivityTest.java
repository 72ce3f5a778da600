/*
 * Robolectric tests of the flower product detail screen against the shop server. setUp starts the
 * server and clears the static cart list, holiday flag and badge count, which persist across tests
 * in one JVM. open builds the screen for a product id and waits for its name and count; holiday
 * cases wrap open in withHoliday, so the server's holiday list is set only while loading. The
 * tests cover prices, holiday price switching, cart and order buttons, comments, help links and a
 * failed load.
 */
package com.vallelor.dangao.activity.productdetails;

import static com.vallelor.dangao.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.TestHelper;
import com.vallelor.dangao.fragment.car.CarFragment;
import com.vallelor.dangao.fragment.help.HelpDetailsActivity;
import com.vallelor.dangao.main.MainActivity;
import com.vallelor.dangao.orderabout.TianXieDingDanActivity;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsHuaActivityTest {

	private ProductDetailsHuaActivity activity;

	@Before
	public void setUp() throws Exception {
		TestHelper.startServer();
		CarFragment.list.clear();
		CarFragment.isjr = 0;
		MainActivity.numbers = 0;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void open(String proid) throws Exception {
		activity = Robolectric.buildActivity(ProductDetailsHuaActivity.class,
				new Intent().putExtra("proid", proid)).setup().get();
		// Waiting for both fields keeps the assertions below from reading a half-filled screen.
		waitFor(() -> !text(R.id.tv_details_name).isEmpty() && !text(R.id.tv_detail_pnumber).isEmpty());
	}

	@Test
	public void showsProductPricesMaterialsAndComments() throws Throwable {
		TestHelper.withHoliday(null, () -> {
			open("1001");
			// Waits until a message with this marker is logged under shuchu, so the GONE check on
			// the holiday bar runs only after that logged reply.
			waitFor(() -> ShadowLog.getLogsForTag("shuchu").stream().anyMatch(l -> l.msg.contains("节日节日")));
		});
		assertEquals("红玫瑰11枝", text(R.id.tv_details_name));
		assertEquals("1001", text(R.id.tv_details_bianhao));
		assertEquals("￥188", text(R.id.tv_dt_yuanjia));
		// The original price must be drawn with strike-through.
		assertTrue((((TextView) activity.findViewById(R.id.tv_dt_yuanjia)).getPaintFlags()
				& Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("￥168", text(R.id.tv_details_hjia));
		assertEquals("一心一意爱着你", text(R.id.tv_hua_huayu));
		assertEquals("3", text(R.id.tv_detail_pnumber));
		assertEquals("新用户首单立减20元", text(R.id.tv_new_people));
		assertEquals(View.GONE, activity.findViewById(R.id.ll_jieri_bnall).getVisibility());
	}

	@Test
	public void holidayButtonsSwitchPrices() throws Throwable {
		TestHelper.withHoliday(13, () -> {
			open("1001");
			// The holiday bar is checked only after it has been made visible.
			waitFor(() -> activity.findViewById(R.id.ll_jieri_bnall).getVisibility() == View.VISIBLE);
		});
		assertEquals("平日配送168元", text(R.id.tv_jieri_pingri));
		assertEquals(LocalDate.now().plusDays(13) + "配送198元", text(R.id.tv_jieri_jieri));
		activity.findViewById(R.id.tv_jieri_jieri).performClick();
		assertEquals("￥198", text(R.id.tv_details_hjia));
		// Both prices rise by 30 in holiday mode: 168 to 198 and 188 to 218.
		assertEquals("￥218", text(R.id.tv_dt_yuanjia));
		activity.findViewById(R.id.tv_jieri_pingri).performClick();
		assertEquals("￥168", text(R.id.tv_details_hjia));
		// isjr is expected to read 1 even after switching back to the weekday price.
		assertEquals(1, CarFragment.isjr);
	}

	/**
	 * Takes the next recorded intent off the queue; it is null when the click started nothing.
	 */
	private Intent clickAndNext(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void cartOrderCommentsAndHelpControls() throws Exception {
		open("1003");
		activity.findViewById(R.id.ll_pdb_addcar2).performClick();
		assertEquals(1, MainActivity.numbers);
		assertEquals("1", text(R.id.unread_car_number22));
		// A second add of the same product is refused with a toast and leaves the count at 1.
		activity.findViewById(R.id.tv_add_car_hua_detail2).performClick();
		assertEquals("不能重复添加", ShadowToast.getTextOfLatestToast());
		assertEquals(1, MainActivity.numbers);

		// Another product goes into the cart first, so the checks below show that ordering from
		// this screen leaves only this product, with a total of 188.
		CarFragment.list.add(TestHelper.product("1002", 99, 129));
		assertEquals(TianXieDingDanActivity.class.getName(),
				clickAndNext(R.id.ll_pdb_shop).getComponent().getClassName());
		assertEquals(1, CarFragment.list.size());
		assertEquals("1003", CarFragment.list.get(0).getProid());
		assertEquals(188, CarFragment.allprice);

		DetailsReplayActivity replays = Robolectric.buildActivity(DetailsReplayActivity.class,
				clickAndNext(R.id.ll_more_replay)).setup().get();
		final ListView lv = (ListView) replays.findViewById(R.id.lv_replay_all);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(1, lv.getAdapter().getCount());

		Intent help = clickAndNext(R.id.tv_details_peisongfuwu);
		// The delivery-service link opens help article 36, whose loaded title is checked next.
		assertEquals("36", help.getStringExtra("id"));
		HelpDetailsActivity article = Robolectric.buildActivity(HelpDetailsActivity.class, help).setup().get();
		final TextView title = (TextView) article.findViewById(R.id.tv_help_title);
		waitFor(() -> title.length() > 0);
		assertEquals("配送服务", title.getText().toString());

		assertEquals(MainActivity.class.getName(),
				clickAndNext(R.id.tv_details_helpcenter).getComponent().getClassName());
		// 100 is the value MainActivity.onResume maps to the help tab; the field is static, so the
		// test resets it.
		assertEquals(100, MainActivity.type);
		MainActivity.type = 0;
	}

	@Test
	public void failedRequestShowsToast() throws Exception {
		// Loading product 9999 is expected to end in the failure toast.
		activity = Robolectric.buildActivity(ProductDetailsHuaActivity.class,
				new Intent().putExtra("proid", "9999")).setup().get();
		waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(R.id.tv_details_name));
		// 详情未到时下单、加入购物车都不做事
		assertEquals(null, clickAndNext(R.id.ll_pdb_shop));
		activity.findViewById(R.id.ll_pdb_addcar2).performClick();
		assertTrue(CarFragment.list.isEmpty());
	}
}
