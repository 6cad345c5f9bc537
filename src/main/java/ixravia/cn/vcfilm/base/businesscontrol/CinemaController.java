/*
 * Provides static calls that each build an endpoint path from PATH and the method name, then hand
 * HttpHelper.post the response bean class, the caller's listener and the request fields. Every
 * method is void, so results reach the caller only through the listener typed to that bean class.
 * HttpHelper and its nested ResultListener belong to this same package, as no import names them.
 * No state is kept between calls apart from the PATH constant.
 */
package ixravia.cn.vcfilm.base.businesscontrol;

import ixravia.cn.vcfilm.base.bean.TicketCity;
import ixravia.cn.vcfilm.base.bean.appupdateinfo.UpdateInfo;
import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaOfflineCard.CinemaOfflineCard;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemabygroup.CinemaByGroup;
import ixravia.cn.vcfilm.base.bean.cinemalistgroup.CinemaListGroup;
import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.CinemaNoticeImages;
import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPage;
import ixravia.cn.vcfilm.base.bean.gradeinfobycinemaid.GradeInfoByCinemaId;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import ixravia.cn.vcfilm.base.bean.hotfilmbypage.HotFilmByPage;
import ixravia.cn.vcfilm.base.bean.promotionandredpackage.PromotionAndRedPackage;
import ixravia.cn.vcfilm.base.bean.redpackagecinemas.RedPackageCinemas;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;
import ixravia.cn.vcfilm.base.bean.ticketcitygroup.TicketCityGroup;
import ixravia.cn.vcfilm.base.bean.torecharge.ToRecharge;

/**
 * 影院相关接口: 每个方法POST到 /CinemaController/{方法名}, 字段名与参数名相同.
 */
public class CinemaController {

	/**
	 * PATH starts and ends with a slash, so each method appends the bare method name:
	 * "/CinemaController/" plus "getBookingSeat" gives "/CinemaController/getBookingSeat".
	 */
	private static final String PATH = "/CinemaController/";

	/**
	 * Arguments after the listener alternate a field name and its value, so four parameters become
	 * eight strings here; dropping one name or value would shift every later pair.
	 */
	public static void getBookingSeat(String memberId, String planId, String cardNum, String cinemaId, HttpHelper.ResultListener<BookingSeat> l) {
		HttpHelper.post(PATH + "getBookingSeat", BookingSeat.class, l,
				"memberId", memberId, "planId", planId, "cardNum", cardNum, "cinemaId", cinemaId);
	}

	public static void getCinemaByGroup(String groupId, HttpHelper.ResultListener<CinemaByGroup> l) {
		HttpHelper.post(PATH + "getCinemaByGroup", CinemaByGroup.class, l, "groupId", groupId);
	}

	public static void getCinemaInfoByID(String cinemaId, HttpHelper.ResultListener<CinemaInfoByID> l) {
		HttpHelper.post(PATH + "getCinemaInfoByID", CinemaInfoByID.class, l, "cinemaId", cinemaId);
	}

	/**
	 * Two pairs, cityId then filmId, in the same order as the parameters.
	 */
	public static void getCinemaListByCityIdAndFilmId(String cityId, String filmId, HttpHelper.ResultListener<CinemaListByCityIdAndFilmId> l) {
		HttpHelper.post(PATH + "getCinemaListByCityIdAndFilmId", CinemaListByCityIdAndFilmId.class, l,
				"cityId", cityId, "filmId", filmId);
	}

	public static void getCinemaListGroup(String groupId, String cityId, HttpHelper.ResultListener<CinemaListGroup> l) {
		HttpHelper.post(PATH + "getCinemaListGroup", CinemaListGroup.class, l, "groupId", groupId, "cityId", cityId);
	}

	public static void getCinemaMemberCardByCinemaID(String cinemaId, HttpHelper.ResultListener<CinemaMemberCardByCinemaID> l) {
		HttpHelper.post(PATH + "getCinemaMemberCardByCinemaID", CinemaMemberCardByCinemaID.class, l, "cinemaId", cinemaId);
	}

	public static void getCinemaNoticeImages(String cinemaId, HttpHelper.ResultListener<CinemaNoticeImages> l) {
		HttpHelper.post(PATH + "getCinemaNoticeImages", CinemaNoticeImages.class, l, "cinemaId", cinemaId);
	}

	/**
	 * The key is cinemaID with a capital D, unlike the cinemaId key of most other methods; this
	 * exact string is what HttpHelper receives, so changing its case changes the request.
	 */
	public static void getCinemaOfflineCard(String cinemaID, HttpHelper.ResultListener<CinemaOfflineCard> l) {
		HttpHelper.post(PATH + "getCinemaOfflineCard", CinemaOfflineCard.class, l, "cinemaID", cinemaID);
	}

