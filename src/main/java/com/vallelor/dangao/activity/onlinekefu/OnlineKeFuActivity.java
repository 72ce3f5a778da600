/*
 * Sends a free-text message to customer service. A click trims the text and rejects it if empty;
 * otherwise sendLiuYanPost posts it as JSON in the jsonstr field while a spinner shows. The
 * server's msg is shown either way, and status 1 clears the text box.
 */
package com.vallelor.dangao.activity.onlinekefu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.basetools.LogTagTools;
import com.vallelor.dangao.basetools.URLString;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服留言（未安装QQ时）
 */
public class OnlineKeFuActivity extends Activity {

	private EditText contentEt;

	private HttpUtils httpUtils;
	private Gson gson;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_kefu);
		contentEt = (EditText) findViewById(R.id.et_kefu_content);
		initView();
		findViewById(R.id.bn_kefu_send).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Because of the trim, text made only of spaces counts as empty and is
						// never sent.
						String content = contentEt.getText().toString().trim();
						if (content.isEmpty()) {
							Toast.makeText(OnlineKeFuActivity.this, "请输入留言内容",
									Toast.LENGTH_SHORT).show();
						} else {
							sendLiuYanPost(content);
						}
					}
				});
	}

	private void initView() {
		httpUtils = new HttpUtils();
		gson = new Gson();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(true);
	}

	// 发送客服留言
	private void sendLiuYanPost(String content) {
		progressDialog.show();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("content", content);
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST, URLString.SEND_KEFU, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(OnlineKeFuActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The raw reply is logged before parsing, so it can be seen even when it
						// is not valid JSON.
						LogTagTools.logShuChu(arg0.result);
						try {
							JSONObject jb = new JSONObject(arg0.result);
							Toast.makeText(OnlineKeFuActivity.this,
									jb.getString("msg"), Toast.LENGTH_SHORT).show();
							if (jb.getInt("status") == 1) {
								// Clearing the box on success keeps a second tap from sending the
								// same message again.
								contentEt.setText("");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The spinner is closed after the try block, so it also closes when the
						// reply can't be parsed.
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
					}
				});
	}

	public void onbaack(View v) {
		finish();
	}
}
