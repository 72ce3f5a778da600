/*
 * Binds OrderDetailProductItem entries to rows showing an image with labelled name, unit price,
 * quantity and extra text. It uses the view-holder pattern: a row is inflated once, its views are
 * cached in a ViewHolder set as the tag, and a reused row only gets its text and image rebound.
 * The list is held by reference, so the owner's changes appear once the adapter is notified.
 */
package com.vallelor.dangao.orderlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.qicaishishang.qixidinghua.R;

import java.util.List;

/**
 * 订单详情适配器
 */
public class OrderDetailAdapter extends BaseAdapter {
	
	private Context context;
	private List<OrderDetailProductItem> list; //订单详情产品项数据
	private LayoutInflater inflater;
	private BitmapUtils utils; //图片加载器

	public OrderDetailAdapter(Context context, List<OrderDetailProductItem> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		utils = new BitmapUtils(context);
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
		// The position serves as the id, so ids follow row order rather than the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDetailProductItem oitem = list.get(position);
		ViewHolder holder = null;
		if(convertView == null) {
			// Passing a null parent means the row root's layout params from XML are not applied.
			convertView = inflater.inflate(R.layout.list_item_order_detail_product, null);
			holder = new ViewHolder();
			holder.mingchengTv = (TextView) convertView.findViewById(R.id.tv_orderdt_mingcheng);
			holder.jiageTv = (TextView) convertView.findViewById(R.id.tv_orderdt_jiage);
			holder.shuliangTv = (TextView) convertView.findViewById(R.id.tv_orderdt_shuliang);
			holder.fujiaTv = (TextView) convertView.findViewById(R.id.tv_orderdt_fujia);
			holder.imgIv = (ImageView) convertView.findViewById(R.id.iv_orderdt_img);
			convertView.setTag(holder);
		} else {
			// The tag always holds a ViewHolder because every row inflated above gets one.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Rebinding on every call replaces the image left over from a recycled row.
		utils.display(holder.imgIv, oitem.getLitpic()); //加载图片
		holder.mingchengTv.setText("名称："+oitem.getProductName());
		// Concatenation shows each value as its text, so a price of 12.5 reads "价格：12.5" and a
		// null reads "价格：null".
		holder.jiageTv.setText("价格："+oitem.getUnitPrice());
		holder.shuliangTv.setText("数量："+oitem.getQuantity());
		holder.fujiaTv.setText("附加："+oitem.getProductFujia());
		
		return convertView;
	}
	
	class ViewHolder {
		private TextView mingchengTv; //名称
		private TextView jiageTv; //价格
		private TextView shuliangTv; //数量
		private TextView fujiaTv; //附加
		private ImageView imgIv; //图片
	}

}