	public static void getCinemaPolicyByCinemaID(String cinemaId, HttpHelper.ResultListener<CinemaPolicyByCinemaID> l) {
		HttpHelper.post(PATH + "getCinemaPolicyByCinemaID", CinemaPolicyByCinemaID.class, l, "cinemaId", cinemaId);
	}

	public static void getCinemaPreferentialByCinemaID(String cinemaId, HttpHelper.ResultListener<CinemaPreferentialByCinemaID> l) {
		HttpHelper.post(PATH + "getCinemaPreferentialByCinemaID", CinemaPreferentialByCinemaID.class, l, "cinemaId", cinemaId);
	}

	/**
	 * pageNo and pageSize are passed as strings without checks, so a caller paging through results
	 * computes the next pageNo itself, for example "2" after "1".
	 */
	public static void getFutureFilmByPage(String cityId, String pageNo, String pageSize, HttpHelper.ResultListener<FutureFilmByPage> l) {
		HttpHelper.post(PATH + "getFutureFilmByPage", FutureFilmByPage.class, l,
				"cityId", cityId, "pageNo", pageNo, "pageSize", pageSize);
	}

	/**
	 * Uses the cinemaID key spelling, as getCinemaOfflineCard does, together with mgroupId.
	 */
	public static void getGradeInfoByCinemaId(String cinemaID, String mgroupId, HttpHelper.ResultListener<GradeInfoByCinemaId> l) {
		HttpHelper.post(PATH + "getGradeInfoByCinemaId", GradeInfoByCinemaId.class, l,
				"cinemaID", cinemaID, "mgroupId", mgroupId);
	}

	public static void getHotFilmByCinemaId(String cinemaId, HttpHelper.ResultListener<HotFilmByCinemaId> l) {
		HttpHelper.post(PATH + "getHotFilmByCinemaId", HotFilmByCinemaId.class, l, "cinemaId", cinemaId);
	}

	/**
	 * Same argument shape as getFutureFilmByPage, differing only in the endpoint name and bean
	 * class.
	 */
	public static void getHotFilmByPage(String cityId, String pageNo, String pageSize, HttpHelper.ResultListener<HotFilmByPage> l) {
		HttpHelper.post(PATH + "getHotFilmByPage", HotFilmByPage.class, l,
				"cityId", cityId, "pageNo", pageNo, "pageSize", pageSize);
	}

	public static void getPromotionAndRedPackage(String memberId, HttpHelper.ResultListener<PromotionAndRedPackage> l) {
		HttpHelper.post(PATH + "getPromotionAndRedPackage", PromotionAndRedPackage.class, l, "memberId", memberId);
	}

	/**
	 * The member key here is memberID, while getBookingSeat, getPromotionAndRedPackage and
	 * toRecharge send memberId.
	 */
	public static void getRedPackageCinemas(String memberID, String redpackageId, HttpHelper.ResultListener<RedPackageCinemas> l) {
		HttpHelper.post(PATH + "getRedPackageCinemas", RedPackageCinemas.class, l,
				"memberID", memberID, "redpackageId", redpackageId);
	}

	public static void getServiceByCinemaID(String cinemaId, HttpHelper.ResultListener<ServiceByCinemaID> l) {
		HttpHelper.post(PATH + "getServiceByCinemaID", ServiceByCinemaID.class, l, "cinemaId", cinemaId);
	}

	/**
	 * Passes no field pairs, so the call carries only the endpoint, bean class and listener.
	 */
	public static void getTicketCity(HttpHelper.ResultListener<TicketCity> l) {
		HttpHelper.post(PATH + "getTicketCity", TicketCity.class, l);
	}

	public static void getTicketCityGroup(String groupId, HttpHelper.ResultListener<TicketCityGroup> l) {
		HttpHelper.post(PATH + "getTicketCityGroup", TicketCityGroup.class, l, "groupId", groupId);
	}

	/**
	 * Sends groupId to the getUpdateInfo endpoint, with the reply typed as an UpdateInfo bean.
	 */
	public static void getUpdateInfo(String groupId, HttpHelper.ResultListener<UpdateInfo> l) {
		HttpHelper.post(PATH + "getUpdateInfo", UpdateInfo.class, l, "groupId", groupId);
	}

	/**
	 * Sends four fields in the order memberId, cinemaId, mrId, mgroupId; each value is passed as
	 * given, including null.
	 */
	public static void toRecharge(String memberId, String cinemaId, String mrId, String mgroupId, HttpHelper.ResultListener<ToRecharge> l) {
		HttpHelper.post(PATH + "toRecharge", ToRecharge.class, l,
				"memberId", memberId, "cinemaId", cinemaId, "mrId", mrId, "mgroupId", mgroupId);
	}
}
