/*
 * A delivery contact: name, phone, three region ids (shengid, shiid, quid) with their names, and a
 * detailed address. It is built in code with every field at once, or filled by Gson from the
 * contact-list reply. It is Serializable, so it can travel in the "shou" Intent extra. Only
 * getters are offered, so fields keep their first values.
 */
package com.vallelor.dangao.fragment.my.two;

import java.io.Serializable;

/**
 * 收货人（常用联系人）
 */
public class ContactItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String hname; // 姓名
	private String htel; // 手机
	private int shengid, shiid, quid;
	private String addr; // 详细地址
	private String shengname, shiname, quname;

	public ContactItem(String hname, String htel, int shengid, int shiid,
			int quid, String addr, String shengname, String shiname, String quname) {
		this.hname = hname;
		this.htel = htel;
		this.shengid = shengid;
		this.shiid = shiid;
		this.quid = quid;
		this.addr = addr;
		this.shengname = shengname;
		this.shiname = shiname;
		this.quname = quname;
	}

	public String getHname() {
		return hname;
	}

	public String getHtel() {
		return htel;
	}

	public int getShengid() {
		return shengid;
	}

	public int getShiid() {
		return shiid;
	}

	public int getQuid() {
		return quid;
	}

	public String getAddr() {
		return addr;
	}

	public String getShengname() {
		return shengname;
	}

	public String getShiname() {
		return shiname;
	}

	public String getQuname() {
		return quname;
	}
}
