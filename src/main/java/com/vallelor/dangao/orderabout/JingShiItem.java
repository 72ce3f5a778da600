/*
 * Gson-filled pair of an integer flag and its text.
 */
package com.vallelor.dangao.orderabout;

/**
 * 警示信息：flag 为六个警示位置之一
 */
public class JingShiItem {

	private int flag;
	private String txt;

	public int getFlag() {
		return flag;
	}

	public String getTxt() {
		return txt;
	}
}
