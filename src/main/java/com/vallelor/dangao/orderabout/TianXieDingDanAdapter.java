/*
 * Binds a list of ProductItem to order-form rows showing image, name, quantity, price and extra
 * text, and forwards row actions to the hosting activity. The constructor casts the context to
 * TianXieDingDanActivity, so the adapter must be created from that activity. The delete, minus and
 * plus controls call its deleteProduct, delNumber and addNumber with the row position. The list is
 * held by reference, so changes the activity makes to it appear once the adapter is notified.
 */
package com.vallelor.dangao.orderabout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.vallelor.dangao.fragment.home.ProductItem;
import com.qicaishishang.qixidinghua.R;

import java.util.List;

/**
 *  填写订单adapter 
 *
 */
public class TianXieDingDanAdapter extends BaseAdapter {

	private BitmapUtils bitmapUtils;
	
	private List<ProductItem> list;
	private LayoutInflater inflater;
	private Context context;
	private TianXieDingDanActivity activity;

	public TianXieDingDanAdapter(Context context, List<ProductItem> list) {
		this.list = list;
		this.context = context;
		bitmapUtils=new BitmapUtils(context);
		// Throws ClassCastException if the context is any other type.
		activity = (TianXieDingDanActivity) context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// position is final so the click listeners can capture it; they are set again on every
		// bind, so a recycled row reports its current position.
		final ProductItem item = list.get(position);
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_car_product, null);
			holder = new Holder();
			holder.headIv = (ImageView) convertView.findViewById(R.id.iv_car_product_head);
			holder.nameTv = (TextView) convertView.findViewById(R.id.tv_car_product_name);
			holder.numberTv = (TextView) convertView.findViewById(R.id.tv_car_product_number);
			holder.fujiaTv = (TextView) convertView.findViewById(R.id.tv_car_product_fujia);
			holder.priceTv = (TextView) convertView.findViewById(R.id.tv_car_product_price);
			holder.delIv = (ImageView) convertView.findViewById(R.id.iv_product_del);
			holder.addIv = (ImageView) convertView.findViewById(R.id.iv_product_add);
			holder.deleteTv = (TextView) convertView.findViewById(R.id.tv_car_product_delete);
			
			// The holder is stored as the tag so recycled rows skip the findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		bitmapUtils.display(holder.headIv, item.getLitpic());
		holder.nameTv.setText("名称："+item.getProname());
		// Appending "" makes the call setText(CharSequence); passing a bare int would select
		// setText(int) and look it up as a resource id.
		holder.numberTv.setText(item.getNumber() + "");
		holder.priceTv.setText(item.getPrice() + "");
		
		// Only "Cake" items show their extra text; equals is called on getPcate(), so a null
		// category throws a NullPointerException.
		if(item.getPcate().equals("Cake")){
			holder.fujiaTv.setText("附加："+item.getFujiashow());
		}else{
			holder.fujiaTv.setText("附加：");
		}
		
		holder.deleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// context is passed through so the activity receives the adapter's context with
				// the position.
				activity.deleteProduct(position,context);
			}
		});
		
		holder.delIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.delNumber(position);
			}
		});
		
		holder.addIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.addNumber(position);
			}
		});
		return convertView;
	}

	
	
	/**
	 * Caches one row's views; created once per inflated row.
	 */
	class Holder{
		private ImageView headIv;
		private TextView nameTv;
		private TextView fujiaTv;
		private TextView priceTv;
		private TextView numberTv;
		private ImageView delIv;
		private ImageView addIv;
		private TextView deleteTv;
	}
	
}
