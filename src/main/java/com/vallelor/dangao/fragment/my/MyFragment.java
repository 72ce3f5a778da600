/*
 * The "my" tab. It shows the logged-in user or a login button, opens the user's orders, or looks
 * up orders by two phone numbers without a login. All three buttons use onClick, which builds an
 * Intent for AllOrderActivity or LoginActivity depending on the button.
 */
package com.vallelor.dangao.fragment.my;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qicaishishang.qixidinghua.R;
import com.vallelor.dangao.activity.loginabout.LoginActivity;
import com.vallelor.dangao.main.MainActivity;
import com.vallelor.dangao.orderlist.AllOrderActivity;

/**
 * 我的：登录、我的订单、不登录查订单
 */
public class MyFragment extends Fragment implements View.OnClickListener {

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my, container, false);
		view.findViewById(R.id.bn_my_login).setOnClickListener(this);
		view.findViewById(R.id.bn_my_orders).setOnClickListener(this);
		view.findViewById(R.id.bn_my_find).setOnClickListener(this);
		return view;
	}

	/**
	 * Runs on each return to this tab, so a login finished in LoginActivity shows here with no
	 * other signal.
	 */
	@Override
	public void onResume() {
		super.onResume();
		boolean login = MainActivity.userInfo != null;
		((TextView) view.findViewById(R.id.tv_my_name)).setText(login
				? MainActivity.userInfo.getHname() + "  " + MainActivity.userInfo.getHusername() : "未登录");
		view.findViewById(R.id.bn_my_login).setVisibility(login ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// AllOrderActivity is the default target; only the login path replaces it.
		Intent intent = new Intent(getActivity(), AllOrderActivity.class);
		switch (v.getId()) {
		case R.id.bn_my_orders:
			if (MainActivity.userInfo != null) {
				intent.putExtra("type", "all");
				break;
			}
			// There is no break, so after the toast control falls into the login case. A tap on
			// orders while logged out therefore opens LoginActivity.
			Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			// 未登录：去登录
		case R.id.bn_my_login:
			intent = new Intent(getActivity(), LoginActivity.class);
			break;
		// Reached by bn_my_find. Both trimmed numbers go out as extras along with type cxd.
		default: // 查询订单
			String bzhao = ((EditText) view.findViewById(R.id.et_my_bzhao)).getText().toString().trim();
			String shua = ((EditText) view.findViewById(R.id.et_my_shua)).getText().toString().trim();
			if (bzhao.isEmpty() || shua.isEmpty()) {
				Toast.makeText(getActivity(), "请填写订购人手机和收花人手机", Toast.LENGTH_SHORT).show();
				// Returning here skips startActivity, so nothing opens until both fields are
				// filled.
				return;
			}
			intent.putExtra("type", "cxd").putExtra("bzhao", bzhao).putExtra("shua", shua);
		}
		startActivity(intent);
	}
}
