/*
 * Gson-filled service agent with a nickname and an integer number.
 */
package com.vallelor.dangao.orderabout;

/**
 * 客服
 */
public class KeFuItem {

	private String nickname;
	private int gonghao; // 工号

	public String getNickname() {
		return nickname;
	}

	public int getGonghao() {
		return gonghao;
	}
}
