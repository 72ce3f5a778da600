/*
 * Hands out one fixed install-channel string; every caller gets the same compile-time constant.
 */
package com.vallelor.dangao.main;

/**
 * 安装渠道（来路）
 */
public class LaiLuTools {

	private static final String LAI_LU = "guanwang";

	public static String getLaiLu() {
		return LAI_LU;
	}
}
