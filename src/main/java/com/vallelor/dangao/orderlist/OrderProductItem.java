/*
 * Holds one product of an order summary: an id string, an int category and a picture address, with
 * plain accessors. OrderListAdapter passes the first item's litpic to BitmapUtils as the row
 * image.
 */
package com.vallelor.dangao.orderlist;

import java.io.Serializable;

public class OrderProductItem implements Serializable {

	private static final long serialVersionUID = 9196639321325883625L;
	//商品ID
	private String ProductID;
	//商品分类
	private int pcate; 
	//商品图片
	private String litpic;
	
	public String getProductID() {
		return ProductID;
	}
	public void setProductID(String productID) {
		ProductID = productID;
	}
	public int getPcate() {
		return pcate;
	}
	public void setPcate(int pcate) {
		this.pcate = pcate;
	}
	public String getLitpic() {
		return litpic;
	}
	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}
	@Override
	public String toString() {
		return "OrderProductItem [ProductID=" + ProductID + ", pcate=" + pcate
				+ ", litpic=" + litpic + "]";
	}
	
	
}
