/*
 * Order form that gathers the orderer, recipient, delivery date and time slot, greeting-card text,
 * a service agent and an optional coupon, then posts them with the cart as one JSON value under
 * the "jsonstr" body field. The cart lives in CarFragment's static list and total fields, and the
 * signed-in account in MainActivity.userInfo, so edits here change state that other screens also
 * read. When the screen opens it starts several independent requests: the agent list, the
 * new-customer check, the default recipient, festival info and warning texts. Each reply can
 * arrive in any order, sets its own fields and usually calls changeTotalPrice to redraw the
 * totals. Sub-screens report back through onActivityResult, keyed by request code; a submit that
 * returns status 1 empties the cart and opens the order details.
 */
package com.vallelor.dangao.orderabout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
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
import com.vallelor.dangao.activity.loginabout.LoginActivity;
import com.vallelor.dangao.basetools.ListViewTools;
import com.vallelor.dangao.basetools.LogTagTools;
import com.vallelor.dangao.basetools.PhoneQQTools;
import com.vallelor.dangao.basetools.YouMengTools;
import com.vallelor.dangao.fragment.car.CarFragment;
import com.vallelor.dangao.fragment.home.ProductItem;
import com.vallelor.dangao.fragment.my.two.ContactItem;
import com.vallelor.dangao.fragment.my.two.ManageContactActivity;
import com.vallelor.dangao.main.LaiLuTools;
import com.vallelor.dangao.main.MainActivity;
import com.vallelor.dangao.orderlist.OrderDetailsActivity;
import com.qicaishishang.qixidinghua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TianXieDingDanActivity extends Activity implements View.OnClickListener {
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on the same values
	 * to decide which fields the returned Intent fills.
	 */
	private final int TIME = 10, DING = 11, SHOU = 12, LIUYAN = 13, LOGIN = 14;

	private LinearLayout addTime, addDLl, addSLl, addLiu, kefuLl, yhqLl,
			jieLl, talkLl;
	private TextView timeTv, dingTv, shouTv, hekaTv, kefuTv, jieNameTv,
			jiepriceTv, jingshi1Tv, jingshi2Tv, jingshi3Tv, jingshi4Tv,
			jingshi5Tv, jingshi7Tv;

	private TextView timeTiTv, dingTiTv, shouTiTv, liuTiTv, numberTv,
			allPriceTv, allPrice2Tv, phoneTv, tijiaoTv;
	/**
	 * Warning text slots. The position in this list is the server's flag: indexes 0 to 4 hold
	 * jingshi1Tv to jingshi5Tv and index 5 holds jingshi7Tv, so a flag of 5 fills the coupon
	 * warning.
	 */
	private List<TextView> jingshis;
	private CheckBox yhqCb;
	private EditText yhqmiEt, yhuhaoEt, wxkhaoEt;
	private ListView productLv;
	private Button addBn;
	private TianXieDingDanAdapter productAdapter;

	private BitmapUtils bitmapUtils;
	private Gson gson;
	private HttpUtils httpUtils;
	private ProgressDialog progressDialog;

	/**
	 * Both stay null until getKeFuPost succeeds, and the agent dialog in onClick hands kAdapter to
	 * the builder.
	 */
	private KefuAdapter kAdapter;
	private List<KeFuItem> kList;
	private String Husername;
	private String HuserID;

	/**
	 * Orderer and recipient strings start as "" because the submit validation tests them with
	 * isEmpty; the time slot and region names start null.
	 */
	private String CustomerName = "", CustomerPhone = "", ShouhuaName = "",
			ShouhuaPhone = "", ShouhuaTime = "", ShouhuaShiduan, sheng, shi,
			qu;

	/**
	 * A region id of 0 means no region is chosen yet, and submit refuses it. gonghao stays 0 until
	 * an agent is picked and is sent whatever its value.
	 */
	private int shengid = 0, shiid = 0, quid = 0, gonghao;
	private String ShouhuaAddress = "";
	private String ShouhuaLiuyan, Teshuyaoqiu; // 留言，特殊要求
	/**
	 * GrandTotal and jrGrandTotal are snapshots of CarFragment.allprice and ydprice; jrGrandTotal
	 * seeds the festival price label. yhje is the new-customer discount, set only when the check
	 * returns status 1.
	 */
	private int GrandTotal, jrGrandTotal, yhje; // 总价钱，优惠金额
	private String yhno, yhpass; // 优惠券号码
	/**
	 * Starts true, so no discount is shown until the new-customer check says otherwise.
	 */
	private boolean isLao = true;
	/**
	 * isjie comes from the general festival lookup and controls the festival row; xuanjie comes
	 * from the chosen delivery date and decides whether the second total uses festival prices.
	 */
	private int isjie = 0, xuanjie = 0; // 0不是，1是

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before any request below, because it creates the HttpUtils, Gson and
		// progress dialog they use.
		setContentView(R.layout.activity_tianxie_dingdan);
		initView();
		// When signed out, the login screen opens with type 101 and its result comes back under
		// LOGIN. Setup still goes on, so the form is built either way.
		if (MainActivity.userInfo != null) {
			Husername = MainActivity.userInfo.getHusername();
			HuserID = MainActivity.userInfo.getHuserID();
		} else { // 未登录，跳去登录
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("type", 101);
			startActivityForResult(intent, LOGIN);
		}
		// Copied when the screen opens; changeTotalPrice later recomputes the CarFragment values
		// from the cart itself.
		GrandTotal = CarFragment.allprice;
		jrGrandTotal = CarFragment.ydprice;

		jingshi1Tv = (TextView) findViewById(R.id.tv_jingshi_1);
		jingshi2Tv = (TextView) findViewById(R.id.tv_jingshi_2);
		jingshi3Tv = (TextView) findViewById(R.id.tv_jingshi_3);
		jingshi4Tv = (TextView) findViewById(R.id.tv_jingshi_4);
		jingshi5Tv = (TextView) findViewById(R.id.tv_jingshi_5);
		jingshi7Tv = (TextView) findViewById(R.id.tv_jingshi_7);
		jingshis = new ArrayList<TextView>();
		jingshis.add(jingshi1Tv);
		jingshis.add(jingshi2Tv);
		jingshis.add(jingshi3Tv);
		jingshis.add(jingshi4Tv);
		jingshis.add(jingshi5Tv);
		jingshis.add(jingshi7Tv);

		addTime = (LinearLayout) findViewById(R.id.ll_add_time);
		addDLl = (LinearLayout) findViewById(R.id.ll_add_ding);
		addSLl = (LinearLayout) findViewById(R.id.ll_add_shou);
		addLiu = (LinearLayout) findViewById(R.id.ll_add_liuyan);
		kefuLl = (LinearLayout) findViewById(R.id.ll_add_kefu);
		addBn = (Button) findViewById(R.id.bn_add_order);

		timeTv = (TextView) findViewById(R.id.tv_addd_time);
		dingTv = (TextView) findViewById(R.id.tv_addd_ding);
		shouTv = (TextView) findViewById(R.id.tv_addd_shou);
		hekaTv = (TextView) findViewById(R.id.tv_addd_heka);
		kefuTv = (TextView) findViewById(R.id.tv_addd_kefu);
		yhqCb = (CheckBox) findViewById(R.id.cb_yhq);
		yhqmiEt = (EditText) findViewById(R.id.et_addd_yhqmi);
		yhuhaoEt = (EditText) findViewById(R.id.et_addd_yhqhao);
		wxkhaoEt = (EditText) findViewById(R.id.et_addd_wxkhao);
		yhqLl = (LinearLayout) findViewById(R.id.ll_yhq_all);
		jieLl = (LinearLayout) findViewById(R.id.ll_tianxie_jie);
		jieNameTv = (TextView) findViewById(R.id.tv_tianxie_jiename);
		jiepriceTv = (TextView) findViewById(R.id.tv_tianxie_jieprice);

		timeTiTv = (TextView) findViewById(R.id.tv_addtian_time);
		dingTiTv = (TextView) findViewById(R.id.tv_addtian_ding);
		shouTiTv = (TextView) findViewById(R.id.tv_addtian_shou);
		liuTiTv = (TextView) findViewById(R.id.tv_addtian_liu);

		// The adapter is given the shared cart list itself, so quantity changes made here are seen
		// by CarFragment too.
		productAdapter = new TianXieDingDanAdapter(this, CarFragment.list);
		productLv = (ListView) findViewById(R.id.lv_tianxie_list);
		numberTv = (TextView) findViewById(R.id.tv_tianxie_number);
		allPriceTv = (TextView) findViewById(R.id.tv_tianxie_allprice);
		allPrice2Tv = (TextView) findViewById(R.id.tv_tianxie_allprice2);
		talkLl = (LinearLayout) findViewById(R.id.ll_tianxie_kefu);
		phoneTv = (TextView) findViewById(R.id.tv_tianxie_phone);
		tijiaoTv = (TextView) findViewById(R.id.tv_tianxie_tijiao);

		productLv.setAdapter(productAdapter);
		ListViewTools.setListViewHeightBasedOnChildren(productLv);

		talkLl.setOnClickListener(this);
		phoneTv.setOnClickListener(this);
		tijiaoTv.setOnClickListener(this);
		addDLl.setOnClickListener(this);
		addSLl.setOnClickListener(this);
		addLiu.setOnClickListener(this);
		addTime.setOnClickListener(this);
		addBn.setOnClickListener(this);
		kefuLl.setOnClickListener(this);

		// Only shows or hides the coupon inputs and their warning line; the coupon number and
		// password are read at submit time.
		yhqCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					jingshi7Tv.setVisibility(View.VISIBLE);
					yhqLl.setVisibility(View.VISIBLE);
				} else {
					jingshi7Tv.setVisibility(View.GONE);
					yhqLl.setVisibility(View.GONE);
				}
			}
		});

		// Starts loading the agent list; choosing an agent before this reply arrives leaves the
		// dialog with no adapter.
		getKeFuPost();
		// For a signed-in user the orderer defaults to the account name and phone, and that phone
		// is checked for new-customer status.
		if (MainActivity.userInfo != null) {
			CustomerName = MainActivity.userInfo.getHname();
			CustomerPhone = MainActivity.userInfo.getHusername();
			dingTv.setText("您的姓名：" + CustomerName + "\n您的手机：" + CustomerPhone);
			if (dingTv.getText().toString().isEmpty()) {
				dingTiTv.setText("添加");
			} else {
				dingTiTv.setText("修改");
				getLaoYongHuPost(MainActivity.userInfo.getHusername()); // 查看新老用户
			}
		}
		// Order matters: the totals are drawn at once from the cart, and the festival and warning
		// replies redraw or fill in parts later when they arrive.
		getDefaultPp(); // 默认收货人地址
		changeTotalPrice();// 计算金额
		getJieRiPost(); // 查看是否为节日
		getJingShiPost(); // 获取警示信息
	}

	/**
	 * Creates the helpers shared by every request. The one cancelable spinner is shown only by the
	 * submit and new-customer requests, but every callback closes it if it is showing.
	 */
	private void initView() {
		httpUtils = new HttpUtils();
		bitmapUtils = new BitmapUtils(this);
		gson = new Gson();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_add_time: // 配送时间
			// Passes the current date so the picker can show what is already chosen.
			Intent intentTime = new Intent(this, AddTimeActivity.class);
			intentTime.putExtra("data", ShouhuaTime);
			startActivityForResult(intentTime, TIME);
			break;
		case R.id.ll_add_ding: // 订购人信息
			Intent intentName = new Intent(this, AddDingGouRenActivity.class);
			intentName.putExtra("name", CustomerName);
			intentName.putExtra("phone", CustomerPhone);
			startActivityForResult(intentName, DING);
			break;
		case R.id.ll_add_shou:// 收货人信息
			Intent intentShou;
			// Signed-in users pick from saved contacts and guests enter a recipient by hand;
			// either screen must return a ContactItem under "shou".
			if (MainActivity.userInfo != null) {
				intentShou = new Intent(this, ManageContactActivity.class);
			} else {
				intentShou = new Intent(this, AddShouHuoRenActivity.class);
			}
			startActivityForResult(intentShou, SHOU);
			break;
		case R.id.ll_add_liuyan:// 留言
			Intent intentLiuyan = new Intent(this, AddLiuYanActivity.class);
			startActivityForResult(intentLiuyan, LIUYAN);
			break;
		case R.id.ll_add_kefu:
			// Each row comes from kList; choosing one stores its nickname for display and its
			// gonghao for the order.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择客服");
			builder.setAdapter(kAdapter,
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							kefuTv.setText(kList.get(which).getNickname());
							gonghao = kList.get(which).getGonghao();
						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		// The button and the bottom text both submit.
		case R.id.bn_add_order:
		case R.id.tv_tianxie_tijiao:
			// The coupon fields are read only while the box is ticked, and only then are they
			// added to the request.
			if (yhqCb.isChecked()) {
				yhno = yhuhaoEt.getText().toString();
				yhpass = yhqmiEt.getText().toString();
			}
			// Checks run in order (orderer, recipient including all three region ids, date,
			// coupon), and the first one that fails shows its toast and stops the submit.
			if (CustomerName.isEmpty() || CustomerPhone.isEmpty()) {
				Toast.makeText(this, "请填写订购人信息", Toast.LENGTH_SHORT).show();
			} else if (ShouhuaName.isEmpty() || ShouhuaPhone.isEmpty()
					|| ShouhuaAddress.isEmpty() || shengid == 0 || shiid == 0
					|| quid == 0) {
				Toast.makeText(this, "请填写收货人信息", Toast.LENGTH_SHORT).show();
			} else if (ShouhuaTime.isEmpty()) {
				Toast.makeText(this, "请选择配送日期", Toast.LENGTH_SHORT).show();
			} else if (yhqCb.isChecked() && (yhno.isEmpty() || yhpass.isEmpty())) {
				Toast.makeText(this, "请填写优惠券信息", Toast.LENGTH_SHORT).show();
			} else {
				// Refreshes the snapshots before posting, although the request itself reads the
				// CarFragment values directly.
				GrandTotal = CarFragment.allprice;
				jrGrandTotal = CarFragment.ydprice;
				tijiaoDingDanPost();
			}
			break;
		case R.id.ll_tianxie_kefu:
			PhoneQQTools.onLine(this);
			break;
		case R.id.tv_tianxie_phone:
			PhoneQQTools.callPhone(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled sub-screen leaves every field as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TIME:
				// The date comes back under "data" and the time slot under "time". A non-empty
				// date starts a festival check for that day, which may switch the second total to
				// festival prices.
				ShouhuaTime = data.getStringExtra("data");
				ShouhuaShiduan = data.getStringExtra("time");
				timeTv.setText(ShouhuaTime + " " + ShouhuaShiduan);
				if (timeTv.getText().toString().isEmpty()) {
					timeTiTv.setText("添加");
				} else {
					timeTiTv.setText("修改");
					getJieRiDatePost(ShouhuaTime); // 查看日期是否为节日
				}
				break;
			case DING:
				CustomerName = data.getStringExtra("name");
				CustomerPhone = data.getStringExtra("phone");
				dingTv.setText("您的姓名：" + CustomerName + "\n您的手机：" + CustomerPhone);
				if (dingTv.getText().toString().isEmpty()) {
					dingTiTv.setText("添加");
				} else {
					dingTiTv.setText("修改");
					// A changed orderer phone is checked again, which can set or clear the
					// discount shown in the totals.
					getLaoYongHuPost(data.getStringExtra("phone"));
				}
				break;
			case SHOU:
				// Fills every recipient field, including the region ids that submit validation
				// requires to be non-zero.
				ContactItem item = (ContactItem) data.getSerializableExtra("shou");
				ShouhuaName = item.getHname();
				ShouhuaPhone = item.getHtel();
				shengid = item.getShengid();
				shiid = item.getShiid();
				quid = item.getQuid();
				ShouhuaAddress = item.getAddr();
				sheng = item.getShengname();
				shi = item.getShiname();
				qu = item.getQuname();
				shouTv.setText("收货人姓名：" + ShouhuaName + "\n收货人手机："
						+ ShouhuaPhone + "\n收货人省市：" + sheng + shi + qu
						+ "\n收货人地址：" + ShouhuaAddress);
				if (shouTv.getText().toString().isEmpty()) {
					shouTiTv.setText("添加");
				} else {
					shouTiTv.setText("修改");
				}
				break;
			case LIUYAN:
				ShouhuaLiuyan = data.getStringExtra("liuyan");
				Teshuyaoqiu = data.getStringExtra("teshu");
				// The special-request extra may be missing, so it falls back to "" for the label
				// and the request.
				if (Teshuyaoqiu == null)
					Teshuyaoqiu = "";
				hekaTv.setText("贺卡留言：" + ShouhuaLiuyan + "\n特殊要求：" + Teshuyaoqiu);
				if (hekaTv.getText().toString().isEmpty()) {
					liuTiTv.setText("添加");
				} else {
					liuTiTv.setText("修改");
				}
				break;
			// Reads the account that login has just stored, sets the orderer from it and reloads
			// the default recipient; unlike onCreate, it does not run the new-customer check here.
			case LOGIN:
				Husername = MainActivity.userInfo.getHusername();
				HuserID = MainActivity.userInfo.getHuserID();
				if (MainActivity.userInfo != null) {
					CustomerName = MainActivity.userInfo.getHname();
					CustomerPhone = MainActivity.userInfo.getHusername();
					dingTv.setText("您的姓名：" + CustomerName + "\n您的手机："
							+ CustomerPhone);
					if (dingTv.getText().toString().isEmpty()) {
						dingTiTv.setText("添加");
					} else {
						dingTiTv.setText("修改");
					}
				}
				getDefaultPp();
				break;
			}
		}
	}

	/**
	 * @Description 提交订单
	 */
	private void tijiaoDingDanPost() {
		// Builds one map and sends it as JSON: account ids only when signed in, the whole cart
		// list as "items", the source from LaiLuTools, and the app version name.
		progressDialog.show();
		Map<String, Object> map = new HashMap<String, Object>();
		if (MainActivity.userInfo != null) {
			map.put("HuserID", HuserID);
			map.put("Husername", Husername);
		}
		map.put("CustomerName", CustomerName);
		map.put("CustomerPhone", CustomerPhone);
		map.put("ShouhuaName", ShouhuaName);
		map.put("ShouhuaPhone", ShouhuaPhone);
		map.put("ShouhuaTime", ShouhuaTime);
		map.put("ShouhuaShiduan", ShouhuaShiduan);
		map.put("shengid", shengid);
		map.put("shiid", shiid);
		map.put("quid", quid);
		map.put("ShouhuaAddress", ShouhuaAddress);
		map.put("ShouhuaLiuyan", ShouhuaLiuyan);
		map.put("Teshuyaoqiu", Teshuyaoqiu);
		map.put("gonghao", gonghao);
		// These are the cart sums from changeTotalPrice before any yhje deduction, not the figures
		// shown on screen.
		map.put("GrandTotal", CarFragment.allprice);
		map.put("jrGrandTotal", CarFragment.ydprice);
		map.put("lailu", LaiLuTools.getLaiLu());
		map.put("items", CarFragment.list);
		map.put("version", getVersionName());
		if (yhqCb.isChecked()) {
			map.put("yhno", yhno);
			map.put("yhpass", yhpass);
		}
		RequestParams params = new RequestParams(); // 创建对象，并使类体里面的参数为所添加的参数，即jsonstr
		params.addBodyParameter("jsonstr", gson.toJson(map));
		// 日志中不输出优惠券密码
		Map<String, Object> logMap = new HashMap<String, Object>(map);
		logMap.remove("yhpass");
		LogTagTools.logShuChu(logMap.toString());
		LogTagTools.logShuChu(gson.toJson(logMap));
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.shop.example/index.php/Orders/addOk", params,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(TianXieDingDanActivity.this, "网络请求失败",
						Toast.LENGTH_SHORT).show();
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogTagTools.logShuChu(arg0.result);
				// Runs on any HTTP success, before the status is read. MainActivity.getTime
				// decides which of the two analytics events is recorded.
				CarFragment.addcar = false;
				if (MainActivity.getTime(TianXieDingDanActivity.this, 2)) {
					YouMengTools.zxOrder(TianXieDingDanActivity.this);
				} else {
					YouMengTools.wzxOrder(TianXieDingDanActivity.this);
				}
				try {
					JSONObject jb = new JSONObject(arg0.result);
					Toast.makeText(TianXieDingDanActivity.this,
							jb.getString("msg"), Toast.LENGTH_SHORT).show();
					// Only status 1 completes the order: the shared cart and the bottom badge are
					// cleared, the details screen gets the new order id, the orderer phone, the
					// coupon amount and any festival text, and finish keeps Back from returning to
					// the spent form.
					if (jb.getInt("status") == 1) {
						CarFragment.list.clear(); // 订单成功，清空购物车
						MainActivity.numbers = 0;
						if (CarFragment.noneLl != null) {
							CarFragment.noneLl.setVisibility(View.VISIBLE);
						}
						if (MainActivity.numberTv != null) {
							MainActivity.numberTv.setVisibility(View.GONE);
						}
						Intent intent = new Intent(
								TianXieDingDanActivity.this,
								OrderDetailsActivity.class);
						intent.putExtra("OID", jb.getString("newOID"));
						intent.putExtra("ding", CustomerPhone);
						intent.putExtra("shuai", 100);
						intent.putExtra("yhq", jb.getInt("yhje"));
						if (!jb.getString("jrtxt").isEmpty()) {
							intent.putExtra("jrtxt", jb.getString("jrtxt"));
						}
						startActivity(intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(TianXieDingDanActivity.this, "网络请求失败",
							Toast.LENGTH_SHORT).show();
				}
				// Runs after both the status check and a JSON error, so the spinner closes either
				// way.
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			}
		});
	}

	/**
	 * @param phone
	 *            订购人电话
	 * @Description 识别是否为老用户
	 */
	private void getLaoYongHuPost(String phone) {
		// Status 0 marks an existing customer with no discount. Status 1 marks a new customer,
		// stores yhje and redraws, so a cart of 300 with yhje 20 shows 280. Status 2 only shows
		// the message and leaves isLao and yhje unchanged.
		progressDialog.show();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("phone", phone);
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.shop.example/index.php/Userreg/checkNewUser", params,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(TianXieDingDanActivity.this, "网络请求失败",
						Toast.LENGTH_SHORT).show();
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogTagTools.logShuChu(responseInfo.result);
				try {
					JSONObject jb = new JSONObject(responseInfo.result);
					switch (jb.getInt("status")) {
					case 0:
						isLao = true;
						changeTotalPrice();
						break;
					case 1:
						Toast.makeText(TianXieDingDanActivity.this,
								jb.getString("msg"), Toast.LENGTH_SHORT).show();
						isLao = false; // 减掉优惠金额
						yhje = jb.getInt("yhje");
						changeTotalPrice();
						break;
					case 2:
						Toast.makeText(TianXieDingDanActivity.this,
								jb.getString("msg"), Toast.LENGTH_SHORT).show();
						break;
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
	 * @Description 获取客服信息,并设置适配器
	 */
	private void getKeFuPost() {
		// Sends an empty JSON object and parses the reply as a list of agents.
		Map<String, Object> map = new HashMap<String, Object>();
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.shop.example/index.php/Orders/getkefu", params,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(TianXieDingDanActivity.this, "网络请求失败",
						Toast.LENGTH_SHORT).show();
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogTagTools.logShuChu(responseInfo.result);
				kList = gson.fromJson(responseInfo.result,
						new TypeToken<ArrayList<KeFuItem>>() {
						}.getType());
				kAdapter = new KefuAdapter(TianXieDingDanActivity.this, kList);
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			}
		});
	}

	/**
	 * @Description 获取默认收货人
	 */
	private void getDefaultPp() {
		// Runs only when signed in. The reply is read as one ContactItem, and its fields are
		// copied even when the name or phone is empty; the label is rewritten only when both are
		// present.
		if (MainActivity.userInfo != null) {
			Husername = MainActivity.userInfo.getHusername();
			HuserID = MainActivity.userInfo.getHuserID();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("HuserID", HuserID);
			map.put("Husername", Husername);
			RequestParams params = new RequestParams();
			params.addBodyParameter("jsonstr", gson.toJson(map));
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://api.shop.example/index.php/Userreg/getDefaultUsual",
					params, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(TianXieDingDanActivity.this,
									"网络请求失败", Toast.LENGTH_SHORT).show();
							if (progressDialog.isShowing()) {
								progressDialog.cancel();
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							LogTagTools.logShuChu("默认" + arg0.result);
							ContactItem item = gson.fromJson(arg0.result,
									ContactItem.class);
							if (item != null) {
								ShouhuaName = item.getHname();
								ShouhuaPhone = item.getHtel();
								shengid = item.getShengid();
								shiid = item.getShiid();
								quid = item.getQuid();
								ShouhuaAddress = item.getAddr();
								sheng = item.getShengname();
								shi = item.getShiname();
								qu = item.getQuname();
								if (!ShouhuaName.isEmpty()
										&& !ShouhuaPhone.isEmpty()) {
									shouTv.setText("收货人姓名：" + ShouhuaName
											+ "\n收货人手机：" + ShouhuaPhone
											+ "\n收货人省市：" + sheng + shi + qu
											+ "\n收货人地址：" + ShouhuaAddress);
								}
							}
							// The hint word follows whatever the recipient label now shows,
							// including text set earlier.
							if (shouTv.getText().toString().isEmpty()) {
								shouTiTv.setText("添加");
							} else {
								shouTiTv.setText("修改");
							}
							if (progressDialog.isShowing()) {
								progressDialog.cancel();
							}
						}
					});
		}
	}

	/**
	 * 添加商品到购物车
	 * 
	 * @param item
	 */
	public void addProduct(ProductItem item, Context context) {
		// Creates the shared list if needed. contains relies on ProductItem equality, so an equal
		// item is refused; a new one refreshes the list, the totals and the bottom count by one.
		if (CarFragment.list == null) {
			CarFragment.list = new ArrayList<ProductItem>();
		}
		if (!CarFragment.list.contains(item)) { // 没有重复的商品
			CarFragment.list.add(item); // 加入list
			Toast.makeText(context, "加入购物车成功", Toast.LENGTH_SHORT).show();
			if (productAdapter != null) {
				productAdapter.notifyDataSetChanged();
			}
			changeTotalPrice(); // 改变总金额
			MainActivity.addNumber();
		} else {
			Toast.makeText(context, "不能重复添加", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * position is captured when the dialog opens and used only after the user confirms.
	 */
	public void deleteProduct(final int position, Context context) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("提示");
		dialog.setMessage("确定要从购物车中删除该商品吗？");
		dialog.setPositiveButton("删除",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The bottom badge drops by the item's whole quantity, so the item is read
						// before it is removed.
						MainActivity.deleteNumber(CarFragment.list
								.get(position).getNumber()); // 底部数量修改
						CarFragment.list.remove(position); // 删除购物车中该商品
						productAdapter.notifyDataSetChanged(); // 更改listview中显示
						changeTotalPrice(); // 改变总金额
						// The list is hidden once the last item is removed.
						if (CarFragment.list.size() == 0) {
							productLv.setVisibility(View.GONE);
						}
					}

				});
		dialog.setNegativeButton("取消", null);
		dialog.show();
	}

	/**
	 * 数量加一
	 * 
	 * @param position
	 */
	public void addNumber(int position) {
		// Adds one to the quantity and to the badge; the totals are redrawn only when the adapter
		// exists.
		int number = CarFragment.list.get(position).getNumber();
		CarFragment.list.get(position).setNumber(number + 1); // number+1
		MainActivity.addNumber(); // 底部加一
		if (productAdapter != null) {
			productAdapter.notifyDataSetChanged(); // 更改listview中显示
			changeTotalPrice(); // 改变总金额
		}
	}

	/**
	 * 数量减一 最少为一
	 * 
	 * @param position
	 */
	public void delNumber(int position) {
		// The quantity never goes below 1, and at 1 this does nothing; deleteProduct is the way to
		// remove the item.
		int number = CarFragment.list.get(position).getNumber();
		if (number != 1) { // !=1时，可以减一
			CarFragment.list.get(position).setNumber(number - 1);
			MainActivity.deleteNumber(1);
			if (productAdapter != null) {
				productAdapter.notifyDataSetChanged(); // 更改listview中显示
				changeTotalPrice(); // 改变总金额
			}
		}
	}

	/**
	 * 更改金额,数量
	 */
	public void changeTotalPrice() {
		// Both sums are reset and rebuilt from the cart. Two items of quantity 2 with price 50 and
		// festival price 60 give allprice 200 and ydprice 240.
		CarFragment.allprice = 0; // 归零
		CarFragment.ydprice = 0;
		// This counts cart lines, not units, so one product with quantity 3 reads as one item.
		numberTv.setText("共" + CarFragment.list.size() + "件商品");
        
		for (ProductItem item : CarFragment.list) {
			CarFragment.allprice += item.getNumber() * item.getPrice(); // 改变总价
			CarFragment.ydprice += item.getNumber() * item.getYdprice(); // 改变总价
		}
		// The festival row, once a festival is reported, shows the freshly summed ydprice rather
		// than the jrGrandTotal value set when the reply arrived.
		if (isjie == 1) { // 节日商品价格（节日合计上面总是算好，所选日期为节日时也用）
			jiepriceTv.setText(CarFragment.ydprice+"");
			jieLl.setVisibility(View.VISIBLE);
		} else {
			jieLl.setVisibility(View.GONE);
		}
		if (allPriceTv != null) {
			// The first total is always the regular sum, less yhje for a new customer. The second
			// uses festival prices only when the chosen date is a festival: with allprice 100,
			// ydprice 120 and yhje 10, a new customer on a festival date sees 90 and 110.
			if (isLao) {
				if(xuanjie==1){
					allPriceTv.setText(CarFragment.allprice + "");
					allPrice2Tv.setText(CarFragment.ydprice + "");
				}else{
					allPriceTv.setText(CarFragment.allprice + "");
					allPrice2Tv.setText(CarFragment.allprice + "");
				}
			} else {
				if(xuanjie==1){
					allPriceTv.setText((CarFragment.allprice - yhje) + "");
					allPrice2Tv.setText((CarFragment.ydprice - yhje) + "");
				}else{
					allPriceTv.setText((CarFragment.allprice - yhje) + "");
					allPrice2Tv.setText((CarFragment.allprice - yhje) + "");
				}
			}
		}
	}

	/**
	 * Returns "" when the package lookup fails; the value is sent as "version".
	 */
	private String getVersionName() {
		String name = "";
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			name = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * @Description 获取当前时间是否为节日
	 */
	private void getJieRiPost() {
		// Only isjr 1 changes anything: it sets isjie, shows the festival name and date, and
		// redraws. Any other value leaves the row as changeTotalPrice last set it.
		Map<String, Object> map = new HashMap<String, Object>();
		RequestParams params = new RequestParams(); // 创建对象，并使类体里面的参数为所添加的参数，即jsonstr
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.shop.example/index.php/Other/getJrInfo", params,
				new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(TianXieDingDanActivity.this, "网络请求失败",
						Toast.LENGTH_SHORT).show();
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogTagTools.logShuChu("**节日节日*****" + arg0.result);
				try {
					JSONObject jb = new JSONObject(arg0.result);
					if (jb.getInt("isjr") == 1) {
						isjie = 1;
						jieLl.setVisibility(View.VISIBLE);
						jieNameTv.setText(jb.getString("jrname") + "("
								+ jb.getString("jrdate") + "):");
						jiepriceTv.setText(jrGrandTotal+"");
						changeTotalPrice();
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
	 * @Description 获取警示信息
	 */
	private void getJingShiPost() {
		// Each reply entry carries a flag, used directly as an index into jingshis, and a text; a
		// flag of 2 fills jingshi3Tv. Slots that no entry names keep their layout text.
		Map<String, Object> map = new HashMap<String, Object>();
		RequestParams params = new RequestParams(); // 创建对象，并使类体里面的参数为所添加的参数，即jsonstr
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.shop.example/index.php/Other/getWranTxt", params,
				new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(TianXieDingDanActivity.this, "网络请求失败",
						Toast.LENGTH_SHORT).show();
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogTagTools.logShuChu("**竟是信息警示*****" + arg0.result);
				List<JingShiItem> jss = gson.fromJson(arg0.result,
						new TypeToken<ArrayList<JingShiItem>>() {
						}.getType());
				for (JingShiItem js : jss) {
					int j = js.getFlag();
					jingshis.get(j).setText(js.getTxt());
				}
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			}
		});
	}

	/**
	 * @param date
	 * @Description 获取日期是否为节日
	 */
	private void getJieRiDatePost(String date) {
		// Sets xuanjie from the reply for the chosen date and redraws, so the second total
		// switches between festival and regular sums.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ShouhuaTime", date);
		RequestParams params = new RequestParams(); // 创建对象，并使类体里面的参数为所添加的参数，即jsonstr
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.shop.example/index.php/Other/checkjrbydate", params,
				new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(TianXieDingDanActivity.this, "网络请求失败",
						Toast.LENGTH_SHORT).show();
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogTagTools.logShuChu("**节日节日*****" + arg0.result);
				try {
					JSONObject jb = new JSONObject(arg0.result);
					if (jb.getInt("isjr") == 1) {
						xuanjie = 1;
					} else {
						xuanjie = 0;
					}
					changeTotalPrice();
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
	 * 点击返回键，返回
	 * 
	 * @param v
	 */
	public void onbaack(View v) {
		// Its View parameter matches the layout click-handler signature; it closes the form
		// without submitting and leaves the cart as it is.
		finish();
	}
}
