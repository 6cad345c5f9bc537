package ixravia.cn.vcfilm.base.businessDAO;

import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaNoticInfoById.CinemaNoticInfoById;
import ixravia.cn.vcfilm.base.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPlanListByCinemaID.CinemaPlanListByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;

public interface BusinessCallBack2 {
    void showCinemaNoticeListByCinemaID(CinemaNoticeListByCinemaID VCResult);

    void showCinemaNoticInfoById(CinemaNoticInfoById VCResult);

    void showCinemaMemberCardByCinemaID(CinemaMemberCardByCinemaID VCResult);

    void showCinemaPolicyByCinemaID(CinemaPolicyByCinemaID VCResult);

    void showCinemaPlanListByCinemaID(CinemaPlanListByCinemaID VCResult);

    public void showCinemaPreferentialByCinemaID(CinemaPreferentialByCinemaID VCResult);

    public void showServiceByCinemaID(ServiceByCinemaID VCResult);
}
