/*
 * Lets a logged-in member top up an account balance through Alipay, in three asynchronous rounds
 * that all report back to one Handler. On create, loadRechargeInfo fetches the discount and the
 * minimum amount, and refreshDiscountUI stores them in fields. As the user types, the TextWatcher
 * turns the entered amount into the discounted sum payDouble. Pressing the button validates the
 * amount and asks the backend for a payment number. The SUCCESS_RECHARGE reply then starts the
 * Alipay payment by one of two routes, and the SUCCESS_ALIPAY reply is parsed and
 * signature-checked before a result dialog or toast is shown.
 */
package cinema.cn.vcfilm.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant.CinemaInfo;
import cinema.cn.vcfilm.base.Contant.LoginInfo;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.data.AlipayResType;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.utils.BroadcastUtil;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.MathUtil;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.alipay4recharge.AliPayLog4RECHARGE;
import ixravia.cn.vcfilm.base.bean.torecharge.RechargeInfo;
import ixravia.cn.vcfilm.base.bean.torecharge.ToRecharge;
import ixravia.cn.vcfilm.base.util.AliPayUtil;
import ixravia.cn.vcfilm.base.util.SubStringUtil;

public class RechargeActivity extends BaseActivity {
	private final String TAG = RechargeActivity.class.getSimpleName();
	private Context context;

	private Button btn_sure;
	private EditText et_money;
	private TextView tv_account;
	private LoadingDialog loadingDialog;
	/**
	 * Upper bound in yuan, checked against the typed amount on each button press; larger amounts
	 * are refused with a toast before any request is sent.
	 */
	private int singleMoneyMax = 500;// 单笔充值金额最大为500元;
	private final String NAME = "VC充值";
	private Dialog myDialog;
	private TextView tv_dialog_title, tv_dialog_content;
	private TextView tv_min_money, tv_recharge_amount, tv_discount, tv_pay;
	/**
	 * Message codes that route each service reply to its branch in handler; each is passed to the
	 * ServiceClient call whose reply it labels.
	 */
	private final int SUCCESS_RECHARGE = 10001;
	private final int SUCCESS_ALIPAY = 10002;
	private final int SUCCESS_RECHARGE_INFO = 10003;// 获取充值信息
	private String rechargeMoney;// 要充值的钱
	private ToRecharge toRecharge;// 获取充值信息
	private double rechargeDiscountD;// 折扣
	private double minRechargeMoneyD;// 最低充值金额
	/**
	 * Amount actually charged, recomputed by the TextWatcher on every edit and sent to the backend
	 * with the order request.
	 */
	private double payDouble = 0.0000;
	private double payDoubleOrignal = 0.0000;
	/**
	 * Stays empty unless an order reply carries a non-empty value; loadDataAlipay takes the
	 * alternative payment route only when it equals "1".
	 */
	private String payTzero = "";
	private String sellerAccount;
	private String orderNeedpay;
	private String minRecharge;
	private String etMoney;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_RECHARGE:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				AliPayLog4RECHARGE aliPayLog4RECHARGE = (AliPayLog4RECHARGE) msg.obj;
				if (aliPayLog4RECHARGE != null) {
					// The order reply brings back the amount due and the credited amount kept for
					// the success dialog, and optionally the payment-route flag together with its
					// seller account.
					if (aliPayLog4RECHARGE.getStatus().equals("ok")) {
						String paymentNo = aliPayLog4RECHARGE.getPaymentNo();
						orderNeedpay = aliPayLog4RECHARGE.getOrderNeedpay();
						rechargeMoney = aliPayLog4RECHARGE.getRechargeMoney();
						// -100 marks a missing amount due: with an empty or null orderNeedpay it
						// stays negative, so the check below shows an error toast instead of
						// paying. A non-numeric value throws, and the case ends after the stack
						// trace with no message.
						double orderNeedpayDouble = -100;
						try {
							if (orderNeedpay != null && !orderNeedpay.equals("")) {
								orderNeedpayDouble = Double.valueOf(orderNeedpay);
							}
							if (aliPayLog4RECHARGE.getPayTzero() != null && !aliPayLog4RECHARGE.getPayTzero().equals("")) {
								payTzero = aliPayLog4RECHARGE.getPayTzero();
								sellerAccount = aliPayLog4RECHARGE.getPayConfig();
							}
							if (orderNeedpayDouble <= 0) {
								ToastUtil.showMessage(context, "出现异常");
								break;
							}
							loadDataAlipay(paymentNo, orderNeedpay);// 去支付宝支付
						} catch (Exception e) {
							e.printStackTrace();
							break;
						}
					} else {
						ToastUtil.showMessage(context, aliPayLog4RECHARGE.getMeg());
					}
				}
				break;
			case SUCCESS_ALIPAY:
				String resCode = "";
				// The raw Alipay result string is cut three ways: the status code, the unsigned
				// content and its signature. Any cut that throws leaves an empty string, so a
				// failed code cut cannot match the success code.
				String res = (msg.obj).toString();
				String msg_content = null;
				try {
					resCode = SubStringUtil.subString(res);

				} catch (Exception e) {
					e.printStackTrace();
				}

