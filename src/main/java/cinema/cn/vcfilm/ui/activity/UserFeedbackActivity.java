/*
 * Sends a user's suggestion and optional contact details to the server. initView shows the title
 * bar's right-hand button and routes its click through MyClick to commitClick. commitClick
 * requires a non-empty suggestion, attaches the member id when the user is logged in, and calls
 * ServiceClient.doFeedback. The reply comes back to handler as message 1: an "ok" status shows a
 * thank-you toast and closes the screen, and any other status shows a generic failure toast.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.feedback.Feedback;

/**
 * 类描述：意见反馈
 */
public class UserFeedbackActivity extends BaseActivity {

    private EditText et_suggestion;
    private EditText et_contact;
    private Context context;
    private LoadingDialog loadingDialog;
    private TextView btn_right;

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:     //提交反馈
                    if (loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                    Feedback feedback=(Feedback)msg.obj;
                    if (feedback!=null){
                        // The server's own message is not shown; any status other than "ok" yields
                        // the same failure string.
                        if (feedback.getStatus().equals("ok")) {
                            String msg_content=context.getResources().getString(R.string.user_feedback_success);
                            ToastUtil.showMessage(context, msg_content);
                            finish();
                        } else {
                            String msg_content=context.getResources().getString(R.string.user_feedback_failure);
                            ToastUtil.showMessage(context, msg_content);
                        }
                    }

                    break;

                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.user_feedback);
        setTitleText(getResources().getString(R.string.my_feedback));
        setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
        context=this;
        initView();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        et_suggestion = (EditText) findViewById(R.id.et_suggestion);
        et_contact = (EditText) findViewById(R.id.et_contact);
        btn_right = (TextView) findViewById(R.id.btn_right);
        // The right-hand title button is made visible here and serves as this screen's submit
        // button.
        btn_right.setVisibility(View.VISIBLE);

        et_suggestion.setHintTextColor(getResources().getColor(R.color.coupon_info_gray_999999));
        et_suggestion.setTextColor(getResources().getColor(R.color.coupon_info_gray_666666));

        et_contact.setHintTextColor(getResources().getColor(R.color.coupon_info_gray_999999));
        et_contact.setTextColor(getResources().getColor(R.color.coupon_info_gray_666666));

        // The hint embeds the app name from resources, so it follows the configured name.
        et_suggestion.setHint("感谢您关注"+getResources().getString(R.string.app_name)+"，希望您多提意见和建议，我们会尽快改进产品。");

        btn_right.setClickable(true);
        btn_right.setOnClickListener(new MyClick());

    }

    private class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only btn_right is registered with this listener; any other id falls through to
            // default.
            switch (v.getId()) {
                case R.id.btn_right:
                    commitClick(v);
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * 提交反馈
     * @param v
     */
    public void commitClick(View v) {

        String suggest = et_suggestion.getText().toString();
        String contact = et_contact.getText().toString();
        // Only the suggestion is required; the contact field may be empty and is sent as typed.
        if (suggest!=null&&!suggest.equals("")) {
            // Stays null for guests, so feedback can be submitted without logging in.
            String memberID=null;
            if (Contant.LoginInfo.isLogin) {
                 memberID = Contant.LoginInfo.member.getId();
            }
            if (NetConnectionService.isNetConnected(context)) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }

                // Uses an empty relation id when there is no member or it has none.
                String mId="";
                if (Contant.LoginInfo.member != null
                        && Contant.LoginInfo.member.getMemberRelationId() != null) {
                    mId = Contant.LoginInfo.member
                            .getMemberRelationId();
                }
                ServiceClient.doFeedback(handler,
                        1, suggest, memberID,contact, mId);
            } else {
                ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
            }
        } else {
            Toast.makeText(this, "您还没有输入意见或者建议哦~", Toast.LENGTH_SHORT).show();
        }

    }
}
