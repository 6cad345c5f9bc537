/*
 * Declares callbacks that each take one typed result bean for a cinema query and return nothing,
 * so an implementer must use each result inside the call. The queries cover cinema lists and
 * groups, areas, services, policies, preferential offers, promotions and red packages, ticket
 * cities, booked seats, notice and start images, films by page and member and offline cards. No
 * method here takes an error string, unlike the sibling interfaces in this package, so failures
 * cannot arrive through this type. The interface holds no state and fixes no order among its
 * calls.
 */
package ixravia.cn.vcfilm.base.businessDAO;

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

public interface Cinema {
    void showCinemaListGroup(CinemaListGroup VCResult);

    void showServiceByCinemaID(ServiceByCinemaID VCResult);

    void showCinemaPolicyByCinemaID(CinemaPolicyByCinemaID VCResult);

    void showCinemaPreferentialByCinemaID(CinemaPreferentialByCinemaID VCResult);

    void showAreaByCity(AreaByCity VCResult);

    void showCinemaByGroup(CinemaByGroup VCResult);

    void showPromotionAndRedPackage(PromotionAndRedPackage VCResult);

    void showRedPackageCinemas(RedPackageCinemas VCResult);

    void showTicketCityGroup(TicketCityGroup VCResult);

    /**
     * Takes TicketCity from the top-level bean package, while showTicketCityGroup takes the
     * separate TicketCityGroup bean, so a change to one of these types does not carry over to the
     * other.
     */
    void showTicketCity(TicketCity VCResult);

    void showBookingSeat(BookingSeat VCResult);

    void showCinemaNoticeImages(CinemaNoticeImages VCResult);

    void showStartPic(StartPic VCResult);

    void showCinemaInfoByID(CinemaInfoByID VCResult);

    /**
     * FutureFilmByPage and HotFilmByPage are different types from the FutureFilm and
     * HotFilmByCityId beans taken by the Film interface, so paged and city-based film results
     * arrive through different interfaces.
     */
    void showFutureFilmByPage(FutureFilmByPage VCResult);

    void showHotFilmByCinemaId(HotFilmByCinemaId VCResult);

    void showHotFilmByPage(HotFilmByPage VCResult);

    void showCinemaListByCityIdAndFilmId(CinemaListByCityIdAndFilmId VCResult);

    void showCinemaOfflineCard(CinemaOfflineCard VCResult);

    void showCinemaMemberCardByCinemaID(CinemaMemberCardByCinemaID VCResult);

}