				boolean isCheckSignedSuccess = false;// 验签结果:默认失败
				String waitsign = "";
				String signed = "";
				try {
					waitsign = SubStringUtil.subStringWaitSign(res);
					signed = SubStringUtil.subStringSigned(res);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(waitsign, signed);// 验签
				// A success code opens the success dialog only when the signature check also
				// passes. A fail code opens the failure dialog, and the other known codes only
				// show their description as a toast.
				if (resCode.equals(AlipayResType.success.getCode() + "") && isCheckSignedSuccess) {
					refreshUI(true);// 刷新界面
				} else if (resCode.equals(AlipayResType.processing.getCode() + "")) {
					msg_content = AlipayResType.processing.getDesc();
					ToastUtil.showMessage(context, msg_content);
				} else if (resCode.equals(AlipayResType.fail.getCode() + "")) {
					refreshUI(false);// 刷新界面
				} else if (resCode.equals(AlipayResType.cancel.getCode() + "")) {
					msg_content = AlipayResType.cancel.getDesc();
					ToastUtil.showMessage(context, msg_content);
				} else if (resCode.equals(AlipayResType.neterror.getCode() + "")) {
					msg_content = AlipayResType.neterror.getDesc();
					ToastUtil.showMessage(context, msg_content);
				} else {
					msg_content = AlipayResType.fail.getDesc();
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			case SUCCESS_RECHARGE_INFO:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ToRecharge recharge = (ToRecharge) msg.obj;
				// Only an "ok" reply is kept and applied; otherwise the discount and the minimum
				// stay at their previous values, 0 on first load.
				if (recharge != null && recharge.getStatus().equals("ok")) {
					toRecharge = recharge;
					refreshDiscountUI(recharge.getRecharge());
				}
				break;
			default:
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.recharge_activity);
		setTitleText(getString(R.string.recharge_title));
		context = this;
		initView();
		initDialog();
		// Fetches the discount and the minimum right away. Until that reply arrives both are 0, so
		// payDouble equals the typed amount and no minimum is enforced.
		loadRechargeInfo();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		et_money = (EditText) findViewById(R.id.et_money);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_recharge_amount = (TextView) findViewById(R.id.tv_recharge_amount);
		tv_min_money = (TextView) findViewById(R.id.tv_min_money);
		tv_discount = (TextView) findViewById(R.id.tv_discount);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		btn_sure.setOnClickListener(new MyClick());

		String content = "金额将会充到" + StringUtil.getMobileEncrypt(MyApplication.getMobile()) + "账户";
		et_money.addTextChangedListener(mTextWatcher);
		tv_account.setText(content);
	}

	public RechargeActivity() {
	}

	/**
	 * 调用自己后台生成订单号,返回来调用支付宝
	 */
	private void doAliPayLog4RECHARGE(String memberId, String money) {
		// Shows the loading dialog before the request; the SUCCESS_RECHARGE branch dismisses it.
		// The member group id is sent as null when no cinema info is loaded.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String mgroupId = null;
			if (CinemaInfo.cinemaInfo != null) {
				mgroupId = CinemaInfo.cinemaInfo.getMemberGroupId();
			}
			// Sends both the typed amount and the discounted payDouble, the latter as a string;
			// the reply comes back on handler as SUCCESS_RECHARGE.
			ServiceClient.doAliPayLog4RECHARGE(handler, SUCCESS_RECHARGE, memberId, money, payDouble + "",
											   LoginInfo.member.getMemberRelationId(), mgroupId,
											   CinemaInfo.cinemaId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}

	}

