/*
 * Shows the forgot-password screen inside the base activity's frame and sets its title text and a
 * blue title bar background; onDestroy only calls the superclass.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import cinema.cn.vcfilm.R;

/**
 * 忘记密码Activity
 */
public class FindPasswordActivity extends BaseActivity {

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.find_password_activity);

		// set the titlebar
		setTitleText(getResources().getString(R.string.find_password_title));
		setBgColor(getResources().getColor(R.color.titlebar_bg_blue));// 重设标题栏背景颜色
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
