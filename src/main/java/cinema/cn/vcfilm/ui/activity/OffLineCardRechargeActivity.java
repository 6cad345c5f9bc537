/*
 * Lets a logged-in member top up an offline cinema membership card and pay for it through Alipay.
 * onCreate takes the card number, balance and card type name from the launching intent, then
 * requests the cinema's card list; that reply sets the minimum recharge and the three quick-amount
 * buttons. Tapping the recharge button validates the entered amount and asks the server for a
 * recharge order, whose reply starts either the T+0 or the standard Alipay flow. Every network and
 * payment reply comes back through the one Handler, keyed by message code, and a verified success
 * returns RESULT_OK to the caller.
 */
package cinema.cn.vcfilm.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.data.AlipayResType;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.MathUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cardcharge.CardCharge;
import ixravia.cn.vcfilm.base.bean.cinemaOfflineCard.Card;
import ixravia.cn.vcfilm.base.bean.cinemaOfflineCard.CinemaOfflineCard;
import ixravia.cn.vcfilm.base.util.AliPayUtil;
import ixravia.cn.vcfilm.base.util.AliPayUtilForCinemaCardRecharge;
import ixravia.cn.vcfilm.base.util.SubStringUtil;

/**  
* 影院线下会员卡充值
* @ClassName: OffLineCardRechargeActivity 
*/
public class OffLineCardRechargeActivity  extends BaseActivity{
	
	private Context context;
	private LoadingDialog loadingDialog;
	
	private TextView tv_charge_one,tv_charge_two,tv_charge_three,tv_recharge_tip;
	private EditText et_recharge_money;//自定义金额
	private TextView tv_balance,tv_offline_card_type;
	
	private Button btn_login;//充值按钮
	
	/**
	 * Message codes for the Handler: 1 carries the card-list reply and 2 the recharge-order reply;
	 * the payment result arrives as 11.
	 */
	private final int GETCINEMACARDDETAIL=1;
	private final int CARDRECHARGE=2;
	
	
	/**
	 * Stays -1 until refreshView finds the member's card level in the card list and parses its
	 * minimum; the int cast drops any fraction, so "99.9" becomes 99.
	 */
	private int minPrice=-1;//会员卡的最低充值金额
	/**
	 * Overwritten only when a recharge-order reply carries a non-empty value, so an earlier value
	 * and seller account carry over to later recharges on the same screen.
	 */
	private String payTzero="";//"1"时走T+0支付，其他情况走普通支付宝支付
	private String cardTypeName;//卡类型名称

	private String cardNum;//卡号
	private String balance;//余额
	/**
	 * Taken from the order reply's pay config and passed on only for the T+0 route.
	 */
	private String sellerAccount;//商家账号--支付宝支付
	
	
	/**
	 * The extras are read before initView because initView writes the balance and card type name
	 * straight into the views; getExtras() is used without a null check, so the launching intent
	 * must supply them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.offline_card_recharge_activity);
		setTitleText("我的影院会员卡");
		context=this;
		setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));		
		
		Bundle bundle=getIntent().getExtras();
		
		balance=bundle.getString("bundle_key_unit_price");//余额
		cardNum=bundle.getString("bundle_key_paymentno");//卡号
		cardTypeName=bundle.getString("bundle_key_pay_from_type");//卡名称

		initView();
		initData();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		
		tv_charge_one=(TextView) findViewById(R.id.tv_charge_one);
		tv_charge_two=(TextView) findViewById(R.id.tv_charge_two);
		tv_charge_three=(TextView) findViewById(R.id.tv_charge_three);
		tv_recharge_tip=(TextView) findViewById(R.id.tv_recharge_tip);
		et_recharge_money=(EditText) findViewById(R.id.et_recharge_money);
		tv_balance=(TextView) findViewById(R.id.tv_balance);
		tv_offline_card_type=(TextView) findViewById(R.id.tv_offline_card_type);
		btn_login=(Button) findViewById(R.id.btn_login);
		
		tv_offline_card_type.setText(cardTypeName);//卡类型名称
		
		tv_balance.setText(balance+"元");
		// Placeholder tip; refreshView replaces it with the minimum amount once the card list
		// arrives.
		tv_recharge_tip.setText("*"+cardTypeName+"会员");//初始化最低充值金额
		
		// Each view gets its own listener instance, and onClick tells them apart by view id.
		View[] v= {tv_charge_one,tv_charge_two,tv_charge_three,btn_login};
		for(View view:v){
			view.setOnClickListener(new MyClick());
		}
		
		
	}
	/**  
	* 按钮点击事件监听
	* @ClassName: MyClick 
	*/
	public class MyClick implements View.OnClickListener{

