/*
 * A modal loading dialog whose message can be set before or after it is shown: updateStatusText
 * stores the text, and once onCreate has inflated the layout, it also pushes the text to the
 * TextView.
 */
package cinema.cn.vcfilm.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cinema.cn.vcfilm.R;

/**
 * 加载框
 */
public class LoadingDialog extends Dialog {

	private TextView loading_dialog_text;
	private String statusText;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		// Touches outside the dialog do not dismiss it.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog);
		loading_dialog_text = (TextView) findViewById(R.id.loading_dialog_text);
		// Applies text that was set before the view existed.
		if (statusText != null) {
			loading_dialog_text.setText(statusText);
		}
	}

	/**
	 * @description 更新加载框的提示文字
	 * @param text
	 * @return void
	 */
	public void updateStatusText(String text) {
		statusText = text;
		if (loading_dialog_text != null) {
			loading_dialog_text.setText(text);
		}
	}
}
