/*
 * Shows each string of a caller-owned list as one centered TextView row, reusing recycled rows;
 * the position doubles as the item id.
 */
package com.vallelor.dangao.orderabout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 配送时段适配器
 */
public class TimeSelectAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public TimeSelectAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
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
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			// Set only when a row is created, and in raw pixels rather than density-scaled units;
			// recycled rows keep it.
			tv.setPadding(0, 24, 0, 24);
		}
		tv.setText(list.get(position));
		return tv;
	}
}
