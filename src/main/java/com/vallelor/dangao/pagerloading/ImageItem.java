/*
 * Gson parses the start-banner reply into this; startbanner is filled from the JSON key of the
 * same name and stays null if that key is absent.
 */
package com.vallelor.dangao.pagerloading;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<String> startbanner;

	public ArrayList<String> getStartbanner() {
		return startbanner;
	}

	public void setStartbanner(ArrayList<String> startbanner) {
		this.startbanner = startbanner;
	}
}
