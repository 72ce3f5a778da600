/*
 * Serializable product line of an order detail, filled by Gson; the capitalized field names are
 * the JSON keys Gson matches, so renaming a field stops it from being filled.
 */
package com.vallelor.dangao.orderlist;

import java.io.Serializable;

/**
 * 订单详情里的商品
 */
public class OrderDetailProductItem implements Serializable {

	private static final long serialVersionUID = 1L;
	// 商品图片
	private String litpic;
	// 商品名称
	private String ProductName;
	// 单价
	private int UnitPrice;
	// 数量
	private int Quantity;
	// 附加
	private String ProductFujia;

	public String getLitpic() {
		return litpic;
	}

	public String getProductName() {
		return ProductName;
	}

	public int getUnitPrice() {
		return UnitPrice;
	}

	public int getQuantity() {
		return Quantity;
	}

	public String getProductFujia() {
		return ProductFujia;
	}
}
