/*
 * Shows the red packages that can be used on a payment order and returns the choice to the calling
 * screen as an activity result. onCreate reads the request from the intent extras, keeps any code
 * chosen earlier, builds the list and then asks ServiceClient for the packages. The reply and the
 * select and unselect messages all arrive on one Handler, which is also given to the adapter. That
 * Handler updates the shared reds and packageCode fields. Confirming and going back both finish
 * with the same result code, and the sure flag of the returned MReds tells them apart.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.model.MAvailableRedPackages;
import cinema.cn.vcfilm.model.MReds;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.PaymentRedPackagesListViewAdapter;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.redpackages.RedPackages;
import ixravia.cn.vcfilm.base.bean.redpackages.Reds;

import java.util.List;

/**
 * 可用红包界面
 */
public class AvailableRedPackageActivity extends BaseActivity {
	
	private Context context;
	
	private ListView lv_redpackages;
	private TextView tv_sure;
	
	private PaymentRedPackagesListViewAdapter adapter;
	
	private LoadingDialog loadingDialog;
	
	private final int SUCCESS_GET_RED_PACKAGES = 10001;
	
	private List<Reds> redsList;
	private Reds reds;
	private String packageCode;
	private MAvailableRedPackages mAvailableRedPackages;
	private String msg_content;
	
	private MReds mReds;
	
	public static final int RESULT_RED_PACKAGES_SELECTED = 10002;
	public static final int RESULT_RED_PACKAGES_UNSELECTED = 10003;
	
	/**
	 * Every message code this handler gets must be distinct; the current ones are 10001, 10002 and
	 * 10003.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				
			case RESULT_RED_PACKAGES_SELECTED:
				// If the message carries no object, reds becomes null but packageCode keeps its
				// old value.
				reds = (Reds)msg.obj;
				if (reds != null) {
					packageCode = reds.getPackageCode();
				}
				break;
				
			case RESULT_RED_PACKAGES_UNSELECTED:
				reds = null;
				packageCode = "";
				break;

			case SUCCESS_GET_RED_PACKAGES:
				RedPackages rPackages = (RedPackages)msg.obj;
				// A null reply or one whose status is not "ok" leaves the list as it was, but the
				// loading dialog is still dismissed below.
				if (rPackages != null && rPackages.getStatus().equals("ok")) {
					
					redsList = rPackages.getReds();
					
					// An empty or missing list shows a toast and hides the confirm button, so an
					// empty selection cannot be confirmed.
					if (redsList != null && redsList.size() != 0) {
						tv_sure.setVisibility(View.VISIBLE);
						
					} else {
						msg_content = context.getString(R.string.payment_order_red_package_no);
						ToastUtil.showMessage(context, msg_content);
						tv_sure.setVisibility(View.GONE);
					}
					
					// The current packageCode is passed with the list so that a package chosen
					// earlier stays marked.
					refreshRedPackagesListView();
				}
				
				if (loadingDialog != null) {
					loadingDialog.dismiss();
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
		baseSetContentView(R.layout.available_redpackage_activity);
		setTitleText(getResources().getString(R.string.available_redpackage_title));
		
		context = this;
		
		// getExtras() assumes that the starting intent carried extras.
		mAvailableRedPackages = (MAvailableRedPackages)getIntent().getExtras().
				getSerializable("bundle_key_mavailable_redpackage");
		
		mReds = new MReds();
		if (mAvailableRedPackages != null) {
			// getmReds() can return null, and then packageCode stays null.
			mReds = mAvailableRedPackages.getmReds();
		}
		
		if (mReds != null) {
			packageCode = mReds.getPackageCode();
		}
		
		initView();
		loadDataGetRedPackages();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped so that a late network reply does not update views after
		// the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Checking for a repeat count of 0 makes a held back key act only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			
			goBackPaymentOrderActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.titlbarback:
				goBackPaymentOrderActivity();
				break;
				
			case R.id.tv_sure:
				goSurePaymentOrderActivity();
				break;

			default:
				break;
			}
		}
		
	}
	
	private void initView(){
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		
		lv_redpackages = (ListView)findViewById(R.id.lv_redpackages);
		tv_sure = (TextView)findViewById(R.id.tv_sure);
		
		// redsList is still null at this point; the list is filled later through updateAdapter.
		adapter = new PaymentRedPackagesListViewAdapter(context, handler, redsList, packageCode);
		lv_redpackages.setAdapter(adapter);
		
		tv_sure.setOnClickListener(new MyClick());
	}
	
	private void loadDataGetRedPackages(){
		if (NetConnectionService.isNetConnected(context)) {
			String playTime = "";
			String cinemaId = "";
			String memberId = "";
			
			if (mAvailableRedPackages != null) {
				playTime = mAvailableRedPackages.getPlayTime();
				cinemaId = mAvailableRedPackages.getCinemaId();
				memberId = mAvailableRedPackages.getMemberId();
			}
			
			// When a member is logged in, that member's id takes the place of the memberId from
			// the request.
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				ServiceClient.getRedPackages(handler, SUCCESS_GET_RED_PACKAGES, Contant.LoginInfo.member.getId(), 
						cinemaId, playTime);
				
			} else {
				ServiceClient.getRedPackages(handler, SUCCESS_GET_RED_PACKAGES, memberId, 
						cinemaId, playTime);
				
			}
			
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	private void refreshRedPackagesListView(){
		adapter.updateAdapter(redsList, packageCode);
		adapter.notifyDataSetChanged();
	}
	
	private void goSurePaymentOrderActivity(){
		mReds = new MReds();
		mReds.setSure(true);
		
		// Only a non-empty code counts as a choice. For example, after an unselect, reds is null,
		// so the result has sure set to true with an empty code and empty money, meaning the order
		// was confirmed without a package.
		if (reds != null && reds.getPackageCode() != null && !reds.getPackageCode().equals("")) {
			String packageCode = reds.getPackageCode();
			String money = reds.getRedpackage().getMoney();
			mReds.setPackageCode(packageCode);
			mReds.setMoney(money);
		} else {
			mReds.setPackageCode("");
			mReds.setMoney("");
		}
		
		Intent intent = new Intent(context, PaymentOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_mreds", mReds);
		intent.putExtras(bundle);
		
		setResult(PaymentOrderActivity.RESULT_AVAILABLE_REDPACKAGE, intent);
		
		finish();
	}
	
	private void goBackPaymentOrderActivity(){
		// mReds can be null here if the request carried none. Going back always clears the code
		// and money, so any selection is discarded.
		if (mReds == null) {
			mReds = new MReds();
		}
		
		mReds.setSure(false);
		mReds.setPackageCode("");
		mReds.setMoney("");
		
		Intent intent = new Intent(context, PaymentOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_mreds", mReds);
		intent.putExtras(bundle);
		
		setResult(PaymentOrderActivity.RESULT_AVAILABLE_REDPACKAGE, intent);
		
		finish();
	}
}
