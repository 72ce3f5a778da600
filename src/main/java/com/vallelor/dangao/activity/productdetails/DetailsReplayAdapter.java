/*
 * Binds each review to a row showing name, time and content. Rows are inflated once and reused
 * through convertView. All three fields are set on every call, so a reused row never keeps text
 * from another review.
 */
package com.vallelor.dangao.activity.productdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qicaishishang.qixidinghua.R;

import java.util.List;

/**
 * 评论列表
 */
public class DetailsReplayAdapter extends ArrayAdapter<DetailsReplayItem> {

	public DetailsReplayAdapter(Context context, List<DetailsReplayItem> list) {
		super(context, R.layout.list_item_details_replay, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false keeps the row's layout parameters from XML
			// without adding the row to the list itself.
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.list_item_details_replay, parent, false);
		}
		DetailsReplayItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_replay_name)).setText(item.getUsername());
		((TextView) convertView.findViewById(R.id.tv_replay_time)).setText(item.getAddtime());
		((TextView) convertView.findViewById(R.id.tv_replay_content)).setText(item.getContent());
		return convertView;
	}
}
