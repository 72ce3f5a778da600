/*
 * Form for a recipient's name, phone and street address plus a province, city and district chosen
 * from three cascading spinners filled by the server. onCreate requests the provinces; each reply
 * replaces one spinner's adapter, and the selection that follows in the province spinner requests
 * its cities, and in the city spinner its districts. queDing requires the three texts and a chosen
 * district, then returns a ContactItem with the three area ids and names under the shou extra.
 */
package com.vallelor.dangao.orderabout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.vallelor.dangao.basetools.URLString;
import com.vallelor.dangao.fragment.my.two.ContactItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加收货人（未登录时）
 */
public class AddShouHuoRenActivity extends Activity {

	private EditText nameEt, phoneEt, addrEt;
	private Spinner shengSp, shiSp, quSp;

	private HttpUtils httpUtils;
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_shouhuoren);
		nameEt = (EditText) findViewById(R.id.et_shou_name);
		phoneEt = (EditText) findViewById(R.id.et_shou_phone);
		addrEt = (EditText) findViewById(R.id.et_shou_addr);
		shengSp = (Spinner) findViewById(R.id.sp_shou_sheng);
		shiSp = (Spinner) findViewById(R.id.sp_shou_shi);
		quSp = (Spinner) findViewById(R.id.sp_shou_qu);
		httpUtils = new HttpUtils();
		gson = new Gson();

		// 选了省再取市，选了市再取区县
		shengSp.setOnItemSelectedListener(new Selected() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each province selection replaces the city list; the new list selects its first
				// city, which in turn reloads the districts.
				getAreaPost(URLString.SHI, "shengid", selected(shengSp).getId(), shiSp);
			}
		});
		shiSp.setOnItemSelectedListener(new Selected() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				getAreaPost(URLString.QU, "shiid", selected(shiSp).getId(), quSp);
			}
		});
		findViewById(R.id.bn_shou_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queDing();
			}
		});
		// Starts the chain by sending id 0 under the shengid key.
		getAreaPost(URLString.SHENG, "shengid", 0, shengSp);
	}

	private void queDing() {
		String name = nameEt.getText().toString().trim();
		String phone = phoneEt.getText().toString().trim();
		String addr = addrEt.getText().toString().trim();
		if (name.isEmpty() || phone.isEmpty() || addr.isEmpty() || selected(quSp) == null) {
			Toast.makeText(this, "请填写完整的收货人信息", Toast.LENGTH_SHORT).show();
			return;
		}
		// An AreaItem's toString gives its name, so the item carries both the ids and the display
		// names.
		ContactItem item = new ContactItem(name, phone, selected(shengSp).getId(),
				selected(shiSp).getId(), selected(quSp).getId(), addr,
				selected(shengSp).toString(), selected(shiSp).toString(),
				selected(quSp).toString());
		setResult(RESULT_OK, new Intent().putExtra("shou", item));
		finish();
	}

	/**
	 * Returns null while a spinner has no adapter or an empty list.
	 */
	private AreaItem selected(Spinner sp) {
		return (AreaItem) sp.getSelectedItem();
	}

	// 获取省/市/区县，放进 sp
	private void getAreaPost(String url, String key, int id, final Spinner sp) {
		// The body is a one-entry JSON object such as {"shiid":5}, sent as the jsonstr form field.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(key, id);
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(AddShouHuoRenActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The reply must be a JSON array of objects with id and name; sp is final
						// so the callback fills the spinner this request was made for.
						List<AreaItem> areas = gson.fromJson(arg0.result,
								new TypeToken<ArrayList<AreaItem>>() {
								}.getType());
						sp.setAdapter(new ArrayAdapter<AreaItem>(AddShouHuoRenActivity.this,
								android.R.layout.simple_spinner_item, areas));
					}
				});
	}

	/**
	 * Lets the listeners above implement only onItemSelected.
	 */
	abstract static class Selected implements AdapterView.OnItemSelectedListener {
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Leaves without a result, so the caller receives RESULT_CANCELED.
	 */
	public void onbaack(View v) {
		finish();
	}
}
