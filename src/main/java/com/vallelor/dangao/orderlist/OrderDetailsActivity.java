/*
 * Shows one order. onCreate binds the views, builds the HTTP client, Gson and progress dialog,
 * shows an optional holiday note from the jrtxt extra, then posts the order request. The reply is
 * parsed into an OrderDetailItem, and showDetail writes its fields into three text blocks and
 * hands its product list to OrderDetailAdapter. The dialog is closed on success and on failure.
 */
package com.vallelor.dangao.orderlist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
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
import com.vallelor.dangao.basetools.LogTagTools;
import com.vallelor.dangao.basetools.URLString;
import com.vallelor.dangao.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends Activity {

	private TextView bianhaoTv, shouhuaTv, jineTv, jrtxtTv;
	private ListView productLv;

	private HttpUtils httpUtils;
	private Gson gson;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		bianhaoTv = (TextView) findViewById(R.id.tv_orderdt_bianhao);
		shouhuaTv = (TextView) findViewById(R.id.tv_orderdt_shouhua);
		jineTv = (TextView) findViewById(R.id.tv_orderdt_jine);
		jrtxtTv = (TextView) findViewById(R.id.tv_orderdt_jrtxt);
		productLv = (ListView) findViewById(R.id.lv_orderdt_product);
		// Must run before getOrderDetailPost, which shows the dialog and uses the client and Gson
		// created here.
		initView();

		String jrtxt = getIntent().getStringExtra("jrtxt");
		if (jrtxt != null) { // 节日提示
			jrtxtTv.setText(jrtxt);
			jrtxtTv.setVisibility(View.VISIBLE);
		}
		getOrderDetailPost();
	}

	private void initView() {
		httpUtils = new HttpUtils();
		gson = new Gson();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(true);
	}

	// 获取订单详情
	private void getOrderDetailPost() {
		progressDialog.show();
		Map<String, Object> map = new HashMap<String, Object>();
		// OID and ding come straight from the intent extras; Husername is added only for a
		// logged-in user, read from the shared MainActivity.userInfo.
		map.put("OID", getIntent().getStringExtra("OID"));
		map.put("ding", getIntent().getStringExtra("ding"));
		if (MainActivity.userInfo != null) {
			map.put("Husername", MainActivity.userInfo.getHusername());
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST, URLString.ORDER_DETAILS, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(OrderDetailsActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
						// The dialog is cancelable, so the user may already have closed it.
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						LogTagTools.logShuChu(arg0.result);
						// Gson returns null for an empty body, which leads to the not-found toast.
						OrderDetailItem item = gson.fromJson(arg0.result,
								OrderDetailItem.class);
						if (item == null) {
							Toast.makeText(OrderDetailsActivity.this, "没有找到该订单",
									Toast.LENGTH_SHORT).show();
						} else {
							showDetail(item);
						}
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
					}
				});
	}

	private void showDetail(OrderDetailItem item) {
		// Built by string concatenation, so a getter that returns null shows as the text null.
		bianhaoTv.setText("订单号：" + item.getNewOID() + "\n订单状态：" + item.getOzt());
		shouhuaTv.setText("收花人：" + item.getShouhuaName() + "  "
				+ item.getShouhuaPhone() + "\n配送时间：" + item.getShouhuaTime()
				+ "\n配送地址：" + item.getShouhuaSSQ() + item.getShouhuaAddress()
				+ "\n贺卡留言：" + item.getShouhuaLiuyan() + "\n特殊要求："
				+ item.getTeshuyaoqiu());
		jineTv.setText("配送费：" + item.getPeisongfei() + "  定时费："
				+ item.getDingshifei() + "  优惠：" + item.getYhje() + "\n定金："
				+ item.getDingjin() + "  差价：" + item.getChajia() + "\n商品总价："
				+ item.getGrandTotal() + "  应付总额：" + item.getZje()
				+ "\n支付方式：" + item.getOpay());
		// Each load sets a new adapter over the reply's product list.
		productLv.setAdapter(new OrderDetailAdapter(this, item.getDetail()));
	}

	/**
	 * Leaves without a result.
	 */
	public void onbaack(View v) {
		finish();
	}
}
