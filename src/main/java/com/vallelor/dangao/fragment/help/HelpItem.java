/*
 * One help-center article as Gson reads it: the id used to fetch it, its title and its content
 * text.
 */
package com.vallelor.dangao.fragment.help;

/**
 * 帮助中心的一篇文章
 */
public class HelpItem {

	private String id;
	private String title;
	private String content;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
