/*
 * Runs the second step of changing the mobile number. The member types the new number, requests a
 * verification code for it, and submits the number and code together with the update code from
 * step one. Code sends and the final update go through ServiceClient with mHandler and request
 * codes 6 and 14, as in the first step. A successful send stores the out-time key in
 * SharedPreferences and starts the MyCount countdown, and the confirm call reads that key back.
 * When the server answers with status "1", the new number replaces the member's mobile in memory
 * and in the saved login info, and the screen closes.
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
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;
import ixravia.cn.vcfilm.base.bean.updatemobile.UpdateMobile;

/**
 * 修改手机号第二步
 * updateMobileStepOne 修改手机号第一步
 * updateMobile		   修改手机号
 */
public class UserModifyMobileStep2Activity extends BaseActivity {
	private Context context;
	private LoadingDialog loadingDialog;
	private EditText et_mobile,et_code;
	private TextView tv_countdown;
	private Button btn_code;
	private MyCount mc;
	private RegisterSendCode registerSendCode;
	private String outTime;
	/**
	 * Number captured when confirm is pressed. Case 14 of mHandler saves this value, not whatever
	 * et_mobile holds when the reply arrives.
	 */
	private String mobile;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        //调用父类方法
        baseSetContentView(R.layout.user_modify_mobile_step2);
        context = this;
        //设置标题
        setTitleText(getResources().getString(R.string.user_modify_mobile_Step2_title));
        setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
        // Views and the dialog are set up directly in onCreate, before any click handler can use
        // them.
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
    	et_mobile = (EditText) findViewById(R.id.et_mobile_modify_mobile_step2);
    	et_code = (EditText) findViewById(R.id.et_code_modify_mobile);
    	tv_countdown = (TextView) findViewById(R.id.tv_countdown);
    	btn_code = (Button) findViewById(R.id.btn_code);
     }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    /**
     * Checks the typed new number before requesting a code for it. An empty field, fewer than 11
     * characters, or no current mobile on the member each stop with a toast.
     */
    public void getValiCodeClick(View v){
    	String nMobile = et_mobile.getText().toString();
    	if(nMobile== null || nMobile.equals("")){
    		String msg_content = context.getResources().getString(R.string.user_mobile_valicode_no_null);
    		ToastUtil.showMessage(context, msg_content);
    		return;
    	}
    	 // Only a minimum length is checked: "1380013800" has 10 characters and is rejected, while
    	 // longer text passes because no maximum is applied here.
    	 if(nMobile.length() < 11){
    		 String msg_content = context.getResources().getString(R.string.login_mobile);
    		 ToastUtil.showMessage(context, msg_content);
    		 return;
     	 }
    	 if(Contant.LoginInfo.member.getMobile() == null){
     		String msg_content = context.getResources().getString(R.string.user_modify_mobile_null);
    		ToastUtil.showMessage(context, msg_content);
     		return ;
     	 }
    	doSendMessage(nMobile);
    }
    
    /**
     * Submits the new number and the code. Both must be non-empty; otherwise the single toast in
     * the final else branch is shown.
     */
    public void confirmModifyMobileClick(View v){
    	 mobile = et_mobile.getText().toString();
    	 String valiCode = et_code.getText().toString();
    	 if(mobile!= null && !mobile.equals("")
    			&& valiCode != null && !valiCode.equals("")){
    		 // Same 11-character minimum as in getValiCodeClick.
    		 if(mobile.length() < 11){
    			 String msg_content = context.getResources().getString(R.string.login_mobile);
    			 ToastUtil.showMessage(context, msg_content);
    			 return;
    		 }
    		if(NetConnectionService.isNetConnected(context)){
    			 if(loadingDialog != null){
	    			 loadingDialog.show();
	    			 String msg_content = getResources().getString(R.string.register_sending_msg);
	         		 loadingDialog.updateStatusText(msg_content);
	    		 }
    	        if(Contant.LoginInfo.member.getId() == null || Contant.LoginInfo.member.getMobile() == null ){
    	        	return ;
    	        }
    	        // Update code handed over by the first step when it opened this screen. It is null
    	        // if the intent lacks this extra.
    	        String updateCode = getIntent().getStringExtra("updateCode");
    	        String outTimeKey = SharedPreferencesUtil.getOutTime(context);
    	        // Sends the new number, the code, the stored out-time key, the member's id and old
    	        // mobile, and the step-one update code in one request.
    	        ServiceClient.doUpdateMobile(mHandler, 14,
    	        		mobile,valiCode,outTimeKey,
    	        		Contant.LoginInfo.member.getId(),
    	        		Contant.LoginInfo.member.getMobile(),
    	        		updateCode) ;
    		}else{
    			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
    		}
    	 }else{
    		 String msg_content = context.getResources().getString(R.string.user_mobile_valicode_no_null);
    		 ToastUtil.showMessage(context, msg_content);
    	 }
    }

    private void doSendMessage(String mobile){
    	 if(NetConnectionService.isNetConnected(context)){
    		 if(loadingDialog != null){
    			 loadingDialog.show();
    			 String msg_content = getResources().getString(R.string.register_sending_msg);
         		 loadingDialog.updateStatusText(msg_content);
    		 }
    		 // Here the code goes to the number passed in, which is the new one the member typed.
    		 // The second argument is "2" here, where step one passes "1".
    		 ServiceClient.doSendvaliCode(mHandler, 6, 
        			mobile, "2",
        			Contant.CinemaInfo.cinemaId);
	     }else{
	    	 ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
	     }
    }
    
	private void initListViewData(){
		 if(NetConnectionService.isNetConnected(context)){
			 if(loadingDialog != null){
	    		loadingDialog.show();
	         }
			String memberId = null;
			if( Contant.LoginInfo.member != null){
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.getMemberCardById(mHandler, 1,memberId);
		  }else{
	        ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		  }
		
	}
    /**
     * Same dispatch as in the first step for code sends; case 14 handles the reply to the final
     * update.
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
                       	 	// Saved through the same savaOutTime call as in step one and read back
                       	 	// by confirmModifyMobileClick.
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
                	 UpdateMobile updateMobile = (UpdateMobile) msg.obj;
                	 if(updateMobile != null){
                		 // Success for this reply is signalled by status "1", not "ok" as in the
                		 // send reply.
                		 if(updateMobile.getStatus().equals("1")){
                			 //保存新手机号
                			 Contant.LoginInfo.member.setMobile(mobile);
                			 SharedPreferencesUtil.saveMemberInfo(context, mobile, SharedPreferencesUtil.getMemberPassword(context));
                			 String msg_content = context.getResources().getString(R.string.user_modify_mobile_ok);
                       	 	 ToastUtil.showMessage(context, msg_content);
                       	 	 // Closes this screen once the change is saved.
                       	 	 finish();
                		 }else{
                			 ToastUtil.showMessage(context,updateMobile.getMeg());
                		 }
                	 }
                	 break;
            }

        }

    };
    
    /**
     * Same countdown as in step one: hides btn_code while ticking and shows the remaining whole
     * seconds in tv_countdown.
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
             // For example, 1500 ms left shows "1".
             tv_countdown.setText(millisUntilFinished / 1000 + "");
        }
    }
}
