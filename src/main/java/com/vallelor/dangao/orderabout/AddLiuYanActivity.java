/*
 * Reuses the two-field form for a card message and a special request, changing hints and input
 * type after the parent's setup; queDing returns both trimmed values, empty or not, under liuyan
 * and teshu.
 */
package com.vallelor.dangao.orderabout;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import com.qicaishishang.qixidinghua.R;

/**
 * 贺卡留言和特殊要求，可以不填
 */
public class AddLiuYanActivity extends AddDingGouRenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		oneEt.setHint(R.string.liuyan_heka);
		twoEt.setHint(R.string.liuyan_teshu);
		twoEt.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	@Override
	protected void queDing(String liuyan, String teshu) {
		setResult(RESULT_OK, new Intent().putExtra("liuyan", liuyan).putExtra("teshu", teshu));
		finish();
	}
}
