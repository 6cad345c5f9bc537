/*
 * Static helpers that start a backend request through FilmController, CinemaController,
 * UserController, VCPaymentController or HiPiaoMemberController and pass the result to the
 * caller's Handler as an Android Message. Most request methods register an anonymous
 * HttpHelper.ResultListener whose onSuccess puts the response bean in msg.obj and a what code in
 * msg.what. That code is either fixed in the method or passed in as flag, so one Handler can route
 * several responses. Most onFailure bodies are empty, so a failed request sends nothing; four send
 * the shared what 1110011, and one forwards the failure text under a caller-chosen code. The
 * payment helpers instead hand order data to Alipay or UnionPay utility classes, and some requests
 * read the current city or cinema id from static Contant fields at call time.
 */
package cinema.cn.vcfilm.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cinema.cn.hipiao.thirdpartylogin.TencentLogin;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.model.MFilmPlan;
import cinema.cn.vcfilm.utils.HLog;
import cinema.cn.vcfilm.utils.UnionPayUtil;

import ixravia.cn.vcfilm.base.bean.FutureFilm;
import ixravia.cn.vcfilm.base.bean.TicketCity;
import ixravia.cn.vcfilm.base.bean.alipay4recharge.AliPayLog4RECHARGE;
import ixravia.cn.vcfilm.base.bean.alipaycallback.AliPayCallBack;
import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;
import ixravia.cn.vcfilm.base.bean.applyCardAsny.ApplyCardAsny;
import ixravia.cn.vcfilm.base.bean.bindcouponcard.BindCouponCard;
import ixravia.cn.vcfilm.base.bean.bindhipiaomember.BindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.bindmobile.BindMobile;
import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.checkCardStatus.CheckCardStatus;
import ixravia.cn.vcfilm.base.bean.checkbalancepassword.CheckBalancePassword;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import ixravia.cn.vcfilm.base.bean.codexchange.CodeExchange;
import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCardById;
import ixravia.cn.vcfilm.base.bean.couponcards.CouponCards;
import ixravia.cn.vcfilm.base.bean.effectivecard.EffectiveCard;
import ixravia.cn.vcfilm.base.bean.feedback.Feedback;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.findpassword.FindPassword;
import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPage;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId;
import ixravia.cn.vcfilm.base.bean.hotfilmbypage.HotFilmByPage;
import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.memberCardById.MemberCardById;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;
import ixravia.cn.vcfilm.base.bean.memberOrderById.MemberOrderById;
import ixravia.cn.vcfilm.base.bean.modifypassword.ModifyPassword;
import ixravia.cn.vcfilm.base.bean.openLogin.OpenLogin;
import ixravia.cn.vcfilm.base.bean.paycallback.PayCallBack;
import ixravia.cn.vcfilm.base.bean.payment.Payment;
import ixravia.cn.vcfilm.base.bean.promotionandredpackage.PromotionAndRedPackage;
import ixravia.cn.vcfilm.base.bean.querymoneyrecord.QueryMoneyRecord;
import ixravia.cn.vcfilm.base.bean.queryorderinfo.QueryOrderInfo;
import ixravia.cn.vcfilm.base.bean.redpackages.RedPackages;
import ixravia.cn.vcfilm.base.bean.register.Register;
import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;
import ixravia.cn.vcfilm.base.bean.setpaypassword.SetPayPassword;
import ixravia.cn.vcfilm.base.bean.unbindhipiaomember.UnBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import ixravia.cn.vcfilm.base.bean.unuseredpackages.UnUseRedPackages;
import ixravia.cn.vcfilm.base.bean.updatemobile.UpdateMobile;
import ixravia.cn.vcfilm.base.bean.updatemobileone.UpdateMobileOne;
import ixravia.cn.vcfilm.base.bean.updatenickname.UpdateNickName;
import ixravia.cn.vcfilm.base.bean.updatepaypassword.UpdatePayPassword;
import ixravia.cn.vcfilm.base.bean.verifyOutLineMemberPwd.VerifyOutLineMemberPwd;
import ixravia.cn.vcfilm.base.bean.verifyhipiaomember.VerifyHipiaoMember;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo;
import ixravia.cn.vcfilm.base.business.adapter.UserCallBack;
import ixravia.cn.vcfilm.base.businesscontrol.CinemaController;
import ixravia.cn.vcfilm.base.businesscontrol.FilmController;
import ixravia.cn.vcfilm.base.businesscontrol.HiPiaoMemberController;
import ixravia.cn.vcfilm.base.businesscontrol.HttpHelper;
import ixravia.cn.vcfilm.base.businesscontrol.UserControl;
import ixravia.cn.vcfilm.base.businesscontrol.UserController;
import ixravia.cn.vcfilm.base.businesscontrol.VCPaymentController;
import ixravia.cn.vcfilm.base.util.AliPayUtil;
import ixravia.cn.vcfilm.base.util.AliPayUtilTZero;
import ixravia.cn.vcfilm.base.util.AlipayUtilForCoupon;
import ixravia.cn.vcfilm.base.util.AlipayUtilForRecharge;
import ixravia.cn.vcfilm.base.util.AlipayUtilForRechargeTZero;

/**
 * Service层  实现具体的业务调用.
 */
public class ServiceClient {

	/**
	 * Tag for the HLog debug lines below; doPlaceOrder logs with an empty tag instead of this one.
	 */
	private static final String TAG = ServiceClient.class.getSimpleName();

