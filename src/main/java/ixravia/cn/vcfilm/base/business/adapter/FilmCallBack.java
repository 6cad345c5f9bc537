/*
 * Abstract adapter for the Film callback interface whose seven show methods all have empty bodies,
 * letting a subclass override just the film, seat or schedule results it uses while the others are
 * dropped.
 */
package ixravia.cn.vcfilm.base.business.adapter;

import ixravia.cn.vcfilm.base.bean.FutureFilm;
import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeatFromVC.AllSeatFromVC;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo;
import ixravia.cn.vcfilm.base.businessDAO.Film;

public abstract class FilmCallBack implements Film {

    @Override
    public void showViewFilmInfo(ViewFilmInfo viewFilmInfo) {
    }

    @Override
    public void showHotFilmByCityId(HotFilmByCityId hotFilmByCityId) {

    }

    @Override
    public void showFutureFilm(FutureFilm futureFilm) {
    }

    @Override
    public void showCinemaListByCityId(CinemaListByCityId cinemaListByCityId) {
    }

    @Override
    public void showFilmPlan(FilmPlan filmPlan) {
    }

    /**
     * Two seat callbacks exist side by side; overriding one does not route the other's bean to it.
     */
    @Override
    public void showAllSeatFromVC(AllSeatFromVC allSeatFromVC) {

    }

    @Override
    public void showAllSeat(AllSeat allSeat) {
    }
}
