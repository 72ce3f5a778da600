/*
 * Gson-filled area entry; toString returns the name, which spinners display.
 */
package com.vallelor.dangao.orderabout;

/**
 * 省、市、区县
 */
public class AreaItem {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
