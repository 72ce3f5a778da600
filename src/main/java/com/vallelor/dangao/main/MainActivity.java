/*
 * Hosts four tab fragments in one container and keeps app-wide state in static fields that other
 * screens read and write. onCreate binds the tabs and the cart badge, then posts a config request
 * whose reply fills tel and qq. onResume redraws the badge and picks the tab; a type set by
 * another screen before coming back wins once and is then cleared. addNumber and deleteNumber
 * change the shared count and redraw the badge through the static numberTv. getTime keeps the last
 * consultation time in SharedPreferences.
 */
package com.vallelor.dangao.main;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.vallelor.dangao.activity.loginabout.UserInfoItem;
import com.vallelor.dangao.basetools.LogTagTools;
import com.vallelor.dangao.basetools.URLString;
import com.vallelor.dangao.fragment.car.CarFragment;
import com.vallelor.dangao.fragment.help.HelpFragment;
import com.vallelor.dangao.fragment.home.HomeFragment;
import com.vallelor.dangao.fragment.my.MyFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面：底部 首页 / 购物车 / 帮助 / 我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	// 客服电话、QQ（来自服务器配置）
	public static String tel = "", qq = "";
	// 200 打开购物车，100 打开帮助中心
	public static int type;
	// 购物车商品数量，底部角标
	public static int numbers;
	/**
	 * Static so the static count methods can redraw the badge; it is null until onCreate runs, and
	 * showNumber draws nothing while it is null.
	 */
	public static TextView numberTv;
	// 登录用户，未登录为 null
	public static UserInfoItem userInfo;

	private TextView[] tabs;
	// 首页、购物车、帮助中心、我的
	private Fragment[] fragments = { new HomeFragment(), new CarFragment(),
			new HelpFragment(), new MyFragment() };
	/**
	 * Starts at 0; the first showTab(0) still commits because the home fragment is not yet added.
	 */
	private int current;

	private HttpUtils httpUtils;
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		numberTv = (TextView) findViewById(R.id.tv_main_car_number);
		tabs = new TextView[] { (TextView) findViewById(R.id.tv_tab_home),
				(TextView) findViewById(R.id.tv_tab_car),
				(TextView) findViewById(R.id.tv_tab_help),
				(TextView) findViewById(R.id.tv_tab_my) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		initView();
		getPeiZhiPost();
	}

	private void initView() {
		httpUtils = new HttpUtils();
		gson = new Gson();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showNumber();
		// Maps the one-shot request to a tab index: 200 gives 1, 100 gives 2, anything else keeps
		// the current tab. Example: type 100 with current 3 shows tab 2.
		showTab(type == 200 ? 1 : type == 100 ? 2 : current);
		// Cleared so a later resume does not force the same tab again.
		type = 0;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				showTab(i);
			}
		}
	}

	// 显示第 index 个页签
	private void showTab(int index) {
		// Replaces the fragment only on a real change or when the target is not attached;
		// reselecting the shown tab just refreshes the selected states below.
		if (index != current || !fragments[index].isAdded()) {
			getFragmentManager().beginTransaction()
					.replace(R.id.fl_main_content, fragments[index]).commit();
			current = index;
		}
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
	}

	// 获取基本配置：客服电话、QQ
	private void getPeiZhiPost() {
		Map<String, Object> map = new HashMap<String, Object>();
		RequestParams params = new RequestParams();
		// The map is empty, so jsonstr is sent as {}.
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST, URLString.BASE_PEIZHI, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(MainActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						LogTagTools.logShuChu(arg0.result);
						// tel is assigned before qq is read, so a reply with tel but no qq keeps
						// the new tel and the old qq; the exception is only printed.
						try {
							JSONObject jb = new JSONObject(arg0.result);
							tel = jb.getString("tel");
							qq = jb.getString("qq");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 底部购物车数量加一
	public static void addNumber() {
		numbers++;
		showNumber();
	}

	// 底部购物车数量减 number
	public static void deleteNumber(int number) {
		// The count is not clamped; only exactly zero hides the badge, so a negative count is
		// still shown.
		numbers -= number;
		showNumber();
	}

	private static void showNumber() {
		if (numberTv != null) {
			numberTv.setText(numbers + "");
			numberTv.setVisibility(numbers == 0 ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * 最后一次咨询的时间：type 1 记下现在并返回是否记下；type 2 返回今天是否咨询过
	 */
	public static boolean getTime(Context context, int type) {
		SharedPreferences sp = context.getSharedPreferences("zixun",
				Context.MODE_PRIVATE);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
				.format(new Date());
		if (type == 1) {
			// commit writes synchronously and its success flag becomes the result.
			return sp.edit().putString("time", now).commit();
		}
		// Compares only the first ten characters, the yyyy-MM-dd part, so any time stored earlier
		// today matches; with nothing stored the empty default fails the test and gives false. Any
		// type other than 1 takes this path.
		return sp.getString("time", "").startsWith(now.substring(0, 10));
	}
}
