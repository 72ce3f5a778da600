/*
 * Shows every review of one product. onCreate posts the proid extra as JSON in the jsonstr field.
 * When the reply arrives it is read into DetailsHuiFuItem, and a DetailsReplayAdapter is set over
 * its data list; the count is not used here. A failed request only shows a toast and leaves the
 * list empty.
 */
package com.vallelor.dangao.activity.productdetails;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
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
 * 商品的全部评论
 */
public class DetailsReplayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_replay);
		final ListView replayLv = (ListView) findViewById(R.id.lv_replay_all);
		// Gson is final so the callback can use it: one instance writes the request and reads the
		// reply.
		final Gson gson = new Gson();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("proid", getIntent().getStringExtra("proid"));
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, URLString.DETAILSE_REPLAY, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(DetailsReplayActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						DetailsHuiFuItem item = gson.fromJson(arg0.result, DetailsHuiFuItem.class);
						replayLv.setAdapter(new DetailsReplayAdapter(DetailsReplayActivity.this,
								item.getData()));
					}
				});
	}

	public void onbaack(View v) {
		finish();
	}
}
