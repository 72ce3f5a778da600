/*
 * ViewFlipper that turns a list of image URLs into pages and cycles them every four seconds;
 * calling setStartData again replaces the whole set.
 */
package com.vallelor.dangao.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.lidroid.xutils.BitmapUtils;
import com.qicaishishang.qixidinghua.R;

import java.util.List;

/**
 * 轮播图：只显示图片，没有链接，每隔几秒自动换下一张
 */
public class NoLinkSlideShowView extends ViewFlipper {

	public NoLinkSlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(4000);
	}

	public void setStartData(List<String> imgs) {
		removeAllViews();
		BitmapUtils bitmapUtils = new BitmapUtils(getContext());
		for (String url : imgs) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The placeholder shows until BitmapUtils finishes loading the URL into the same view.
			iv.setImageResource(R.drawable.tupian_moren);
			bitmapUtils.display(iv, url);
			addView(iv);
		}
		startFlipping();
	}
}
