/*
 * Holds the summary of one order as shown in a list row: id, status, recipient name, time string,
 * an int total and its OrderProductItem list. The accessors store and return values unchanged.
 * OrderListAdapter reads each of these getters to fill a row.
 */
package com.vallelor.dangao.orderlist;

import java.io.Serializable;
import java.util.List;

public class OrderItem implements Serializable {

	private static final long serialVersionUID = 8867339718850547026L;
	// 订单ID
	private String newOID;
	// 订单状态
	private String Ozt;
	// 收货人姓名
	private String ShouhuaName;
	// 订单时间
	private String Otime;
	// 合计金额
	private int price;
	/**
	 * OrderListAdapter reads element 0 for the row picture, so this list must hold at least one
	 * product when shown.
	 */
	private List<OrderProductItem> detail;

	public String getNewOID() {
		return newOID;
	}

	public void setNewOID(String newOID) {
		this.newOID = newOID;
	}

	public String getOzt() {
		return Ozt;
	}

	public void setOzt(String ozt) {
		Ozt = ozt;
	}

	public String getShouhuaName() {
		return ShouhuaName;
	}

	public void setShouhuaName(String shouhuaName) {
		ShouhuaName = shouhuaName;
	}

	public String getOtime() {
		return Otime;
	}

	public void setOtime(String otime) {
		Otime = otime;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public List<OrderProductItem> getDetail() {
		return detail;
	}

	public void setDetail(List<OrderProductItem> detail) {
		this.detail = detail;
	}

	@Override
	public String toString() {
		return "OrderItem [newOID=" + newOID + ", Ozt=" + Ozt
				+ ", ShouhuaName=" + ShouhuaName + ", Otime=" + Otime
				+ ", price=" + price + ", detail=" + detail + "]";
	}

}