	/**
	 * 查询城市中的热映影片.
	 */
	public static void getPlayingMovies(final Handler handler) {

		// No city id is passed from here. The response arrives with what 0, the same code
		// getTicketCity uses, so a Handler that starts both must tell them apart by the type of
		// msg.obj (HotFilmByCityId or TicketCity).
		FilmController.getHotFilmByCityId(new HttpHelper.ResultListener<HotFilmByCityId>() {
			@Override
			public void onSuccess(HotFilmByCityId t) {
				// Message.obtain takes a recycled Message from Android's pool rather than
				// allocating one; after sendMessage the Handler owns it, so it should not be
				// changed here afterwards.
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = 0;
				// sendMessage queues the message on the Handler's Looper, so handleMessage runs on
				// that thread no matter which thread calls onSuccess.
				handler.sendMessage(msg);
			}

			// The failure text is dropped and no message is sent, so a Handler waiting for what 0
			// from this call receives nothing when the request fails.
			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 查询城市中的待映影片.
	 */
	public static void getUpcomingMovies(final Handler handler) {

		// Pairs with getPlayingMovies: upcoming films come back with what 1 and playing films with
		// what 0, so one Handler can fill both lists and branch on msg.what.
		FilmController.getFutureFilm(new HttpHelper.ResultListener<FutureFilm>() {
			@Override
			public void onSuccess(FutureFilm t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = 1;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 城市.
	 */
	public static void getTicketCity(final Handler handler) {

		// Also uses what 0; see getPlayingMovies for the clash when both feed the same Handler.
		CinemaController.getTicketCity(new HttpHelper.ResultListener<TicketCity>() {
			@Override
			public void onSuccess(TicketCity t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = 0;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 根据城市Id查获取电影院列表.
	 */
	public static void getCinemasList(final Handler handler) {

		// Reads the static Contant.CityInfo.cityId when the method is called, so that field must
		// hold the chosen city first; a later change does not affect a request already started.
		// The result uses the fixed what 1.
		FilmController.getCinemaListByCityId(Contant.CityInfo.cityId, new HttpHelper.ResultListener<CinemaListByCityId>() {
			@Override
			public void onSuccess(CinemaListByCityId t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = 1;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	public static void getCinemaListByCityIdAndFilmId(final Handler handler, final int flag, String cityId, String filmId) {

		// Unlike getCinemasList, the city comes from the caller rather than from Contant, and the
		// list is narrowed by filmId; the caller's flag becomes msg.what.
		CinemaController.getCinemaListByCityIdAndFilmId(cityId, filmId, new HttpHelper.ResultListener<CinemaListByCityIdAndFilmId>() {
			@Override
			public void onSuccess(CinemaListByCityIdAndFilmId t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 根据城市Id查获取电影院列表.
	 */
	public static void getCinemasListByCityId(final Handler handler, final int flag) {

		// Sends the same request as getCinemasList, also reading Contant.CityInfo.cityId at call
		// time; only the what code differs, taken from flag instead of fixed at 1.
		FilmController.getCinemaListByCityId(Contant.CityInfo.cityId, new HttpHelper.ResultListener<CinemaListByCityId>() {
			@Override
			public void onSuccess(CinemaListByCityId t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 查询影院信息.
	 */
	public static void getCinemaInfo(final Handler handler, String cinemaId) {

		// This overload always replies with what 1; the overload below takes the code as flag but
		// otherwise sends the same request.
		CinemaController.getCinemaInfoByID(cinemaId, new HttpHelper.ResultListener<CinemaInfoByID>() {
			@Override
			public void onSuccess(CinemaInfoByID t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = 1;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 查询影院信息.
	 */
	public static void getCinemaInfo(final Handler handler, final int flag, String cinemaId) {

		// Same request as the two-argument getCinemaInfo; pass a distinct flag when one Handler
		// also receives other what-1 results.
		CinemaController.getCinemaInfoByID(cinemaId, new HttpHelper.ResultListener<CinemaInfoByID>() {
			@Override
			public void onSuccess(CinemaInfoByID t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 获取影片信息.
	 */
	public static void getViewFilmInfo(final Handler handler, String filmId, final int flag) {

		// Here flag is the last parameter, not the second as in most methods of this class, so
		// swapping it with filmId still compiles when both are variables of matching types only if
		// flag is an int; check call sites when changing the signature.
		FilmController.getViewFilmInfo(filmId, new HttpHelper.ResultListener<ViewFilmInfo>() {
			@Override
			public void onSuccess(ViewFilmInfo t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 查询该场次的座位信息.
	 */
	public static void getBookingSeat(final Handler handler, String planId, final int flag, String memberId) {

		// The controller takes memberId before planId, the reverse of this method's parameters,
		// and receives null for its third and fourth arguments; getFilmSeatPrice returns the same
		// BookingSeat type, so the flag is what separates the two.
		CinemaController.getBookingSeat(memberId, planId, null, null, new HttpHelper.ResultListener<BookingSeat>() {
			@Override
			public void onSuccess(BookingSeat t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 查询线上影院卡信息.
	 */
	public static void getLineOnVIPCardInfo(final Handler handler, final int flag, String cinemaId) {

		// Looks up the online member card offered by one cinema; the response is routed only by
		// the caller's flag.
		CinemaController.getCinemaMemberCardByCinemaID(cinemaId, new HttpHelper.ResultListener<CinemaMemberCardByCinemaID>() {
			@Override
			public void onSuccess(CinemaMemberCardByCinemaID t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 查询影院服务信息.
	 */
	public static void getServiceByCinemaID(final Handler handler, final int flag, String cinemaId) {

		// Per-cinema query like the card, policy and discount lookups beside it; each uses the
		// caller's flag, so a detail screen can start all four and dispatch on distinct codes.
		CinemaController.getServiceByCinemaID(cinemaId, new HttpHelper.ResultListener<ServiceByCinemaID>() {
			@Override
			public void onSuccess(ServiceByCinemaID t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 查询影院政策信息.
	 */
	public static void getCinemaPolicyByCinemaID(final Handler handler, final int flag, String cinemaId) {

		// Cinema policy lookup keyed by cinemaId; nothing is sent on failure.
		CinemaController.getCinemaPolicyByCinemaID(cinemaId, new HttpHelper.ResultListener<CinemaPolicyByCinemaID>() {
			@Override
			public void onSuccess(CinemaPolicyByCinemaID t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 查询影院优惠信息.
	 */
	public static void getCinemaPreferentialByCinemaID(final Handler handler, final int flag, String cinemaId) {
		// Cinema discount lookup keyed by cinemaId; nothing is sent on failure.
		CinemaController.getCinemaPreferentialByCinemaID(cinemaId, new HttpHelper.ResultListener<CinemaPreferentialByCinemaID>() {
			@Override
			public void onSuccess(CinemaPreferentialByCinemaID t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 查询影片排期
	 */
	public static void getFilmPlan(final Handler handler, final String filmId, final String cinemaId, final String planDate,
	                               final int typeTime, String memberId, String planType) {

		// typeTime is used as msg.what. memberId and planType are passed through to the
		// controller; cinemaId is sent with the request but is not copied into the reply.
		FilmController.getFilmPlan(filmId, cinemaId, planDate, memberId, planType, new HttpHelper.ResultListener<FilmPlan>() {
			@Override
			public void onSuccess(FilmPlan t) {
				// The response is wrapped with the filmId and planDate of this request, so when
				// plans for several dates are requested with the same typeTime, the Handler can
				// match each reply to its date even if replies arrive in a different order.
				MFilmPlan mFilmPlan = new MFilmPlan();
				mFilmPlan.setFilmId(filmId);
				mFilmPlan.setFilmPlan(t);
				mFilmPlan.setPlanDate(planDate);
				Message msg = Message.obtain();
				// msg.obj holds the MFilmPlan wrapper, not the raw FilmPlan, so handleMessage must
				// cast to MFilmPlan and get the plan from it.
				msg.obj = mFilmPlan;
				msg.what = typeTime;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 获取VC影院所有座位.
	 */
	public static void getAllSeats(final Handler handler, String planId) {
		// Fetches the full seat map through getAllSeatFromVC and replies with the fixed what 1.
		FilmController.getAllSeatFromVC(planId, new HttpHelper.ResultListener<AllSeatFromVC>() {

			@Override
			public void onSuccess(AllSeatFromVC t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = 1;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 获取已售座位.
	 */
	public static void getSoldSeats(final Handler handler, String planId) {
		// Uses getAllSeat and the fixed what 8, so a seat screen can combine this reply with
		// getAllSeats (what 1) on one Handler and tell the two apart.
		FilmController.getAllSeat(planId, new HttpHelper.ResultListener<AllSeat>() {

			@Override
			public void onSuccess(AllSeat t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = 8;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 查询会员的未支付订单.
	 */
	public static void getUnPayOrder(final Handler handler, final int flag, String memberId, String cinemaId) {
		// Lookup by member: memberId is set and the phone argument is null; getUnPayOrderNoVIP
		// below does the reverse.
		UserController.getUnPayOrderByMemberId(memberId, null, cinemaId, new HttpHelper.ResultListener<UnPayOrderByMemberId>() {

			@Override
			public void onSuccess(UnPayOrderByMemberId t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 按手机号查询未支付订单.
	 */
	public static void getUnPayOrderNoVIP(final Handler handler, final int flag, String phone, String cinemaId) {
		// Lookup by phone number for a user without a member id: memberId is passed as null and
		// phone is set, with the same cinemaId filter.
		UserController.getUnPayOrderByMemberId(null, phone, cinemaId, new HttpHelper.ResultListener<UnPayOrderByMemberId>() {

			@Override
			public void onSuccess(UnPayOrderByMemberId t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 下单.
	 */
	public static void doPlaceOrder(final Handler handler, String memberId, String planId, String cinemaId, String receiveSMSMobile, String seatIds) {

		// Places the order through a UserControl built with the fixed value "9" after seatIds; no
		// reference to it is kept, and the result comes back only through the UserCallBack below.
		new UserControl<Payment>(Payment.class, memberId, planId, cinemaId, receiveSMSMobile, seatIds, "9", new UserCallBack() {

			@Override
			public void showPayment(Payment p) {
				// The base showPayment runs first, then the Payment is forwarded with the fixed
				// what 10; no failure method is overridden here, so only a successful showPayment
				// reaches the Handler.
				super.showPayment(p);
				HLog.d("", "-->>下单成功");
				Message msg = Message.obtain();
				msg.obj = p;
				msg.what = 10;
				handler.sendMessage(msg);
			}
		});

	}

	/**
	 * 下单.
	 */
	public static void doPlaceOrder2(final Handler handler, final int flag, String planId, String cinemaID, String receiveSMSMobile, String seatIds, String selectedSeats, String memberID, String groupId, String
			isGrade, String mgroupId, String mrId, String off) {

		// Forwards all eleven order fields to UserController.getPayment in the same order they are
		// received; success uses the caller's flag.
		UserController.getPayment(planId, cinemaID, receiveSMSMobile, seatIds, selectedSeats, memberID, groupId, isGrade, mgroupId, mrId, off, new HttpHelper.ResultListener<Payment>() {
			@Override
			public void onSuccess(Payment t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
				// Failure sends an empty message (obj null) with what 1110011. doAlipayLog,
				// getTicketsCode and doCheckBalancePassword send the same code, so a Handler
				// shared by these calls cannot tell from msg.what which request failed.
				handler.sendEmptyMessage(1110011);
			}
		});

	}

	/**
	 * 取消订单.
	 */
	public static void cancelOrder(final Handler handler, final int flag, String orderNo, String memberId) {
		// Cancels a ticket order by orderNo for memberId through UserController; coupon orders use
		// doCancelOrderByIdForCoupon, which takes memberId first.
		UserController.getCancelOrderById(orderNo, memberId, new HttpHelper.ResultListener<CancelOrderById>() {

			@Override
			public void onSuccess(CancelOrderById t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 获取影院所有影片.
	 */
	public static void getCinemaAllFilms(final Handler handler, String cinemaId) {
		// Films showing at one cinema, sent with the fixed what 5; the overload below lets the
		// caller choose the code.
		CinemaController.getHotFilmByCinemaId(cinemaId, new HttpHelper.ResultListener<HotFilmByCinemaId>() {

			@Override
			public void onSuccess(HotFilmByCinemaId t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = 5;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 获取影院所有影片.
	 */
	public static void getCinemaAllFilms(final Handler handler, final int flag, String cinemaId) {
		// Same request as the two-argument getCinemaAllFilms with msg.what taken from flag.
		CinemaController.getHotFilmByCinemaId(cinemaId, new HttpHelper.ResultListener<HotFilmByCinemaId>() {

			@Override
			public void onSuccess(HotFilmByCinemaId t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 登录.
	 */
	public static void doLogin(final Handler handler, String mobile, String password, String cinemaID, String mgroupId) {
		// Logs in with the cinema and member group ids and replies with the fixed what 1; a failed
		// login sends nothing.
		UserController.getMemberLogin(mobile, password, cinemaID, mgroupId, new HttpHelper.ResultListener<MemberLogin>() {

			@Override
			public void onSuccess(MemberLogin t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = 1;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 登录.
	 */
	public static void doLogin2(final Handler handler, final int flag, String mobile, String password) {

		// Login without cinema context: cinemaID and mgroupId are passed as null, and the reply
		// uses flag.
		UserController.getMemberLogin(mobile, password, null, null, new HttpHelper.ResultListener<MemberLogin>() {
			@Override
			public void onSuccess(MemberLogin t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 登录且更新影院卡.
	 */
	public static void doLoginAndGetCinemaCard(final Handler handler, final int flag, String mobile, String password, String cinemaId, String mgroupId) {

		// Sends the same getMemberLogin request as doLogin, with the cinema and group ids; only
		// the source of msg.what differs (flag here, 1 there).
		UserController.getMemberLogin(mobile, password, cinemaId, mgroupId, new HttpHelper.ResultListener<MemberLogin>() {
			@Override
			public void onSuccess(MemberLogin t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 获取验证码.
	 */
	public static void doSendMessage(final Handler handler, String mobile, String cinemaId) {
		// The verification-code type is fixed to "98" here, while doSendvaliCode lets the caller
		// choose it; the reply uses what 1.
		UserController.getRegisterSendCode(mobile, "98", cinemaId, new HttpHelper.ResultListener<RegisterSendCode>() {

			@Override
			public void onSuccess(RegisterSendCode t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = 1;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 注册.
	 */
	public static void doRegister(final Handler handler, String mobile, String valiCode, String outTime, String nickName, String password, String cinemaId, String mgroupId) {
		// The listener's methods are declared failure first, which has no effect on behaviour; a
		// successful registration is sent with the fixed what 6, and a failure sends nothing.
		UserController.getRegister(mobile, valiCode, outTime, nickName, password, cinemaId, mgroupId, new HttpHelper.ResultListener<Register>() {
			@Override
			public void onFailure(String message) {

			}

			@Override
			public void onSuccess(Register t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = 6;
				handler.sendMessage(msg);
			}

		});
	}

	/**
	 * 阿里支付日志生成(创建的优惠券支付单).
	 */
	public static void doAlipayLogForCoupon(final Handler handler, final int flag, String memberId, String orderId) {
		// Coupon purchases go through VCPaymentController.getAliPayLog with only memberId and
		// orderId; unlike doAlipayLog, a failure here sends no message.
		VCPaymentController.getAliPayLog(memberId, orderId, new HttpHelper.ResultListener<AlipayLog>() {

			@Override
			public void onSuccess(AlipayLog t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}


	/**
	 * 阿里支付日志生成.
	 */
	public static void doAlipayLog(final Handler handler, final int flag, String memberId, String orderId, String phone, String packageCode, String hipiaoUsername, String hipiaoPassword, String couponId, String
			vcBalancePassword, String memberRelation) {
		// Logs six of the inputs under TAG before the request is sent.
		HLog.d(TAG, "-->>memberId=" + memberId);
		HLog.d(TAG, "-->>orderId=" + orderId);
		HLog.d(TAG, "-->>phone=" + phone);
		HLog.d(TAG, "-->>packageCode=" + packageCode);
		HLog.d(TAG, "-->>hipiaoUsername=" + hipiaoUsername);
		HLog.d(TAG, "-->>couponId=" + couponId);
		// Passes nine values to UserController.getAlipayLog in parameter order; on success the
		// AlipayLog is sent with flag, on failure the shared empty what 1110011.
		UserController.getAlipayLog(memberId, orderId, phone, packageCode, hipiaoUsername, hipiaoPassword, couponId, vcBalancePassword, memberRelation, new HttpHelper.ResultListener<AlipayLog>() {
			@Override
			public void onSuccess(AlipayLog t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
				handler.sendEmptyMessage(1110011);
			}
		});
	}

	/**
	 * unionpay log.
	 */
	public static void doUnionPayLog(final Handler handler, final int flag, String memberId, String orderId, String phone, String packageCode, String hipiaoUsername, String hipiaoPassword, String couponId, String
			vcBalancePasword) {
		// Full UnionPay variant carrying the partner credentials, coupon and balance password;
		// failure sends nothing.
		UserController.getUnionPayLog(memberId, orderId, phone, packageCode, hipiaoUsername, hipiaoPassword, couponId, vcBalancePasword, new HttpHelper.ResultListener<UnionPayLog>() {
			@Override
			public void onSuccess(UnionPayLog t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * unionpay log.
	 */
	public static void doUnionPayLog(final Handler handler, final int flag, String memberId, String orderId, String phone, String packageCode) {

		// Short overload: the partner username and password, couponId and balance password are all
		// sent as null, so only memberId, orderId, phone and packageCode reach the controller.
		UserController.getUnionPayLog(memberId, orderId, phone, packageCode, null, null, null, null, new HttpHelper.ResultListener<UnionPayLog>() {
			@Override
			public void onSuccess(UnionPayLog t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * unionpay log for coupon.
	 */
	public static void doUnionPayLogForCoupon(final Handler handler, final int flag, String memberId, String orderId) {
		// Coupon variant through VCPaymentController.getUnionPay with only memberId and orderId;
		// the reply is the same UnionPayLog type as the ticket variants.
		VCPaymentController.getUnionPay(memberId, orderId, new HttpHelper.ResultListener<UnionPayLog>() {
			@Override
			public void onSuccess(UnionPayLog t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 发送--阿里支付.
	 */
	public static void doAlipay(Context context, Handler handler, String paymentNo, String orderNeedpay, String filmName, String filmDescription) {
		// A null or empty name or description is replaced with "..." so the Alipay utility never
		// receives a blank title; for example, null and "IMAX" become "..." and "IMAX".
		// Reassigning the parameters changes only these local copies.
		if (filmName == null || filmName.equals("")) {
			filmName = "...";
		}
		if (filmDescription == null || filmDescription.equals("")) {
			filmDescription = "...";
		}
		// context is cast to Activity, so passing an Application or Service context throws
		// ClassCastException. The utility takes filmName before orderNeedpay, the reverse of this
		// method's parameters, and always gets the result code 11.
		AliPayUtil.sendToAliPay((Activity) context, handler, 11, paymentNo, filmName, orderNeedpay, filmDescription);
	}

	/**
	 * 发送--阿里支付.
	 */
	public static void doAlipay(Context context, Handler handler, final int flag, String paymentNo, String orderNeedpay, String filmName, String filmDescription) {
		if (filmName == null || filmName.equals("")) {
			filmName = "...";
		}
		if (filmDescription == null || filmDescription.equals("")) {
			filmDescription = "...";
		}
		// Same as the overload above, except that the caller's flag replaces the fixed code 11.
		AliPayUtil.sendToAliPay((Activity) context, handler, flag, paymentNo, filmName, orderNeedpay, filmDescription);
	}

	/**
	 * 发送--阿里支付  (T Zero).
	 */
	public static void doAlipayTZero(Context context, Handler handler, final int flag, String paymentNo, String orderNeedpay, String filmName, String filmDescription, String sellerAccount, String notify_url) {
		if (filmName == null || filmName.equals("")) {
			filmName = "...";
		}
		if (filmDescription == null || filmDescription.equals("")) {
			filmDescription = "...";
		}
		// T Zero variant: sellerAccount and notify_url are passed to AliPayUtilTZero unchanged
		// after the same "..." defaults are applied.
		AliPayUtilTZero.sendToAliPay((Activity) context, handler, flag, paymentNo, filmName, orderNeedpay, filmDescription, sellerAccount, notify_url);
	}

	/**
	 * 发送--阿里支付 for coupon.
	 */
	public static void doAlipayForCoupon(Context context, Handler handler, String paymentNo, String orderNeedpay, String filmName, String filmDescription) {
		if (filmName == null || filmName.equals("")) {
			filmName = "...";
		}
		if (filmDescription == null || filmDescription.equals("")) {
			filmDescription = "...";
		}
		// Coupon payments use AlipayUtilForCoupon with the same fixed code 11 as the first
		// doAlipay overload, so a Handler handling both cannot tell them apart by msg.what.
		AlipayUtilForCoupon.sendToAliPay((Activity) context, handler, 11, paymentNo, filmName, orderNeedpay, filmDescription);
	}


	/**
	 * 发送--阿里支付 for recharge.
	 */
	public static void doAlipayForRecharge(Context context, Handler handler, final int flag, String paymentNo, String orderNeedpay, String name, String description) {
		if (name == null || name.equals("")) {
			name = "...";
		}
		if (description == null || description.equals("")) {
			description = "...";
		}
		// Recharge payment with the same blank-to-"..." defaults for name and description; the
		// Activity cast applies here too.
		AlipayUtilForRecharge.sendToAliPay((Activity) context, handler, flag, paymentNo, name, orderNeedpay, description);
	}

	/**
	 * 发送--阿里支付 for recharge (T Zero).
	 */
	public static void doAlipayForRechargeTZero(Context context, Handler handler, final int flag, String paymentNo, String orderNeedpay, String name, String description, String sellerAccount, String notify_url) {
		if (name == null || name.equals("")) {
			name = "...";
		}

		if (description == null || description.equals("")) {
			description = "...";
		}
		// T Zero recharge: the same defaults as doAlipayForRecharge, with sellerAccount and
		// notify_url forwarded unchanged.
		AlipayUtilForRechargeTZero.sendToAliPay((Activity) context, handler, flag, paymentNo, name, orderNeedpay, description, sellerAccount, notify_url);
	}

	/**
	 * 发送--银联支付.
	 */
	public static void doUnionPay(Context context, String tn) {
		// Starts UnionPay with the transaction number tn; no Handler is involved, so nothing from
		// this call is routed through Handler messages here, and the context must be an Activity.
		UnionPayUtil.sendToUnionPay((Activity) context, tn);
	}

	/**
	 * 获取取票码.
	 */
	public static void getTicketsCode(final Handler handler, final int flag, String memberId, String orderId, String paymentNo) {
		// Logs the three ids under TAG before the callback request.
		HLog.d(TAG, "-->>memberId=" + memberId);
		HLog.d(TAG, "-->>orderId=" + orderId);
		HLog.d(TAG, "-->>paymentNo=" + paymentNo);
		// The ticket code is fetched through UserController.getAlipaycallback using memberId,
		// orderId and paymentNo.
		UserController.getAlipaycallback(memberId, orderId, paymentNo, new HttpHelper.ResultListener<AliPayCallBack>() {

			@Override
			public void onSuccess(AliPayCallBack t) {
				// Logs the issue success, then forwards the AliPayCallBack with flag.
				HLog.d(TAG, "-->>出票成功");
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
				// Failure sends the shared empty what 1110011, the same code used by
				// doPlaceOrder2, doAlipayLog and doCheckBalancePassword.
				handler.sendEmptyMessage(1110011);
			}
		});
	}

	/**
	 * 获取会员订单.
	 */
	public static void getMemberOrder(final Handler handler, final int flag, String memberId, String payStatus, String status, String pageNo, String pageSize, String cinemaId) {

		// Paging and status filters are passed as strings and forwarded unchanged, so any parsing
		// or defaults happen in the controller.
		UserController.getMemberOrderById(memberId, payStatus, status, pageNo, pageSize, cinemaId, new HttpHelper.ResultListener<MemberOrderById>() {

			@Override
			public void onSuccess(MemberOrderById t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});

	}

	/**
	 * 获取卡的信息.
	 */
	public static void doCheckCardStatus(final Handler handler, final int flag, String memberId, String cinemaId) {

		// Card status for one member at one cinema; nothing is sent on failure.
		UserController.getCheckCardStatus(memberId, cinemaId, new HttpHelper.ResultListener<CheckCardStatus>() {

			@Override
			public void onSuccess(CheckCardStatus t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});

	}

	/**
	 * 修改密码.
	 */
	public static void doChangePasswordConfirm(final Handler handler, final int flag, String memberId, String oPassword, String nPassword, String memberRelationId) {

		// Old and new passwords plus the member relation id go to getModifyPassword in the order
		// received.
		UserController.getModifyPassword(memberId, oPassword, nPassword, memberRelationId, new HttpHelper.ResultListener<ModifyPassword>() {
			@Override
			public void onSuccess(ModifyPassword t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});

	}

	/**
	 * 发验证码.
	 */
	public static void doSendvaliCode(final Handler handler, final int flag, String mobile, String type, String cinemaId) {
		// Logs the mobile number and code type, then requests a code whose type the caller
		// chooses, unlike the fixed "98" in doSendMessage.
		HLog.d(TAG, "-->>mobile=" + mobile);
		HLog.d(TAG, "-->>type=" + type);
		UserController.getRegisterSendCode(mobile, type, cinemaId, new HttpHelper.ResultListener<RegisterSendCode>() {
			@Override
			public void onSuccess(RegisterSendCode t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});

	}

	/**
	 * 换绑手机号校验.
	 */
	public static void doUpdateMobileStepOne(final Handler handler, final int flag, String oMobile, String valiCode, String outTime) {

		// Checks the old mobile number with its verification code and outTime; the reply routed by
		// flag is an UpdateMobileOne.
		UserController.getUpdateMobileOne(oMobile, valiCode, outTime, new HttpHelper.ResultListener<UpdateMobileOne>() {
			@Override
			public void onSuccess(UpdateMobileOne t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 换绑.
	 */
	public static void doUpdateMobile(final Handler handler, final int flag, String nMobile, String valiCode, String outTime, String memberID, String oldMobile, String updateCode) {

		// Sends the new number, its code and outTime together with memberID, oldMobile and
		// updateCode to getUpdateMobile.
		UserController.getUpdateMobile(nMobile, valiCode, outTime, memberID, oldMobile, updateCode, new HttpHelper.ResultListener<UpdateMobile>() {
			@Override
			public void onSuccess(UpdateMobile t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 找回密码.
	 */
	public static void doFindPassword(final Handler handler, final int flag, String mobile, String valiCode, String outTime, String nPassword, String cinemaId, String mgroupId) {

		// Resets the password using mobile, verification code, outTime and new password, scoped by
		// cinemaId and mgroupId.
		UserController.getFindPassword(mobile, valiCode, outTime, nPassword, cinemaId, mgroupId, new HttpHelper.ResultListener<FindPassword>() {
			@Override
			public void onSuccess(FindPassword t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 腾讯登录.
	 */
	public static void doTencentLogin(final Handler handler, final int flag, Activity activity, Context context) {

		// Sends no message itself; the Handler, activity and context are given to the TencentLogin
		// constructor, and no reference to the new object is kept.
		new TencentLogin(handler, activity, context);
	}

	/**
	 * 反馈.
	 */
	public static void doFeedback(final Handler handler, final int flag, String messages, String memberID, String contactWay, String memberRelationId) {

		// A fixed "12" is sent as the second argument, between the message text and memberID.
		UserController.getFeedback(messages, "12", memberID, contactWay, memberRelationId, new HttpHelper.ResultListener<Feedback>() {
			@Override
			public void onSuccess(Feedback t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {}
		});
	}

	/**
	 * 绑定手机号.
	 */
	public static void doBindMobile(final Handler handler, final int flag, String mobile, String valiCode, String outTime, String memberID, String password, String memberRelationId) {

		// Binds a mobile number using its verification code and outTime together with the member's
		// password and relation id.
		UserController.getBindMobile(mobile, valiCode, outTime, memberID, password, memberRelationId, new HttpHelper.ResultListener<BindMobile>() {
			@Override
			public void onSuccess(BindMobile t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 更新昵称.
	 */
	public static void doUpdateNickName(final Handler handler, final int flag, String memberID, String nickName, String memberRelationId, String birthday, String gender) {

		// The controller receives birthday and gender before memberRelationId, unlike this
		// method's parameter order, so keep the two lists aligned when editing.
		UserController.getUpdateNickName(memberID, nickName, birthday, gender, memberRelationId, new HttpHelper.ResultListener<UpdateNickName>() {
			@Override
			public void onSuccess(UpdateNickName t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 查询全部卡.
	 */
	public static void getMemberCardById(final Handler handler, final int flag, String memberId) {

		// All of the member's cards: cinemaId, gradeId and mgroupId are all null.
		UserController.getMemberCardById(memberId, null, null, null, new HttpHelper.ResultListener<MemberCardById>() {
			@Override
			public void onSuccess(MemberCardById t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 查询影院卡.
	 */
	public static void getMemberCardById(final Handler handler, final int flag, String memberId, String cinemaId) {

		// Cards of one cinema: only cinemaId is set, with gradeId and mgroupId null.
		UserController.getMemberCardById(memberId, cinemaId, null, null, new HttpHelper.ResultListener<MemberCardById>() {
			@Override
			public void onSuccess(MemberCardById t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 查询线上影院卡.
	 */
	public static void getOnlineMemberCardById(final Handler handler, final int flag, String memberId, String cinemaId, String mgroupId, String gradeId) {

		// The controller takes gradeId before mgroupId, the reverse of this method's parameters,
		// so the values are reordered here on purpose of the call's signature.
		UserController.getMemberCardById(memberId, cinemaId, gradeId, mgroupId, new HttpHelper.ResultListener<MemberCardById>() {
			@Override
			public void onSuccess(MemberCardById t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 申请卡.
	 */
	public static void doApplyMemeberCard(final Handler handler, final int flag, String memberId, String cinemaId) {

		// Card application request for memberId at cinemaId; the ApplyCardAsny reply is routed by
		// flag.
		UserController.getApplyCardAsny(memberId, cinemaId, new HttpHelper.ResultListener<ApplyCardAsny>() {
			@Override
			public void onSuccess(ApplyCardAsny t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 第三方登录.
	 */
	public static void doOpenLogin(final Handler handler, final int flag, String accessToken, String uid, String screenName, String source, String authTime, String platform) {

		// The first five values are forwarded in order and null is passed as the sixth argument to
		// getOpenLogin.
		UserController.getOpenLogin(accessToken, uid, screenName, source, authTime, null, new HttpHelper.ResultListener<OpenLogin>() {
			@Override
			public void onSuccess(OpenLogin t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 查询热映影片 By Page
	 */
	public static void getHotFilmByPage(final Handler handler, final int flag, String cityId, String pageNo, String pageSize) {

		// Paged hot films; unlike getPlayingMovies, the city id, page number and page size all
		// come from the caller.
		CinemaController.getHotFilmByPage(cityId, pageNo, pageSize, new HttpHelper.ResultListener<HotFilmByPage>() {

			@Override
			public void onSuccess(HotFilmByPage t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});

	}

	/**
	 * 查询即將上映 By Page
	 */
	public static void getFutureByPage(final Handler handler, final int flag, String cityId, String pageNo, String pageSize) {

		// Paged upcoming films with the same city and paging inputs as getHotFilmByPage.
		CinemaController.getFutureFilmByPage(cityId, pageNo, pageSize, new HttpHelper.ResultListener<FutureFilmByPage>() {

			@Override
			public void onSuccess(FutureFilmByPage t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});

	}

	/**
	 * 查询红包.
	 */
	public static void getRedPackages(final Handler handler, final int flag, String memberId, String cinemaId, String playTime) {
		// Logs the three query inputs under TAG.
		HLog.d(TAG, "-->>memberId=" + memberId);
		HLog.d(TAG, "-->>cinemaId=" + cinemaId);
		HLog.d(TAG, "-->>playTime=" + playTime);

		// Red packets that apply to this member, cinema and play time.
		UserController.getRedPackages(memberId, cinemaId, playTime, new HttpHelper.ResultListener<RedPackages>() {
			@Override
			public void onSuccess(RedPackages t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});

	}

	/**
	 * 查询未使用的红包.
	 */
	public static void getUnUseRedPackages(final Handler handler, final int flag, String memberId, String useStatus, String pageNo, String pageSize) {

		// The cinema id is not a parameter; it is read from the static Contant.CinemaInfo.cinemaId
		// at call time and sent third, between useStatus and pageNo.
		UserController.getUnUseRedPackages(memberId, useStatus, Contant.CinemaInfo.cinemaId, pageNo, pageSize, new HttpHelper.ResultListener<UnUseRedPackages>() {
			@Override
			public void onSuccess(UnUseRedPackages t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 兑换码.
	 */
	public static void doCodeExchange(final Handler handler, final int flag, String memberId, String voucherCode) {

		// Redeems voucherCode for memberId; nothing is sent on failure.
		UserController.getCodeExchange(memberId, voucherCode, new HttpHelper.ResultListener<CodeExchange>() {
			@Override
			public void onSuccess(CodeExchange t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});

	}

	/**
	 * 查询优惠券和红包.
	 */
	public static void doPromotionAndRedPackage(final Handler handler, final int flag, String memberId) {

		// Goes through CinemaController even though it is keyed only by memberId.
		CinemaController.getPromotionAndRedPackage(memberId, new HttpHelper.ResultListener<PromotionAndRedPackage>() {
			@Override
			public void onSuccess(PromotionAndRedPackage t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);

			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 查询嗨票会员绑定信息.
	 */
	public static void doIsBindHipiaoMember(final Handler handler, final int flag, String memberId, String memberRelationId) {

		// Asks whether the member is bound to a partner account; the reply is routed by flag.
		HiPiaoMemberController.getIsBindHipiaoMember(memberId, memberRelationId, new HttpHelper.ResultListener<IsBindHipiaoMember>() {
			@Override
			public void onSuccess(IsBindHipiaoMember t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 验证嗨票会员信息
	 */
	public static void doVerifyHipiaoMember(final Handler handler, final int flag, final int flagError, String userName, String password) {
		// Takes two codes: flag for a successful verification and flagError for a failed one.
		HiPiaoMemberController.getVerifyHipiaoMember(userName, password, new HttpHelper.ResultListener<VerifyHipiaoMember>() {
			@Override
			public void onSuccess(VerifyHipiaoMember t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
				// The only failure path in this class that forwards the failure text: msg.obj is
				// the message string, so the flagError branch should cast obj to String.
				Message msg = Message.obtain();
				msg.what = flagError;
				msg.obj = message;
				handler.sendMessage(msg);

			}
		});
	}

	/**
	 * check balance password.
	 */
	public static void doCheckBalancePassword(final Handler handler, final int flag, String memberId, String password, String mrId) {
		// Only memberId is logged; the password and mrId go straight to the controller.
		HLog.d(TAG, "-->>memberId=" + memberId);
		VCPaymentController.getCheckBalancePassword(memberId, password, mrId, new HttpHelper.ResultListener<CheckBalancePassword>() {
			@Override
			public void onSuccess(CheckBalancePassword t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
				// Failure sends the shared empty what 1110011.
				handler.sendEmptyMessage(1110011);
			}
		});
	}

	/**
	 * 绑定嗨票会员.
	 */
	public static void doBindHipiaoMember(final Handler handler, final int flag, String userName, String memberId, String hpMemberType, String mobile, String valiCode, String outTime) {

		// Binds the partner account userName to memberId, with member type, mobile, verification
		// code and outTime.
		HiPiaoMemberController.getBindHipiaoMember(userName, memberId, hpMemberType, mobile, valiCode, outTime, new HttpHelper.ResultListener<BindHipiaoMember>() {
			@Override
			public void onSuccess(BindHipiaoMember t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 解绑嗨票会员.
	 */
	public static void doUnBindHipiaoMember(final Handler handler, final int flag, String partnerId) {

		// Unbinding needs only partnerId.
		HiPiaoMemberController.getUnBindHipiaoMember(partnerId, new HttpHelper.ResultListener<UnBindHipiaoMember>() {
			@Override
			public void onSuccess(UnBindHipiaoMember t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 查询订单信息.
	 */
	public static void doGetOrderInfoForByCoupon(final Handler handler, final int flag, String memberId, String orderId) {

		// Coupon order details through VCPaymentController, keyed by member and order ids.
		VCPaymentController.getQueryOrderInfo(memberId, orderId, new HttpHelper.ResultListener<QueryOrderInfo>() {
			@Override
			public void onSuccess(QueryOrderInfo t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});

	}

	/**
	 * 查询所有绑定的票券.
	 */
	public static void getAllCouponCards(final Handler handler, final int flag, String memberId) {

		// The two filter arguments after memberId are null, so all cards bound to the member are
		// requested.
		VCPaymentController.getCouponCards(memberId, null, null, new HttpHelper.ResultListener<CouponCards>() {
			@Override
			public void onSuccess(CouponCards t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 绑定票券.
	 */
	public static void doBindCouponCard(final Handler handler, final int flag, String memberId, String couponId, String couponPassword) {

		// Binds a coupon card by couponId and its password to memberId.
		VCPaymentController.getBindCouponCard(memberId, couponId, couponPassword, new HttpHelper.ResultListener<BindCouponCard>() {
			@Override
			public void onSuccess(BindCouponCard t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 根据couponId查询票券.
	 */
	public static void getCouponCardById(final Handler handler, final int flag, String couponId) {

		// Looks up a single coupon card by couponId alone.
		VCPaymentController.getCouponCardById(couponId, new HttpHelper.ResultListener<CouponCardById>() {
			@Override
			public void onSuccess(CouponCardById t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 获取所有可用的票券.
	 */
	public static void getEffectiveCard(final Handler handler, final int flag, String memberId, String filmId, String cinemaId) {

		// Passes null as the fourth argument after memberId, filmId and cinemaId.
		VCPaymentController.getEffectiveCard(memberId, filmId, cinemaId, null, new HttpHelper.ResultListener<EffectiveCard>() {
			@Override
			public void onSuccess(EffectiveCard t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 支付成功回调接口.
	 */
	public static void getPayCallBack(final Handler handler, final int flag, String memberId, String orderId) {

		// Payment callback for a coupon order, keyed by memberId and orderId.
		VCPaymentController.getPayCallback(memberId, orderId, new HttpHelper.ResultListener<PayCallBack>() {
			@Override
			public void onSuccess(PayCallBack t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 取消订购优惠券票券.
	 */
	public static void doCancelOrderByIdForCoupon(final Handler handler, final int flag, String memberId, String orderId) {

		// Produces the same CancelOrderById type as cancelOrder but goes through
		// VCPaymentController and takes memberId before orderId, the reverse of cancelOrder.
		VCPaymentController.getCancelOrderById(memberId, orderId, new HttpHelper.ResultListener<CancelOrderById>() {
			@Override
			public void onSuccess(CancelOrderById t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 设置支付密码.
	 */
	public static void doSetPayPassword(final Handler handler, final int flag, String memberId, String payPassword, String mobile, String valiCode, String outTime, String memberRelationId) {

		// Sets the pay password using mobile, verification code and outTime; the controller method
		// is getpayPassword in lower case.
		VCPaymentController.getpayPassword(memberId, payPassword, mobile, valiCode, outTime, memberRelationId, new HttpHelper.ResultListener<SetPayPassword>() {
			@Override
			public void onSuccess(SetPayPassword t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 会员账户的充值.
	 */
	public static void doAliPayLog4RECHARGE(final Handler handler, final int flag, String memberId, String money, String payMoney, String memberRelationId, String mgroupId, String cinemaId) {

		// Creates the recharge payment record from money and payMoney, forwarded as given,
		// together with relation, group and cinema ids.
		VCPaymentController.getAliPayLog4RECHARGE(memberId, money, payMoney, memberRelationId, mgroupId, cinemaId, new HttpHelper.ResultListener<AliPayLog4RECHARGE>() {
			@Override
			public void onSuccess(AliPayLog4RECHARGE t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 修改支付密码.
	 */
	public static void doUpdatePayPassword(final Handler handler, final int flag, String memberId, String password, String newPassword, String memberRelationId) {

		// Changes the pay password from password to newPassword for the member relation.
		VCPaymentController.getUpdatePayPassword(memberId, password, newPassword, memberRelationId, new HttpHelper.ResultListener<UpdatePayPassword>() {
			@Override
			public void onSuccess(UpdatePayPassword t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 查询账户交易记录.
	 */
	public static void doQueryMoneyRecord(final Handler handler, final int flag, String memberId, String memberRelationId, String cinemaId, String mgroupId, String pageNo, String pageSize) {

		// Paged transaction records; all six filters are forwarded in parameter order.
		VCPaymentController.getQueryMoneyRecord(memberId, memberRelationId, cinemaId, mgroupId, pageNo, pageSize, new HttpHelper.ResultListener<QueryMoneyRecord>() {
			@Override
			public void onSuccess(QueryMoneyRecord t) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	/**
	 * 查询座位价格
	 */
	public static void getFilmSeatPrice(final Handler handler, final int flag, String memberId, final String planId, String cardNum, String cinemaId, String mobile, String memberRelationId, String off) {

		// Logs planId; the reply is a BookingSeat, the same type getBookingSeat returns, so the
		// flag must differ when one Handler starts both.
		HLog.d(TAG, "--planId->>" + planId);
		FilmController.getFilmSeatPrice(memberId, planId, cardNum, cinemaId, mobile, memberRelationId, off, new HttpHelper.ResultListener<BookingSeat>() {
			@Override
			public void onSuccess(BookingSeat t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

	/**
	 * 验证离线卡密码.
	 */
	public static void getVerifyOutLineMemberPwd(final Handler handler, final int flag, String cinemaID, String memberID, String numcard, String password) {

		// Checks an offline card number and password for a member at a cinema; nothing is sent on
		// failure.
		VCPaymentController.getVerifyOutLineMemberPwd(cinemaID, memberID, numcard, password, new HttpHelper.ResultListener<VerifyOutLineMemberPwd>() {

			@Override
			public void onSuccess(VerifyOutLineMemberPwd t) {
				Message msg = Message.obtain();
				msg.obj = t;
				msg.what = flag;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}

}
