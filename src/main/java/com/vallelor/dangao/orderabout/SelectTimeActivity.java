/*
 * Shows seven fixed delivery time slots for the date passed in the "date" extra and returns the
 * tapped slot to the caller. onCreate builds helpers in initView, shows the date, and posts it to
 * a server check whose optional message appears in tishiTv. A tap finishes with RESULT_OK and the
 * slot text as "time", which AddTimeActivity reads in onActivityResult.
 */
package com.vallelor.dangao.orderabout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.vallelor.dangao.basetools.LogTagTools;
import com.vallelor.dangao.myview.MyGridView;
import com.qicaishishang.qixidinghua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectTimeActivity extends Activity {

	private MyGridView gv;
	private ProgressDialog progressDialog;

	private TimeSelectAdapter adapter;

	private List<String> list;

	private Gson gson; // gson对象
	private BitmapUtils bitmapUtils; // xutils加载图片
	private HttpUtils httpUtils;
	private TextView tishiTv;

	private TextView dateTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_time);

		// Must run before getJieRiDatePost, which needs httpUtils and gson built here.
		initView();

		gv = (MyGridView) findViewById(R.id.gv_time_select);
		// Looked up before the request starts, since the asynchronous callback writes to tishiTv.
		tishiTv = (TextView) findViewById(R.id.tv_shijian_tishi);
		dateTv = (TextView) findViewById(R.id.tv_selecttime_date);

		dateTv.setText("配送日期："+getIntent().getStringExtra("date"));
		getJieRiDatePost(getIntent().getStringExtra("date"));

		// These labels are the exact strings returned as "time".
		list = new ArrayList<String>();
		list.add("08-10点");
		list.add("10-12点");
		list.add("12-15点");
		list.add("15-17点");
		list.add("17-19点");
		list.add("19-21点");
		list.add("21-24点");

		adapter = new TimeSelectAdapter(this, list);

		gv.setAdapter(adapter);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The launching intent is reused as the result, so the result also carries the
				// original "date" extra alongside "time".
				setResult(
						RESULT_OK,
						getIntent().putExtra("time",
								list.get(position)));

				finish();
			}
		});
	}

	// 初始化设置
	private void initView() {
		httpUtils = new HttpUtils();
		bitmapUtils = new BitmapUtils(this);
		gson = new Gson();

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(true);
	}

	private void getJieRiDatePost(String date) {

		Map<String, Object> map = new HashMap<String, Object>();
		// The body is one form field "jsonstr" holding a JSON object such as
		// {"ShouhuaTime":"<date>"}.
		map.put("ShouhuaTime", date);
		RequestParams params = new RequestParams();
		// 加入到运送的json数据字符串里去
		params.addBodyParameter("jsonstr", gson.toJson(map));

		httpUtils.send(HttpRequest.HttpMethod.POST, "http://xhapi.7hua.com/index.php/Other/checkjrbydate", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(SelectTimeActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
						// The isShowing guard makes the cancel do nothing when the dialog is not
						// showing.
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						LogTagTools.logShuChu("**节日节日*****" + arg0.result);

						try {
							JSONObject jb = new JSONObject(arg0.result);
							// The message appears only when "isjr" equals 1; another value, a
							// missing key or a non-JSON body leaves tishiTv unchanged, and the
							// JSONException is caught so the dialog is still cancelled below.
							if (jb.getInt("isjr") == 1) {
								tishiTv.setText(jb.getString("jrtxt"));
								tishiTv.setVisibility(View.VISIBLE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}

					}
				});
	}

	/**
	 * Finishing without setResult gives the caller RESULT_CANCELED, so AddTimeActivity stays open.
	 */
	public void onbaack(View v) {
		finish();
	}

}
