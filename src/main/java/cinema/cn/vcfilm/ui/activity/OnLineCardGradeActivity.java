/*
 * Shows the online member-card grades for the current cinema. onCreate sets the page title and
 * background, builds the loading dialog and container, then, if a network connection exists,
 * requests grade info through ServiceClient2 with the cinema id and member group id from
 * Contant.CinemaInfo. The reply reaches MyHandler under the SUCCESS code, which dismisses the
 * dialog and, when the status is "ok", stores the grade list and inflates one row per grade.
 * setData fills each row, turning the grade's rules into display text. The shared TextView fields
 * point at whichever row was inflated last, so each row must be inflated and then filled in that
 * order.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.gradeinfobycinemaid.Grade;
import ixravia.cn.vcfilm.base.bean.gradeinfobycinemaid.GradeInfoByCinemaId;
import ixravia.cn.vcfilm.base.bean.gradeinfobycinemaid.GradeRule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/*
 * 线上会员卡等级 
 */
public class OnLineCardGradeActivity extends BaseActivity{

	private Context context;
	private LoadingDialog loadingDialog;
	
	/**
	 * Message code passed to the service call and matched in MyHandler; it is static because the
	 * static handler class reads it.
	 */
	private final static int SUCCESS = 1;  //获取等级信息
	
	/**
	 * Set only from a successful reply and null until then, so createGradeLayout must not run
	 * earlier.
	 */
	private ArrayList<Grade> grades;
	
	/**
	 * The handler reaches the activity through a weak reference, so a pending reply does not keep
	 * a closed activity alive.
	 */
	private MyHandler mHandler = new MyHandler(this);
	
	/**
	 *  描述 ：List item layout
	 */
	private TextView tv_rule,tv_date,tv_discount,tv_get_type ,tv_liberty, tv_grade_name; //page view component
	
