/*
 * Static navigation helpers that each build an explicit Intent for one screen, copy the caller's
 * arguments into extras under fixed string keys, and launch that screen from the given Context.
 * Most helpers then finish the calling Activity when isFinish is true, so the new screen takes the
 * caller's place instead of stacking above it. A few launch with startActivityForResult and a
 * request code, which routes the opened screen's answer back to the caller's onActivityResult. No
 * state is kept between calls. The contract is that each key string matches the one the target
 * screen reads, and that the Context is an Activity whenever a cast to Activity is reached.
 */
package cinema.cn.vcfilm.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cinema.cn.vcfilm.model.CinemaLists;
import cinema.cn.vcfilm.model.DealCoupon;
import cinema.cn.vcfilm.model.MAvailableCoupon;
import cinema.cn.vcfilm.model.MAvailableRedPackages;
import cinema.cn.vcfilm.model.MChooseSeat;
import cinema.cn.vcfilm.model.MCity;
import cinema.cn.vcfilm.model.MPaymentOrder;
import cinema.cn.vcfilm.model.MRecharge;
import cinema.cn.vcfilm.model.MSetPayPassword;
import cinema.cn.vcfilm.model.MyDiscount;
import cinema.cn.vcfilm.model.ThirdParty;
import cinema.cn.vcfilm.ui.activity.AboutActivity;
import cinema.cn.vcfilm.ui.activity.AvailableCouponActivity;
import cinema.cn.vcfilm.ui.activity.AvailableRedPackageActivity;
import cinema.cn.vcfilm.ui.activity.BaiduMapActivity;
import cinema.cn.vcfilm.ui.activity.BindHipiaoActivity;
import cinema.cn.vcfilm.ui.activity.ChooseCinemasActivity;
import cinema.cn.vcfilm.ui.activity.ChooseCinemasFromCityActivity;
import cinema.cn.vcfilm.ui.activity.ChooseSeatActivity;
import cinema.cn.vcfilm.ui.activity.CinemaCardActivity;
import cinema.cn.vcfilm.ui.activity.CinemaInfoActivity;
import cinema.cn.vcfilm.ui.activity.CinemaOfInfoActivity;
import cinema.cn.vcfilm.ui.activity.CinemaTelGroupActivity;
import cinema.cn.vcfilm.ui.activity.CityListActivity;
import cinema.cn.vcfilm.ui.activity.ConfirmOrderActivity;
import cinema.cn.vcfilm.ui.activity.CouponInfoActivity;
import cinema.cn.vcfilm.ui.activity.DealActivity;
import cinema.cn.vcfilm.ui.activity.DealCouponActivity;
import cinema.cn.vcfilm.ui.activity.FinishActivity;
import cinema.cn.vcfilm.ui.activity.ImagePagerActivity;
import cinema.cn.vcfilm.ui.activity.LoginActivity;
import cinema.cn.vcfilm.ui.activity.MainActivity;
import cinema.cn.vcfilm.ui.activity.MenuActivity;
import cinema.cn.vcfilm.ui.activity.ModifyPayPasswordActivity;
import cinema.cn.vcfilm.ui.activity.MoreCinemasActivity;
import cinema.cn.vcfilm.ui.activity.MoreFilmActivity;
import cinema.cn.vcfilm.ui.activity.MovieInfoActivity;
import cinema.cn.vcfilm.ui.activity.MyDiscountActivity;
import cinema.cn.vcfilm.ui.activity.MyOnlineCardActivity;
import cinema.cn.vcfilm.ui.activity.MyOrdersActivity;
import cinema.cn.vcfilm.ui.activity.MyPrizeActivity;
import cinema.cn.vcfilm.ui.activity.MyRechargeActivity;
import cinema.cn.vcfilm.ui.activity.MyVIPCardsActivity;
import cinema.cn.vcfilm.ui.activity.MyWalletActivity;
import cinema.cn.vcfilm.ui.activity.NoPayActivity;
import cinema.cn.vcfilm.ui.activity.NoPickActivity;
import cinema.cn.vcfilm.ui.activity.OffLineCardRechargeActivity;
import cinema.cn.vcfilm.ui.activity.OnLineCardGradeActivity;
import cinema.cn.vcfilm.ui.activity.PaymentForCouponCardActivity;
import cinema.cn.vcfilm.ui.activity.PaymentOrderActivity;
import cinema.cn.vcfilm.ui.activity.ReceiveVIPCardActivity;
import cinema.cn.vcfilm.ui.activity.RechargeActivity;
import cinema.cn.vcfilm.ui.activity.RedPackageDetailActivity;
import cinema.cn.vcfilm.ui.activity.RegisterActivity;
import cinema.cn.vcfilm.ui.activity.SetPayPasswordActivity;
import cinema.cn.vcfilm.ui.activity.SettingActivity;
import cinema.cn.vcfilm.ui.activity.ThirdPartyActivity;
import cinema.cn.vcfilm.ui.activity.TradingRecordsActivity;
import cinema.cn.vcfilm.ui.activity.UserAccountActivity;
import cinema.cn.vcfilm.ui.activity.UserBindMobileActivity;
import cinema.cn.vcfilm.ui.activity.UserChangePasswordActivity;
import cinema.cn.vcfilm.ui.activity.UserFeedbackActivity;
import cinema.cn.vcfilm.ui.activity.UserFindPasswordActivity;
import cinema.cn.vcfilm.ui.activity.UserInfoActivity;
import cinema.cn.vcfilm.ui.activity.UserModifyMobileActivity;
import cinema.cn.vcfilm.ui.activity.UserModifyMobileStep2Activity;
import cinema.cn.vcfilm.ui.activity.UserProtocolActivity;
import cinema.cn.vcfilm.ui.activity.VerifyHipiaoActivity;

