/*
 * Two-field form for an orderer's name and phone: the fields are prefilled from the name and phone
 * extras, the OK button trims both and passes them to queDing, which returns them as the result
 * only when neither is empty. The protected fields and queDing let a subclass reuse the layout
 * with other hints and checks.
 */
package com.vallelor.dangao.orderabout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qicaishishang.qixidinghua.R;

/**
 * 订购人：姓名、手机，都要填
 */
public class AddDingGouRenActivity extends Activity {

	protected EditText oneEt, twoEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_fields);
		oneEt = (EditText) findViewById(R.id.et_field_1);
		twoEt = (EditText) findViewById(R.id.et_field_2);
		oneEt.setHint(R.string.ding_name);
		twoEt.setHint(R.string.ding_phone);
		twoEt.setInputType(InputType.TYPE_CLASS_PHONE);
		oneEt.setText(getIntent().getStringExtra("name"));
		twoEt.setText(getIntent().getStringExtra("phone"));
		findViewById(R.id.bn_field_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queDing(oneEt.getText().toString().trim(), twoEt.getText().toString().trim());
			}
		});
	}

	protected void queDing(String name, String phone) {
		if (name.isEmpty() || phone.isEmpty()) {
			Toast.makeText(this, "请填写订购人信息", Toast.LENGTH_SHORT).show();
		} else {
			setResult(RESULT_OK, new Intent().putExtra("name", name).putExtra("phone", phone));
			finish();
		}
	}

	/**
	 * Leaves without setResult, so the caller receives RESULT_CANCELED.
	 */
	public void onbaack(View v) {
		finish();
	}
}
