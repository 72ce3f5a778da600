/*
 * Shows the product list on the home tab. onCreateView inflates a bare ListView and sets a tap
 * handler that opens ProductDetailsHuaActivity with the product's proid. It then calls
 * getHomeListPost, which posts an empty JSON object and reads the reply as an array of
 * ProductItem. An anonymous ArrayAdapter draws each row with image, name and price, and one
 * BitmapUtils serves every image.
 */
package com.vallelor.dangao.fragment.home;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.activity.productdetails.ProductDetailsHuaActivity;
import com.vallelor.dangao.basetools.URLString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：商品列表，点击进入商品详情
 */
public class HomeFragment extends Fragment {

	private ListView homeLv;
	/**
	 * One image loader for all rows, created in onCreateView before any row can be drawn.
	 */
	private BitmapUtils bitmapUtils;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		homeLv = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
		bitmapUtils = new BitmapUtils(getActivity());
		homeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ProductDetailsHuaActivity.class);
				// getItemAtPosition goes through the adapter, so the tapped row's ProductItem is
				// found without a separate list field.
				intent.putExtra("proid", ((ProductItem) parent.getItemAtPosition(position)).getProid());
				startActivity(intent);
			}
		});
		getHomeListPost();
		return homeLv;
	}

	private void getHomeListPost() {
		final Gson gson = new Gson();
		Map<String, Object> map = new HashMap<String, Object>();
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, URLString.HOME_LIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure the list stays empty, and the request is not retried.
						Toast.makeText(homeLv.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						List<ProductItem> list = gson.fromJson(arg0.result,
								new TypeToken<ArrayList<ProductItem>>() {
								}.getType());
						// The resource given to super is not used for drawing, because getView
						// inflates the row itself.
						homeLv.setAdapter(new ArrayAdapter<ProductItem>(homeLv.getContext(),
								R.layout.list_item_home, list) {
							@Override
							public View getView(int position, View convertView, ViewGroup parent) {
								if (convertView == null) {
									convertView = LayoutInflater.from(getContext()).inflate(
											R.layout.list_item_home, parent, false);
								}
								// Every field is set for the item at this position, so a reused
								// row shows nothing from before. Price is an int shown after the
								// yuan sign, so 168 becomes ￥168.
								ProductItem item = getItem(position);
								bitmapUtils.display((ImageView) convertView.findViewById(R.id.iv_home_img),
										item.getLitpic());
								((TextView) convertView.findViewById(R.id.tv_home_name)).setText(item.getProname());
								((TextView) convertView.findViewById(R.id.tv_home_price)).setText("￥" + item.getPrice());
								return convertView;
							}
						});
					}
				});
	}
}
