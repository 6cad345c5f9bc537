/*
 * Wraps each film, showtime and seat request in a static method that calls HttpHelper.post with an
 * endpoint under PATH, the bean class for the answer, the caller's listener, and then alternating
 * name and value strings. The answer reaches the caller only through that listener. No method
 * holds any state. The one outside value used is Contant.CityInfo.cityId, which getHotFilmByCityId
 * reads at the moment of the call.
 */
package ixravia.cn.vcfilm.base.businesscontrol;

import cinema.cn.vcfilm.base.Contant;
import ixravia.cn.vcfilm.base.bean.FutureFilm;
import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;
import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo;

/**
 * 影片、排期和座位相关接口: 每个方法POST到 /FilmController/{方法名}, 字段名与参数名相同; getHotFilmByCityId 另带当前城市的 cityId.
 */
public class FilmController {

	/**
	 * Ends in a slash, so PATH + "getAllSeat" gives "/FilmController/getAllSeat".
	 */
	private static final String PATH = "/FilmController/";

	public static void getAllSeat(String planId, HttpHelper.ResultListener<AllSeat> l) {
		HttpHelper.post(PATH + "getAllSeat", AllSeat.class, l, "planId", planId);
	}

	public static void getAllSeatFromVC(String planId, HttpHelper.ResultListener<AllSeatFromVC> l) {
		HttpHelper.post(PATH + "getAllSeatFromVC", AllSeatFromVC.class, l, "planId", planId);
	}

	public static void getCinemaListByCityId(String cityId, HttpHelper.ResultListener<CinemaListByCityId> l) {
		HttpHelper.post(PATH + "getCinemaListByCityId", CinemaListByCityId.class, l, "cityId", cityId);
	}

	/**
	 * Sends five name/value pairs in this order, so the argument list after the listener has ten
	 * strings.
	 */
	public static void getFilmPlan(String filmId, String cinemaId, String planDate, String memberId, String planType, HttpHelper.ResultListener<FilmPlan> l) {
		HttpHelper.post(PATH + "getFilmPlan", FilmPlan.class, l,
				"filmId", filmId, "cinemaId", cinemaId, "planDate", planDate, "memberId", memberId,
				"planType", planType);
	}

	/**
	 * The answer is typed as BookingSeat, not as a bean named for a price.
	 */
	public static void getFilmSeatPrice(String memberId, String planId, String cardNum, String cinemaId, String mobile, String memberRelationId, String off, HttpHelper.ResultListener<BookingSeat> l) {
		HttpHelper.post(PATH + "getFilmSeatPrice", BookingSeat.class, l,
				"memberId", memberId, "planId", planId, "cardNum", cardNum, "cinemaId", cinemaId,
				"mobile", mobile, "memberRelationId", memberRelationId, "off", off);
	}

	/**
	 * No name/value pairs follow the listener, so this request carries no fields.
	 */
	public static void getFutureFilm(HttpHelper.ResultListener<FutureFilm> l) {
		HttpHelper.post(PATH + "getFutureFilm", FutureFilm.class, l);
	}

	/**
	 * The city is not a parameter. The request takes whatever city is current when it is made, so
	 * change Contant.CityInfo.cityId first to ask for another city.
	 */
	public static void getHotFilmByCityId(HttpHelper.ResultListener<HotFilmByCityId> l) {
		HttpHelper.post(PATH + "getHotFilmByCityId", HotFilmByCityId.class, l, "cityId", Contant.CityInfo.cityId);
	}

	public static void getViewFilmInfo(String filmId, HttpHelper.ResultListener<ViewFilmInfo> l) {
		HttpHelper.post(PATH + "getViewFilmInfo", ViewFilmInfo.class, l, "filmId", filmId);
	}
}
