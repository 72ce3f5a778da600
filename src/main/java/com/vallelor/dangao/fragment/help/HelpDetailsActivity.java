/*
 * Shows one help article. onCreate posts the id extra as JSON in the jsonstr field to the
 * help-center address. It reads the reply into a single HelpItem and fills the title and content
 * views. A failed request only shows a toast and leaves both views as the layout set them.
 */
package com.vallelor.dangao.fragment.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.basetools.URLString;

import java.util.HashMap;
import java.util.Map;

/**
 * 帮助文章，extra "id"
 */
public class HelpDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_details);
		final TextView titleTv = (TextView) findViewById(R.id.tv_help_title);
		final TextView contentTv = (TextView) findViewById(R.id.tv_help_content);
		final Gson gson = new Gson();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", getIntent().getStringExtra("id"));
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		// This is the address HelpFragment also uses, for the list. Here the id in the body asks
		// for one article, and the reply is read as one object rather than an array.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, URLString.HELP_CENTER, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(HelpDetailsActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						HelpItem item = gson.fromJson(arg0.result, HelpItem.class);
						titleTv.setText(item.getTitle());
						contentTv.setText(item.getContent());
					}
				});
	}

	public void onbaack(View v) {
		finish();
	}
}
