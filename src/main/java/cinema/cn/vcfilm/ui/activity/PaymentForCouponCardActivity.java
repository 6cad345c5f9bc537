/*
 * Runs the payment screen for a coupon-card order whose id arrives in the starting Intent. On
 * create it fetches the order, fills in the coupon details and price, and starts a countdown taken
 * from the server's remaining wait time. Pressing pay with Alipay or UnionPay selected first
 * requests a payment log from the server. The returned payment number, amounts and, for UnionPay,
 * tn decide whether the payment is launched. Results come back through the shared Handler and
 * onActivityResult and lead to the deal-coupon screen or a failure dialog. Back or the back bar
 * opens a dialog that can cancel the order, and isTimeout, paymentNo and dealCoupon are shared
 * across these steps.
 */
package cinema.cn.vcfilm.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.data.AlipayResType;
import cinema.cn.vcfilm.model.DealCoupon;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.queryorderinfo.QueryOrderInfo;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.util.AliPayUtil;
import ixravia.cn.vcfilm.base.util.SubStringUtil;

import java.util.Date;

public class PaymentForCouponCardActivity extends BaseActivity{

	private Context context;
	private String orderId;
	private static final int WECHAT = 0;
	private static final int ALIPAY = 1;
	private static final int UNIONPAY = 2;
	private static final int TENPAY = 3;
	/*0代表微信，1代表支付宝，2代表银联，3代表财付通*/
	private int payTypeSel = ALIPAY;
	private ImageView iv_wechat_circle,iv_alipay_circle,iv_unionpay_circle,iv_tenpay_circle;
	private RelativeLayout rl_countdown;
	private TextView tv_coupon_name,tv_film_scope,tv_cinema_scope,tv_valid,tv_unit_price;
	private TextView tv_count,tv_trade_price,tv_settle,tv_countdown;
	private Button btn_donepay;
	private RelativeLayout rl_back;
	private LoadingDialog loadingDialog;
	/**
	 * Started in refreshUI once order info arrives; its ticks drive the on-screen timer and its
	 * finish sets isTimeout.
	 */
	private MyCount mc;
	/**
	 * Becomes true only in MyCount.onFinish; after that the pay button shows the timeout dialog
	 * instead of starting a payment.
	 */
	private boolean isTimeout;
	private Dialog myDialog;
	private Dialog myDialogOrder;
	private Dialog myDialogOrderTimeout,myDialogPayFail;
	private UnionPayLog unionPayLog;
	/**
	 * Filled from whichever payment-log reply arrives last, Alipay or UnionPay, and passed to the
	 * Alipay call.
	 */
	private String paymentNo;
	/**
	 * Stays null until refreshUI runs, so the success paths that open the deal-coupon screen
	 * depend on order info having loaded first.
	 */
	private DealCoupon dealCoupon;
	