	private class MyClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_sure:// 去充值
				// Checks run in order: empty input, non-positive amount, the single-payment cap,
				// then the cinema minimum. Text that fails to parse keeps the value 0 and so gets
				// the non-zero message. Example: with a minimum of 10.0, entering 5 shows the
				// minRecharge text; entering 600 shows the cap tip.
				etMoney = et_money.getText().toString().trim();
				if ((etMoney != null && !etMoney.equals(""))) {
					Double etMoneyDouble = 0.0;
					try {
						etMoneyDouble = Double.valueOf(etMoney);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (etMoneyDouble <= 0) {
						String msg_content = context.getString(R.string.recharge_cant_zero);
						ToastUtil.showMessage(context, msg_content);
						break;
					}
					if (etMoneyDouble > singleMoneyMax) {
						String msg_content = context.getString(R.string.recharge_single_tip);
						ToastUtil.showMessage(context, msg_content);
					} else {
						if (etMoneyDouble < minRechargeMoneyD) {
							ToastUtil.showMessage(context, minRecharge);
						} else {
							doAliPayLog4RECHARGE(MyApplication.getMemberId(), etMoney);// 调用自己后台生成订单号,返回来调用支付宝
						}
					}
				} else {
					String msg_content = context.getString(R.string.recharge_please_input_money);
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			}

		}
	}

	/**
	 * Built once and reused by refreshUI, which only swaps the title and content before showing
	 * it. Both the button and a touch outside close it.
	 */
	private void initDialog() {
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.recharge_dialog);
		myDialog.setCanceledOnTouchOutside(true);
		Button btn_know = (Button) myDialog.findViewById(R.id.btn_know);
		tv_dialog_title = (TextView) myDialog.findViewById(R.id.tv_dialog_title);
		tv_dialog_content = (TextView) myDialog.findViewById(R.id.tv_dialog_content);
		btn_know.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (myDialog != null) {
					myDialog.dismiss();
				}
			}
		});
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		// Holds the latest text from onTextChanged so that afterTextChanged can read it on the
		// same edit.
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		}
		@Override
		public void afterTextChanged(Editable editable) {
			tv_recharge_amount.setText("" + temp + "元");
			double tempDouble = 0;
			// Empty or non-numeric input counts as 0.
			if (!StringUtil.isEmpty("" + temp)) {
				try {
					tempDouble = Double.valueOf("" + temp);
				} catch (NumberFormatException e) {
					tempDouble = 0;
				}
			}
			// The discount is given in tenths, hence the factor 0.1: a discount of 9.5 and an
			// input of 100 give 9.5 × 100 × 0.1 = 95.0 before MathUtil.double2Decimal is applied.
			// With no discount loaded, the typed amount is paid as is.
			if (rechargeDiscountD != 0) {
				payDoubleOrignal = rechargeDiscountD * tempDouble * 0.1;
				payDouble = MathUtil.double2Decimal(rechargeDiscountD * tempDouble * 0.1);
			} else {
				payDouble = tempDouble;
			}
			tv_pay.setText(payDouble + "元");
		}
	};

	/*************************
	 * 请求充值信息
	 *********************************/
	private void loadRechargeInfo() {
		// The reply arrives as SUCCESS_RECHARGE_INFO. With no network only a toast is shown, and
		// the discount and minimum keep their defaults.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String mgroupId = null;
			if (CinemaInfo.cinemaInfo != null) {
				mgroupId = CinemaInfo.cinemaInfo.getMemberGroupId();
			}
			ServiceClient2.toRecharge(LoginInfo.member.getId(), CinemaInfo.cinemaId,
									  LoginInfo.member.getMemberRelationId(), mgroupId, handler, SUCCESS_RECHARGE_INFO);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}

	}

	/**
	 * 更新折扣和最低充值金额显示
	 */
	private void refreshDiscountUI(RechargeInfo rechargeInfo) {
		if (rechargeInfo != null) {
			String rechargeDiscount = rechargeInfo.getRechargediscount();
			// Each value is replaced only when the server sends a non-empty string, and is then
			// passed through MathUtil.double2DecimalOne; a value of 0 hides its label.
			if (!StringUtil.isEmpty(rechargeDiscount)) {
				rechargeDiscountD = Double.valueOf(rechargeDiscount);
				rechargeDiscountD = MathUtil.double2DecimalOne(rechargeDiscountD);
			}
			String minRechargeMoney = rechargeInfo.getMinRechargeMoney();
			if (!StringUtil.isEmpty(minRechargeMoney)) {
				minRechargeMoneyD = Double.valueOf(minRechargeMoney);
				minRechargeMoneyD = MathUtil.double2DecimalOne(minRechargeMoneyD);
			}
			if (minRechargeMoneyD == 0) {
				tv_min_money.setVisibility(View.GONE);
			} else {
				tv_min_money.setVisibility(View.VISIBLE);
			}
			// minRecharge is also the toast text that the click handler shows for amounts under
			// the minimum.
			minRecharge = "最低充值金额" + minRechargeMoneyD + "元";
			tv_min_money.setText("*" + minRecharge);
			if (rechargeDiscountD == 0) {
				tv_discount.setVisibility(View.GONE);
			} else {
				tv_discount.setVisibility(View.VISIBLE);
			}
			tv_discount.setText("(享受" + rechargeDiscountD + "折优惠)");
		}
	}

	/**
	 * 显示充值结果弹窗
	 *
	 * @param isSuccess 充值是否成功
	 */
	private void refreshUI(boolean isSuccess) {
		String title;
		String content;
		if (isSuccess) {
			// Clearing the input also fires the TextWatcher, which resets payDouble to 0 for the
			// empty field.
			et_money.setText("");
			title = context.getString(R.string.recharge_success);
			// rechargeMoney is the amount reported by the order reply, not the text in the field.
			content = "您已向账户余额中充入了" + rechargeMoney + "元";
		} else {
			title = context.getString(R.string.recharge_fail);
			content = context.getString(R.string.recharge_fail_content);
		}
		tv_dialog_title.setText(title);
		tv_dialog_content.setText(content);
		if (myDialog != null) {
			myDialog.show();
		}
	}

	/**************
	 * alipay
	 ******************/
	private void loadDataAlipay(String paymentNo, String total_fee) {
		if (NetConnectionService.isNetConnected(context)) {
			// Any payTzero other than "1" takes the standard recharge call. A value of "1" takes
			// the call that also passes the seller account from the order reply and a notify path
			// ending in the current cinema id. Both report back as SUCCESS_ALIPAY.
			if (!payTzero.equals("1")) {
				ServiceClient.doAlipayForRecharge(context, handler, SUCCESS_ALIPAY, paymentNo, total_fee, "VC充值",
				"影院充值");
			} else {
				String notify_url = "/cinemamemberrechargeapppaynotify3@0!1_"
									+ CinemaInfo.cinemaId;
				ServiceClient.doAlipayForRechargeTZero(context, handler, SUCCESS_ALIPAY, paymentNo,
														 total_fee, "VC充值", "影院充值", sellerAccount,
														 notify_url);
			}

		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}

	}

	/**
	 * Registers the receiver before sending "vc_recharge" and unregisters it afterwards. A failure
	 * in either step is caught, so the broadcast is still sent.
	 */
	private void boradcast() {
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mySendBoradcast("vc_recharge");

		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void registerBoradcastReceiver() {
		BroadcastUtil.registerBoradcastReceiver(context, new MyWalletActivity().mBroadcastReceiver,
												"vc_recharge");
	}

	private void mUnregisterReceiver() {
		BroadcastUtil.mUnregisterReceiver(context, new MyWalletActivity().mBroadcastReceiver);
	}

	/**
	 * 发送广播
	 *
	 * @param action_name 广播的action
	 */
	private void mySendBoradcast(String action_name) {
		Intent mIntent = new Intent(action_name);
		sendBroadcast(mIntent);
	}
}
