/*
 * Abstract adapter for the Cinema callback interface: each of the twenty callbacks written here
 * has an empty body, so a subclass overrides only the results it cares about and the rest are
 * accepted and dropped. Results reach a subclass only through these show methods, each taking one
 * parsed response bean. The class keeps no state of its own and needs no order of calls.
 */
package ixravia.cn.vcfilm.base.business.adapter;

import ixravia.cn.vcfilm.base.bean.TicketCity;
import ixravia.cn.vcfilm.base.bean.areabycity.AreaByCity;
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
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import ixravia.cn.vcfilm.base.bean.hotfilmbypage.HotFilmByPage;
import ixravia.cn.vcfilm.base.bean.promotionandredpackage.PromotionAndRedPackage;
import ixravia.cn.vcfilm.base.bean.redpackagecinemas.RedPackageCinemas;
import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.ServiceByCinemaID;
import ixravia.cn.vcfilm.base.bean.startpic.StartPic;
import ixravia.cn.vcfilm.base.bean.ticketcitygroup.TicketCityGroup;
import ixravia.cn.vcfilm.base.businessDAO.Cinema;

/**
 * Being abstract, it must be subclassed before use, even though every method shown has a body.
 */
public abstract class CinemaCallBack implements Cinema {

    /**
     * A no-op by default: a subclass that shows notice images must override it or the bean is
     * discarded.
     */
    @Override
    public void showCinemaNoticeImages(CinemaNoticeImages cinemaNoticeImages) {}

    @Override
    public void showHotFilmByCinemaId(HotFilmByCinemaId hotFilmByCinemaId) {

    }

    @Override
    public void showFutureFilmByPage(FutureFilmByPage futureFilmByPage) {
    }

    @Override
    public void showHotFilmByPage(HotFilmByPage hotFilmByPage) {

    }

    @Override
    public void showPromotionAndRedPackage(PromotionAndRedPackage promotionAndRedPackage) {

    }

    @Override
    public void showStartPic(StartPic startPic) {
    }

    @Override
    public void showAreaByCity(AreaByCity areas) {
    }

    @Override
    public void showRedPackageCinemas(RedPackageCinemas redPackageCinemas) {
    }

    @Override
    public void showCinemaOfflineCard(CinemaOfflineCard cinemaOfflineCard) {
    }

    /**
     * Seat-booking results are also ignored unless overridden, so a flow waiting on this reply
     * does nothing further.
     */
    @Override
    public void showBookingSeat(BookingSeat bookingSeat) {

    }

    @Override
    public void showTicketCity(TicketCity ticketCity) {
    }

    @Override
    public void showCinemaListByCityIdAndFilmId(CinemaListByCityIdAndFilmId cinemaListByCityIdAndFilmId) {
    }

    /**
     * The base version reads nothing from the bean, so a null argument is harmless here; an
     * override must handle null itself.
     */
    @Override
    public void showCinemaInfoByID(CinemaInfoByID cinemaInfoByID) {
    }

    @Override
    public void showCinemaMemberCardByCinemaID(CinemaMemberCardByCinemaID cinemaMemberCardByCinemaID) {

    }

    @Override
    public void showServiceByCinemaID(ServiceByCinemaID serviceByCinemaID) {

    }

    @Override
    public void showCinemaPolicyByCinemaID(CinemaPolicyByCinemaID cinemaPolicyByCinemaID) {

    }

    @Override
    public void showCinemaPreferentialByCinemaID(CinemaPreferentialByCinemaID cinemaPreferentialByCinemaID) {
    }

    @Override
    public void showTicketCityGroup(TicketCityGroup ticketCityGroup) {

    }

    @Override
    public void showCinemaListGroup(CinemaListGroup cinemaListGroup) {

    }

    /**
     * Any Cinema method without an empty body here stays abstract, and every concrete subclass
     * must then implement it.
     */
    @Override
    public void showCinemaByGroup(CinemaByGroup cinemaByGroup) {
    }
}
