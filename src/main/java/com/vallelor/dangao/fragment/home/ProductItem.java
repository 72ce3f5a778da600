/*
 * One product as the server sends it, used by the home list, product details and the cart. Gson
 * fills the fields; only number changes afterwards, through setNumber from the cart. Equality and
 * hash use proid alone, so the cart's contains check treats two copies of the same product as one.
 */
package com.vallelor.dangao.fragment.home;

import com.vallelor.dangao.activity.productdetails.HuaCaiDetails;

import java.io.Serializable;
import java.util.List;

/**
 * 商品（列表、详情、购物车共用）
 */
public class ProductItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String proid; // 编号
	private String proname; // 名称
	private int price; // 平日价格
	private int ydprice; // 节日价格
	private String litpic; // 小图
	private String pcate; // 分类，蛋糕为 Cake
	private String fujiashow; // 附加
	/**
	 * The initializer sets 1 and Gson overwrites it only when the JSON has a number, so a product
	 * entering the cart counts as one unit.
	 */
	private int number = 1; // 购物车中的数量
	private List<String> infoimgs; // 轮播图
	private List<String> timg; // 详情图
	private HuaCaiDetails hcArr; // 花材
	private String huodongTxt; // 活动（新用户）提示

	public String getProid() {
		return proid;
	}

	public String getProname() {
		return proname;
	}

	public int getPrice() {
		return price;
	}

	public int getYdprice() {
		return ydprice;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getPcate() {
		return pcate;
	}

	public String getFujiashow() {
		return fujiashow;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public List<String> getInfoimgs() {
		return infoimgs;
	}

	public List<String> getTimg() {
		return timg;
	}

	public HuaCaiDetails getHcArr() {
		return hcArr;
	}

	public String getHuodongTxt() {
		return huodongTxt;
	}

	// 同一商品只进购物车一次
	@Override
	public boolean equals(Object o) {
		// String.valueOf keeps a null proid from throwing here.
		return o instanceof ProductItem && String.valueOf(proid).equals(((ProductItem) o).proid);
	}

	@Override
	public int hashCode() {
		// Hashes the same proid text that equals compares, so equal items share a hash.
		return String.valueOf(proid).hashCode();
	}

	@Override
	public String toString() {
		return "ProductItem [proid=" + proid + ", proname=" + proname + ", price="
				+ price + ", ydprice=" + ydprice + ", number=" + number + "]";
	}
}