import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponFilm;
import ixravia.cn.vcfilm.base.bean.redpackages.Reds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 跳转的Activity
 */
public class ToActivity {

	/**
	 * 跳转到主Menu
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToMenuActivity(Context context, boolean isFinish) {
		// Only the target class is set, so MenuActivity receives no extras from this helper.
		Intent intent = new Intent(context, MenuActivity.class);
		context.startActivity(intent);
		// The cast throws ClassCastException when isFinish is true and context is not an Activity,
		// for example an Application context, so callers passing true must pass an Activity.
		// finish runs after startActivity, so the new screen has already been requested when the
		// current one is removed; the same rule holds for every isFinish check below.
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到主页面
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToMainActivity(Context context, boolean isFinish) {
		// Same shape as the menu helper: no extras, then an optional finish of the caller.
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	/**
	 * 跳转到找影院的页面
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToCityListActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, CityListActivity.class);
		Bundle bundle = new Bundle();
		// The single isFinish flag does two jobs: it is sent as "bundle_key_istomenu" for
		// CityListActivity to read, and it also decides below whether the caller closes. For
		// example, goToCityListActivity(ctx, true) sends true and finishes ctx, while false sends
		// false and leaves ctx on the back stack.
		bundle.putBoolean("bundle_key_istomenu", isFinish);
		// putExtras copies the bundle's entries into the intent's own extras, so the target reads
		// them from getIntent().getExtras() or the intent's typed getters, not from a separate
		// bundle object.
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到影片详情页
	 * 
	 * @param context
	 * @param isFinish
	 * @param filmId
	 */
	public static void goToMovieInfoActivity(Context context, boolean isFinish,
			String filmId, int from) {
		// An empty Intent followed by setClass gives the same explicit target as the two-argument
		// constructor used by the other helpers.
		Intent intent = new Intent();
		intent.setClass(context, MovieInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_filmid", filmId);
		// from is an int that records the entry point, stored under the key spelled
		// "bundle_key_form_into_movieinfo"; the receiving screen must use that exact spelling, or
		// it gets the getInt default of 0.
		bundle.putInt("bundle_key_form_into_movieinfo", from);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	/**
	 * 跳转到影院详情页（含有各种优惠）
	 * 
	 * @param context
	 * @param isFinish
	 * @param cinemaId
	 */
	public static void goToCinemaOfInfoActivity(Context context, boolean isFinish,
			String cinemaId) {
		Intent intent = new Intent();
		intent.setClass(context, CinemaOfInfoActivity.class);
		Bundle bundle = new Bundle();
		// Every helper here that passes a single cinema id uses this same "bundle_key_cinemaid"
		// key, so all target screens can read the id through one constant.
		bundle.putString("bundle_key_cinemaid", cinemaId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到选择"有影片"的影院
	 */
	public static void goToChooseCinemasActivity(Context context,
			boolean isFinish, String filmId) {
		Intent intent = new Intent(context, ChooseCinemasActivity.class);
		Bundle bundle = new Bundle();
		// The film id goes under "bundle_key_filmid", the key shared with the movie-info,
		// cinema-info, seat and coupon helpers.
		bundle.putString("bundle_key_filmid", filmId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到影院信息页
	 * 
	 * @param context
	 * @param isFinish
	 * @param cinemaId
	 * @param filmId
	 */
	public static void goToCinemaInfoActivity(Context context,
			boolean isFinish, String cinemaId, String filmId) {
		Intent intent = new Intent(context, CinemaInfoActivity.class);
		Bundle bundle = new Bundle();
		// Cinema and film ids travel together. Either may be null, because putString accepts null,
		// and the target then reads null for that key.
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putString("bundle_key_filmid", filmId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到选座界面
	 * 
	 * @param context
	 * @param isFinish
	 * @param filmName
	 * @param cinemaName
	 * @param cinemaAddress
	 * @param filmInfo
	 * @param filmPrice
	 * @param hallName
	 */
	public static void goToChooseSeatActivity(Context context,
			boolean isFinish, String filmName, String cinemaName,
			String cinemaAddress, String filmInfo, String filmPrice, String hallName,
			String planId, String cinemaId, boolean isOrignalPrice,
			String sPrice, String promotion, String promotionType,
			String promotionValue, String filmId, MChooseSeat mChooseSeat) {
		// Fifteen values besides context and isFinish are copied one to one into the bundle.
		// Thirteen of them are Strings, so swapping two arguments still compiles and only shows up
		// at run time as the wrong value under a key; keep the call sites in this parameter order.
		Intent intent = new Intent(context, ChooseSeatActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_filmname", filmName);
		bundle.putString("bundle_key_cinemaname", cinemaName);
		bundle.putString("bundle_key_cinemaaddress",
				cinemaAddress);
		bundle.putString("bundle_key_filminfo", filmInfo);
		bundle.putString("bundle_key_filmprice", filmPrice);
		bundle.putString("bundle_key_hallname", hallName);
		bundle.putString("bundle_key_planid", planId);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		// The original-price flag goes under the key spelled "bundle_key_origanlprice", and the
		// reader must match it letter for letter, or getBoolean falls back to false.
		bundle.putBoolean("bundle_key_origanlprice",
				isOrignalPrice);
		// sPrice is stored beside filmPrice as its own String. The helper does no arithmetic or
		// parsing on either price, nor on the promotion type and value that follow.
		bundle.putString("bundle_key_sprice", sPrice);
		bundle.putString("bundle_key_promotion", promotion);
		bundle.putString("bundle_key_promotion_type",
				promotionType);
		bundle.putString("bundle_key_promotion_value",
				promotionValue);
		bundle.putString("bundle_key_filmid", filmId);
		// mChooseSeat is stored as a Serializable, so MChooseSeat and every object it holds must
		// be serializable for the intent's extras to be written when the activity starts.
		bundle.putSerializable("bundle_key_mchoose_seat",
				mChooseSeat);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到确认下单
	 * 
	 * @param context
	 * @param isFinish
	 * @param planId
	 * @param cinemaId
	 * @param seatIds
	 * @param seatNames
	 * @param seatCount
	 * @param filmPrice
	 */
	public static void goToConfirmOrderActivity(Context context,
			boolean isFinish, String planId, String cinemaId, String seatIds,
			String seatNames, int seatCount, String filmPrice, String filmName, String cinemaName, String filmInfo, String hallName) {
		// The chosen seats arrive as two Strings plus a count. seatIds, seatNames and seatCount
		// are not checked against each other here, so the caller must keep them consistent: three
		// ids should come with three names and a count of 3.
		Intent intent = new Intent(context, ConfirmOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_planid", planId);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putString("bundle_key_seatids", seatIds);
		bundle.putString("bundle_key_seatnames", seatNames);
		// seatCount is stored as an int while filmPrice stays a String, and this helper computes
		// no total from the two.
		bundle.putInt("bundle_key_seatcount", seatCount);
		bundle.putString("bundle_key_filmprice", filmPrice);
		bundle.putString("bundle_key_filmname", filmName);
		bundle.putString("bundle_key_cinemaname", cinemaName);
		bundle.putString("bundle_key_filminfo", filmInfo);
		bundle.putString("bundle_key_hallname", hallName);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到支付宝支付页面
	 * 
	 * @param context
	 * @param isFinish
	 * @param paymentOrder
	 */
	@SuppressLint("NewApi")
	public static void goToPaymentOrderActivity(Context context,
			boolean isFinish, MPaymentOrder paymentOrder) {
		Intent intent = new Intent(context, PaymentOrderActivity.class);
		Bundle bundle = new Bundle();
		// The whole payment order travels as one Serializable object under
		// "bundle_key_payment_order" rather than as separate fields, so adding a field to
		// MPaymentOrder needs no change here.
		bundle.putSerializable("bundle_key_payment_order", paymentOrder);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到支付成功页面
	 * 
	 * @param context
	 * @param isFinish
	 * @param isAlipaySuccess
	 *            是否支付宝支付
	 * @param orderId
	 * @param phone
	 * @param paymentNo
	 * @param filmName
	 * @param cinemaName
	 */
	public static void goToDealActivity(Context context, boolean isFinish,
			boolean isAlipaySuccess, String orderId, String phone,
			String paymentNo, String filmName, String cinemaName,
			String filmInfo, String memberId) {
		Intent intent = new Intent(context, DealActivity.class);
		Bundle bundle = new Bundle();
		// The boolean is followed by seven Strings (order id, phone, payment number, film name,
		// cinema name, film info, member id), each stored unchanged under its own key.
		bundle.putBoolean("bundle_key_isalipay_success", isAlipaySuccess);
		bundle.putString("bundle_key_orderid", orderId);
		bundle.putString("bundle_key_phone", phone);
		bundle.putString("bundle_key_paymentno", paymentNo);
		bundle.putString("bundle_key_filmname", filmName);
		bundle.putString("bundle_key_cinemaname", cinemaName);
		bundle.putString("bundle_key_filminfo", filmInfo);
		bundle.putString("bundle_key_memberid", memberId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	/**
	 * 跳转到登录界面
	 * 
	 * @param context
	 * @param isFinish
	 * @param cinemaId 	影院ID
	 */
	public static void goToLoginActivity(Context context,
			boolean isFinish, String cinemaId) {
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaid", cinemaId);
		// The launch that follows uses startActivityForResult with request code 2, so the login
		// outcome is delivered to the caller's onActivityResult under that code. This cast to
		// Activity runs even when isFinish is false, so context must be an Activity for every
		// call.
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 2);
		if (isFinish)
			((Activity) context).finish();
	}
	/**
	 * 跳转到登录界面
	 * 
	 * @param context
	 * @param isFinish
	 * @param cinemaId 影院ID
	 */
	public static void goToLoginActivityForCoupon(Context context,
			boolean isFinish, String cinemaId) {
		// The cast is done once, before any Intent is built, so a non-Activity context fails here.
		// Request code 111 differs from the plain login helper's 2, which lets a caller tell a
		// login started for a coupon from an ordinary one in onActivityResult.
		Activity activity = (Activity) context;
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaid", cinemaId);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 111);
		if (isFinish)
			((Activity) context).finish();
	}
	
	/**
	 * Carries the same cinema-id extra as the login helpers but uses plain startActivity, so no
	 * result comes back to the caller.
	 */
	public static void goToRegisterActivity(Context context,
			boolean isFinish, String cinemaId) {
		Intent intent = new Intent(context, RegisterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaid", cinemaId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到找回密码界面
	 * 
	 * @param context
	 * @param mobile
	 * @param isFinish
	 */
	public static void goToFindPasswordActivity(Context context, String mobile,
			boolean isFinish, String from) {
		Intent intent = new Intent(context, UserFindPasswordActivity.class);
		Bundle bundle = new Bundle();
		// mobile and from are Strings stored through putSerializable rather than putString. The
		// stored objects are still Strings, under "bundle_key_phone" and
		// "bundle_key_pay_from_type".
		bundle.putSerializable("bundle_key_phone", mobile);
		bundle.putSerializable("bundle_key_pay_from_type", from);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到我的订单页
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToMyOrdersActivity(Context context, boolean isFinish,
			int myOrdersKey) {
		Intent intent = new Intent(context, MyOrdersActivity.class);
		Bundle bundle = new Bundle();
		// myOrdersKey is passed through as an int under "bundle_key_myorders_key"; the meaning of
		// each value is decided by the callers and the orders screen, not here.
		bundle.putInt("bundle_key_myorders_key", myOrdersKey);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到设置界面
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToSettingActivity(Context context, boolean isFinish) {
		// This helper and the next five send no extras and differ only in their target class.
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到关于我们
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToAboutActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到完善个人信息
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToUserInfoActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到修改手机号界面
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToUserModifyMobileActivity(Context context,
			boolean isFinish) {
		Intent intent = new Intent(context, UserModifyMobileActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到修改密码界面
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToUserChangePasswordActivity(Context context,
			boolean isFinish) {
		Intent intent = new Intent(context, UserChangePasswordActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到意见反馈
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToUserFeedbackActivity(Context context,
			boolean isFinish) {
		Intent intent = new Intent(context, UserFeedbackActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到绑定/更换手机号界面
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToUserBindMobileActivity(Context context,
			boolean isFinish, String from) {
		Intent intent = new Intent(context, UserBindMobileActivity.class);
		Bundle bundle = new Bundle();
		// from is stored under "bundle_key_pay_from_type", the same key the find-password helper
		// uses, so both screens can read it with one constant.
		bundle.putSerializable("bundle_key_pay_from_type", from);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到用户协议
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToUserProtocolActivity(Context context,
			boolean isFinish) {
		Intent intent = new Intent(context, UserProtocolActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到验证为本人界面
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToUserModifyMobileStep2Activity(Context context,
			boolean isFinish, String updateCode) {
		Intent intent = new Intent(context, UserModifyMobileStep2Activity.class);
		// Here the value is put straight on the intent under the plain key "updateCode" instead of
		// going through a bundle with a "bundle_key_" name, so the step-two screen must read it by
		// that exact name.
		intent.putExtra("updateCode", updateCode);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到我的VIP卡界面
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToMyVIPCardsActivity(Context context, boolean isFinish) {
		// No extras; the VIP card list is opened with only its class.
		Intent intent = new Intent(context, MyVIPCardsActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到领取VIP卡界面
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToReceiveVIPCardActivity(Context context,
			boolean isFinish, String cinemaName, String cinemaId) {
		Intent intent = new Intent(context, ReceiveVIPCardActivity.class);
		Bundle bundle = new Bundle();
		// The cinema name and id are both Strings and are stored under the shared cinema keys.
		bundle.putString("bundle_key_cinemaname",
				cinemaName);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到领取特惠卡界面（const：我的会员卡列表）
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToMyOnlineCardActivity(Context context,
			boolean isFinish, String cinemaId, String cinemaName) {
		Intent intent = new Intent(context, MyOnlineCardActivity.class);
		Bundle bundle = new Bundle();
		// Takes the same two values as goToReceiveVIPCardActivity, but in the order id then name,
		// the reverse of that helper's name then id. Because both are Strings, a caller copying
		// one call into the other will swap them without a compile error.
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putString("bundle_key_cinemaname", cinemaName);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到我的优惠页面
	 * 
	 * @param context
	 * @param isFinish
	 * @param myDiscount
	 */
	public static void goToMyDiscountActivity(Context context,
			boolean isFinish, MyDiscount myDiscount) {
		Intent intent = new Intent(context, MyDiscountActivity.class);
		Bundle bundle = new Bundle();
		// The MyDiscount object is passed whole as a Serializable under "bundle_key_my_discount".
		bundle.putSerializable("bundle_key_my_discount", myDiscount);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到我的钱包页面
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToMyWalletActivity(Context context, boolean isFinish) {
		// No extras; the wallet screen is opened with only its class.
		Intent intent = new Intent(context, MyWalletActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到扫描嗨飞票
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToVerifyHipiaoActivity(Context context,
			boolean isFinish) {
		// No extras are sent; the scan screen starts with only its class.
		Intent intent = new Intent(context, VerifyHipiaoActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到绑定嗨飞票
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToBindHipiaoActivity(Context context,
			boolean isFinish, String mobile, String userType, String userName) {
		Intent intent = new Intent(context, BindHipiaoActivity.class);
		Bundle bundle = new Bundle();
		// Mobile, user type and user name are three Strings in a fixed order, stored unchecked, so
		// null or empty values reach the bind screen as they are.
		bundle.putString("bundle_key_mobile", mobile);
		bundle.putString("bundle_key_user_type", userType);
		bundle.putString("bundle_key_user_name", userName);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到服务器拿二维码的页面
	 * 
	 * @param context
	 * @param orderId
	 */
	public static void goToPaymentForCouponActivity(Context context,
			String orderId) {
		// Unlike the other helpers, this one has no isFinish parameter, never finishes the caller,
		// and contains no cast to Activity; it only calls startActivity with the order id.
		Intent intent = new Intent(context, PaymentForCouponCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_orderid", orderId);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到团购券详情页
	 */
	public static void goToCouponInfoActivity(Context context,
			boolean isFinish, String couponId) {
		Intent intent = new Intent(context, CouponInfoActivity.class);
		Bundle bundle = new Bundle();
		// The coupon id is the only extra, under "bundle_key_coupon_id".
		bundle.putString("bundle_key_coupon_id", couponId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到团购券查询页
	 */
	public static void goToAvailableCouponActivity(Context context,
			boolean isFinish, String filmId, String cinemaId, int seatCount) {
		// This variant sends the same film id, cinema id and seat count as the for-result helper
		// below, but without the MAvailableCoupon object and with plain startActivity, so nothing
		// is returned to the caller.
		Intent intent = new Intent(context, AvailableCouponActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_filmid", filmId);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putInt("bundle_key_seatcount", seatCount);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	/**
	 * 跳转到团购券查询页，并等待返回结果
	 */
	@SuppressLint("NewApi")
	public static void goToAvailableCouponActivityForResult(Context context,
			boolean isFinish, String filmId, String cinemaId, int seatCount, MAvailableCoupon mAvailableCoupon, int resultCode) {
		Intent intent = new Intent(context, AvailableCouponActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_filmid", filmId);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putInt("bundle_key_seatcount", seatCount);
		bundle.putSerializable("bundle_key_mavailable_coupon", mAvailableCoupon);
		// The int named resultCode is passed as the request code of the startActivityForResult
		// call that follows, so the caller's onActivityResult receives this value as its
		// requestCode. The cast requires an Activity even when isFinish is false.
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, resultCode);
		if (isFinish)
			((Activity) context).finish();
	}
	
	/**
	 * 跳转到团购券交易详情页
	 */
	public static void goToDealCouponActivity(Context context,
			boolean isFinish, DealCoupon dealCoupon) {
		Intent intent = new Intent(context, DealCouponActivity.class);
		Bundle bundle = new Bundle();
		// The DealCoupon object is passed whole as a Serializable under "bundle_key_deal_coupon".
		bundle.putSerializable("bundle_key_deal_coupon",
				dealCoupon);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到设置支付密码页
	 */
	public static void goToSetPayPasswordActivity(Context context,
			boolean isFinish, MSetPayPassword mSetPayPassword) {
		Intent intent = new Intent(context, SetPayPasswordActivity.class);
		Bundle bundle = new Bundle();
		// The MSetPayPassword object is passed whole as a Serializable under
		// "bundle_key_mset_pay_password".
		bundle.putSerializable("bundle_key_mset_pay_password",
				mSetPayPassword);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到会员卡交易记录页
	 */
	public static void goToTradingRecordsActivity(
			Context context, boolean isFinish) {
		// No extras; the records screen is opened with only its class.
		Intent intent = new Intent(context, TradingRecordsActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到会员卡充值页
	 */
	public static void goToRechargeActivity(Context context,
			boolean isFinish) {
		// This overload sends no extras. The overload taking MRecharge further down opens the same
		// screen with that object under "bundle_key_mrecharge", so when started from here
		// RechargeActivity gets null from getSerializable for that key.
		Intent intent = new Intent(context, RechargeActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到修改支付密码页
	 */
	public static void goToModifyPayPasswordActivity(Context context,
			boolean isFinish) {
		// No extras; the change-pay-password screen is opened with only its class.
		Intent intent = new Intent(context, ModifyPayPasswordActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}
	
	/**
	 * 跳转到轮播页(App运营)
	 */
	public static void goToThirdPartyActivity(Context context,
			boolean isFinish, ThirdParty thirdParty) {
		Intent intent = new Intent(context, ThirdPartyActivity.class);
		Bundle bundle = new Bundle();
		// The ThirdParty object is passed whole as a Serializable under "bundle_key_third_party".
		bundle.putSerializable("bundle_key_third_party", thirdParty);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到个人账户页
	 */
	public static void goToUserAccountActivity(Context context,
			boolean isFinish) {
		// This helper and the next one send no extras.
		Intent intent = new Intent(context, UserAccountActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到影票页
	 */
	public static void goToCinemaCardActivity(Context context,
			boolean isFinish) {
		Intent intent = new Intent(context, CinemaCardActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到线下卡续费页
	 */
	public static void goToOffLineCardRechargeActivity(Context context,
			boolean isFinish, String balance, String cardTypeName, String cardNum) {
		Intent intent = new Intent(context, OffLineCardRechargeActivity.class);
		Bundle bundle = new Bundle();
		// The three Strings reuse keys from other screens: balance goes under
		// "bundle_key_unit_price", cardNum under "bundle_key_paymentno" and cardTypeName under
		// "bundle_key_pay_from_type". The recharge screen reads them by those key names, which do
		// not match the parameter names.
		bundle.putSerializable("bundle_key_unit_price", balance);
		bundle.putSerializable("bundle_key_paymentno", cardNum);
		bundle.putSerializable("bundle_key_pay_from_type", cardTypeName);
		// The launch that follows is a startActivityForResult with request code 1, the same code
		// the map helper uses, so a caller that opens both screens cannot tell their results apart
		// by request code alone.
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 1);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到图片Pager
	 */
	@SuppressLint("NewApi")
	public static void goToImagePagerActivity(Context context,
			boolean isFinish, String[] urls,int position) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		// The URL array and the starting index go straight on the intent under "image_urls" and
		// "image_index". Nothing here checks that position lies within the bounds of urls, or that
		// urls is non-null.
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 地图定位至影院位置
	 * @param cinemaAddr 
	 * @param cinemaName 
	 * @param lng 
	 * @param lat 
	 */
	public static void goToBaiduMapActivity(Context context, boolean isFinish,
			String cinemaName, String cinemaAddr, String lat, String lng) {
		Intent intent = new Intent(context, BaiduMapActivity.class);
		Bundle bundle = new Bundle();
		// Name, address, latitude and longitude are all Strings, stored through putSerializable
		// without any parsing. The coordinates therefore reach the map screen in exactly the text
		// form the caller had.
		bundle.putSerializable("bundle_key_cinemaname",
				cinemaName);
		bundle.putSerializable("bundle_key_cinemaaddress",
				cinemaAddr);
		bundle.putSerializable("bundle_key_lat",
				lat);
		bundle.putSerializable("bundle_key_lng",
				lng);
		// The launch that follows uses startActivityForResult with request code 1, so the map
		// screen can send a result back to the caller; as with the other casts, context must be an
		// Activity.
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 1);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到未支付的影片列表
	 */
	public static void goToNoPayActivity(Context context, boolean isFinish) {
		// This helper and the next two open order-list screens with no extras.
		Intent intent = new Intent(context, NoPayActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到未取票的影片列表
	 */
	public static void goToNoPickActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, NoPickActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到已完成的影片列表
	 */
	public static void goToFinishActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, FinishActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到选择城市影院列表的界面
	 */
	public static void goToChooseCinemasFromCityActivity(Context context,
			boolean isFinish, boolean isToMenu, MCity mCity) {
		Intent intent = new Intent(context, ChooseCinemasFromCityActivity.class);
		Bundle bundle = new Bundle();
		// Unlike goToCityListActivity, where one flag both closes the caller and sets
		// "bundle_key_istomenu", here isToMenu and isFinish are independent. For example, (ctx,
		// false, true, city) keeps ctx open while telling the target the menu flag is true.
		bundle.putBoolean("bundle_key_istomenu",
				isToMenu);
		bundle.putSerializable(
				"bundle_key_mcity",
				mCity);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到影院电话列表
	 */
	public static void goToCinemaTelGroupActivity(final Context context,
			boolean isFinish) {
		// The final modifier on context does not change behaviour; no extras are sent.
		Intent intent = new Intent(context, CinemaTelGroupActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到充值界面
	 * 
	 * @param context
	 * @param isFinish
	 * @param mRecharge
	 */
	public static void goToRechargeActivity(Context context, boolean isFinish,
			MRecharge mRecharge) {
		// The MRecharge object goes under "bundle_key_mrecharge", the key the no-extras overload
		// above leaves unset.
		Intent intent = new Intent(context, RechargeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_mrecharge",
				mRecharge);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 获取到线卡等级优惠的Activity
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToOnLineCardGradeActivity(Context context,
			boolean isFinish) {
		// No extras; the grade screen is opened with only its class.
		Intent intent = new Intent(context, OnLineCardGradeActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到我的充值记录的Activity
	 * 
	 * @param context
	 * @param isFinish
	 */
	public static void goToMyRechargeActivity(Context context,
			boolean isFinish) {
		// No extras; the recharge-records screen is opened with only its class.
		Intent intent = new Intent(context, MyRechargeActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到钱包页面的查看更多的Activity
	 */
	public static void goToMoreCinemasActivity(final Context context,
			boolean isFinish, ArrayList<CinemaLists> cinemaList,
			String latitude, String longitude) {
		// The whole ArrayList of CinemaLists is stored under "bundle_key_cinemaid", the key other
		// helpers use for a single cinema id String, so MoreCinemasActivity must read it as a
		// Serializable list. ArrayList is itself Serializable, and its elements must be
		// serializable too for the extras to be written.
		Intent intent = new Intent(context, MoreCinemasActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_cinemaid",
				cinemaList);
		// Latitude and longitude are Strings kept in text form, stored under their own keys next
		// to the list.
		bundle.putSerializable("bundle_key_latitude",
				latitude);
		bundle.putSerializable("bundle_key_longitude",
				longitude);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到红包使用详情页
	 */
	public static void goToRedPackageDetailActivity(final Context context,
			boolean isFinish, Reds reds) {
		Intent intent = new Intent(context, RedPackageDetailActivity.class);
		Bundle bundle = new Bundle();
		// The Reds object is passed whole as a Serializable under "bundle_key_redpackage".
		bundle.putSerializable("bundle_key_redpackage",
				reds);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到我的奖品
	 */
	public static void goToMyPrizeActivity(final Context context,
			boolean isFinish) {
		// No extras; the prize screen is opened with only its class.
		Intent intent = new Intent(context, MyPrizeActivity.class);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到 影片信息 更多页
	 */
	public static void goToMoreFilmsActivity(final Context context,
			boolean isFinish, List<CouponFilm> couponFilmList) {
		Intent intent = new Intent(context, MoreFilmActivity.class);
		Bundle bundle = new Bundle();
		// The cast to Serializable compiles for any List, but it throws ClassCastException at run
		// time if the list's implementation is not Serializable; an ArrayList passes, a list view
		// returned by subList does not.
		bundle.putSerializable("bundle_key_filminfo",
				(Serializable) couponFilmList);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish)
			((Activity) context).finish();
	}

	/**
	 * 跳转到红包查询页，并等待返回结果
	 */
	@SuppressLint("NewApi")
	public static void goToAvailableRedPackageActivityForResult(Context context,
			boolean isFinish, MAvailableRedPackages mAvailableRedPackages, int resultCode) {
		Intent intent = new Intent(context, AvailableRedPackageActivity.class);
		Bundle bundle = new Bundle();
		// The MAvailableRedPackages object is the only extra, under
		// "bundle_key_mavailable_redpackage".
		bundle.putSerializable("bundle_key_mavailable_redpackage", mAvailableRedPackages);
		// As in the coupon for-result helper, the parameter named resultCode becomes the request
		// code of the startActivityForResult call that follows, and the cast means context must be
		// an Activity.
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, resultCode);
		if (isFinish)
			((Activity) context).finish();
	}

}