	/**
	 * Used as Message.what values, so each network request and its reply branch in handler must
	 * use the same constant.
	 */
	private final int SUCCESS_GET_ORDER_INFO = 10001;
	private final int RESULT_CANCEL_ORDER = 10002;
	private final int UNIONPAY_GET_TN_SUCCESS = 10003;
	private final int SUCCESS_ALIPAY_LOG = 10005;
	private final int SUCCESS_UNIONPAY_LOG = 10006;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.payment_for_couponcard_activity);
		setTitleText(getResources().getString(R.string.payment_order));
		context = this;
		// getExtras() is read without a null check, so the starting Intent must carry the order id
		// under this key.
		orderId = getIntent().getExtras().getString("bundle_key_orderid");
		initView();
		// Both dialogs are built before loading starts because the back key and the countdown's
		// finish can show them at any time afterwards.
		initDialogOrder();
		initDialogOrderTimeout();
		
		loadOrderData();
		
		
	}
	
	/**
	 * A first back press, with repeat count 0, is consumed and opens the cancel-or-continue dialog
	 * instead of closing the screen. Other keys and repeated back events go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK  
                && event.getRepeatCount() == 0){
			if(myDialogOrder != null){
				myDialogOrder.show();	
			}		
			result =  true;
		}else{
			result =  super.onKeyDown(keyCode, event);
		}
		return result;
	}
	private void initView(){
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown_payment_for_coupon);
		iv_wechat_circle = (ImageView) findViewById(R.id.iv_wechat_circle_payment_for_coupon);
		iv_alipay_circle = (ImageView) findViewById(R.id.iv_alipay_circle);
		iv_unionpay_circle = (ImageView) findViewById(R.id.iv_unionpay_circle);
		iv_tenpay_circle = (ImageView) findViewById(R.id.iv_tenpay_circle_payment_for_coupon);
		rl_countdown = (RelativeLayout) findViewById(R.id.rl_countdown_payment_for_coupon);
		
		tv_coupon_name = (TextView) findViewById(R.id.tv_coupon_name);
		tv_film_scope = (TextView) findViewById(R.id.tv_film_scope);
		tv_cinema_scope = (TextView) findViewById(R.id.tv_cinema_scope);
		tv_valid = (TextView) findViewById(R.id.tv_valid);
		tv_unit_price = (TextView) findViewById(R.id.tv_unit_price);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_trade_price = (TextView) findViewById(R.id.tv_trade_price);
		tv_settle = (TextView) findViewById(R.id.tv_settle);
		btn_donepay = (Button) findViewById(R.id.btn_donepay);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		
		// Each view gets its own MyClick instance; they share no state, since the selection lives
		// in the activity's payTypeSel.
		btn_donepay.setOnClickListener(new MyClick());
		iv_alipay_circle.setOnClickListener(new MyClick());
		iv_unionpay_circle.setOnClickListener(new MyClick());
		rl_back.setOnClickListener(new MyClick());	
	}
	
	/**
	 * Dispatches on the clicked view's id. The pay button branches on payTypeSel, which starts as
	 * ALIPAY and is changed by the icon cases.
	 */
	public class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.rl_back:
				if(myDialogOrder != null){
					myDialogOrder.show();
				}
				break;
			case R.id.iv_alipay_circle:
				changePayIcon(ALIPAY);
				payTypeSel = ALIPAY;
				break;
			case R.id.iv_wechat_circle:
				changePayIcon(WECHAT);
				payTypeSel = WECHAT;
				break;
			case R.id.iv_unionpay_circle:
				changePayIcon(UNIONPAY);
				payTypeSel = UNIONPAY;
				break;
			case R.id.iv_tenpay_circle:
				changePayIcon(TENPAY);
				payTypeSel = TENPAY;
				break;
			case R.id.btn_donepay:
				// Once the countdown has run out no payment request is sent; the non-cancelable
				// timeout dialog only offers to leave the screen.
				if(isTimeout){
					if(myDialogOrderTimeout != null){
						myDialogOrderTimeout.show();
					}
				}else{
					if(payTypeSel == WECHAT){
						
					}else if(payTypeSel == ALIPAY){
						loadDataAlipayLog();
					}else if(payTypeSel == UNIONPAY){
						loadUnionPayLog();
					}else if(payTypeSel == TENPAY){
						
					}
				}
								
				break;
			}
		}
		
	}
	
	/**
	 * Shows the loading dialog, then requests order info for the logged-in member. The reply is
	 * posted to handler as SUCCESS_GET_ORDER_INFO, which dismisses the dialog and calls refreshUI.
	 */
	private void loadOrderData(){
		if (NetConnectionService.isNetConnected(context)) {
			if(loadingDialog != null){
				loadingDialog.show();
			}
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				String memberId = Contant.LoginInfo.member.getId();				
				ServiceClient.doGetOrderInfoForByCoupon(handler, SUCCESS_GET_ORDER_INFO, memberId, orderId);
			}
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * Sets exactly one of the four circles to the selected image and the other three to the plain
	 * one, so the UI always shows a single choice.
	 */
	private void changePayIcon(int index){
		switch(index){
		case WECHAT:
			iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case ALIPAY:
			iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case UNIONPAY:
			iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case TENPAY:
			iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
			break;
		}
	}
	/**
	 * Counts down the order's payment window. The interval is 1000 ms, so the timer text refreshes
	 * once a second.
	 */
	class MyCount extends CountDownTimer {  
        public MyCount(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);  
        }  
  
        /**
         * Hides the countdown row and shows the timeout dialog. Exceptions are caught so that a
         * finish after the views are gone is only logged.
         */
        @Override  
        public void onFinish() {  
           try{
        	   isTimeout = true;
        	   rl_countdown.setVisibility(View.GONE);
        	   if(myDialogOrderTimeout != null){
        		   myDialogOrderTimeout.show();
        	   }
           }catch(Exception e){
        	   e.printStackTrace();
           }
        }  
  
        @Override  
        public void onTick(long millisUntilFinished) {  
        	try{
        		// Publishes the remaining milliseconds to the shared Contant.Countdown.COUNTDOWN
        		// for other code to read, then formats them through DateTimeUtil.Millisecond2MS.
        		Contant.Countdown.COUNTDOWN = millisUntilFinished;
        		tv_countdown.setVisibility(View.VISIBLE);
        		tv_countdown.setText("剩余时间" + DateTimeUtil.Millisecond2MS(millisUntilFinished));	
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }  
    }
	
	/**
	 * Created with the default constructor during field initialisation, so it is bound to the UI
	 * thread's Looper. Every branch may therefore touch views directly.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Result of doCancelOrder. On status "ok" the dialog closes and the activity finishes.
			// The server message is toasted in both the ok and the not-ok case, and on failure the
			// dialog stays open.
			case RESULT_CANCEL_ORDER:
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				if (cancelOrderById != null) {
					if (cancelOrderById.getStatus().equals("ok")) {
						if(myDialogOrder != null){
							myDialogOrder.dismiss();
						}
						finish();
					}
					String msg_content = cancelOrderById.getMeg();
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			// Only an "ok" status fills the screen and starts the countdown; any other status
			// shows the server's message and leaves the fields empty.
			case SUCCESS_GET_ORDER_INFO:
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				QueryOrderInfo queryOrderInfo = (QueryOrderInfo) msg.obj;
				if(queryOrderInfo != null){
					if(queryOrderInfo.getStatus().equals("ok")){
						refreshUI(queryOrderInfo);
					}else{
						ToastUtil.showMessage(context, queryOrderInfo.getMeg());
					}
				}
				
				break;
			// A reply of "ok" leads on to the Alipay payment. A non-ok reply with both amounts
			// equal to "-1" shows the nothing-to-pay message; other non-ok replies show nothing.
			case SUCCESS_ALIPAY_LOG:
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				AlipayLog alipayLog = (AlipayLog) msg.obj;
				if(alipayLog != null){
					if(alipayLog.getStatus() != null){
						String nopay = alipayLog.getNopay();
						String orderNeedpay = alipayLog.getOrderNeedpay();
						if(alipayLog.getStatus().equals("ok")){
							if(alipayLog.getStatus().equals("ok")){
								paymentNo = alipayLog.getPaymentNo();
								
								// Missing or empty amounts default to -100, so only when both
								// parse to exactly 0 is the payment skipped. For example nopay "0"
								// with orderNeedpay "0" makes no call. nopay "" with orderNeedpay
								// "25" calls loadDataAlipay with "25". A non-numeric value throws
								// inside the try, is logged, and no payment starts.
								double noPayDouble = -100;
								try{
									if(nopay != null && !nopay.equals("")){
										noPayDouble = Double.valueOf(nopay);
									}
									double orderNeedpayDouble = -100;
									if(orderNeedpay != null && !orderNeedpay.equals("")){
										orderNeedpayDouble = Double.valueOf(orderNeedpay);
									}
									if(noPayDouble == 0 && orderNeedpayDouble == 0){
									}else{
										loadDataAlipay(paymentNo, orderNeedpay);
									}
								}catch(Exception e){
									e.printStackTrace();
								}
								
							}
						}else{
							if("-1".equals(nopay) && "-1".equals(orderNeedpay)){
								String msg_content = context.getString(R.string.payment_order_pay_no_pay);
								ToastUtil.showMessage(context, msg_content);
							}
							
						}
					}		
				}
				
				break;
			// Unlike the Alipay branch, the -1 check here runs only on an "ok" status. For example
			// nopay "-1" and orderNeedpay "-1" toast the nothing-to-pay message, "0" and "0" do
			// nothing, and "12.5" with "12.5" launch UnionPay with the reply's tn.
			case SUCCESS_UNIONPAY_LOG:
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				unionPayLog = (UnionPayLog) msg.obj;				
				if(unionPayLog != null){
					if(unionPayLog.getStatus() != null){
						if(unionPayLog.getStatus().equals("ok")){
							paymentNo = unionPayLog.getPaymentNo();
							String nopay = unionPayLog.getNopay();
							String orderNeedpay = unionPayLog.getOrderNeedpay();
							
							double noPayDouble = -100;
							try{
								if(nopay != null && !nopay.equals("")){
									noPayDouble = Double.valueOf(nopay);
								}
								double orderNeedpayDouble = -100;
								if(orderNeedpay != null && !orderNeedpay.equals("")){
									orderNeedpayDouble = Double.valueOf(orderNeedpay);
								}
								if(noPayDouble == 0 && orderNeedpayDouble == 0){
								}else{
									if(noPayDouble == -1 && orderNeedpayDouble == -1){
										String msg_content = context.getString(R.string.payment_order_pay_no_pay);
										ToastUtil.showMessage(context, msg_content);
									}else{
										loadDataUnionPay(unionPayLog.getTn());
									}
								}
							}catch(Exception e){
								e.printStackTrace();
							}
							
						}		
					}							
				}						
				break;
			// Takes msg.obj's string form, pulls out a result code and the signed and to-be-signed
			// parts with SubStringUtil, and checks the signature with AliPayUtil. Parse failures
			// are logged and leave the values empty.
			case 11:
				String msg_content = "";
				String res = msg.obj.toString();
				String resCode = ""; 
				try {
					resCode = SubStringUtil.subString(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String waitsign = "";
				String signed = "";
				try {
					waitsign = SubStringUtil.subStringWaitSign(res);
					signed = SubStringUtil.subStringSigned(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(waitsign, signed);
				// Success needs both the success code and a valid signature. A success code with a
				// bad signature matches none of the other codes and falls into the final else,
				// which reports failure but shows no dialog.
				if(resCode.equals(""+AlipayResType.success.getCode())
						&& isCheckSignedSuccess){
					msg_content = AlipayResType.success.getDesc();
					
					ToActivity.goToDealCouponActivity(context, true, dealCoupon);					
				}else if(resCode.equals(""+AlipayResType.processing.getCode())){
					msg_content = AlipayResType.processing.getDesc();
				}else if(resCode.equals(""+AlipayResType.fail.getCode())){
					msg_content = AlipayResType.fail.getDesc();
					// The fail dialog is rebuilt on each failure, so myDialogPayFail always refers
					// to the latest instance when its button dismisses it.
					initDialogPayFail();
					myDialogPayFail.show();					
				}else if(resCode.equals(""+AlipayResType.cancel.getCode())){
					msg_content = AlipayResType.cancel.getDesc();
				}else if(resCode.equals(""+AlipayResType.neterror.getCode())){
					msg_content = AlipayResType.neterror.getDesc();
				}else{
					msg_content = AlipayResType.fail.getDesc();
				}
				// Whatever branch matched, its description is also toasted, including on success
				// after the deal-coupon screen has been opened.
				ToastUtil.showMessage(context,msg_content);
				break;
			}
			
		}
	};
	
	
	/**
	 * The cancel button sends the cancel request and leaves the dialog open until the
	 * RESULT_CANCEL_ORDER reply closes it. The go-pay button only dismisses it and keeps the
	 * order.
	 */
	private void initDialogOrder() {
		myDialogOrder = new Dialog(this);
		myDialogOrder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrder.setContentView(R.layout.payment_coupon_order_back_dialog);
        TextView tv_order_tip = (TextView) myDialogOrder.findViewById(R.id.cancel_order_tip);
        tv_order_tip.setText(context.getString(R.string.coupon_info_dialog_content));
		myDialogOrder.setCanceledOnTouchOutside(true); 
		
		Button btn_cancel_order = (Button) myDialogOrder.findViewById(R.id.btn_cancel_order);
		Button btn_go_pay = (Button) myDialogOrder.findViewById(R.id.btn_go_pay);
		btn_cancel_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				doCancelOrder(orderId);
			}
		});
		btn_go_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(myDialogOrder != null){
					myDialogOrder.dismiss();
				}
			}
		});

	}
	
	private void initDialogOrderTimeout() {
		myDialogOrderTimeout = new Dialog(this);
		myDialogOrderTimeout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrderTimeout.setContentView(R.layout.payment_coupon_order_timeout_dialog);
		// Outside touches are ignored, and the only button finishes the activity, so once time
		// runs out the user can leave but not dismiss the dialog.
		myDialogOrderTimeout.setCanceledOnTouchOutside(false); 
		
		Button btn_choose = (Button) myDialogOrderTimeout.findViewById(R.id.btn_choose);
		btn_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}
	
	/**
	 * Sends the cancel request for the logged-in member using the activity's orderId field; the
	 * reply arrives in handler as RESULT_CANCEL_ORDER.
	 */
	private void doCancelOrder(String orderNo){
		if (NetConnectionService.isNetConnected(context)) {
			if(loadingDialog != null){
				loadingDialog.show();
			}
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				String memberId = Contant.LoginInfo.member.getId();				
				ServiceClient.doCancelOrderByIdForCoupon(handler, RESULT_CANCEL_ORDER, memberId, orderId);
			}
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	private void dismissMyDialog(){
		if(myDialog != null){
			myDialog.dismiss();
		}
	}
	
	/**
	 * First step of an Alipay payment: shows the loading dialog and asks the server for the
	 * payment log. The SUCCESS_ALIPAY_LOG branch dismisses the dialog and decides whether to call
	 * loadDataAlipay.
	 */
	private void loadDataAlipayLog(){
		if (NetConnectionService.isNetConnected(context)) {
			if(loadingDialog != null){
				loadingDialog.show();
			}
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				String memberId = Contant.LoginInfo.member.getId();				
				ServiceClient.doAlipayLogForCoupon(handler, SUCCESS_ALIPAY_LOG, memberId, orderId);
			}
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * Second Alipay step, reached only from the payment-log reply. It passes the handler so that
	 * the payment result can be delivered back to it, with paymentNo and the amount still due.
	 */
	private void loadDataAlipay(String paymentNo,String orderNeedpay){
		if (NetConnectionService.isNetConnected(context)) {
			ServiceClient.doAlipayForCoupon(context,handler, paymentNo,orderNeedpay,"VC电影兑换券","...");
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * First step of a UnionPay payment. It mirrors loadDataAlipayLog, but the reply is
	 * SUCCESS_UNIONPAY_LOG and carries the tn used by loadDataUnionPay.
	 */
	private void loadUnionPayLog(){
		if (NetConnectionService.isNetConnected(context)) {
			if(loadingDialog != null){
				loadingDialog.show();
			}
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				String memberId = Contant.LoginInfo.member.getId();				
				ServiceClient.doUnionPayLogForCoupon(handler, SUCCESS_UNIONPAY_LOG, memberId, orderId);
			}
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	private void loadDataUnionPay(String tn){
		if (NetConnectionService.isNetConnected(context)) {
			ServiceClient.doUnionPay(context, tn);
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * Handles the UnionPay result Intent via its "pay_result" extra. A success result opens the
	 * deal-coupon screen with dealCoupon, a fail result shows the fail dialog, and any other value
	 * or a null Intent does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 支付页面返回处理
		if (data != null){
			String str = data.getExtras().getString("pay_result");
			if(str.equalsIgnoreCase("success")){	
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				ToActivity.goToDealCouponActivity(context, true, dealCoupon);

			}else if(str.equalsIgnoreCase("fail")){
				initDialogPayFail();
				myDialogPayFail.show();
			}else if(str.equalsIgnoreCase("cancel")){
				Toast.makeText(this, "您已取消使用银联支付", Toast.LENGTH_SHORT).show();
			}	        
	    }
	}
	
	/**
	 * Builds a fresh title-less dialog each call; its button only dismisses it, leaving the order
	 * and the countdown untouched.
	 */
	private void initDialogPayFail() {
		myDialogPayFail = new Dialog(this);
		myDialogPayFail.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogPayFail.setContentView(R.layout.payment_pay_fail);
		myDialogPayFail.setCanceledOnTouchOutside(true); 
		Button button = (Button) findViewById(R.id.btn_know);
		Button btn_know = (Button) myDialogPayFail.findViewById(R.id.btn_know);
		btn_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(myDialogPayFail != null){
					myDialogPayFail.dismiss();
				}
			}
		});
	}
	
	/**
	 * Fills every detail view from the order info, starts the countdown and builds dealCoupon. It
	 * must run only once per screen, since each call would start another MyCount.
	 */
	private void refreshUI(QueryOrderInfo queryOrderInfo){
		if(queryOrderInfo != null){
			tv_coupon_name.setText(StringUtil.checkNull(queryOrderInfo.getCouponBatch().getBatchName()));
			
			String filmScope = StringUtil.checkNull(queryOrderInfo.getCouponBatch().getFilmScope());
			String cinemaScope = StringUtil.checkNull(queryOrderInfo.getCouponBatch().getCinemaScope());
			String filmScopeText = "";
			// A scope value of "1" shows the all-items label. Any other value shows the count with
			// a unit, for example film count "3" gives "3部".
			if(filmScope.equals("1")){
				filmScopeText = "全部";
			}else{
				filmScopeText = StringUtil.checkNull(queryOrderInfo.getCouponBatch().getFilmCount()) + "部";
			}
			String cinemaScopeText = "";
			if(cinemaScope.equals("1")){
				cinemaScopeText = "全部";
			}else{
				cinemaScopeText = StringUtil.checkNull(queryOrderInfo.getCouponBatch().getCinemaCount()) + "家";
			}			
			tv_film_scope.setText("适用影片：" + filmScopeText);
			tv_cinema_scope.setText("适用影院：" + cinemaScopeText);			

			//有效期显示
			Date useEndTime = DateTimeUtil.String2Date(queryOrderInfo.getCouponBatch().getUseEndTime());
			// The end time string is parsed to a Date and then formatted for display, so a value
			// DateTimeUtil cannot parse affects only this line of text.
			String endTime = DateTimeUtil.ConverToStringCN(useEndTime);
			String valid = "即日起至" + endTime + "止";
        	tv_valid.setText("有效期：" + StringUtil.checkNull(valid));
			
			String salePrice = queryOrderInfo.getCouponBatch().getSalePrice();
			String tradePrice = queryOrderInfo.getCouponOrder().getTradePrice();
			String count = queryOrderInfo.getCouponOrder().getCount();
			// These numbers are used only in the displayed formula, and a parse failure leaves the
			// remaining ones at 0.0. Because Double is concatenated, sale price "30" and count "2"
			// with trade price "60" show "30.0x2.0=60元".
			Double salePriceDouble = 0.0,tradePriceDouble = 0.0,countDouble = 0.0;
			try{
				salePriceDouble = Double.valueOf(salePrice);
				tradePriceDouble = Double.valueOf(tradePrice);
				countDouble = Double.valueOf(count);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			tv_unit_price.setText(StringUtil.checkNull(salePrice)+"元");
			tv_count.setText(StringUtil.checkNull(count)+"张");
			String formula = salePriceDouble + "x" + countDouble + "=" + tradePrice + "元";
			tv_trade_price.setText(formula);
			tv_settle.setText(tradePrice);
			
			// An unparsable wait time leaves wps at 0. The timer then finishes almost at once and
			// the timeout dialog appears. For example "900" gives a 900000 ms countdown ticking
			// each second.
			int wps = 0;
			try{
				wps = Integer.valueOf(queryOrderInfo.getWaitPaySeconds());
			}catch(Exception e){
				e.printStackTrace();
			}
			mc = new MyCount(1000 * wps, 1000);
			mc.start();
			
			// Holds the display texts and dates that the deal-coupon screen receives after a
			// successful Alipay or UnionPay payment.
			dealCoupon = new DealCoupon();
			dealCoupon.setOrderId(orderId);
			dealCoupon.setFilmScope(filmScopeText);
			dealCoupon.setCinemaScope(cinemaScopeText);
			dealCoupon.setUseStartDate(queryOrderInfo.getCouponBatch().getUseStartTime());
			dealCoupon.setUseEndDate(queryOrderInfo.getCouponBatch().getUseEndTime());
		}
	}
	
}
