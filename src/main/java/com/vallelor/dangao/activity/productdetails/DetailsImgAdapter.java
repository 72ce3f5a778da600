/*
 * Shows a product's detail images, one URL per row, each in a plain ImageView. No layout resource
 * is given to the super constructor because getView builds or reuses the view itself. BitmapUtils
 * loads each URL into it.
 */
package com.vallelor.dangao.activity.productdetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 详情图：每行一张
 */
public class DetailsImgAdapter extends ArrayAdapter<String> {

	private BitmapUtils bitmapUtils;

	public DetailsImgAdapter(Context context, List<String> list) {
		super(context, 0, list);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
		// adjustViewBounds makes the view keep the image's aspect ratio, so a tall image is not
		// squeezed into a fixed box.
		iv.setAdjustViewBounds(true);
		bitmapUtils.display(iv, getItem(position));
		return iv;
	}
}
