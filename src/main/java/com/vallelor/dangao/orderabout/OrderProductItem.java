/*
 * Empty Serializable type with a fixed serialVersionUID and no fields.
 */
package com.vallelor.dangao.orderabout;

import java.io.Serializable;

public class OrderProductItem implements Serializable {

	/**
	 * 确定订单里面 产品信息
	 */
	private static final long serialVersionUID = -6614896051024863682L;
	
}
