/*
 * Lets a logged-in user pick a saved delivery contact or add one, and returns the choice to the
 * caller under the "shou" extra. onCreate loads the list through getContactListPost, and a tapped
 * row is returned through backContact. The add button starts AddShouHuoRenActivity for result. The
 * contact that comes back is saved by addContactPost and, on status 1, returned the same way. Both
 * requests send HuserID and Husername from MainActivity.userInfo.
 */
package com.vallelor.dangao.fragment.my.two;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.vallelor.dangao.orderabout.AddShouHuoRenActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用收货人（已登录时）：点选一个返回，或新增一个
 */
public class ManageContactActivity extends Activity {

	/**
	 * Request code for AddShouHuoRenActivity, checked in onActivityResult.
	 */
	private static final int ADD = 1;

	private ListView contactLv;
	/**
	 * Filled from the reply. Row positions match its indexes because rows are built from it in
	 * order.
	 */
	private List<ContactItem> list;

	private HttpUtils httpUtils;
	private Gson gson;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_contact);
		contactLv = (ListView) findViewById(R.id.lv_contact_list);
		// initView must run before getContactListPost, which needs the spinner, client and Gson it
		// creates.
		initView();
		contactLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No server call here: the tapped contact is returned as it came from the list.
				backContact(list.get(position));
			}
		});
		findViewById(R.id.bn_contact_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(ManageContactActivity.this,
						AddShouHuoRenActivity.class), ADD);
			}
		});
		getContactListPost();
	}

	private void initView() {
		httpUtils = new HttpUtils();
		gson = new Gson();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(true);
	}

	private void backContact(ContactItem item) {
		// The contact goes under "shou", and the screen closes with RESULT_OK.
		setResult(RESULT_OK, new Intent().putExtra("shou", item));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the add screen is acted on; a cancel leaves the list as it
		// is.
		if (requestCode == ADD && resultCode == RESULT_OK) {
			addContactPost((ContactItem) data.getSerializableExtra("shou"));
		}
	}

	// 获取常用收货人
	private void getContactListPost() {
		progressDialog.show();
		Map<String, Object> map = new HashMap<String, Object>();
		// MainActivity.userInfo is read without a null check, so this screen needs a login first.
		map.put("HuserID", MainActivity.userInfo.getHuserID());
		map.put("Husername", MainActivity.userInfo.getHusername());
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST, URLString.CONTACT_LIST, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(ManageContactActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						LogTagTools.logShuChu(arg0.result);
						list = gson.fromJson(arg0.result,
								new TypeToken<ArrayList<ContactItem>>() {
								}.getType());
						List<String> rows = new ArrayList<String>();
						for (ContactItem c : list) {
							// Each row has two lines: name and phone, then the region names and
							// address joined with no spaces.
							rows.add(c.getHname() + "  " + c.getHtel() + "\n"
									+ c.getShengname() + c.getShiname() + c.getQuname() + c.getAddr());
						}
						contactLv.setAdapter(new ArrayAdapter<String>(ManageContactActivity.this,
								android.R.layout.simple_list_item_1, rows));
						if (progressDialog.isShowing()) {
							progressDialog.cancel();
						}
					}
				});
	}

	// 保存新收货人，成功后返回它
	private void addContactPost(final ContactItem item) {
		// Every field of the new contact is sent, ids as numbers, along with the user's HuserID
		// and Husername.
		progressDialog.show();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("HuserID", MainActivity.userInfo.getHuserID());
		map.put("Husername", MainActivity.userInfo.getHusername());
		map.put("hname", item.getHname());
		map.put("htel", item.getHtel());
		map.put("shengid", item.getShengid());
		map.put("shiid", item.getShiid());
		map.put("quid", item.getQuid());
		map.put("addr", item.getAddr());
		map.put("shengname", item.getShengname());
		map.put("shiname", item.getShiname());
		map.put("quname", item.getQuname());
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST, URLString.ADD_CONTACT, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(ManageContactActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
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
							JSONObject jb = new JSONObject(arg0.result);
							Toast.makeText(ManageContactActivity.this, jb.getString("msg"),
									Toast.LENGTH_SHORT).show();
							// Only status 1 returns the contact. Otherwise the server's message
							// shows, the user stays on this screen, and the list is not changed.
							if (jb.getInt("status") == 1) {
								backContact(item);
							}
						} catch (JSONException e) {
							// A reply that is not JSON, or that lacks msg or status, is only
							// logged.
							e.printStackTrace();
						}
					}
				});
	}

	public void onbaack(View v) {
		finish();
	}
}
