/*
 * Signs a user in with phone and password, and stores the result where other screens read it.
 * onCreate sets up a shared two-field layout for login, initView builds the HTTP client, Gson and
 * spinner, and a button click checks the input before calling loginPost. On status 1 the parsed
 * user goes into MainActivity.userInfo and the activity finishes. It also reports RESULT_OK if it
 * was opened with type 101.
 */
package com.vallelor.dangao.activity.loginabout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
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
import com.vallelor.dangao.basetools.URLString;
import com.vallelor.dangao.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：手机号和密码
 */
public class LoginActivity extends Activity {

	/**
	 * Field 1 takes the phone and field 2 the password. Both come from a generic two-field layout,
	 * so hints and input types are set in code.
	 */
	private EditText phoneEt, passEt;

	private HttpUtils httpUtils;
	private Gson gson;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_fields);
		phoneEt = (EditText) findViewById(R.id.et_field_1);
		passEt = (EditText) findViewById(R.id.et_field_2);
		phoneEt.setHint(R.string.login_phone);
		phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
		passEt.setHint(R.string.login_pass);
		passEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Button loginBn = (Button) findViewById(R.id.bn_field_ok);
		loginBn.setText(R.string.login);
		// initView must run before any click can happen, because loginPost uses the client, Gson
		// and spinner it creates.
		initView();
		loginBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone is trimmed but the password is sent as typed, so spaces inside a
				// password are kept.
				String phone = phoneEt.getText().toString().trim();
				String pass = passEt.getText().toString();
				if (phone.isEmpty() || pass.isEmpty()) {
					Toast.makeText(LoginActivity.this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
				} else {
					loginPost(phone, pass);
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

	private void loginPost(String phone, String pass) {
		progressDialog.show();
		// The server takes one form field, jsonstr, holding this map as JSON text with the keys
		// Husername and password.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Husername", phone);
		map.put("password", pass);
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST, URLString.USER_LOGIN, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(LoginActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
						try {
							// The reply must hold msg and status. If either is missing, getString
							// or getInt throws, the catch only logs it, and no message is shown.
							JSONObject jb = new JSONObject(arg0.result);
							Toast.makeText(LoginActivity.this, jb.getString("msg"),
									Toast.LENGTH_SHORT).show();
							// Any other status leaves the screen open after showing the server's
							// message.
							if (jb.getInt("status") == 1) {
								// The whole reply is read a second time into UserInfoItem, so the
								// user fields sit at the top level beside status and msg.
								MainActivity.userInfo = gson.fromJson(arg0.result, UserInfoItem.class);
								// Callers that need to learn of success pass type 101. Other
								// callers just see the screen close.
								if (getIntent().getIntExtra("type", 0) == 101) { // 为结果打开
									setResult(RESULT_OK);
								}
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Has the public (View) shape that a layout's android:onClick needs, and only closes the
	 * screen.
	 */
	public void onbaack(View v) {
		finish();
	}
}
