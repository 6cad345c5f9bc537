package ixravia.cn.vcfilm.base.businessDAO;

import ixravia.cn.vcfilm.base.bean.FutureFilm;
import ixravia.cn.vcfilm.base.bean.TicketCity;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import ixravia.cn.vcfilm.base.bean.cinemaServiceList.CinemaServiceList;
import ixravia.cn.vcfilm.base.bean.hotFilmByCityId.HotFilmByCityId;

public interface BusinessCallBack {
    void showTicketCity(TicketCity VCResult);

    void showHotFilmByCityId(HotFilmByCityId VCResult);

    void showCinemaListByCityId(CinemaListByCityId VCResult);

    void showCinemaListByCityIdAndFilmId(CinemaListByCityIdAndFilmId VCResult);

    void showCinemaInfoByID(CinemaInfoByID VCResult);

    void showCinemaServiceList(CinemaServiceList VCResult);

    void showFutureFilm(FutureFilm VCResult);
}
