/*
 * Runs the first step of changing the account's mobile number. The member asks for a verification
 * code, which goes to the number already on the account, and then submits that code.
 * getValiCodeClick and confirmModifyMobileClick start server calls through ServiceClient. Each
 * call passes mHandler and a request code (6 to send a code, 14 for the step-one check), and
 * handleMessage switches on that request code. A successful send stores the returned out-time in
 * SharedPreferences and starts a MyCount countdown; confirming reads that key back, so a code
 * should be requested first. On success, the server's update code is handed to the second-step
 * screen.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;
import ixravia.cn.vcfilm.base.bean.updatemobileone.UpdateMobileOne;

/**
 * updateMobileStepOne 修改手机号第一步
 * updateMobile		   修改手机号
 * */
public class UserModifyMobileActivity extends BaseActivity {
	/**
	 * Set to this activity in onCreate and used for resources, toasts and the loading dialog.
	 */
	private Context context;
	private LoadingDialog loadingDialog;
	private EditText et_mobile,et_code;
	private TextView tv_countdown;
	private Button btn_code;
	/**
	 * Countdown for the send button; a new one is created after each successful send.
	 */
	private MyCount mc;
	private RegisterSendCode registerSendCode;
	/**
	 * Out-time from the last successful send, turned into a string before it is written to
	 * SharedPreferences.
	 */
	private String outTime;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        //调用父类方法
        baseSetContentView(R.layout.user_modify_mobile);
        context = this;
        //设置标题
        setTitleText(getResources().getString(R.string.user_modify_mobile_title));
        setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
        // initView must run first, because initData writes into et_mobile, which initView looks
        // up.
        initView();
        initData();
     }
    
    private void initView(){
    	loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
    	et_mobile = (EditText) findViewById(R.id.et_mobile_modify_mobile);
    	et_code = (EditText) findViewById(R.id.et_code_modify_mobile);
    	tv_countdown = (TextView) findViewById(R.id.tv_countdown);
    	btn_code = (Button) findViewById(R.id.btn_code);
    	
    	et_mobile.setHintTextColor(getResources().getColor(R.color.coupon_info_gray_999999));
    	et_mobile.setTextColor(getResources().getColor(R.color.coupon_info_gray_666666));
    	et_code.setHintTextColor(getResources().getColor(R.color.coupon_info_gray_999999));
    	et_code.setTextColor(getResources().getColor(R.color.coupon_info_gray_666666));
    }
    
    private void initData(){
    	// Reads the logged-in member from the shared Contant.LoginInfo state. The field shows
    	// whatever UserInfoActivity.encryptMobile returns for that number, not the raw number.
    	String mobile = Contant.LoginInfo.member.getMobile();
		UserInfoActivity uia = new UserInfoActivity();
		String showMobile = uia.encryptMobile(mobile);
    	et_mobile.setText(showMobile);
    	
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    /**
     * Button handler for requesting a code. The code goes to the number already stored on the
     * member, not to the text in et_mobile.
     */
    public void getValiCodeClick(View v){
    	 if(Contant.LoginInfo.member.getMobile() == null){
    		String msg_content = context.getResources().getString(R.string.register_mobile_no_null);
    		ToastUtil.showMessage(context, msg_content);
     	 }else{
     		 doSendMessage(Contant.LoginInfo.member.getMobile());
     	 }
    }
    
    /**
     * Button handler for step one: it requires a non-empty code, then asks the server to check
     * that code against the member's current number.
     */
    public void confirmModifyMobileClick(View v){
    	String valiCode = et_code.getText().toString();
    	if(valiCode== null || valiCode.equals("")){
    		String msg_content = context.getResources().getString(R.string.user_mobile_valicode_no_null);
    		ToastUtil.showMessage(context, msg_content);
    		return ;
    	}
    	if(NetConnectionService.isNetConnected(context)){
			 if(loadingDialog != null){
    			 loadingDialog.show();
    			 String msg_content = getResources().getString(R.string.register_sending_msg);
         		 loadingDialog.updateStatusText(msg_content);
    		 }
    	        // Both the member id and the mobile must be present before the request is built.
    	        if(Contant.LoginInfo.member.getId() == null || Contant.LoginInfo.member.getMobile() == null ){
    	        	return ;
    	        }
    	        // Key saved by the last successful send in case 6 of mHandler. It is sent along
    	        // with the code and the member's number.
    	        String outTimeKey = SharedPreferencesUtil.getOutTime(context);
    	        ServiceClient.doUpdateMobileStepOne(mHandler, 14,
    	        		Contant.LoginInfo.member.getMobile(),valiCode,outTimeKey) ;
    	}else{
    			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
    	}
    }
    
    private void doSendMessage(String mobile){
    	 if(NetConnectionService.isNetConnected(context)){
	    		 if(loadingDialog != null){
	    			 loadingDialog.show();
	    			 String msg_content = getResources().getString(R.string.register_sending_msg);
	         		 loadingDialog.updateStatusText(msg_content);
	    		 }
	    		 // Request code 6 routes the reply to the matching case in mHandler. The number
	    		 // sent is the member's stored mobile.
	    		 ServiceClient.doSendvaliCode(mHandler, 6, 
	        			Contant.LoginInfo.member.getMobile(), "1",
	        			Contant.CinemaInfo.cinemaId);
	     }else{
	    	 ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
	     }
    	
    }
    
    /**
     * Receives ServiceClient replies on the thread that created the activity. msg.what carries the
     * request code given when the call was made, and msg.obj carries the parsed response. If the
     * response is null, only the dialog is dismissed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                	if(loadingDialog != null){
            			loadingDialog.dismiss();
            		}
                	registerSendCode = (RegisterSendCode) msg.obj;
                	if(registerSendCode != null){
                		if(registerSendCode.getStatus().equals("ok")){
                			String msg_content = context.getResources().getString(R.string.user_send_valicode_success);
                       	 	ToastUtil.showMessage(context, msg_content);
                    	 	 //保存验证码key
                       	 	outTime = registerSendCode.getOutTime() + "";
                       	 	SharedPreferencesUtil.savaOutTime(context,outTime);
                       	 	//开启倒计时
                            mc = new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN,1000); 
                            mc.start();
                		}else{
                			ToastUtil.showMessage(context,registerSendCode.getMeg());
                		}
                	}
                	break;
                case 14:
                	 if(loadingDialog != null){
             			loadingDialog.dismiss();
             		 }
                	 UpdateMobileOne updateMobileOne = (UpdateMobileOne) msg.obj;
                	 if(updateMobileOne != null){
                		 if(updateMobileOne.getStatus().equals("ok")){
                			 // Step one passed, so the second screen opens with the server's
                			 // update code, which step two sends back along with the new number.
                			 ToActivity.goToUserModifyMobileStep2Activity(context,
                					 true,
                					 updateMobileOne.getUpdatecode());
                		 }else{
                			 ToastUtil.showMessage(context,updateMobileOne.getMeg());
                		 }
                	 }
                	 break;
            }

        }

    };

    
    /**
     * While running, swaps the send button for a seconds counter and restores the button when
     * done. It touches the activity's views, so it is an inner class.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
             btn_code.setVisibility(View.VISIBLE);
             tv_countdown.setVisibility(View.GONE);
        }
        @Override
        public void onTick(long millisUntilFinished) {
             btn_code.setVisibility(View.GONE);
             tv_countdown.setVisibility(View.VISIBLE);
             // Integer division truncates, so 59500 ms left shows "59".
             tv_countdown.setText(millisUntilFinished / 1000 + "");
        }
    }
}
