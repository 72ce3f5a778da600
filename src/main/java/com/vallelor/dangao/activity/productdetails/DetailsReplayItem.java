/*
 * One review as Gson reads it: user name, text and time, all kept as the strings the server sends.
 */
package com.vallelor.dangao.activity.productdetails;

/**
 * 一条评论：谁、说了什么、什么时间
 */
public class DetailsReplayItem {

	private String username;
	private String content;
	private String addtime;

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}

	public String getAddtime() {
		return addtime;
	}
}
