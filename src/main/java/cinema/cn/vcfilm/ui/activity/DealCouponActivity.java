/*
 * Shows the result of buying a coupon. onCreate reads the DealCoupon passed in the intent, builds
 * the views, then asks ServiceClient for the payment callback of that order. The reply comes back
 * to the handler as a RESULT_BUY message, and refreshUI then shows either the success layout or
 * the failure layout. The coupon's validity dates and scopes come from the DealCoupon in the
 * intent, while the failure reason comes from the server message. Both phone numbers dial the
 * cinema's phone number, and the two result buttons either close this screen or move on to the
 * discount list.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.DealCoupon;
import cinema.cn.vcfilm.model.MyDiscount;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.SystemApplication;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.paycallback.PayCallBack;

import java.util.Date;

/**
 * 优惠卷购买结果Activity
 */
public class DealCouponActivity extends BaseActivity {
	private final String TAG = DealCouponActivity.class.getSimpleName();

	private Context context;

	// data
	private final int RESULT_BUY = 10001;
	// data
	private DealCoupon dealCoupon;

	// widget
	private LoadingDialog loadingDialog;
	private TextView tv_tel;
	private TextView tv_tel_fail;
	private TextView tv_valid;
	private TextView tv_film_scope;
	private TextView tv_cinema_scope;
	private TextView tv_fail_reason;
	private Button btn_back;
	private Button btn_back_fail;
	private Button btn_view_order;
	private View layout_deal_coupon_success;
	private View layout_deal_coupon_fail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.deal_coupon_activity);

		// set the titlebar
		setBackVisible(false);
		setTitleCenterVisible(true);
		setTitleCenterText(getString(R.string.deal_coupon_title));

		context = DealCouponActivity.this;

		// Stays null if the intent carries no extra under this key, and then getPayCallback sends
		// no request.
		dealCoupon = (DealCoupon) getIntent().getSerializableExtra(
				"bundle_key_deal_coupon");

		initView();

		getPayCallback();
	}

	/**
	 * The first back-key press is answered without calling the base class, so the default back
	 * handling does not run for it. Held or repeated presses still go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// detect the backkey
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {

		// Created before getPayCallback runs so it can be shown while the request is pending. The
		// handler dismisses it when the reply arrives.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_tel_fail = (TextView) findViewById(R.id.tv_tel_fail);

		tv_valid = (TextView) findViewById(R.id.tv_valid);
		tv_film_scope = (TextView) findViewById(R.id.tv_film_scope);
		tv_cinema_scope = (TextView) findViewById(R.id.tv_cinema_scope);
		
		tv_fail_reason = (TextView) findViewById(R.id.tv_fail_reason);
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back_fail = (Button) findViewById(R.id.btn_back_fail);
		btn_view_order = (Button) findViewById(R.id.btn_view_order);
		
		layout_deal_coupon_success = findViewById(R.id.layout_deal_coupon_success);
		layout_deal_coupon_fail = findViewById(R.id.layout_deal_coupon_fail);

		tv_tel.setOnClickListener(new MyClick());
		tv_tel_fail.setOnClickListener(new MyClick());
		btn_back.setOnClickListener(new MyClick());
		btn_back_fail.setOnClickListener(new MyClick());
		btn_view_order.setOnClickListener(new MyClick());

		// Both layouts show the same text: the phone label followed by the cinema's phone number,
		// the same number toDial uses.
		String tel = context.getResources().getString(
				R.string.telephone_text)
				+ Contant.CinemaInfo.cinemaTel;
		tv_tel_fail.setText(tel);
		tv_tel.setText(tel);
	}

	/**
	 * Runs on the thread that built the activity, so refreshUI can touch views safely. Only
	 * RESULT_BUY, the code passed to ServiceClient.getPayCallBack, is acted on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case RESULT_BUY:

					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}

					// A null callback only dismisses the dialog, and neither result layout is made
					// visible.
					PayCallBack payCallBack = (PayCallBack) msg.obj;

					if (payCallBack != null) {
						// SUCCESS
						if (payCallBack.getStatus().equals("ok")) {
							refreshUI(true, payCallBack.getMeg());
						}
						// FAILURE
						else {
							refreshUI(false, payCallBack.getMeg());
						}
					}

					break;

				default:
					break;
			}
			
			super.handleMessage(msg);
		}
	};

	private void goBack() {
		finish();
	}

	private void toDial() {
		SystemApplication.ToDial(context, Contant.CinemaInfo.cinemaTel);
	}

	/**
	 * Without a network a toast is shown. Without a logged-in member or a coupon, nothing is
	 * requested, so the dialog never appears and no result is shown.
	 */
	private void getPayCallback() {

		if (NetConnectionService.isNetConnected(context)) {

			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null
					&& dealCoupon != null) {

				if (loadingDialog != null) {
					loadingDialog.show();
				}

				String memberId = Contant.LoginInfo.member.getId();

				// The order id ties the query to this purchase. The reply is posted to the handler
				// tagged RESULT_BUY.
				ServiceClient.getPayCallBack(handler, RESULT_BUY, memberId,
						dealCoupon.getOrderId());
			}

		} else {
			ToastUtil.showMessage(context, getResources().getString(
					R.string.msg_no_network));
		}
	}

	/**
	 * refresh the ui with the ServerMessage
	 * 
	 * @param isOk whether the server reported success
	 * @param msg_content the message returned by the server
	 */
	private void refreshUI(boolean isOk, String msg_content) {

		if (isOk) {// success

			layout_deal_coupon_success.setVisibility(View.VISIBLE);
			layout_deal_coupon_fail.setVisibility(View.GONE);
			
			String useStartTime = dealCoupon.getUseStartDate();
			String useEndTime = dealCoupon.getUseEndDate();
			
			// The dates are parsed and then formatted again. If either step throws, the strings
			// from the server that have not yet been replaced are shown as they are.
			try {
				Date useStartTimeDate = DateTimeUtil.ConverToDate(useStartTime);
				Date useEndTimeDate = DateTimeUtil.ConverToDate(useEndTime);
				useStartTime = DateTimeUtil.ConverToString(useStartTimeDate);
				useEndTime = DateTimeUtil.ConverToString(useEndTimeDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The start and end are joined by "至", giving text of the form "有效期：<start>至<end>".
			String valid = useStartTime + "至" + useEndTime ;
			tv_valid.setText("有效期：" + valid);
			
			tv_film_scope.setText("适用影片：" + StringUtil.checkNull(dealCoupon.getFilmScope()));
			tv_cinema_scope.setText("适用影院："
					+ StringUtil.checkNull(dealCoupon.getCinemaScope()));
			
		} else {// fail
			
			// On failure, the coupon details stay hidden and only the server's message is shown.
			layout_deal_coupon_success.setVisibility(View.GONE);
			layout_deal_coupon_fail.setVisibility(View.VISIBLE);
			
			tv_fail_reason.setText("系统返回的失败原因：" + StringUtil.checkNull(msg_content));
		}
	}

	/**
	 * A single listener class serves all five clickable views, telling them apart by view id.
	 */
	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_tel:
				case R.id.tv_tel_fail:
					toDial();
					break;
	
				case R.id.btn_back:
					goBack();
					break;

				case R.id.btn_back_fail:
					// finish() only marks the activity to close, so the code below still runs and
					// opens the discount list from this context.
					goBack();
					// continues on to open the discount list
					
				case R.id.btn_view_order:
					// A fresh MyDiscount with select type "1" is passed to pick which list the
					// discount screen opens on.
					MyDiscount myDiscount = new MyDiscount();
					myDiscount.setSelectType("1");
					ToActivity.goToMyDiscountActivity(context, false, myDiscount);
					break;
	
				default:
					break;
			}
		}
	}
}
