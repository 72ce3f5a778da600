/*
 * Lists orders in a ListView and opens OrderDetailsActivity for the tapped one. onCreate reads the
 * user name from MainActivity.userInfo and the "type" extra. When type is "cxd" it posts bzhao and
 * shua to the sorderok endpoint; otherwise it posts Husername and type to orderlist. Both
 * callbacks parse a JSON array into OrderItem objects, append them to the list shared with the
 * adapter, and refresh it, cancelling the spinner on success or failure. A tap passes the row's
 * NewOID as "OID" and bzhao as "ding".
 */
package com.vallelor.dangao.orderlist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.vallelor.dangao.basetools.LogTagTools;
import com.vallelor.dangao.main.MainActivity;
import com.qicaishishang.qixidinghua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllOrderActivity extends Activity {

	private ListView allLv;

	private List<OrderItem> list;
	private OrderListAdapter adapter;
	private ProgressDialog progressDialog;
	private HttpUtils httpUtils;
	private BitmapUtils bitmapUtils;
	private Gson gson;
	private String Husername;
	private String type;// 订单类型
	/**
	 * Set only in "cxd" mode; otherwise null, so "ding" is sent as null.
	 */
	public String bzhao;
	private String shua;
	private int p, pcount;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_order);

		allLv = (ListView) findViewById(R.id.lv_order_list_all);

		// With no logged-in user, Husername stays null and is still put into the request map.
		if (MainActivity.userInfo != null) {
			Husername = MainActivity.userInfo.getHusername();
		}

		initView();

		type = getIntent().getStringExtra("type");

		// Created before the adapter so both share one list that the callbacks append to.
		list = new ArrayList<OrderItem>();
		adapter = new OrderListAdapter(this, list);

		allLv.setAdapter(adapter);

		allLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(AllOrderActivity.this,
						OrderDetailsActivity.class);
				intent.putExtra("OID", list.get(position).getNewOID());
				intent.putExtra("ding", bzhao);
				startActivity(intent);
			}
		});

// The null check sends a missing "type" extra to getOrderList.
if (type != null && type.equals("cxd")) {
			// Both extras must be read before getFindList, which copies them into the request.
			bzhao = getIntent().getStringExtra("bzhao");
			shua = getIntent().getStringExtra("shua");
			getFindList();
		} else {
			getOrderList();
		}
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

	// 获得全部订单
	private void getOrderList() {

		// Shown before sending; each callback cancels it.
		progressDialog.show();

		// The body is one form field "jsonstr" holding a JSON object such as
		// {"Husername":"<name>","type":"<type>"}.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Husername", Husername);
		map.put("type", type);
		RequestParams params = new RequestParams();
		// 加入到运送的json数据字符串里去
		params.addBodyParameter("jsonstr", gson.toJson(map));
		LogTagTools.logShuChu(map.toString());

		httpUtils.send(HttpRequest.HttpMethod.POST,"http://xhapi.7hua.com/index.php/Orders/orderlist", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(AllOrderActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						LogTagTools.logShuChu(arg0.result);

						// Gson returns null for an empty body, which leads to the "no more info"
						// toast.
						List<OrderItem> list2 = gson.fromJson(arg0.result,
								new TypeToken<ArrayList<OrderItem>>() {
								}.getType());

						if (list2 != null) {
							// Results are appended rather than replacing the list, so each call
							// adds to the rows already shown.
							list.addAll(list2);

							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(AllOrderActivity.this,
									"没有更多信息", Toast.LENGTH_SHORT).show();
						}

						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
					}
				});
	}

	// 获取寻找到的数据
	private void getFindList() {

		progressDialog.show();

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("shua", shua); 
		map.put("bzhao", bzhao);
		RequestParams params = new RequestParams();
		// 加入到运送的json数据字符串里去
		params.addBodyParameter("jsonstr", gson.toJson(map));
		LogTagTools.logShuChu(map.toString());

		httpUtils.send(HttpRequest.HttpMethod.POST,"http://xhapi.7hua.com/index.php/Orders/sorderok", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(AllOrderActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						LogTagTools.logShuChu(arg0.result);

						List<OrderItem> list2 = gson.fromJson(arg0.result,
								new TypeToken<ArrayList<OrderItem>>() {
								}.getType());

						// Unlike getOrderList, an empty array also counts as no data and shows the
						// toast.
						if (list2 != null && list2.size() != 0) {
							list.addAll(list2);

							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(AllOrderActivity.this,
									"没有更多数据", Toast.LENGTH_SHORT).show();
						}

						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
					}
				});
	}

	/**
	 * Used as a click handler; finishing without setResult gives any caller RESULT_CANCELED.
	 */
	public void onbaack(View v) {
		finish();
	}

}
