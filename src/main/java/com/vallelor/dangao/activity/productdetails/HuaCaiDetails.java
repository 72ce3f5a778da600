/*
 * Serializable holder of four strings that Gson fills from a product's hcArr object. The values
 * are only read through getters.
 */
package com.vallelor.dangao.activity.productdetails;

import java.io.Serializable;

/**
 * 花材：材料、包装、花语、适用场合
 */
public class HuaCaiDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	private String hc, bz, hy, sych;

	public String getHc() {
		return hc;
	}

	public String getBz() {
		return bz;
	}

	public String getHy() {
		return hy;
	}

	public String getSych() {
		return sych;
	}
}
