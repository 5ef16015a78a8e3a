/*
 * Response holding a list of regions, each with a code, flag and name. Nested CityEntity nodes
 * form a tree through cityList, areaList and children.
 */
package com.prisalin.ydcabin.laipai.netbean;

import com.prisalin.common_lib.net.ResponseBean;

import java.util.List;

public class ProvinceRes extends ResponseBean<List<ProvinceRes.Response>> {


    public static class Response {
        public String code;
        public String flag;
        public String name;
        public List<CityEntity> cityList;
        public List<CityEntity> children;

    }

    public static class CityEntity {
        public String code;
        public String flag;
        public String name;
        public List<CityEntity> areaList;
        public List<CityEntity> children;
    }

}
