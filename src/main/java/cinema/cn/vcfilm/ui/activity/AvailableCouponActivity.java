/*
 * Shows the coupons the logged-in member can apply to an order and returns the chosen coupon ids
 * to the calling screen as an activity result. onCreate reads the film, cinema, seat count and any
 * earlier selection from the intent, and seeds selectedList from that selection. It then builds
 * the list and asks the server for cards; the reply arrives on the handler as a SUCCESS message
 * and refreshes the adapter. The handler is also given to the adapter, and a SELECTED_LIST message
 * replaces selectedList with the list it carries. Confirming returns the selected ids with the
 * sure flag set, while going back returns no selection and clears the flag.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.model.MAvailableCoupon;
import cinema.cn.vcfilm.model.MSelectedCoupon;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.ui.adapter.AvailableCouponListViewAdapter;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.effectivecard.CouponCards;
import ixravia.cn.vcfilm.base.bean.effectivecard.EffectiveCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用优惠券列表
 */
public class AvailableCouponActivity extends BaseActivity{

	/**
	 * Message code for which the handler replaces selectedList with the message object; it is
	 * public because it is shared beyond this class.
	 */
	public static final int SELECTED_LIST = 20001;
	
	private Context context;
	
	private Handler handler;
	
	private String filmId;
	private String cinemaId;
	private int seatCount;
	private MAvailableCoupon mAvailableCoupon;  // 接受要还显的特价券信息的
	private String[] arraySelectedCoupon;
	
	private LoadingDialog loadingDialog;
	
	private ListView lv_coupon;
	private ImageView titlbarback;
	private TextView tv_sure;
	
	private AvailableCouponListViewAdapter adapter;
	private List<CouponCards> couponCardsList;
	private List<String> selectedList;
	
	private final int SUCCESS = 10001;
	
