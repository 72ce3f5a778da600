/*
 * Shows one product's detail page, chosen by the proid extra, and lets the user call, chat, add
 * the product to the cart or order it at once. onCreate sets up helpers and views, then starts two
 * POST requests side by side, one for the product and one for its comments, while a WebView loads
 * the picture page for the same proid. When the product arrives, its fields fill the text views
 * and a third request starts, whose isjr flag decides whether the two price-choice buttons appear.
 * All three requests share one progress dialog, and the cart actions read and write static state
 * on CarFragment and MainActivity.
 */
package com.vallelor.dangao.activity.productdetails;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.vallelor.dangao.basetools.ListViewTools;
import com.vallelor.dangao.basetools.LogTagTools;
import com.vallelor.dangao.basetools.PhoneQQTools;
import com.vallelor.dangao.fragment.car.CarFragment;
import com.vallelor.dangao.fragment.help.HelpDetailsActivity;
import com.vallelor.dangao.fragment.home.ProductItem;
import com.vallelor.dangao.main.MainActivity;
import com.vallelor.dangao.myview.NoLinkSlideShowView;
import com.vallelor.dangao.orderabout.TianXieDingDanActivity;
import com.qicaishishang.qixidinghua.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 花材详情
 * */

public class ProductDetailsHuaActivity extends Activity implements
		View.OnClickListener {

	private NoLinkSlideShowView slideShowView;
	private ListView replayLv;

	/**
	 * These helpers are created in initView, which onCreate calls before any request is sent,
	 * because every request uses httpUtils, gson and progressDialog.
	 */
	private HttpUtils httpUtils;
	private BitmapUtils bitmapUtils;
	private Gson gson;
	private LayoutInflater inflater;
	private ProgressDialog progressDialog;

	private WebView imgWv;
	private String proid;
	private TextView nameTv, bianhaoTv, hyuanTv, tishiTv;
	/**
	 * price and ydprice are copied from the fetched product, but the price views read the values
	 * again from details.
	 */
	private int price, ydprice, seled = 0;

	private List<String> imgList;
	private DetailsImgAdapter imgAdapter;

	private LinearLayout jia1Ll, jia2Ll, jieAllBnLl;

	private DetailsReplayAdapter replayAdapter;
	private List<DetailsReplayItem> replayList;

	/**
	 * details stays null until the product request succeeds, so the add-to-cart and order cases
	 * check it before use.
	 */
	private ProductItem details;
	private TextView pingshiTv, jieriTv;

	private TextView yuanjiaTv;

	private TextView cailiaoTv, baozhuangTv, huayuTv, changheTv,newPTv;
	private TextView pingriBnTv, jieriBnTv;
	private TextView numTv,numberTv;
	private ImageView carIv;

	private LinearLayout kefuLl,carLl,phoneLl,addCarLl,shopLl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details_hua);

		inflater = LayoutInflater.from(this);
		
		initView();
		
		// proid is read before the requests below, because each one puts it into its request body
		// and the WebView address ends with it.
		proid = getIntent().getStringExtra("proid");
		LogTagTools.logShuChu("**节日节日*线程****"+Thread.currentThread().getName());
		replayLv = (ListView) findViewById(R.id.lv_details_replay);
		imgWv = (WebView) findViewById(R.id.wv_img_content);
		yuanjiaTv = (TextView) findViewById(R.id.tv_dt_yuanjia);
		yuanjiaTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
		slideShowView = (NoLinkSlideShowView) findViewById(R.id.slidshowviewhuahua);
		nameTv = (TextView) findViewById(R.id.tv_details_name);
		bianhaoTv = (TextView) findViewById(R.id.tv_details_bianhao);
		hyuanTv = (TextView) findViewById(R.id.tv_details_hjia);
		tishiTv = (TextView) findViewById(R.id.tv_details_tishi);
		jia1Ll = (LinearLayout) findViewById(R.id.ll_details_jia1);
		jia2Ll = (LinearLayout) findViewById(R.id.ll_details_jia2);
		pingshiTv = (TextView) findViewById(R.id.tv_dt_pingshi);
		jieriTv = (TextView) findViewById(R.id.tv_dt_jieri);
		cailiaoTv = (TextView) findViewById(R.id.tv_hua_cailiao);
		baozhuangTv = (TextView) findViewById(R.id.tv_hua_baozhuang);
		huayuTv = (TextView) findViewById(R.id.tv_hua_huayu);
		changheTv = (TextView) findViewById(R.id.tv_hua_changhe);
		numberTv = (TextView) findViewById(R.id.tv_detail_pnumber);
		carIv = (ImageView) findViewById(R.id.iv_pdetail_hcar);
		newPTv = (TextView) findViewById(R.id.tv_new_people);

		kefuLl = (LinearLayout) findViewById(R.id.ll_pdb_kefu);
		carLl = (LinearLayout) findViewById(R.id.ll_pdb_car);
		phoneLl = (LinearLayout) findViewById(R.id.ll_pdb_phone);
		addCarLl = (LinearLayout) findViewById(R.id.ll_pdb_addcar2);
		shopLl = (LinearLayout) findViewById(R.id.ll_pdb_shop);
		numTv = (TextView) findViewById(R.id.unread_car_number22);
		
		jieAllBnLl = (LinearLayout) findViewById(R.id.ll_jieri_bnall);
		pingriBnTv = (TextView) findViewById(R.id.tv_jieri_pingri);
		jieriBnTv = (TextView) findViewById(R.id.tv_jieri_jieri);
		pingriBnTv.setOnClickListener(this);
		jieriBnTv.setOnClickListener(this);
		
		// Both requests start at once and share progressDialog. Whichever finishes first cancels
		// it, and the chained third request shows it again if needed.
		getProductDetailsPost();
		getDetailsReplayPost();
		
		// JavaScript is turned on, and the page is laid out with its own wide viewport and zoomed
		// out to fit the screen width.
		WebSettings settings = imgWv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		imgWv.loadUrl("http://api.flowershop.example/index.php/Product/getProImg/proid/"
				+ proid);
		// Loading the url into the same view and returning true keeps followed links inside this
		// WebView instead of handing them to another app.
		imgWv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		slideShowView.setFocusable(true);
		slideShowView.setFocusableInTouchMode(true);
		slideShowView.requestFocus();
		
		// Sets the cart badge from MainActivity.numbers as it stands when the page opens.
		showCarNumber();
	}

	
	/**
	 * Builds the shared helpers and a spinner dialog. The user can dismiss the dialog with back
	 * because setCancelable is true.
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


	/**
	 * Handles taps for the view ids below. Several ids share one case, so the bottom bar and the
	 * in-page buttons act alike.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.ll_pdb_kefu :
		case R.id.tv_details_online:// 点击在线客服
			PhoneQQTools.onLine(this);
			break;
		case R.id.ll_pdb_car :
		case R.id.iv_pdetail_hcar:
			// MainActivity.type is a static field, so it is set before MainActivity starts and is
			// visible there without an extra.
			MainActivity.type = 200;
			Intent intent2 = new Intent(this, MainActivity.class);
			startActivity(intent2);
			break;
		case R.id.ll_pdb_phone :
		case R.id.tv_details_phone:// 点击拨打电话
		case R.id.tv_details_phone2:// 点击拨打电话
			PhoneQQTools.callPhone(this);
			break;
		case R.id.ll_pdb_shop :
		case R.id.tv_details_just:// 点击直接下单
		case R.id.tv_details_huajust:// 点击直接下单
			// Ordering directly replaces the whole shared cart list with this single product, so
			// items already in the cart are not passed to the order page; the totals are
			// recomputed before the page starts. Until the details arrive there is nothing to order.
			if (details == null)
				break;
			Intent intent = new Intent(this, TianXieDingDanActivity.class);
			// Either branch leaves CarFragment.list holding exactly one entry, details, before
			// changeTotalPrice runs.
			if(CarFragment.list==null){
				CarFragment.list = new ArrayList<ProductItem>();
				CarFragment.list.add(details);
			}
			else{
				CarFragment.list.clear();
				CarFragment.list.add(details);
			}
			CarFragment.changeTotalPrice();
			startActivity(intent);
			break;
		case R.id.ll_more_replay:
			Intent intent5 = new Intent(this, DetailsReplayActivity.class);
			intent5.putExtra("proid", proid);
			startActivity(intent5);
			break;
		case R.id.tv_details_helpcenter:
			MainActivity.type = 100;
			Intent intentm = new Intent(this, MainActivity.class);
			startActivity(intentm);
			// Unlike the cart case, this case also finishes the details page.
			this.finish();
			break;
		case R.id.tv_details_peisongfuwu:
			Intent intentj = new Intent(this, HelpDetailsActivity.class);
			// The help page is opened with the fixed id extra "36".
			intentj.putExtra("id", "36");
			startActivity(intentj);
			break;
		case R.id.ll_pdb_addcar2:
		case R.id.tv_add_car_hua_detail2:
			if (details == null)
				break;
			CarFragment.addProduct(details, this);
			// After CarFragment.addProduct, the badge is refreshed from MainActivity.numbers.
			showCarNumber();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics library can track time spent on this
		// page.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/*
	 * 详情页 数据
	 */
	private void getProductDetailsPost() {
		// The body carries one jsonstr field that holds proid as JSON. For proid "105" it is
		// {"proid":"105"}.
		progressDialog.show();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("proid", proid);
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.flowershop.example/index.php/Product", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(ProductDetailsHuaActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
						// On failure, details stays null, so the cart and order cases do nothing
						// and getJieRiPost is never started.
						if (progressDialog.isShowing())
							progressDialog.cancel();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						//解析数据
						LogTagTools.logShuChu("产品详情页"+responseInfo.result);
						// Gson maps the whole response onto ProductItem, and every later line in
						// this callback reads from it.
						details = gson.fromJson(responseInfo.result,
								ProductItem.class);
						LogTagTools.logShuChu(details.toString());
						//轮播图
						slideShowView.setStartData(details.getInfoimgs());
						//精美图片
						imgList = details.getTimg();
						imgAdapter = new DetailsImgAdapter(ProductDetailsHuaActivity.this, imgList);
						
						//花材
						HuaCaiDetails hc = details.getHcArr();
						cailiaoTv.setText(hc.getHc());
						baozhuangTv.setText(hc.getBz());
						huayuTv.setText(hc.getHy());
						changheTv.setText(hc.getSych());
						
						//商品信息
						nameTv.setText(details.getProname());
						bianhaoTv.setText(details.getProid());
						price = details.getPrice();
						ydprice = details.getYdprice();
						// The struck-through price is derived, not fetched. A price of 188 shows
						// ￥208 here and ￥188 in hyuanTv.
						yuanjiaTv.setText("￥"+(details.getPrice()+20));
						hyuanTv.setText("￥"+details.getPrice());
						// getHuodongTxt() must be non-null here; the banner stays hidden when the
						// text is empty.
						if(!details.getHuodongTxt().isEmpty()){
							newPTv.setVisibility(View.VISIBLE);
							newPTv.setText(details.getHuodongTxt());
						}

						if (progressDialog.isShowing())
							progressDialog.cancel();
						
						
						// Started only here, after details is set, because its success handler
						// reads details for both prices.
						getJieRiPost();
					}
				});
	}

	/*
	 * 详情页 节日
	 */
	private void getJieRiPost() {
		// The product callback may have just cancelled the dialog, so it is shown again only when
		// it is not already up.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("proid", proid);
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.flowershop.example/index.php/Other/getJrInfo", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(ProductDetailsHuaActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
						if (progressDialog.isShowing())
							progressDialog.cancel();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogTagTools.logShuChu("**节日节日*线程****"+Thread.currentThread().getName()+responseInfo.result);
						JSONObject jb;
						try {
							jb = new JSONObject(responseInfo.result);
							// The price-choice buttons are shown and CarFragment.isjr is set only
							// when isjr is 1. Any other value leaves the page as the product
							// request left it, and isjr is not reset here.
							if (jb.getInt("isjr") == 1) {
								if (jb.getString("jrtxt") != null) {
									tishiTv.setVisibility(View.VISIBLE);
									tishiTv.setText(jb.getString("jrtxt"));
								}
								jieAllBnLl.setVisibility(View.VISIBLE);
								yuanjiaTv.setText("￥"+(details.getPrice()+20));
								hyuanTv.setText("￥"+details.getPrice());
								pingriBnTv.setText("平日配送"+details.getPrice()+"元");
								// The second button joins the jrdate text with ydprice. A ydprice
								// of 238 gives that date followed by 配送238元.
								jieriBnTv.setText(jb.getString("jrdate")+"配送"+details.getYdprice()+"元");
								CarFragment.isjr=1;
							}
						} catch (JSONException e) {
							// A missing key or a malformed body lands here, and the dialog is
							// still cancelled below because that step is outside the try.
							e.printStackTrace();
						}
						if (progressDialog.isShowing())
							progressDialog.cancel();
					}
				});
	}

	/*
	 * 详情页 评论
	 */
	private void getDetailsReplayPost() {
		progressDialog.show();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("proid", proid);
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.flowershop.example/index.php/Product/getpinglun",
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(ProductDetailsHuaActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
						if (progressDialog.isShowing())
							progressDialog.cancel();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogTagTools.logShuChu("****************"
								+ responseInfo.result);
						DetailsHuiFuItem item = gson.fromJson(
								responseInfo.result, DetailsHuiFuItem.class);
						replayList = item.getData();
						// The count is shown even when the comment list is empty or null.
						numberTv.setText(""+item.getCount());// 评论数
						// The adapter is set only for a non-empty list, so with no comments the
						// ListView keeps no adapter.
						if (replayList != null && replayList.size() != 0) {
							replayAdapter = new DetailsReplayAdapter(
									ProductDetailsHuaActivity.this, replayList);
							replayLv.setAdapter(replayAdapter);
							ListViewTools.setListViewHeightBasedOnChildren(replayLv);
						}

						if (progressDialog.isShowing())
							progressDialog.cancel();
					}
				});

	}
	/*
	 * 更新购物车数量
	 */
	public void showCarNumber() {
		// A count of 3 shows the badge with 3. Zero writes 0 and hides the badge with GONE, so it
		// takes no space.
		if (MainActivity.numbers!=0) {
			numTv.setVisibility(View.VISIBLE);
			numTv.setText(MainActivity.numbers+ "");
		} else {
			numTv.setText("0");
			numTv.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Takes a View so it can serve as a click handler, and it only closes the page.
	 */
	public void onbaack(View v){
		this.finish();
	}
	
	@Override
	public void onClick(View v) {
		// The two cases mirror each other. The chosen button gets the pure_red background and
		// white text, the other gets line_back_hui and wenzi_yanse1, and both price views switch
		// between price and ydprice.
		switch (v.getId()) {
		case R.id.tv_jieri_pingri:
			jieriBnTv.setBackgroundResource(R.drawable.line_back_hui);
			pingriBnTv.setBackgroundColor(getResources().getColor(R.color.pure_red));
			jieriBnTv.setTextColor(getResources().getColor(R.color.wenzi_yanse1));
			pingriBnTv.setTextColor(getResources().getColor(R.color.pure_white));
			yuanjiaTv.setText("￥"+(details.getPrice()+20));
			hyuanTv.setText("￥"+details.getPrice());
			break;
		case R.id.tv_jieri_jieri:
			pingriBnTv.setBackgroundResource(R.drawable.line_back_hui);
			jieriBnTv.setBackgroundColor(getResources().getColor(R.color.pure_red));
			jieriBnTv.setTextColor(getResources().getColor(R.color.pure_white));
			pingriBnTv.setTextColor(getResources().getColor(R.color.wenzi_yanse1));
			// With a ydprice of 238, yuanjiaTv shows ￥258 and hyuanTv shows ￥238, the same plus-20
			// rule as for price.
			yuanjiaTv.setText("￥"+(details.getYdprice()+20));
			hyuanTv.setText("￥"+details.getYdprice());
			break;

		default:
			break;
		}
	}


}
