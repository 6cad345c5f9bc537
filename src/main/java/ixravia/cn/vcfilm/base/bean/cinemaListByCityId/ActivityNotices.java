package ixravia.cn.vcfilm.base.bean.cinemaListByCityId;

/**
 * 影院活动公告(CinemaList.cinemaActivityNotices)。客户端只统计条数，不读取其中的字段。
 */
public class ActivityNotices {
}
