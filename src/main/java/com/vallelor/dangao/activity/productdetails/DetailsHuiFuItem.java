/*
 * Gson target for the review reply: a total count and the list of reviews that
 * DetailsReplayAdapter shows.
 */
package com.vallelor.dangao.activity.productdetails;

import java.util.List;

/**
 * 商品评论：总数和列表
 */
public class DetailsHuiFuItem {

	private int count;
	private List<DetailsReplayItem> data;

	public int getCount() {
		return count;
	}

	public List<DetailsReplayItem> getData() {
		return data;
	}
}
