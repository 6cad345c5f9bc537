/*
 * Shows the user service agreement screen: it places the user_protocol layout inside the base
 * activity's frame, sets the title text from resources and paints the background white.
 */
package cinema.cn.vcfilm.ui.activity;

import android.os.Bundle;

import cinema.cn.vcfilm.R;

/**
 * 用户协议（服务协议）
 */
public class UserProtocolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_protocol);
		setTitleText(getResources().getString(R.string.user_protocol_title));
		setBgColor(getResources().getColor(R.color.white));
	}
}
