/*
 * Lets the user pick a delivery date in a web page and then a time slot in a second screen, and
 * returns both to the caller. onCreate reads the previous date from the "data" extra, appends it
 * to the page URL, and exposes JavaScriptObject to the page as "myObj". When the page calls
 * setDate, the date is kept in datas and SelectTimeActivity is started with request code 11.
 * onActivityResult then returns datas and the chosen "time" with RESULT_OK, while onbaacks returns
 * RESULT_CANCELED.
 */
package com.vallelor.dangao.orderabout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qicaishishang.qixidinghua.R;

public class AddTimeActivity extends Activity {

	private WebView timeWv;
	private ProgressDialog progressDialog;

	private String oldData;// 获得进入页面前的时间
	private String datas;// 选择的日期
	private String time;// 选择的时候
	private int year;
	private int month;
	private int dayOfMonth;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_time);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中...");
		progressDialog.setCancelable(true);

		oldData = getIntent().getStringExtra("data");

		timeWv = (WebView) findViewById(R.id.wv_order_addtime);

		// Back is consumed only on key-down while the page has history; otherwise false lets the
		// activity's normal back handling close the screen.
		timeWv.setOnKeyListener(new View.OnKeyListener() { // webview can go
															// back

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
						&& timeWv.canGoBack()) {
					timeWv.goBack();
					return true;
				}
				return false;
			}
		});

		WebSettings webSettings = timeWv.getSettings();
		webSettings.setJavaScriptEnabled(true);// 让 JavaScript脚本生效
		webSettings.setDefaultTextEncodingName("utf-8");
		// Page scripts reach setDate through the name "myObj"; only @JavascriptInterface methods
		// are callable.
		timeWv.addJavascriptInterface(new JavaScriptObject(), "myObj");
		// The spinner is shown at every page start, including back navigations, and cancelled when
		// that page finishes.
		timeWv.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressDialog.show();
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressDialog.cancel();
			}

		});

		// String concatenation turns a missing "data" extra into the literal text "null" in the
		// URL.
		timeWv.loadUrl("http://dgapi.dangao.com/Orders/rili/okdate/"
				+ oldData);

	}

	/**
	 * Returns the stored date and time without going through SelectTimeActivity, using the same
	 * "data"/"time" keys as onActivityResult.
	 */
	public void setTimeBack() {
		Intent intent = new Intent();
		intent.putExtra("data", datas);
		intent.putExtra("time", time);
		setResult(RESULT_OK, intent);
		finish();
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK closes this screen, so leaving SelectTimeActivity by its back button
		// keeps the page open for another date; the request code is not checked.
		if (resultCode == RESULT_OK) {
			time = data.getStringExtra("time");
			Intent intent = new Intent();
			intent.putExtra("data", datas);
			intent.putExtra("time", time);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	// 和js交互的接口内部类
	private class JavaScriptObject {
		@JavascriptInterface
		public void setDate(String riqi) {
			datas = riqi;
			// 点击时间
			Intent intent = new Intent(AddTimeActivity.this,
					SelectTimeActivity.class);
			intent.putExtra("date", riqi);
			startActivityForResult(intent, 11);
		}
	}

	/**
	 * Used as a click handler; v is ignored.
	 */
	public void onbaacks(View v) {
		setResult(RESULT_CANCELED);

		finish();
	}
}
