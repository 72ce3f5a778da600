/*
 * Supplies one list row per OrderItem, inflating list_item_order_list and caching its child views
 * in a ViewHolder stored as the row's tag, so recycled rows skip findViewById. Each row shows the
 * first product's picture and five labelled text fields. Its details button opens
 * OrderDetailsActivity with the order id and a value read from the hosting AllOrderActivity. The
 * adapter keeps the caller's list reference rather than a copy.
 */
package com.vallelor.dangao.orderlist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.qicaishishang.qixidinghua.R;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<OrderItem> list;
	private BitmapUtils utils;

	public OrderListAdapter(Context context, List<OrderItem> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// One BitmapUtils per adapter, shared by every row for image loading.
		utils = new BitmapUtils(context);
	}

	class ViewHolder {
		private Button lookBn, zhifuBn;
		private TextView bianhaoTv, jineTv, zhuangtaiTv, xingmingTv, shijianTv;
		private ImageView imgIv;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position serves as the id, so an id follows the slot, not the order, if the list is
	 * reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderItem oitem = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the row root's XML layout parameters are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.list_item_order_list, null);
			holder = new ViewHolder();
			holder.lookBn = (Button) convertView
					.findViewById(R.id.bn_look_details);
			holder.zhifuBn = (Button) convertView
					.findViewById(R.id.bn_order_zhifu);

			holder.bianhaoTv = (TextView) convertView
					.findViewById(R.id.tv_order_bianhao);
			holder.jineTv = (TextView) convertView
					.findViewById(R.id.tv_order_jine);
			holder.zhuangtaiTv = (TextView) convertView
					.findViewById(R.id.tv_order_zhuangtai);
			holder.xingmingTv = (TextView) convertView
					.findViewById(R.id.tv_order_xingming);
			holder.shijianTv = (TextView) convertView
					.findViewById(R.id.tv_order_shijian);
			holder.imgIv = (ImageView) convertView
					.findViewById(R.id.iv_order_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Called on every bind, because a recycled row would otherwise keep the previous order's
		// picture.
		utils.display(holder.imgIv, oitem.getDetail().get(0).getLitpic());
		holder.bianhaoTv.setText("订单号：" + oitem.getNewOID());
		holder.jineTv.setText("金额：" + oitem.getPrice());
		holder.zhuangtaiTv.setText("状态：" + oitem.getOzt());
		holder.xingmingTv.setText("姓名：" + oitem.getShouhuaName());
		holder.shijianTv.setText("时间：" + oitem.getOtime());
		// A new listener replaces the old one on each bind, so a recycled row opens the order now
		// at this position.
		holder.lookBn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderDetailsActivity.class);
				intent.putExtra("OID", oitem.getNewOID());
				// Casts the context, so this adapter must be built with an AllOrderActivity; its
				// bzhao field is passed on as the ding extra.
				intent.putExtra("ding", ((AllOrderActivity) context).bzhao);
				context.startActivity(intent);
			}
		});
		// 支付按钮未设置点击事件
		return convertView;
	}

}
