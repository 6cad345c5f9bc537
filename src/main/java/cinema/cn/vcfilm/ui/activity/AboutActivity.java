/*
 * Shows the about screen: onCreate sets the base layout, title and background, keeps the activity
 * as context, then initView fills the version label from AppInfo and the cinema phone label from
 * Contant.CinemaInfo.cinemaTel, and a tap on the phone row dials that same number through
 * SystemApplication.ToDial.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.utils.AppInfo;
import cinema.cn.vcfilm.utils.SystemApplication;

public class AboutActivity extends BaseActivity{

	private Context context;

	private TextView tv_version_code;
	private RelativeLayout rl_tel;
	private TextView tv_tel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.about_activity);
		setTitleText(getResources().getString(R.string.setting_about));
		setBgColor(getResources().getColor(R.color.city_content_text_bg));
		// Must be assigned before initView, because the version lookup and the dial handler both
		// read context.
		context = this;
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
        
        tv_version_code  = (TextView) findViewById(R.id.tv_version_code);
        rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_tel.setText("影院服务电话:" + Contant.CinemaInfo.cinemaTel);
        rl_tel.setOnClickListener(new MyClick());
		tv_version_code.setText("当前版本 " + AppInfo.getVersionName(context));
	}
	
	public class MyClick implements View.OnClickListener{
		@Override
        public void onClick(View v) {
                // Only the rl_tel row dials; any other view id falls through and does nothing.
                switch (v.getId()) {   
                case R.id.rl_tel:
                	SystemApplication.ToDial(context, Contant.CinemaInfo.cinemaTel);
                        break;
                default:
                        break;
                }
        }      
	}

}
