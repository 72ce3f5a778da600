/*
 * Lists service agents in the platform's one-line item layout, showing each nickname.
 */
package com.vallelor.dangao.orderabout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 选择客服的列表
 */
public class KefuAdapter extends ArrayAdapter<KeFuItem> {

	public KefuAdapter(Context context, List<KeFuItem> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The built-in layout's root is a TextView; super fills it with toString, and that text is
		// then replaced by the nickname.
		TextView tv = (TextView) super.getView(position, convertView, parent);
		tv.setText(getItem(position).getNickname());
		return tv;
	}
}
