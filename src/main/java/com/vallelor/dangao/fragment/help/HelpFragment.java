/*
 * Lists help-center articles by title and opens HelpDetailsActivity for the one tapped.
 * onCreateView posts an empty JSON object to the help-center address. The reply is read as an
 * array of HelpItem kept in list, and a plain adapter shows the titles in the same order. The tap
 * handler passes the id found in list at the tapped position.
 */
package com.vallelor.dangao.fragment.help;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.vallelor.dangao.basetools.URLString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮助中心：文章列表，点击看文章
 */
public class HelpFragment extends Fragment {

	private ListView helpLv;
	/**
	 * Set only in onSuccess. The list view has no rows before then, so no tap can reach it while
	 * it is null.
	 */
	private List<HelpItem> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		helpLv = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
		helpLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), HelpDetailsActivity.class);
				intent.putExtra("id", list.get(position).getId());
				startActivity(intent);
			}
		});
		final Gson gson = new Gson();
		Map<String, Object> map = new HashMap<String, Object>();
		RequestParams params = new RequestParams();
		// The empty map becomes {}, so the body names no particular article.
		params.addBodyParameter("jsonstr", gson.toJson(map));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, URLString.HELP_CENTER, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(helpLv.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						list = gson.fromJson(arg0.result, new TypeToken<ArrayList<HelpItem>>() {
						}.getType());
						// Titles are added in list order, so a row's position is its index into
						// list, which the click handler relies on.
						List<String> titles = new ArrayList<String>();
						for (HelpItem item : list) {
							titles.add(item.getTitle());
						}
						helpLv.setAdapter(new ArrayAdapter<String>(helpLv.getContext(),
								android.R.layout.simple_list_item_1, titles));
					}
				});
		return helpLv;
	}
}
