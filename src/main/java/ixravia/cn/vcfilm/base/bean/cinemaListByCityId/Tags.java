package ixravia.cn.vcfilm.base.bean.cinemaListByCityId;

/**
 * 影院标签(CinemaList.tags)。客户端不读取其中的字段。
 */
public class Tags {
}
