package com.prisalin.guan;

import java.util.HashMap;
import java.util.Map;

/**
 * 地图模块常量：网关接口名、报文版本、成功码与缩放级别对应的查询半径系数
 */
public class AppConstant {

    /**
     * 报文版本号，放在请求信封的 version 字段
     */
    public static final String APP_VERSION = "V1.0";

    /**
     * 网关成功码，与 body.code 忽略大小写比较
     */
    public static final String HTTP_SUCCESS = "SUCCESS";

    /**
     * 按类型查询地图标注点（车辆、中转、网点、营业点、人员）
     */
    public static final String QUERY_DATA_BY_TYPE = "ydCommanderMap.v1.map.queryDataByType";
    /**
     * 按编码查询详情
     */
    public static final String QUERY_DETAIL_BY_CODE = "ydCommanderMap.v1.map.queryDetailByCode";
    /**
     * 按工号查询业务员信息
     */
    public static final String QUERY_EMPLOYEE_INFO_BY_CODE = "ydCommanderMap.v1.map.queryEmployeeInfoByCode";
    /**
     * 按编码查询中转信息
     */
    public static final String QUERY_TRANSFER_INFO_BY_CODE = "ydCommanderMap.v1.map.queryTransferInfoByCode";
    /**
     * 按编码查询网点信息
     */
    public static final String QUERY_ORG_INFO_BY_CODE = "ydCommanderMap.v1.map.queryOrgInfoByCode";
    /**
     * 按编码查询营业点信息
     */
    public static final String QUERY_MARKET_INFO_BY_CODE = "ydCommanderMap.v1.map.queryMarketInfoByCode";
    /**
     * 按电子路单号查询车线轨迹
     */
    public static final String QUERY_CAR_ROUTE_BY_CHR = "ydCommanderMap.v1.map.queryCarRouteByChr";

    /**
     * 缩放级别 → 半径系数（米）。查询半径 = 系数 × 屏幕长边/50，系数取该级别下25个像素对应的米数
     * （18级约1米/像素，每小一级翻倍），所以半径约为屏幕长边的一半。地图能到达的每个整数级别都有值。
     */
    public static final Map<Integer, Long> ZoomLevel = new HashMap<>();

    static {
        for (int level = 3; level <= 22; level++) {
            ZoomLevel.put(level, Math.max(1L, Math.round(25 * Math.pow(2, 18 - level))));
        }
    }
}
