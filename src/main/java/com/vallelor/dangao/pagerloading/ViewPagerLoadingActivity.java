/*
 * Shows a start screen that fetches banner image addresses by POST, turns each one into a
 * full-page ImageView in a ViewPager, and runs a five-second countdown label. onCreate binds the
 * views and calls initView before getLoadImgPost, because the request needs the dialog, Gson and
 * HttpUtils that initView creates. The screen opens MainActivity and finishes when the button is
 * pressed or any banner is tapped; when exactly one image arrives, a worker thread does the same
 * after three seconds. The countdown thread only updates the label; it does not leave the screen.
 */
package com.vallelor.dangao.pagerloading;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.R;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.vallelor.dangao.basetools.LogTagTools;
import com.vallelor.dangao.main.BaseActivity;
import com.vallelor.dangao.main.LaiLuTools;
import com.vallelor.dangao.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerLoadingActivity extends BaseActivity {

	private ViewPager vp;
	private List<View> views;

	// 放imgviews里面显示的图
	private static final int[] pics = { R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher };
	private int currentIndex;
	private ViewPagerAdapter vpAdapter;
	private Button jinruBn;
	private Gson gson;
	private HttpUtils httpUtils;
	private ProgressDialog progressDialog;
	// 获得下载的图片连接
	private ArrayList<String> imgs;
	private BitmapUtils bitmapUtils;
	private TextView numTv;

	/**
	 * Countdown start in seconds; ClassCut decrements it on a background thread while the main
	 * thread reads it for the label.
	 */
	private int timeNumber = 5;
	/**
	 * Created during field initialization on the main thread, so Runnables posted through it run
	 * there.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.qicaishishang.qixidinghua.R.layout.activity_loading_pager);
		jinruBn = (Button) findViewById(com.qicaishishang.qixidinghua.R.id.bn_liji_shiyong);
		vp = (ViewPager) findViewById(com.qicaishishang.qixidinghua.R.id.viewpager_loading);
		numTv = (TextView) findViewById(com.qicaishishang.qixidinghua.R.id.tv_load_num);
		initView();

		jinruBn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ViewPagerLoadingActivity.this,
						MainActivity.class);
				startActivity(intent);
				ViewPagerLoadingActivity.this.finish();
			}
		});
		// The request and the countdown start together; the countdown does not wait for the reply.
		getLoadImgPost();
		new Thread(new ClassCut()).start();
	}

	// 获得下载的图片连接
	private void getLoadImgPost() {
		// The dialog cannot be cancelled by the user, so it stays up until one of the callbacks
		// dismisses it.
		progressDialog.show();
		String url = "http://api.flowershop.example/index.php/Index/startbanner";
		Map<String, Object> map = new HashMap<String, Object>();
		// The body is one form field, jsonstr, whose value is a JSON object holding only the
		// channel entry.
		map.put("channel", LaiLuTools.getLaiLu());
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure only the dialog is dismissed; the pager stays empty and the
						// button is the way out.
						if (progressDialog.isShowing())
							progressDialog.cancel();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						LogTagTools.logShuChu(arg0.result);

						// A reply without the startbanner list shows no pages; the button still
						// opens the main screen.
						imgs = gson.fromJson(arg0.result,
								ImageItem.class).getStartbanner();

						// An empty list still reaches disImgs and gives an adapter with no pages.
						if (imgs != null)
							disImgs();
						if (progressDialog.isShowing())
							progressDialog.cancel();
					}
				});
	}

	// 拿到下载的图片连接开始显示图片
	private void disImgs() {
		// 初始化数据
		views = new ArrayList<View>();
		// 定义一个布局并设置参数
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 初始化引导图片列表
		for (int i = 0; i < imgs.size(); i++) {

			ImageView iv = new ImageView(this);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Click listeners run on the main thread, so the one-second sleep there delays the
			// screen before MainActivity opens.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Thread.sleep(1000);
						Intent intent = new Intent(ViewPagerLoadingActivity.this,
								MainActivity.class);
						startActivity(intent);
						ViewPagerLoadingActivity.this.finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			// BitmapUtils fills iv from the address; views keeps the order of imgs, so page i
			// shows imgs.get(i).
			bitmapUtils.display(iv, imgs.get(i));
			views.add(iv);
		}
		// 初始化Adapter
		vpAdapter = new ViewPagerAdapter(views);
		vp.setAdapter(vpAdapter);
		// Only a reply with exactly one image starts the timed exit; with two or more, the user
		// leaves by tapping a page or the button.
		if (imgs.size() == 1) {
			new Thread(new Runnable() {
			@Override
			public void run() {
			try {
				// Runs on a worker thread so the wait does not block the UI; startActivity and
				// finish are called from that thread, unless the button or a tap has already
				// left this screen.
				Thread.sleep(3000);
				if (ViewPagerLoadingActivity.this.isFinishing())
					return;
				Intent intent = new Intent(ViewPagerLoadingActivity.this,
						MainActivity.class);
				startActivity(intent);
				ViewPagerLoadingActivity.this.finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			}
			}
			).start();
		
		}
	}

	/**
	 * Creates the helpers getLoadImgPost relies on; the dialog shows a spinner with a fixed
	 * message.
	 */
	private void initView() {
		httpUtils = new HttpUtils();
		bitmapUtils = new BitmapUtils(this);
		gson = new Gson();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(false);
	}

	// 倒计时循环线程
	class ClassCut implements Runnable {
		@Override
		public void run() {
			// Starting from 5, the loop runs five times and decrements before each post, so the
			// label normally steps 4S, 3S, 2S, 1S, 0S about a second apart.
			while (timeNumber > 0) {
				--timeNumber;
				// The posted Runnable reads timeNumber when it runs on the main thread, not at the
				// moment it is posted.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						numTv.setText(timeNumber + "S");
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			timeNumber = 60;
		}
	}
}
