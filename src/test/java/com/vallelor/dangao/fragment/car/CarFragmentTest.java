/*
 * Walks one product through CarFragment's static cart: adding it, refusing a duplicate, changing
 * its quantity with the row buttons, checking out, and deleting it. After each step it checks the
 * totals and MainActivity's badge count. list, isjr, allprice, ydprice and numbers are all static,
 * so the test resets them first. It puts isjr back to 0 at the end so later tests start from the
 * default.
 */
package com.vallelor.dangao.fragment.car;

import static com.vallelor.dangao.TestHelper.product;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.fragment.home.ProductItem;
import com.vallelor.dangao.main.MainActivity;
import com.vallelor.dangao.orderabout.TianXieDingDanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarFragmentTest {

	@Test
	public void rowsChangeTotalsAndBadgeThenCheckoutAndEmptyView() {
		Activity host = Robolectric.setupActivity(Activity.class);
		CarFragment.list.clear();
		CarFragment.isjr = 1;
		MainActivity.numbers = 0;
		ProductItem rose = product("1001", 168, 198);
		CarFragment.addProduct(rose, host);
		// A second product with the same id 1001 is refused with a toast, and the badge stays at
		// 1.
		CarFragment.addProduct(product("1001", 168, 198), host);
		assertEquals("不能重复添加", ShadowToast.getTextOfLatestToast());
		assertEquals(1, MainActivity.numbers);

		CarFragment car = new CarFragment();
		// commitNow attaches the fragment synchronously, so getView on the next line already has
		// the inflated layout.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, car).commitNow();
		View view = car.getView();
		assertEquals(View.GONE, view.findViewById(R.id.ll_car_none).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.tv_car_jieprice).getVisibility());
		ListView lv = (ListView) view.findViewById(R.id.lv_car_list);
		// getView builds the row for position 0 straight from the adapter, without a layout pass
		// of the ListView.
		View row = lv.getAdapter().getView(0, null, lv);
		row.findViewById(R.id.iv_product_add).performClick();
		// At quantity 2 the totals are 2 × 168 = 336 and 2 × 198 = 396, with the second product
		// price feeding ydprice.
		assertEquals(336, CarFragment.allprice);
		assertEquals(396, CarFragment.ydprice);
		assertEquals(2, MainActivity.numbers);
		row.findViewById(R.id.iv_product_del).performClick();
		// Two deletes from quantity 2 leave quantity 1, so the row's minus button is expected to
		// stop at 1.
		row.findViewById(R.id.iv_product_del).performClick();
		assertEquals(1, rose.getNumber());
		assertEquals(1, MainActivity.numbers);

		view.findViewById(R.id.bn_car_jiesuan).performClick();
		assertEquals(TianXieDingDanActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		row.findViewById(R.id.tv_car_product_delete).performClick();
		// Delete asks for confirmation. The positive button confirms it, and idling the main
		// looper runs the posted work before the list, the badge and the empty view are checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, CarFragment.list.size());
		assertEquals(0, MainActivity.numbers);
		assertEquals(View.VISIBLE, view.findViewById(R.id.ll_car_none).getVisibility());
		CarFragment.isjr = 0;
	}
}
