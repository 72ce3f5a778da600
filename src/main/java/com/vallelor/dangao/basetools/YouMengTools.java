/*
 * Sends named custom events to the MobclickAgent analytics library, one public method per event,
 * using the private string fields as event IDs. The three consultation methods first send the
 * shared ZongZiXun event, so one call records two events. For example, QQZiXun sends ZongZiXun and
 * then QQ, so the ZongZiXun count grows with every channel.
 */
package com.vallelor.dangao.basetools;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class YouMengTools {
	
	private static String zong_zi_xun = "ZongZiXun";
	
	private static String zai_xian = "ZaiXian";
	private static String QQ = "QQ";
	private static String phone = "Phone";
	
	private static String zOrder = "ZiDingDan";
	private static String wOrder = "WeiDingDan";
	private static String addCar = "GouWuChe";
	private static String okOrder = "OkDingDan";
	
private static String zhu_ce = "ZhuCe";

	public static void zhuCe(Context context){
		MobclickAgent.onEvent(context, zhu_ce);
	}
	public static void zongZiXun(Context context){
		MobclickAgent.onEvent(context, zong_zi_xun);
	}
	
	/**
	 * A caller that invokes both zongZiXun and this method counts the total twice for one
	 * consultation.
	 */
	public static void zaiXianZiXun(Context context){
		zongZiXun(context);
		MobclickAgent.onEvent(context, zai_xian);
	}
	public static void QQZiXun(Context context){
		zongZiXun(context);
		MobclickAgent.onEvent(context, QQ);
	}
	public static void phoneZiXun(Context context){
		zongZiXun(context);
		MobclickAgent.onEvent(context, phone);
	}
	
	public static void zxOrder(Context context){
		MobclickAgent.onEvent(context, zOrder);
	}
	public static void wzxOrder(Context context){
		MobclickAgent.onEvent(context, wOrder);
	}
	public static void addCar(Context context){
		MobclickAgent.onEvent(context, addCar);
	}
	public static void OKOrder(Context context){
		MobclickAgent.onEvent(context, okOrder);
	}
}
