/*
 * Stand-in for xUtils 2's BitmapUtils (not served by a registry): display downloads the image off
 * the main thread and shows it in the ImageView on the main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

public class BitmapUtils {

	/**
	 * Context is ignored and nothing is cached, unlike xUtils, which caches bitmaps.
	 */
	public BitmapUtils(Context context) {
	}

	public void display(final ImageView view, final String url) {
		if (url == null || url.isEmpty()) {
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		HttpUtils.POOL.execute(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] data = HttpUtils.fetch(HttpRequest.HttpMethod.GET, url, null);
					final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					if (bitmap != null) {
						main.post(new Runnable() {
							@Override
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
