package ixravia.cn.vcfilm.base.bean.bookingSeat;

/**
 * 场次的影片信息(BookingSeat.planFilmInfoModel)。客户端不读取其中的字段。
 */
public class PlanFilmInfoModel {
}