	/**
	 * Container that receives one inflated row per grade.
	 */
	private LinearLayout ll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.online_card_grade_activity);
		setTitleText(getResources().getString(R.string.on_line_card_grade_title));
		setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
		context = this;
		initView();
		loadDatas();
	}
	private void initView()
	{
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		ll = (LinearLayout) findViewById(R.id.ll);
	}
	
	private void loadDatas(){
		// Without a connection only a toast is shown; no request is sent and the page stays empty.
		if(NetConnectionService.isNetConnected(context))
		{
			if(loadingDialog!=null)
			{
				loadingDialog.show();
			}
			// The group id stays null when no cinema info is cached; the request is still sent
			// with the cinema id.
			String mgroupId = null;
			if(Contant.CinemaInfo.cinemaInfo!=null)
				mgroupId = Contant.CinemaInfo.cinemaInfo.getMemberGroupId();
			ServiceClient2.getGradeInfoByCinemaId(mHandler, SUCCESS, Contant.CinemaInfo.cinemaId, mgroupId);
		}
		else
		{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 *  描述 ： create layout
	 */
	private void createGradeLayout(){
        LayoutInflater inflate = LayoutInflater.from(context);
        // Rows are appended, not replaced, so a second successful reply would add a second set of
        // rows.
        for(int i=0; i<grades.size(); i++){
        	RelativeLayout layout = (RelativeLayout) inflate.inflate(R.layout.online_card_grade, null);
        	// These assignments overwrite the shared fields so that setData(i) writes into the row
        	// just inflated.
        	tv_rule = (TextView) layout.findViewById(R.id.tv_rule);
        	tv_date = (TextView) layout.findViewById(R.id.tv_date);
        	tv_discount = (TextView) layout.findViewById(R.id.tv_discount);
        	tv_get_type = (TextView) layout.findViewById(R.id.tv_get_type);
        	tv_liberty = (TextView) layout.findViewById(R.id.tv_liberty);
        	tv_grade_name = (TextView) layout.findViewById(R.id.tv_grade_name);
        	setData(i);
        	ll.addView(layout);
        }
	}
	
	/**
	 * 
	 * 描述 ：set data
	 * @param i
	 */
	private void setData(int i){
		Grade grade = grades.get(i);
		// These flags add the fixed text for rule types 1 and 4 only once when preGrade is "0",
		// even if the grade has several rules of that type.
		boolean FIRSTGET = false;
		boolean SAVEGRADE = false;
		StringBuffer gradeRuleStringBuffer = new StringBuffer();
		StringBuffer discountStringBuffer = new StringBuffer();
		StringBuffer ruleStringBuffer = new StringBuffer();
		ArrayList<GradeRule> gradeRules = grade.getGradeRule();
		// Rule type 1 builds the "how obtained" text, type 2 the discount lines, type 3 adds
		// nothing and type 4 the condition text.
		for(GradeRule gradeRule : gradeRules){
			if(gradeRule.getRuleType().equals("1")){
				if(grades.get(i).getPreGrade().equals("0")){
					if(!FIRSTGET){
						gradeRuleStringBuffer.append("线上会员注册完成自动获得得");
						FIRSTGET = true;
					}
				}else{
					// The unit comes from the dictionary: consumenum gives 次, getintegral gives 分,
					// anything else gives 元. For example, name "消费", value "3" and consumenum give
					// "消费3次\n".
					gradeRuleStringBuffer.append(gradeRule.getRuleName()+gradeRule.getDictionaryValue());
					if(gradeRule.getDictionary().equals("consumenum")){
						gradeRuleStringBuffer.append("次\n");
					}else if(gradeRule.getDictionary().equals("getintegral")){
						gradeRuleStringBuffer.append("分\n");
					}else {
						gradeRuleStringBuffer.append("元\n");
					}
				}
				
			}
			if(gradeRule.getRuleType().equals("2")){
				// For example, name "折扣" and value "9" append "折扣9折\n".
				discountStringBuffer.append(gradeRule.getRuleName()+gradeRule.getDictionaryValue()+"折\n");
			}
			if(gradeRule.getRuleType().equals("3")){
				
			}
			if(gradeRule.getRuleType().equals("4")){
				if(grades.get(i).getPreGrade().equals("0")){
					if(!SAVEGRADE){
						ruleStringBuffer.append("无无");
						SAVEGRADE = true;
					}
				}else{
					// Unlike type 1, a dictionary matching none of the three keys adds no unit and
					// no newline, so the next entry continues on the same line.
					ruleStringBuffer.append(gradeRule.getRuleName()+gradeRule.getDictionaryValue());
					if(gradeRule.getDictionary().equals("consummoneyreach")){
						ruleStringBuffer.append("元\n");
					}else if(gradeRule.getDictionary().equals("consumcountreach")){
						ruleStringBuffer.append("笔\n");
					}else if(gradeRule.getDictionary().equals("rechargereach")){
						ruleStringBuffer.append("元\n");
					}
				}
				
			}
		}
		String gradeName = "";
		String date = "";
		String liberty = "";
		if(grade.getGradeName()!=null){
			gradeName = grade.getGradeName();
		}
		if(grade.getValidity()!=null){
			// Validity "0" shows as permanent; any other value is read as months, so "12" becomes
			// "12个月". A null validity leaves the date blank.
			if(grade.getValidity().equals("0")){
				date = "永久有效";
			}else {
				date = grade.getValidity()+"个月";
			}
		}
		if(grade.getMemberPrivilege()!=null){
			liberty = grade.getMemberPrivilege();
		}
		
		String rule = "";
		String discount = "";
		String gradeRule = "";
		// Drops the final character, which is the trailing newline of the last entry: "消费3次\n"
		// becomes "消费3次". Text with no trailing newline loses its own last character.
		if(ruleStringBuffer!=null&&!StringUtil.isEmpty(ruleStringBuffer.toString())&&ruleStringBuffer.toString().length()>0){
			rule = ruleStringBuffer.toString().substring(0, ruleStringBuffer.toString().length()-1);
		}
		if(discountStringBuffer!=null&&!StringUtil.isEmpty(discountStringBuffer.toString())&&discountStringBuffer.toString().length()>0){
			discount = discountStringBuffer.toString().substring(0, discountStringBuffer.toString().length()-1);
		}
		if(gradeRuleStringBuffer!=null&&!StringUtil.isEmpty(gradeRuleStringBuffer.toString())&&gradeRuleStringBuffer.toString().length()>0){
			gradeRule = gradeRuleStringBuffer.toString().substring(0, gradeRuleStringBuffer.toString().length()-1);
		}
		// An empty rule or privilege shows "无"; an empty discount or obtain text stays blank.
		if(rule.equals("")){
			rule = "无";
		}
		if(liberty.equals("")){
			liberty = "无";
		}
		tv_rule.setText(rule);
		tv_date.setText(date);
		tv_discount.setText(discount);
		tv_get_type.setText(gradeRule);
		tv_grade_name.setText(gradeName);
		tv_liberty.setText(liberty);
	}
	
	
	/**
	 * A static nested class holds no implicit reference to the activity; it reaches it only
	 * through the weak reference.
	 */
	private static class MyHandler extends Handler{
		WeakReference<OnLineCardGradeActivity> mActivityReference;
		MyHandler(OnLineCardGradeActivity activity) {
			mActivityReference= new WeakReference<OnLineCardGradeActivity>(activity);
        }
		@Override
        public void handleMessage(Message msg) {
            final OnLineCardGradeActivity activity = mActivityReference.get();
            // Messages that arrive after the activity has been collected are ignored.
            if (activity != null) {
                super.handleMessage(msg);
                switch (msg.what) {
				case SUCCESS:
					// The dialog is dismissed before the reply is checked, so it also closes for a
					// null or failed reply, and neither case shows a message.
					if(activity.loadingDialog!=null)
					{
						activity.loadingDialog.dismiss();
					}
					GradeInfoByCinemaId gradeInfoByCinemaId = (GradeInfoByCinemaId) msg.obj;
					if(gradeInfoByCinemaId!=null){
						if(gradeInfoByCinemaId.getStatus().equals("ok")){
							activity.grades = gradeInfoByCinemaId.getGrade();
							activity.createGradeLayout();
						}
					}
					break;
				default:
					break;
				}
            }
		}
		
	}
}
