/*
 * Holds the logged-in user as Gson reads it from the login reply. Its field names match the JSON
 * keys exactly, and it is Serializable.
 */
package com.vallelor.dangao.activity.loginabout;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfoItem implements Serializable {

	private static final long serialVersionUID = 1L;
	// 用户ID
	private String HuserID;
	// 用户名（手机号）
	private String Husername;
	// 姓名
	private String Hname;

	public String getHuserID() {
		return HuserID;
	}

	public String getHusername() {
		return Husername;
	}

	public String getHname() {
		return Hname;
	}
}
