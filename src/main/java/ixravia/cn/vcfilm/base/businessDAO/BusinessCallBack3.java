package ixravia.cn.vcfilm.base.businessDAO;

import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;
import ixravia.cn.vcfilm.base.bean.bookingSeat.BookingSeat;
import ixravia.cn.vcfilm.base.bean.cinemaMinPrice.CinemaMinPrice;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.filmReviewByFilmId.FilmReviewByFilmId;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo;

public interface BusinessCallBack3 {
    void showAllSeat(AllSeat VCResult);

    void showAllSeatFromVC(AllSeatFromVC VCResult);

    void showBookingSeat(BookingSeat VCResult);

    void showCinemaMinPrice(CinemaMinPrice VCResult);

    void showFilmPlan(FilmPlan VCResult);

    void showViewFilmInfo(ViewFilmInfo VCResult);

    void showFilmReviewByFilmId(FilmReviewByFilmId VCResult);
}
