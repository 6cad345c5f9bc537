/*
 * Declares a callback contract for handing result objects to a receiver. Each of its 21 void
 * methods takes one result bean type as its only argument, named VCResult. An implementing class
 * must supply a body for every method, even one that cares about a single kind of result, because
 * none has a default. Nothing is returned, so any outcome reaches the rest of the program only
 * through the implementer's own side effects.
 */
package ixravia.cn.vcfilm.base.businessDAO;

import ixravia.cn.vcfilm.base.bean.FutureFilm;
import ixravia.cn.vcfilm.base.bean.TicketCity;
import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;
import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaMinPrice.CinemaMinPrice;
import ixravia.cn.vcfilm.base.bean.cinemaNoticInfoById.CinemaNoticInfoById;
import ixravia.cn.vcfilm.base.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPlanListByCinemaID.CinemaPlanListByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaServiceList.CinemaServiceList;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.filmReviewByFilmId.FilmReviewByFilmId;
import ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo;

/**
 * Adding a method here makes every implementing class add it too, or compilation fails.
 */
public interface BusinessCallBack {
    void showTicketCity(TicketCity VCResult);

    void showHotFilmByCityId(HotFilmByCityId VCResult);

    void showCinemaListByCityId(CinemaListByCityId VCResult);

    void showCinemaListByCityIdAndFilmId(CinemaListByCityIdAndFilmId VCResult);

    void showCinemaInfoByID(CinemaInfoByID VCResult);

    void showCinemaServiceList(CinemaServiceList VCResult);

    void showFutureFilm(FutureFilm VCResult);

    void showCinemaNoticeListByCinemaID(CinemaNoticeListByCinemaID VCResult);

    void showCinemaNoticInfoById(CinemaNoticInfoById VCResult);

    void showCinemaMemberCardByCinemaID(CinemaMemberCardByCinemaID VCResult);

    void showCinemaPolicyByCinemaID(CinemaPolicyByCinemaID VCResult);

    void showCinemaPlanListByCinemaID(CinemaPlanListByCinemaID VCResult);

    /**
     * Interface methods are implicitly public, so the explicit modifier here and on the next
     * method has no effect; they behave like the others.
     */
    public void showCinemaPreferentialByCinemaID(CinemaPreferentialByCinemaID VCResult);

    public void showServiceByCinemaID(ServiceByCinemaID VCResult);

    /**
     * This method and the next take different bean types, AllSeat and AllSeatFromVC. An
     * implementer tells the two results apart by which method is called, not by inspecting the
     * argument.
     */
    void showAllSeat(AllSeat VCResult);

    void showAllSeatFromVC(AllSeatFromVC VCResult);

    void showBookingSeat(BookingSeat VCResult);

    void showCinemaMinPrice(CinemaMinPrice VCResult);

    void showFilmPlan(FilmPlan VCResult);

    void showViewFilmInfo(ViewFilmInfo VCResult);

    void showFilmReviewByFilmId(FilmReviewByFilmId VCResult);
}
