/*
 * Keeps the shopping cart in static state, so other screens can add to it without holding this
 * fragment. addProduct adds an item once. Every change to contents or quantities goes through
 * changeTotalPrice, which sums both totals and, once the view exists, refreshes the list, the
 * labels and the empty-cart panel. Row buttons call changeNumber and deleteProduct, which keep
 * MainActivity's count in step. Checkout opens TianXieDingDanActivity, and onResume recomputes the
 * totals on return.
 */
package com.vallelor.dangao.fragment.car;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.basetools.YouMengTools;
import com.vallelor.dangao.fragment.home.ProductItem;
import com.vallelor.dangao.main.MainActivity;
import com.vallelor.dangao.orderabout.TianXieDingDanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class CarFragment extends Fragment {

	/**
	 * Shared by every screen. Duplicates are kept out through ProductItem.equals, which compares
	 * proid only.
	 */
	public static List<ProductItem> list = new ArrayList<ProductItem>();
	// 平日总价、节日总价
	public static int allprice, ydprice;
	// 1 为节日
	public static int isjr;
	// 加入过购物车、还没下单
	public static boolean addcar;
	// 购物车为空时显示
	public static LinearLayout noneLl;

	/**
	 * Static so the static changeTotalPrice can reach them. They stay null until onCreateView has
	 * run.
	 */
	private static TextView allPriceTv, jiePriceTv;
	private static CarAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car, container, false);
		noneLl = (LinearLayout) view.findViewById(R.id.ll_car_none);
		allPriceTv = (TextView) view.findViewById(R.id.tv_car_allprice);
		jiePriceTv = (TextView) view.findViewById(R.id.tv_car_jieprice);
		adapter = new CarAdapter(inflater);
		((ListView) view.findViewById(R.id.lv_car_list)).setAdapter(adapter);
		view.findViewById(R.id.bn_car_jiesuan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), TianXieDingDanActivity.class));
			}
		});
		return view;
	}

	// 回到购物车时按订单页的改动刷新
	@Override
	public void onResume() {
		super.onResume();
		changeTotalPrice();
	}

	/**
	 * 加入购物车，不重复
	 */
	public static void addProduct(ProductItem item, Context context) {
		// contains uses ProductItem.equals, so a second item with the same proid is refused even
		// if its other fields differ.
		if (!list.contains(item)) {
			list.add(item);
			Toast.makeText(context, "加入购物车成功", Toast.LENGTH_SHORT).show();
			changeTotalPrice();
			// One addNumber call matches the single unit a new item starts with, since number
			// defaults to 1.
			MainActivity.addNumber();
			addcar = true;
			YouMengTools.addCar(context);
		} else {
			Toast.makeText(context, "不能重复添加", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 重算总价，更新购物车页面
	 */
	public static void changeTotalPrice() {
		// Totals are rebuilt from zero on each call, so they always follow the list. For example,
		// items of 2 × 100 and 1 × 50 give allprice 250.
		allprice = 0;
		ydprice = 0;
		for (ProductItem item : list) {
			allprice += item.getNumber() * item.getPrice();
			ydprice += item.getNumber() * item.getYdprice();
		}
		// addProduct can run before this fragment has a view. In that case only the numbers
		// change, and the labels catch up in onResume.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			allPriceTv.setText("合计：￥" + allprice);
			jiePriceTv.setText("节日合计：￥" + ydprice);
			jiePriceTv.setVisibility(isjr == 1 ? View.VISIBLE : View.GONE);
			noneLl.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	// 数量加减，最少为一
	private void changeNumber(ProductItem item, int add) {
		// A step that would take the count below 1 is ignored: from 1, minus one gives 0 and
		// nothing changes. Removing the item takes deleteProduct.
		if (item.getNumber() + add >= 1) {
			item.setNumber(item.getNumber() + add);
			if (add > 0) {
				MainActivity.addNumber();
			} else {
				MainActivity.deleteNumber(1);
			}
			changeTotalPrice();
		}
	}

	private void deleteProduct(final ProductItem item) {
		new AlertDialog.Builder(getActivity()).setTitle("提示")
				.setMessage("确定要从购物车中删除该商品吗？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The count drops by the item's whole quantity before the item leaves the
						// list, so a row holding 3 takes 3 off.
						MainActivity.deleteNumber(item.getNumber());
						list.remove(item);
						changeTotalPrice();
					}
				}).setNegativeButton("取消", null).show();
	}

	class CarAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private BitmapUtils bitmapUtils;

		CarAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
			bitmapUtils = new BitmapUtils(inflater.getContext());
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ProductItem item = list.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_car_product, null);
			}
			// Image, name, count, price and add-on are all set on each call. The add-on text shows
			// only when pcate is Cake; other rows show the label alone.
			bitmapUtils.display((ImageView) convertView.findViewById(R.id.iv_car_product_head),
					item.getLitpic());
			((TextView) convertView.findViewById(R.id.tv_car_product_name)).setText("名称：" + item.getProname());
			((TextView) convertView.findViewById(R.id.tv_car_product_number)).setText(item.getNumber() + "");
			((TextView) convertView.findViewById(R.id.tv_car_product_price)).setText(item.getPrice() + "");
			((TextView) convertView.findViewById(R.id.tv_car_product_fujia)).setText("附加："
					+ ("Cake".equals(item.getPcate()) ? item.getFujiashow() : ""));
			// Listeners are set again on every call because rows are reused. Each one captures the
			// item at the current position.
			convertView.findViewById(R.id.iv_product_add).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeNumber(item, 1);
				}
			});
			convertView.findViewById(R.id.iv_product_del).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeNumber(item, -1);
				}
			});
			convertView.findViewById(R.id.tv_car_product_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteProduct(item);
				}
			});
			return convertView;
		}
	}
}
