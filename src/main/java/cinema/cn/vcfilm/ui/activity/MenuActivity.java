/*
 * Declares a fragment activity that also acts as its own view click listener.
 */
package cinema.cn.vcfilm.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class MenuActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}
}