	public AvailableCouponActivity() {
	    // The handler is built in the constructor, so it exists before onCreate hands it to the
	    // adapter and the service call. The no-argument Handler binds to the constructing thread's
	    // looper, so handleMessage runs on the UI thread and may touch views.
	    handler = new Handler(){
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case SUCCESS:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    EffectiveCard effectiveCard = (EffectiveCard) msg.obj;
                    if(effectiveCard != null){
                        // Only the "ok" status shows cards; any other status hides the confirm
                        // button and toasts the server's message.
                        if(effectiveCard.getStatus().equals("ok")){
                            couponCardsList = effectiveCard.getCouponCards();
                            // A null or empty card list hides the confirm button and shows the
                            // no-coupon notice. refreshListView still runs, but it leaves the
                            // adapter unchanged when the list is null.
                            if(couponCardsList != null && couponCardsList.size() != 0){
                                tv_sure.setVisibility(View.VISIBLE);
                            }else{
                                String msg_content = context.getString(R.string.payment_order_red_package_no);
                                ToastUtil.showMessage(context, msg_content);
                                tv_sure.setVisibility(View.GONE);
                            }
                            refreshListView();
                        }else{
                            tv_sure.setVisibility(View.GONE);
                            ToastUtil.showMessage(context, effectiveCard.getMeg());
                        }
                    }
                    break;
                case SELECTED_LIST:
                    // This replaces the field with a new list object. toArraySelected reads
                    // whatever list was last received here, not the one given to the adapter at
                    // construction.
                    selectedList = (List<String>) msg.obj;
                    break;
                default:
                    break;
                }
                super.handleMessage(msg);
            }  
	    };
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.available_coupon_activity);
        setTitleText(getResources().getString(R.string.available_coupon_title));
        setBgColor(getResources().getColor(R.color.white));
        setSureBtnVisible(false);
		context = this;
		
		Bundle bundle = getIntent().getExtras();
		filmId = bundle.getString("bundle_key_filmid");
		cinemaId = bundle.getString("bundle_key_cinemaid");
		seatCount = bundle.getInt("bundle_key_seatcount", 0);
		mAvailableCoupon = (MAvailableCoupon) bundle.getSerializable("bundle_key_mavailable_coupon");
		
		if(mAvailableCoupon != null){
            arraySelectedCoupon = mAvailableCoupon.getArraySelectedCoupon();
        }
		// Must run before initView, because the adapter is constructed with selectedList.
		addSelectedList();

		initView();
		// Runs after initView, so loadingDialog, tv_sure and adapter already exist when the
		// SUCCESS message is handled.
		getCouponCardById();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages, so a server reply that arrives late is not handled after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = false;
        
        // Only the first back press is handled here; auto-repeat events from a held key go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	goBackPaymentOrderActivity();
        	handle = true;
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
	    
	    //初始化ProgressDialog
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		couponCardsList = new ArrayList<CouponCards>();
		lv_coupon = (ListView) findViewById(R.id.lv_coupon);
		titlbarback = (ImageView) findViewById(R.id.titlbarback);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		adapter = new AvailableCouponListViewAdapter(context, handler, couponCardsList, seatCount, selectedList);
        lv_coupon.setAdapter(adapter);
        
        titlbarback.setOnClickListener(new MyClick());
        tv_sure.setOnClickListener(new MyClick());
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
	
	/**
     * 获取关联影片的可用优惠券
     */
    private void getCouponCardById(){
        boolean isValid = NetConnectionService.isNetConnected(context);
        if (isValid) {
            String playTime = "";
            if(mAvailableCoupon != null){
                playTime = mAvailableCoupon.getPlayTime();
            }
            // 检测登录
            if(Contant.LoginInfo.isLogin){
                if(Contant.LoginInfo.member != null){
                    if(loadingDialog != null){
                        loadingDialog.show();
                    }
                    ServiceClient2.getEffectiveCard(handler, SUCCESS, Contant.LoginInfo.member.getId(), filmId, cinemaId,playTime);
                }
            }else{
                String msg_content = getResources().getString(R.string.available_coupon_login_see);
                ToastUtil.showMessage(context, msg_content);
            }
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }
	
	/**
     *  刷新listView
     */
    private void refreshListView() {
        if(couponCardsList != null){
            // The adapter gets the current selection as well as the cards, so rows can reflect
            // both.
            adapter.update(couponCardsList, selectedList);
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     *  跳转到paymentOrderActivity
     */
    private void goSurePaymentOrderActivity(){
        String[] array = toArraySelected();
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        MSelectedCoupon mSelectedCoupon = new MSelectedCoupon();
        mSelectedCoupon.setArraySelectedCoupon(array);
        mSelectedCoupon.setSure(true);
        Bundle sureBundle = new Bundle();
        sureBundle.putSerializable("bundle_key_coupon_id_selected", mSelectedCoupon);
        intent.putExtras(sureBundle);
        // Both exit paths use the same result code; the caller tells confirm from back through the
        // sure flag.
        setResult(PaymentOrderActivity.RESULT_AVAILABLE, intent);
        finish();
    }
    
    /**
     *  跳转到paymentOrderActivity
     */
    private void goBackPaymentOrderActivity() {
        String[] array = toArraySelected();
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        MSelectedCoupon mSelectedCoupon = new MSelectedCoupon();
        // Going back discards the selection: the array is null and sure is false.
        mSelectedCoupon.setArraySelectedCoupon(null);
        mSelectedCoupon.setSure(false);
        Bundle sureBundle = new Bundle();
        sureBundle.putSerializable("bundle_key_coupon_id_selected", mSelectedCoupon);
        intent.putExtras(sureBundle);
        setResult(PaymentOrderActivity.RESULT_AVAILABLE, intent);
        finish();
        
    }
    
    /**
     * 将selectedList转成字符
     * @return
     */
    private String[] toArraySelected(){
        // Stays null only when selectedList is null. Otherwise it copies the list in order, so a
        // list of two ids gives a two-element array.
        String[] arraySelected = null;
        if(selectedList != null){
            arraySelected = new String[selectedList.size()];
            for(int i = 0; i < selectedList.size(); i++){
                arraySelected[i] = selectedList.get(i);
            }
        }
        return arraySelected;
    }
    
    /**
     * 初始化selectedList
     */
    private void addSelectedList(){
        // A fresh list is always created. With no earlier selection it stays empty, so
        // toArraySelected then returns an empty array rather than null.
        selectedList = null;
        selectedList = new ArrayList<String>();
        if(arraySelectedCoupon != null && arraySelectedCoupon.length != 0){
            for(int i = 0; i < arraySelectedCoupon.length; i++){
                selectedList.add(arraySelectedCoupon[i]);
            }
        }
    }
}