		/**
		 * The quick buttons only copy their label into the amount field. Only the recharge button
		 * validates and sends a request, so a quick amount still has to be confirmed by tapping
		 * it.
		 */
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_login://充值
				//充值金额
				if(et_recharge_money.getText().toString()!=null&&!et_recharge_money.getText().toString().equals("")){
					if(et_recharge_money.getText().toString()!=null){
						double rechargeMoney;
						try {
							// Non-numeric text such as "12a" throws NumberFormatException and is
							// reported as a missing amount; the break leaves the switch without
							// sending anything.
							rechargeMoney=MathUtil.double2Decimal(Double.valueOf(et_recharge_money.getText().toString()));//充值金额
						} catch (NumberFormatException e) {
							ToastUtil.showMessage(context,"请输入要充值的金额");
							break;
						}
						// The accepted range runs from minPrice to 2000 inclusive. With a minimum
						// of 150, an input of 100 is refused, 150 and 2000 pass, and 2000.5 is
						// refused. Before the card list loads, minPrice is -1, so only the upper
						// limit applies.
						if(rechargeMoney<minPrice){
							ToastUtil.showMessage(context, cardTypeName+"会员最低充值"+minPrice);
						}else if (rechargeMoney>2000){
							ToastUtil.showMessage(context,"单笔金额不能超过2000");
						}else{
							//会员卡充值
							doCardRecharge(""+rechargeMoney);
						}
						
					}else{
						ToastUtil.showMessage(context,"请输入要充值的金额");
					}
					
				}else{
					ToastUtil.showMessage(context,"请输入要充值的金额");
				}
				
