/*
 * Shows the signed-in member's unused red packets and coupon cards on two tabs, and lets the
 * member redeem a red-packet code or bind a coupon card by number and password. Each request goes
 * through ServiceClient with the shared handler and its own message code. handleMessage casts
 * msg.obj to the matching response, dismisses the loading dialog, updates redsList or
 * couponCardList and calls a refresh method that pushes the list into its adapter and writes the
 * count into the tab label. onCreate chooses the opening tab from the MyDiscount extra and fetches
 * only that tab's data, and the isFirst flags delay the other fetch until its tab is clicked.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.data.VoucherCodeType;
import cinema.cn.vcfilm.model.MyDiscount;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.MyDiscountCouponCardListViewAdapter;
import cinema.cn.vcfilm.ui.adapter.MyDiscountRedPackagesListViewAdapter;
import cinema.cn.vcfilm.utils.HLog;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.bindcouponcard.BindCouponCard;
import ixravia.cn.vcfilm.base.bean.codexchange.CodeExchange;
import ixravia.cn.vcfilm.base.bean.codexchange.UserRedpackage;
import ixravia.cn.vcfilm.base.bean.couponcards.CouponCard;
import ixravia.cn.vcfilm.base.bean.couponcards.CouponCards;
import ixravia.cn.vcfilm.base.bean.redpackages.Redpackage;
import ixravia.cn.vcfilm.base.bean.redpackages.Reds;
import ixravia.cn.vcfilm.base.bean.unuseredpackages.UnUseRedPackages;

import java.util.ArrayList;
import java.util.List;

public class MyDiscountActivity extends BaseActivity {
	private final String TAG = MyDiscountActivity.class.getSimpleName();
	private View layout_my_discount_vouchers, layout_my_discount_exchange;
	private ListView lv_redpackages, lv_exchange;
	private TextView tv_vouchers, tv_vouchers_size, tv_exchange, tv_exchange_size;
	private RelativeLayout rl_vouchers, rl_exchange;
	private Context context;
	private MyDiscountRedPackagesListViewAdapter adapter;
	private MyDiscountCouponCardListViewAdapter couponCardAdapter;
	private LoadingDialog loadingDialog;
	private ImageView iv_vouchers,iv_exchange,iv_arrow;
	
	/**
	 * Stays null until the first successful red-packet fetch or code exchange;
	 * refreshRedPackagesListView treats null as a count of 0.
	 */
	private List<Reds> redsList;
	private List<CouponCard> couponCardList;
	
	/**
	 * Tab ids passed to changeTopLayout. Being final ints with constant initializers, these are
	 * constant variables, which is what lets them serve as case labels.
	 */
	private final int VOUCHERS = 1;
	private final int EXCHANGE = 2;
	private Button btn_add,btn_add_coupon;
	private EditText et_code_exchange;
	private MyDiscount myDiscount;
	/**
	 * Lazy-load guards: each is cleared on the first click of its tab so that later clicks switch
	 * tabs without fetching again.
	 */
	private boolean isFirstRed = true;
	private boolean isFirstCoupon = true;
	
	//对话框中的UI
	private Button btn_sure,btn_cancel;
	private EditText et_coupon,et_pw;
	
	private int selectedColor;
	private int defaultColor;
	/**
	 * Built anew on every add-coupon click by initDialogAddCoupon; the handler dismisses it only
	 * after a bind response with status "ok".
	 */
	private Dialog myDialogCoupon;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_GET_RED_PACKAGES:
				UnUseRedPackages redPackages = (UnUseRedPackages) msg.obj;
				// Only an "ok" status replaces the list; any other response keeps the current
				// list, but the loading dialog is still dismissed below.
				if(redPackages != null && redPackages.getStatus().equals("ok")){
					redsList = redPackages.getReds();
					refreshRedPackagesListView();
				}
				
				if(loadingDialog != null)
					loadingDialog.dismiss();
				
				HLog.d(TAG, "");
				break;
				
			case SUCCESS_CODE_EXCHANGE:
				if(loadingDialog != null)
					loadingDialog.dismiss();
				CodeExchange codeExchange = (CodeExchange) msg.obj;
				if(codeExchange != null){
					String status = codeExchange.getStatus();
					// Statuses are compared as strings built from each VoucherCodeType code, e.g.
					// code 3 becomes "3". A status matching none of the four branches shows no
					// toast.
					if(status.equals("" + VoucherCodeType.not_exist.getCode())){
						ToastUtil.showMessage(context, VoucherCodeType.not_exist.getDesc());
					}else if(status.equals("" + VoucherCodeType.success.getCode())){
						et_code_exchange.setText("");
						ToastUtil.showMessage(context, VoucherCodeType.success.getDesc());
						UserRedpackage userRedpackage = codeExchange.getUserRedpackage();
						// The exchange response uses a different bean type, so it is converted to
						// Reds first; inserting at index 0 shows the new packet at the top and
						// raises the tab count by one.
						Reds redsAdd = UnUseRedPackageToReds(userRedpackage);
						if(redsAdd != null){
							if(redsList == null){
								redsList = new ArrayList<Reds>();
							}
							redsList.add(0,redsAdd);
							refreshRedPackagesListView();
						}
					}else if(status.equals("" + VoucherCodeType.has_exchange.getCode())){
						ToastUtil.showMessage(context, VoucherCodeType.has_exchange.getDesc());
					}else if(status.equals("" + VoucherCodeType.has_expired.getCode())){
						ToastUtil.showMessage(context, VoucherCodeType.has_expired.getDesc());
					}
				}
				
				break;
			case SUCCESS_GET_ALL_COUPONCARDS:
				if(loadingDialog != null)
					loadingDialog.dismiss();
				CouponCards cards = (CouponCards) msg.obj;
				if(cards != null){
					// Any non-"ok" status shows the server's message text from getMeg instead of
					// touching the list.
					if(cards.getStatus().equals("ok")){
						if(couponCardList ==null){
							couponCardList = new ArrayList<CouponCard>();
						}
						couponCardList = cards.getCouponCard();
						refreshCouponListView();
					}else {
						ToastUtil.showMessage(context, cards.getMeg());
					}
				}
				break;
			case SUCCESS_ADD_COUPON:
				if(loadingDialog != null)
					loadingDialog.dismiss();
				
				BindCouponCard bindCoupon = (BindCouponCard) msg.obj;
				if(bindCoupon != null){
					if(bindCoupon.getStatus().equals("ok")){
						if(myDialogCoupon != null){
							myDialogCoupon.dismiss();
						}
						
						String msg_content = context.getString(R.string.my_discount_dialog_coupon_success);
						ToastUtil.showMessage(context, msg_content);
						
						// The bind response carries its own CouponCard class from the
						// bindcouponcard package; toCoupon copies it into the couponcards type the
						// adapter holds.
						ixravia.cn.vcfilm.base.bean.bindcouponcard.CouponCard couponCardBind = bindCoupon.getCouponCard();
						CouponCard coupon = toCoupon(couponCardBind);
						
						if(couponCardList ==null){
							couponCardList = new ArrayList<CouponCard>();
						}
						// The newly bound card goes to the top of the list, and the refresh
						// updates the tab count.
						couponCardList.add(0, coupon);
						refreshCouponListView();
					}else {
						ToastUtil.showMessage(context, bindCoupon.getMeg());
					}
				}
				
				break;
			default:
				break;
			}
		}

	};
	
	
	/**
	 * Message codes: each request hands one to ServiceClient, and handleMessage switches on
	 * msg.what to tell the responses apart.
	 */
	private final int SUCCESS_GET_RED_PACKAGES = 10001;
	private final int SUCCESS_CODE_EXCHANGE = 10002;
	private final int SUCCESS_GET_ALL_COUPONCARDS = 10003;
	private final int SUCCESS_ADD_COUPON = 10005;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_discount_activity);
		context = this;
		setTitleText(getString(R.string.my_discount_activity_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		// The extra is optional; a selectType of "1" opens the exchange tab, and any other value
		// or a missing extra opens the vouchers tab.
		myDiscount = (MyDiscount) getIntent().getSerializableExtra("bundle_key_my_discount");
		initView();
		
		if(myDiscount != null){
			if(myDiscount.getSelectType().equals("1")){//兑换卷
				changeTopLayout(EXCHANGE);
				// Marks coupons as loaded so the first exchange-tab click does not fetch again.
				// The vouchers branch leaves isFirstRed true, so the first vouchers-tab click
				// fetches red packets a second time.
				isFirstCoupon = false;
				getAllCouponCards();
			}else{
				changeTopLayout(VOUCHERS);
				loadDataGetRedPackages();
			}
		}else{
			changeTopLayout(VOUCHERS);
			loadDataGetRedPackages();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Pairs with the add in initView by removing the last entry in the shared activity list.
		Contant.activityList.remove(Contant.activityList.size() - 1);
		// Drops pending messages so a response that arrives after destruction does not update
		// views of a finished activity.
		handler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.add(this);
		// The coupon list is made non-null before its adapter is built, while the red-packet
		// adapter starts with redsList still null.
		couponCardList = new ArrayList<CouponCard>();
		// Colors are cached here because changeTopLayout reads them, and onCreate calls initView
		// before it calls changeTopLayout.
		selectedColor = context.getResources().getColor(R.color.my_discount_selected_text_red);
		defaultColor = context.getResources().getColor(R.color.my_discount_default_text_gray);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		iv_vouchers = (ImageView) findViewById(R.id.iv_vouchers);
		iv_exchange = (ImageView) findViewById(R.id.iv_exchange);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		et_code_exchange = (EditText) findViewById(R.id.et_code_exchange);
		btn_add = (Button) findViewById(R.id.btn_add);
		layout_my_discount_vouchers = findViewById(R.id.layout_my_discount_vouchers);
		layout_my_discount_exchange = findViewById(R.id.layout_my_discount_exchange);
		lv_redpackages = (ListView) findViewById(R.id.lv_redpackages);
		tv_vouchers = (TextView) findViewById(R.id.tv_vouchers);
		tv_vouchers_size = (TextView) findViewById(R.id.tv_vouchers_size);
		tv_exchange = (TextView) findViewById(R.id.tv_exchange);
		tv_exchange_size = (TextView) findViewById(R.id.tv_exchange_size);
		rl_vouchers = (RelativeLayout) findViewById(R.id.rl_vouchers);
		rl_exchange = (RelativeLayout) findViewById(R.id.rl_exchange);
		lv_exchange = (ListView) findViewById(R.id.lv_exchange);
		btn_add_coupon = (Button) findViewById(R.id.btn_add_coupon);
		
		adapter = new MyDiscountRedPackagesListViewAdapter(context, handler, redsList);
		lv_redpackages.setAdapter(adapter);
		couponCardAdapter = new MyDiscountCouponCardListViewAdapter(context, handler, couponCardList);
		lv_exchange.setAdapter(couponCardAdapter);
		
		// One MyClick type serves all four clickable views and dispatches on the view id.
		btn_add.setOnClickListener(new MyClick());
		rl_vouchers.setOnClickListener(new MyClick());
		rl_exchange.setOnClickListener(new MyClick());
		btn_add_coupon.setOnClickListener(new MyClick());
		
		lv_redpackages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the detail screen for the tapped red packet, passing the item the adapter
				// holds at that position.
				Reds reds = adapter.getItem(position);
				ToActivity.goToRedPackageDetailActivity(context, false,reds);
			}
		});
		
		lv_exchange.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CouponCard couponCard = couponCardAdapter.getItem(position);
				// An empty id is passed when the adapter returns no item for the position.
				String couponId = "";
				if(couponCard != null){
					couponId = couponCard.getCardId();
				}
				ToActivity.goToCouponInfoActivity(context, false, couponId);
			}
		});
	}
	
	
	/**
	 * 获取未使用的红包
	 */
	private void loadDataGetRedPackages(){
		// With no network, only a toast is shown and no request is made. The loading dialog is
		// shown before the login check.
		if (NetConnectionService.isNetConnected(context)) {
			if(loadingDialog != null)
				loadingDialog.show();
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				ServiceClient.getUnUseRedPackages(handler, SUCCESS_GET_RED_PACKAGES, Contant.LoginInfo.member.getId(), "0", "0","99999999");
			}
		}else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
			
	}

	
	private void refreshRedPackagesListView() {
		// Example: three packets put "(3)" after the vouchers label text; a null list gives "(0)".
		adapter.updateAdapter(redsList);
		adapter.notifyDataSetChanged();
		int vouchersNum = 0;
		if (redsList != null) {
			vouchersNum = redsList.size();
		}
		String text = context.getString(R.string.my_discount_activity_vouchers);
		tv_vouchers.setText(text + "(" + vouchersNum + ")");
	}

	/**
	 * 代金卷,兑换券tab切换
	 * @param position
	 */
	private void changeTopLayout(int position) {
		// Highlights the chosen tab's icon, arrow and text, shows its layout and hides the other;
		// any other position changes nothing.
		switch (position) {
		case VOUCHERS:
			iv_vouchers.setImageResource(R.drawable.my_discount_vouchers_icon_selected);
			iv_exchange.setImageResource(R.drawable.my_discount_exchange_icon_default);
			iv_arrow.setImageResource(R.drawable.my_discount_vouchers_arrow);
			layout_my_discount_vouchers.setVisibility(View.VISIBLE);
			layout_my_discount_exchange.setVisibility(View.GONE);
			tv_vouchers.setTextColor(selectedColor);
			tv_vouchers_size.setTextColor(selectedColor);
			tv_exchange.setTextColor(defaultColor);
			tv_exchange_size.setTextColor(defaultColor);
			break;
		case EXCHANGE:
			iv_vouchers.setImageResource(R.drawable.my_discount_vouchers_icon_default);
			iv_exchange.setImageResource(R.drawable.my_discount_exchange_icon_selected);
			iv_arrow.setImageResource(R.drawable.my_discount_exchange_arrow);
			layout_my_discount_vouchers.setVisibility(View.GONE);
			layout_my_discount_exchange.setVisibility(View.VISIBLE);
			tv_vouchers.setTextColor(defaultColor);
			tv_vouchers_size.setTextColor(defaultColor);
			tv_exchange.setTextColor(selectedColor);
			tv_exchange_size.setTextColor(selectedColor);
			break;
		default:
			break;
		}
	}
	

    public class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            
            case R.id.btn_add:
            	// Input is trimmed, so blank or all-space input shows the empty-code toast and
            	// sends nothing.
            	String et_text = et_code_exchange.getText().toString().trim();
            	if(et_text != null && !et_text.equals("")){
            		doCodeExchange(et_text);
            	}else {
            		ToastUtil.showMessage(context, context.getString(R.string.payement_order_red_package_no_null));
				}
				break;
            case R.id.btn_add_coupon:
            	// A fresh dialog is built on each click, so its fields start empty.
            	initDialogAddCoupon();
            	if(myDialogCoupon != null){
            		myDialogCoupon.show();
            	}
            	break;
            case R.id.rl_vouchers:
            	changeTopLayout(VOUCHERS);
            	// Switches tabs at once; the fetch runs only on the first click while the flag is
            	// still set.
            	if(isFirstRed){
            		isFirstRed = false;
            		loadDataGetRedPackages();
            	}
				break;
			case R.id.rl_exchange:
				changeTopLayout(EXCHANGE);
				if(isFirstCoupon){
					isFirstCoupon = false;
					getAllCouponCards();
				}
				break;
			default:
				break;
            }
        }
    }
	
    /**
     * 代金卷兑换
     */
    private void doCodeExchange(String et_text){
    	// Follows the same network, dialog and login checks as loadDataGetRedPackages; the
    	// response comes back as SUCCESS_CODE_EXCHANGE.
    	if (NetConnectionService.isNetConnected(context)) {
			if(loadingDialog != null)
				loadingDialog.show();
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				ServiceClient.doCodeExchange(handler, SUCCESS_CODE_EXCHANGE, Contant.LoginInfo.member.getId(), et_text);
			}
		}else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
    }
    
    
    /**
     * Copies the exchange response into the Reds and Redpackage types the list adapter uses. It
     * returns null for a null input, which the handler checks before inserting. The nested
     * redpackage is read without a null check, so it must be present.
     */
    private Reds UnUseRedPackageToReds( UserRedpackage userRedpackage){
    	Reds reds = null;
    	if(userRedpackage != null){
    		reds = new Reds();
    		Redpackage redpackage = new Redpackage();
    		ixravia.cn.vcfilm.base.bean.codexchange.Redpackage rp = userRedpackage.getRedpackage();
			redpackage.setCinemaLimit(rp.getCinemaLimit());
			redpackage.setCinemaLimited(rp.getCinemaLimited());
			redpackage.setCreateTime(rp.getCreateTime());
			redpackage.setEndTime(rp.getEndTime());
			redpackage.setId(rp.getId());
			redpackage.setMoney(rp.getMoney());
			redpackage.setName(rp.getName());
			redpackage.setNum(rp.getNum());
			redpackage.setNumOrigin(rp.getNumOrigin());
			redpackage.setPayer(rp.getPayer());
			redpackage.setPlatform(rp.getPlatform());
			redpackage.setPlaytimeLimit(rp.getPlaytimeLimit());
			redpackage.setPlayTimeLimited(rp.getPlayTimeLimited());
			redpackage.setStartTime(rp.getStartTime());
			redpackage.setStatus(rp.getStatus());
			redpackage.setTimeConfig(rp.getTimeConfig());
			redpackage.setTimeList(rp.getTimeList());
			redpackage.setType(rp.getType());
			redpackage.setUseEndTime(rp.getUseEndTime());
			redpackage.setUseStartTime(rp.getStartTime());
			redpackage.setUserLimit(rp.getUserLimit());
			
			reds.setFetchTime(userRedpackage.getFetchTime());
			reds.setOrderRedpackage(userRedpackage.getOrderRedpackage());
			reds.setPackageCode(userRedpackage.getPackageCode());
			reds.setRedpackage(redpackage);
			reds.setRedpackageId(userRedpackage.getRedpackageId());
			reds.setRedpackageName(userRedpackage.getRedpackageName());
			reds.setUseState(userRedpackage.getUseState());
			reds.setUserId(userRedpackage.getUserId());
			reds.setUseState(userRedpackage.getUseState());
    	}
    	
    	return reds;
    }
	
    
    /**
     * Requests every coupon card of the signed-in member; the handler replaces couponCardList with
     * the result.
     */
    private void getAllCouponCards(){
    	if (NetConnectionService.isNetConnected(context)) {
    		if(loadingDialog != null)
				loadingDialog.show();
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				ServiceClient.getAllCouponCards(handler, SUCCESS_GET_ALL_COUPONCARDS, Contant.LoginInfo.member.getId());
			}
		}else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
    }
    
    
	/**
	 * Same steps as refreshRedPackagesListView for coupon cards; e.g. two cards put "(2)" after
	 * the exchange label text.
	 */
	private void refreshCouponListView() {
		couponCardAdapter.updateAdapter(couponCardList);
		couponCardAdapter.notifyDataSetChanged();
		int num = 0;
		if(couponCardList != null){
			num = couponCardList.size();
		}
		String text = context.getString(R.string.my_discount_activity_exchange);
		tv_exchange.setText(text + "(" + num + ")");
	}
    
	/**
	 * 兑换券绑定的对话框
	 */
	private void initDialogAddCoupon() {
		// Untitled dialog that closes on an outside touch. The dialog field and the button and
		// text-field fields below are reassigned to the new dialog's views on each call.
		myDialogCoupon = new Dialog(context, R.style.dialog);
		myDialogCoupon.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogCoupon.setContentView(R.layout.my_discount_dialog_coupon);
		myDialogCoupon.setCanceledOnTouchOutside(true);
		btn_sure = (Button) myDialogCoupon.findViewById(R.id.btn_sure);
		btn_cancel = (Button) myDialogCoupon.findViewById(R.id.btn_cancel);
		et_coupon = (EditText) myDialogCoupon.findViewById(R.id.et_coupon);
		et_pw = (EditText) myDialogCoupon.findViewById(R.id.et_pw);

		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The card number is checked first, then the password; each empty value gets its
				// own toast, and the request goes out only when both are non-empty after trimming.
				String couponId = et_coupon.getText().toString().trim();
				String couponPassword = et_pw.getText().toString().trim();
				String msg_content;
				if(couponId != null && !"".equals(couponId)){
					if(couponPassword != null && !"".equals(couponPassword)){
						doAddCoupon(couponId,couponPassword);
					}else {
						msg_content = context.getString(R.string.my_discount_dialog_pw_no_null);
						ToastUtil.showMessage(context, msg_content);
					}
				}else {
					msg_content = context.getString(R.string.my_discount_dialog_code_no_null);
					ToastUtil.showMessage(context, msg_content);
				}
					
					
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Cancel only closes the dialog; no request is made.
				if (myDialogCoupon != null) {
					myDialogCoupon.dismiss();
				}
			}
		});
	}
	
	/**
	 * 绑定兑换券
	 */
	private void doAddCoupon(String couponId,String couponPassword){
		// The dialog stays open while the request runs and is closed by the handler only on an
		// "ok" reply, so after a failed bind the member can correct the input and retry.
		if (NetConnectionService.isNetConnected(context)) {
			if(loadingDialog != null)
				loadingDialog.show();
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				ServiceClient.doBindCouponCard(handler, SUCCESS_ADD_COUPON, Contant.LoginInfo.member.getId(), couponId, couponPassword);
			}
		}else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * Always returns a non-null CouponCard; a null input yields an empty card that is still added
	 * to the list.
	 */
	private CouponCard toCoupon(ixravia.cn.vcfilm.base.bean.bindcouponcard.CouponCard couponCardBind){
		CouponCard coupon = new CouponCard();
		if(couponCardBind != null){
			coupon.setBatchId(couponCardBind.getBatchId());
			coupon.setBatchName(couponCardBind.getBatchName());
			coupon.setCardId(couponCardBind.getCardId());
			coupon.setCinemaCount(couponCardBind.getCinemaCount());
			coupon.setCinemaScope(couponCardBind.getCinemaScope());
			coupon.setFilmCount(couponCardBind.getFilmCount());
			coupon.setFilmScope(couponCardBind.getFilmScope());
			coupon.setType(couponCardBind.getType());
			coupon.setUseEndTime(couponCardBind.getUseEndTime());
			coupon.setUseStartTime(couponCardBind.getUseStartTime());
			coupon.setTimeList(couponCardBind.getTimeList());
			coupon.setPayer(couponCardBind.getPayer());
		}
		return coupon;
	}
}
