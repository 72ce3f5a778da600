/*
 * Sets a ListView's height to the sum of its rows, so it can sit inside a scrolling page and show
 * every row.
 */
package com.vallelor.dangao.basetools;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewTools {

	// 滚动页面里的 ListView 显示全部行
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
			// height. For example, three rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		listView.getLayoutParams().height = height
				+ listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.requestLayout();
	}
}
