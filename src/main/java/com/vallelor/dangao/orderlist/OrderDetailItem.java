/*
 * Holds one order's detail record as plain values: recipient contact and address strings, several
 * int amounts, status and payment strings, and a list of OrderDetailProductItem entries. Each
 * getter and setter stores or returns its value with no checks or conversion, so nulls and any int
 * pass through as given. No amount is derived from another here; GrandTotal, zje and the fee and
 * discount fields are each set by the caller. It implements Serializable, so an instance can go
 * through Java serialization, such as Intent extras or a Bundle.
 */
package com.vallelor.dangao.orderlist;

import java.io.Serializable;
import java.util.List;

public class OrderDetailItem implements Serializable {

	/**
	 * Explicit version id; Java serialization rejects a stream whose id differs, so changing it
	 * makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	// 订单编号
	private String newOID;
	// 收花人
	private String ShouhuaName;
	// 收花时间
	private String ShouhuaTime;
	// 收花人电话
	private String ShouhuaPhone;
	// 收花省市区
	private String ShouhuaSSQ;
	// 收花详细地址
	private String ShouhuaAddress;
	// 收花留言
	private String ShouhuaLiuyan;
	// 特殊要求
	private String Teshuyaoqiu;
	// 配送费
	private int Peisongfei;
	// 定时费
	private int Dingshifei;
	// 优惠金额
	private int yhje;
	// 定金
	private int dingjin;
	// 差价
	private int chajia;
	// 订单状态
	private String Ozt;
	// 支付方式
	private String Opay;
	// 总价格
	private int GrandTotal;

	/**
	 * Stored and returned exactly as set, with no tie to GrandTotal or the fee fields.
	 */
	private int zje;
	/**
	 * Product lines of the order; null until setDetail is called, and its elements must also be
	 * Serializable for this object to serialize.
	 */
	private List<OrderDetailProductItem> detail;

	public String getNewOID() {
		return newOID;
	}

	public void setNewOID(String newOID) {
		this.newOID = newOID;
	}

	/**
	 * Returns the stored total; it is not recalculated from Peisongfei, Dingshifei, yhje, dingjin
	 * or chajia.
	 */
	public int getGrandTotal() {
		return GrandTotal;
	}

	public void setGrandTotal(int grandTotal) {
		GrandTotal = grandTotal;
	}

	public String getShouhuaName() {
		return ShouhuaName;
	}

	public void setShouhuaName(String shouhuaName) {
		ShouhuaName = shouhuaName;
	}

	public String getShouhuaTime() {
		return ShouhuaTime;
	}

	public void setShouhuaTime(String shouhuaTime) {
		ShouhuaTime = shouhuaTime;
	}

	public String getShouhuaPhone() {
		return ShouhuaPhone;
	}

	public void setShouhuaPhone(String shouhuaPhone) {
		ShouhuaPhone = shouhuaPhone;
	}

	public String getShouhuaSSQ() {
		return ShouhuaSSQ;
	}

	public void setShouhuaSSQ(String shouhuaSSQ) {
		ShouhuaSSQ = shouhuaSSQ;
	}

	public String getShouhuaAddress() {
		return ShouhuaAddress;
	}

	public void setShouhuaAddress(String shouhuaAddress) {
		ShouhuaAddress = shouhuaAddress;
	}

	public String getShouhuaLiuyan() {
		return ShouhuaLiuyan;
	}

	public void setShouhuaLiuyan(String shouhuaLiuyan) {
		ShouhuaLiuyan = shouhuaLiuyan;
	}

	public String getTeshuyaoqiu() {
		return Teshuyaoqiu;
	}

	public void setTeshuyaoqiu(String teshuyaoqiu) {
		Teshuyaoqiu = teshuyaoqiu;
	}

	public int getPeisongfei() {
		return Peisongfei;
	}

	public void setPeisongfei(int peisongfei) {
		Peisongfei = peisongfei;
	}

	public int getDingshifei() {
		return Dingshifei;
	}

	public void setDingshifei(int dingshifei) {
		Dingshifei = dingshifei;
	}

	public int getYhje() {
		return yhje;
	}

	public void setYhje(int yhje) {
		this.yhje = yhje;
	}

	public int getDingjin() {
		return dingjin;
	}

	public void setDingjin(int dingjin) {
		this.dingjin = dingjin;
	}

	public int getChajia() {
		return chajia;
	}

	public void setChajia(int chajia) {
		this.chajia = chajia;
	}

	public String getOzt() {
		return Ozt;
	}

	public void setOzt(String ozt) {
		Ozt = ozt;
	}

	public String getOpay() {
		return Opay;
	}

	public void setOpay(String opay) {
		Opay = opay;
	}

	public int getZje() {
		return zje;
	}

	public void setZje(int zje) {
		this.zje = zje;
	}

	/**
	 * Returns the same list instance that was set, so changes a caller makes to it show through
	 * this object.
	 */
	public List<OrderDetailProductItem> getDetail() {
		return detail;
	}

	public void setDetail(List<OrderDetailProductItem> detail) {
		this.detail = detail;
	}

	/**
	 * Prints GrandTotal second, then the remaining fields; detail uses the list's toString, which
	 * calls each element's toString, and null fields print as null.
	 */
	@Override
	public String toString() {
		return "OrderDetailItem [newOID=" + newOID + ", GrandTotal="
				+ GrandTotal + ", ShouhuaName=" + ShouhuaName
				+ ", ShouhuaTime=" + ShouhuaTime + ", ShouhuaPhone="
				+ ShouhuaPhone + ", ShouhuaSSQ=" + ShouhuaSSQ
				+ ", ShouhuaAddress=" + ShouhuaAddress + ", ShouhuaLiuyan="
				+ ShouhuaLiuyan + ", Teshuyaoqiu=" + Teshuyaoqiu
				+ ", Peisongfei=" + Peisongfei + ", Dingshifei=" + Dingshifei
				+ ", yhje=" + yhje + ", dingjin=" + dingjin + ", chajia="
				+ chajia + ", Ozt=" + Ozt + ", Opay=" + Opay + ", zje=" + zje
				+ ", detail=" + detail + "]";
	}
	
}
