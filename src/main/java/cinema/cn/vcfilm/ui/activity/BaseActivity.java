/*
 * Base screen that supplies a shared title bar and a content area that subclasses fill in.
 * onCreate inflates the base layout and binds the bar's views; subclasses must call super.onCreate
 * before baseSetContentView, which inflates their own layout into ll_content. Setters then adjust
 * the title, colours and the back or confirm buttons, and the back area finishes the activity.
 */
package cinema.cn.vcfilm.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;

/**
 * 
 * 所有其他界面针对顶部公共部分 的父类.<br>
 *<p>
 * <b>说明：所有其他界面针对顶部公共部分 的父类.</b><br>
 * </p>
 */
public class BaseActivity extends Activity {
	private TextView tv_title;
	private TextView tv_title_center;
	private RelativeLayout rl_back;
	private TextView tv_sure;
	private LinearLayout ll_content;
	private RelativeLayout titlebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_activity);
		init();
	}

	/**
	 * 设置需要显示的内容.<br>
	 * 
	 * @param layoutResId
	 */
	public void baseSetContentView(int layoutResId) {
		// Depends on the base layout already being set by onCreate; otherwise findViewById returns
		// null here.
		LinearLayout ll_content = (LinearLayout) findViewById(R.id.ll_content);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the root layout_ attributes of the child layout
		// before it is added.
		View view = inflater.inflate(layoutResId, null);
		ll_content.addView(view);
	}

	private void init() {
		tv_title = (TextView) findViewById(R.id.title);
		tv_title_center = (TextView) findViewById(R.id.tv_title_center);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		// The back area always uses this class's MyClick, even in subclasses that declare their
		// own listener class with the same name.
		rl_back.setOnClickListener(new MyClick());
	}

	/**
	 * 初始化标题.<br>
	 * 
	 * @param text
	 */
	public void setTitleText(String text) {
		// Unlike setTitleCenterText, this also makes the centre title visible.
		tv_title_center.setText(text);
		tv_title_center.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置Activity的背景颜色.<br>
	 * 
	 * @param color
	 */
	public void setBgColor(int color) {
		ll_content.setBackgroundColor(color);
	}

	/**
	 * 设置titlebar背景颜色<br>
	 */
	public void setTitleBarBgColor(int color) {
		titlebar.setBackgroundColor(color);
	}

	/**
	 * 设置back是否可见<br>
	 */
	public void setBackVisible(boolean isShow) {
		if (isShow) {
			rl_back.setVisibility(View.VISIBLE);
		} else {
			rl_back.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置中间标题title<br>
	 */
	public void setTitleCenterText(String text) {
		tv_title_center.setText(text);
	}

	/**
	 * 设置中间标题是否可见.<br>
	 */
	public void setTitleCenterVisible(boolean isShow) {
		if (isShow) {
			tv_title_center.setVisibility(View.VISIBLE);
		} else {
			tv_title_center.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置右上角确定按钮是否可见.<br>
	 */
	public void setSureBtnVisible(boolean isShow) {
		if (isShow) {
			tv_sure.setVisibility(View.VISIBLE);
		} else {
			tv_sure.setVisibility(View.GONE);
		}
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the back area is bound to this listener, and it closes the current screen.
			case R.id.rl_back:
				finish();
				break;
			}

		}

	}

}