				break;
			case R.id.tv_charge_one://（快速充值）第一个按钮
				et_recharge_money.setText(tv_charge_one.getText().toString());
				// Moves the cursor past the inserted text so further typing appends instead of
				// prepending.
				et_recharge_money.setSelection(et_recharge_money.getText().length());//光标移到最后
				break;
			case R.id.tv_charge_two://（快速充值）第二个按钮
				et_recharge_money.setText(tv_charge_two.getText().toString());
				et_recharge_money.setSelection(et_recharge_money.getText().length());//光标移到最后
				break;
			case R.id.tv_charge_three://（快速充值）第三个按钮
				et_recharge_money.setText(tv_charge_three.getText().toString());
				et_recharge_money.setSelection(et_recharge_money.getText().length());//光标移到最后
				break;
				
			}
		}
		
	}
	
	/**
	 * 获取线下会员卡信息
	 * @Title: initData 
	 */
	private void initData(){
		// The dialog shown here is dismissed in the Handler's GETCINEMACARDDETAIL branch. With no
		// network nothing is sent, and the placeholder texts from initView stay.
		if(NetConnectionService.isNetConnected(context)){
			if(loadingDialog != null){
				loadingDialog.show();//显示加载框
			}
			//获取线下会员卡信息
			ServiceClient2.getCinemaOfflineCard(mHandler,GETCINEMACARDDETAIL, Contant.CinemaInfo.cinemaId);
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
		
	}
	
	/**
	 * 影院端支付方式时的卡充值接口
	 * @param RechargeAmt	充值金额
	 */
	private void doCardRecharge(String RechargeAmt){
		if(NetConnectionService.isNetConnected(context)){
			if(loadingDialog != null){
				loadingDialog.show();
			}
			
			// Member and group ids stay null when login or cinema info is absent; they are passed
			// on as null rather than blocking the request.
			String mrId = null;//会员关系id
			String memberId = null;
			if(Contant.LoginInfo.member != null){
				mrId = Contant.LoginInfo.member.getMemberRelationId();
				memberId = Contant.LoginInfo.member.getId();
			}
			String mgroupId = null;//会员组id
			if(Contant.CinemaInfo.cinemaInfo != null){
				mgroupId = Contant.CinemaInfo.cinemaInfo.getMemberGroupId();
			}
			// The amount arrives as the string form of a double, so a whole amount carries a
			// trailing ".0".
			ServiceClient2.getCardRecharge(mHandler, CARDRECHARGE,memberId,
					Contant.CinemaInfo.cinemaId,cardNum, RechargeAmt, mrId, mgroupId);
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}		
	}
	//网络请求及支付宝支付的回调
	private Handler mHandler = new Handler() {
		// The Handler is created during activity construction on the main thread, so its branches
		// run there and can update views directly.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETCINEMACARDDETAIL:
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				// A null reply only hides the dialog; an error status shows the server's message
				// instead of refreshing.
				CinemaOfflineCard cinemaOfflineCard = (CinemaOfflineCard) msg.obj;
				if(cinemaOfflineCard != null){
					if(cinemaOfflineCard.getStatus().equals("ok")){
						refreshView(cinemaOfflineCard);
					}else{
						ToastUtil.showMessage(context, cinemaOfflineCard.getMeg());
					}
				}
				break;
			case CARDRECHARGE:
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				CardCharge cardCharge=(CardCharge) msg.obj;
				if(cardCharge != null){
					if(cardCharge.getStatus().equals("ok")){
						// Stores the payment route and seller account in fields before loadAliPay
						// reads them.
						if(cardCharge.getPayTzero()!=null&&!cardCharge.getPayTzero().equals("")){
							payTzero=cardCharge.getPayTzero();
							sellerAccount=cardCharge.getPayConfig();
						}
						//--支付宝支付			
						loadAliPay(cardCharge);
					}else{
						ToastUtil.showMessage(context, cardCharge.getMeg());
					}
				}
				break;
			// Payment result from either Alipay route, since both report with code 11; msg.obj
			// holds the raw result string.
			case 11:
				String res = msg.obj.toString();
				String code = "";
				try {
					// Parse failures are only logged; the variables keep their empty defaults and
					// evaluation continues.
					code = SubStringUtil.subString(res);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				String resultInfo = "";
				String signhex = "";
				try {
					resultInfo = SubStringUtil.subStringWaitSign(res);
					signhex = SubStringUtil.subStringSigned(res);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// Only success also requires a valid signature; the processing, fail, cancel and
				// network-error cases are decided from the code alone.
				boolean retsign= AliPayUtil.checkAliPayNotify(resultInfo, signhex);
				
				String msg_content = "";
				if (code.equals(AlipayResType.success.getCode() + "") && retsign) {// 成功
					msg_content = AlipayResType.success.getDesc();
					
					//成功返回上一界面
					Intent intent = getIntent();
					// Reuses the launching intent as the result, so the caller gets its own extras
					// plus recharge=success; the toast below still shows after finish is
					// requested.
					intent.putExtra("recharge", "success");
					setResult(RESULT_OK, intent);
					finish();
				} else if (code.equals(AlipayResType.processing.getCode() + "")) {// 正在处理
					msg_content = AlipayResType.processing.getDesc();
				} else if (code.equals(AlipayResType.fail.getCode() + "")) {// 交易失败
					msg_content = AlipayResType.fail.getDesc();
				} else if (code.equals(AlipayResType.cancel.getCode() + "")) {// 用户取消
					msg_content = AlipayResType.cancel.getDesc();
				} else if (code.equals(AlipayResType.neterror.getCode() + "")) {// 网络连接出错
					msg_content = AlipayResType.neterror.getDesc();
				} else {//其他错误码则提示支付失败
					msg_content = AlipayResType.fail.getDesc();
				}
				ToastUtil.showMessage(context,msg_content);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * load alipay 支付宝
	 */
	private void loadAliPay(CardCharge cardCharge){
		//成功生成订单
		if(NetConnectionService.isNetConnected(context)){
			// "1" selects the T+0 route, which passes a notify path ending in the cinema id and
			// the seller account. Any other value, including the empty default, uses the standard
			// recharge helper.
			if(payTzero.equals("1")){//T+0
				//notify_url支付回调 
				String notify_url = "/cinemamemberrechargeapppaynotify3@1!1_"+Contant.CinemaInfo.cinemaId;
				//sellerAccount商家账号
				ServiceClient.doAlipayForRechargeTZero(context, mHandler, 11, cardCharge.getPaymentNo(), cardCharge.getOrderNeedpay(), "会员卡充值", "会员卡充值", sellerAccount,notify_url);
			}else{
				// The cast relies on context being this activity, as set in onCreate.
				AliPayUtilForCinemaCardRecharge.sendToAliPay((Activity)context, mHandler, 11, cardCharge.getPaymentNo(),  "会员卡充值", cardCharge.getOrderNeedpay(), "会员卡充值");
			}
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
		
		
	}

	/**
	 * @param cinemaOfflineCard
	 */
	private void refreshView(CinemaOfflineCard cinemaOfflineCard) {
		//线下会员卡类型
		int length = cinemaOfflineCard.getCards().size();
		for (int i = 0; i < length; i++) {
			// Compares the logged-in member's card level with each card's level code, and the
			// first match wins; memberLogin must be non-null here.
			if(Contant.LoginInfo.memberLogin.getCardLevel().equals(((Card) cinemaOfflineCard.getCards().get(i)).getLevelCode())){
				// An unparsable minimum leaves minPrice at -1, which is then handled like a
				// missing minimum.
				try {
					//取最低充值金额
					minPrice=(int) Double.parseDouble(((Card) cinemaOfflineCard.getCards().get(i)).getMinMoney());
				} catch (Exception e) {
					
				}
				
				break;
			}

		}
		
		if(minPrice>-1){
			// Quick amounts follow the minimum in bands. A minimum of 150 falls in (100,200] and
			// gives 200/300/500; 800 falls in (500,1000] and gives 1000/1500/2000; anything above
			// 1000 falls back to 100/200/500.
			if(minPrice>=0&&minPrice<=100){
				tv_charge_one.setText("100");
				tv_charge_two.setText("200");
				tv_charge_three.setText("500");
				tv_recharge_tip.setText("*"+cardTypeName+"会员，最低充值"+minPrice+"元");//初始化最低充值金额----根据最低充值金额进行点击限制
			}else if(minPrice>100&&minPrice<=200){
				tv_charge_one.setText("200");
				tv_charge_two.setText("300");
				tv_charge_three.setText("500");
				tv_recharge_tip.setText("*"+cardTypeName+"会员，最低充值"+minPrice+"元");//初始化最低充值金额----根据最低充值金额进行点击限制
			}else if(minPrice>200&&minPrice<=300){
				tv_charge_one.setText("300");
				tv_charge_two.setText("500");
				tv_charge_three.setText("1000");
				tv_recharge_tip.setText("*"+cardTypeName+"会员，最低充值"+minPrice+"元");//初始化最低充值金额----根据最低充值金额进行点击限制
			}else if(minPrice>300&&minPrice<=500){
				tv_charge_one.setText("500");
				tv_charge_two.setText("1000");
				tv_charge_three.setText("1500");
				tv_recharge_tip.setText("*"+cardTypeName+"会员，最低充值"+minPrice+"元");//初始化最低充值金额----根据最低充值金额进行点击限制
			}else if(minPrice>500&&minPrice<=1000){
				tv_charge_one.setText("1000");
				tv_charge_two.setText("1500");
				tv_charge_three.setText("2000");
				tv_recharge_tip.setText("*"+cardTypeName+"会员，最低充值"+minPrice+"元");//初始化最低充值金额----根据最低充值金额进行点击限制
			}else{
				tv_charge_one.setText("100");
				tv_charge_two.setText("200");
				tv_charge_three.setText("500");
				tv_recharge_tip.setText("*"+cardTypeName+"会员，最低充值"+minPrice+"元");//初始化最低充值金额----根据最低充值金额进行点击限制
			}
		}else{
			// Reached when no card matched or the minimum failed to parse; the tip then shows a
			// minimum of 0 yuan.
			tv_charge_one.setText("100");
			tv_charge_two.setText("200");
			tv_charge_three.setText("500");
			tv_recharge_tip.setText("*"+cardTypeName+"会员，最低充值0元");//初始化最低充值金额----根据最低充值金额进行点击限制
		}
		
		
		
	}

}
