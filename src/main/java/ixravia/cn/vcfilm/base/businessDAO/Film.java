/*
 * Declares film-side result callbacks for future films, hot films by city, cinema lists by city,
 * showing plans, film details and two seat maps; each takes one result bean and returns nothing,
 * and none takes an error string.
 */
package ixravia.cn.vcfilm.base.businessDAO;

import ixravia.cn.vcfilm.base.bean.FutureFilm;
import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo;

public interface Film {
    void showFutureFilm(FutureFilm VCResult);

    void showHotFilmByCityId(HotFilmByCityId VCResult);

    void showCinemaListByCityId(CinemaListByCityId VCResult);

    void showFilmPlan(FilmPlan VCResult);

    void showViewFilmInfo(ViewFilmInfo VCResult);

    void showAllSeat(AllSeat VCResult);

    /**
     * AllSeatFromVC is a separate bean type from AllSeat, so each seat callback has its own result
     * type.
     */
    void showAllSeatFromVC(AllSeatFromVC VCResult);
}
