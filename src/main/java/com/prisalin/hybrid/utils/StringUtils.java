/*
 * String helpers that split slash-separated actions and resource URLs into two-part keys and merge
 * a navigation string into a base URL. mergeUrlParams picks its case by the first character of the
 * navigation string. A leading # replaces the base fragment and puts any query it carries before
 * that fragment. A leading ? or any other text adds query parameters ahead of the base fragment,
 * joined with & when the base already has a query.
 */
package com.prisalin.hybrid.utils;

import android.text.TextUtils;

public class StringUtils {


    public final static int SIZE_2 = 2;


    /**
     * Returns the first two slash-separated parts, so a/b/c gives [a, b]; empty input or input
     * without a slash gives null.
     */
    public static String[] matchLocalByAction(String callbackAction){
        String[] actionArr = null;
        if(!TextUtils.isEmpty(callbackAction)){
            actionArr = callbackAction.split("/");
            if(actionArr != null && actionArr.length >= SIZE_2){
                return new String[]{actionArr[0], actionArr[1]};
            }
        }
        return null;
    }

    public static String[] matchLocalResRules(String resUrl){

        String[] arr = null;

        // The http test also covers https.
        if(resUrl.startsWith("http") || resUrl.startsWith("https")){

            arr = resUrl.split("/online/");

            if(arr != null && arr.length >= SIZE_2){
                String apApiStr = arr[1];
                if(!TextUtils.isEmpty(apApiStr)){
                    String[] split = apApiStr.split("/");
                    if(split != null && split.length >= SIZE_2){
                        return new String[]{split[0], split[1]};
                    }
                }
            }
        }

        return null;

    }


    /**
     * 合并URL路径（兼容URL包含查询参数的情况）
     * @param baseUrl 原始URL
     * @param navigateUrl 新的导航URL
     * @return 合并后的URL
     */
    public static String mergeUrlParams(String baseUrl, String navigateUrl) {
        // 处理空值情况
        if (TextUtils.isEmpty(navigateUrl)) {
            // An empty navigation string returns baseUrl unchanged.
            return baseUrl;
        }

        String resultUrl;

        // 1. 路径跳转 其他情况 拼接层 # 前路径
        if (navigateUrl.startsWith("#")) {
            // Fragment navigation: the part before the first ? becomes the new fragment and the
            // part after it becomes query parameters.
            if (navigateUrl.contains("?")) {
                //含有 ？


                int questionMarkInNewParams = navigateUrl.indexOf("?");
                String pathPart = navigateUrl.substring(0, questionMarkInNewParams); // #查询字符串
                String newParams = navigateUrl.substring(questionMarkInNewParams + 1); // 去掉?

                if(!TextUtils.isEmpty(newParams)){
                    // 处理带查询参数的情况
                    int fragmentIndex = baseUrl.indexOf("#");
                    if (fragmentIndex != -1) {
                        // 分离baseUrl的基础部分和路径/分段
                        String urlWithoutFragment = baseUrl.substring(0, fragmentIndex);
                        if (urlWithoutFragment.contains("?")) {
                            // 已有查询参数，使用&连接
                            resultUrl = urlWithoutFragment + "&" + newParams + pathPart;
                        } else {
                            // 无查询参数，使用?连接
                            resultUrl = urlWithoutFragment + "?" + newParams + pathPart;
                        }
                    } else {
                        // baseUrl没有路径/分段，直接拼接
                        if (baseUrl.contains("?")) {
                            resultUrl = baseUrl + "&" + newParams + pathPart;
                        } else {
                            resultUrl = baseUrl + "?" + newParams + pathPart;
                        }
                    }

                }else{
                    // 处理 不带查询参数的情况,直接替换 # 及后面的路径
                    int fragmentIndex = baseUrl.indexOf("#");
                    if (fragmentIndex != -1) {
                        // 分离baseUrl的基础部分
                        String urlWithoutFragment = baseUrl.substring(0, fragmentIndex);
                        resultUrl = urlWithoutFragment + pathPart;
                    } else {
                        resultUrl = baseUrl + pathPart;
                    }
                }

            }else{
                // 处理不带查询参数的情况,直接替换 # 及后面的部分
                int fragmentIndex = baseUrl.indexOf("#");
                if (fragmentIndex != -1) {
                    resultUrl = baseUrl.substring(0, fragmentIndex);
                }else{
                    resultUrl = baseUrl;
                }

                resultUrl = resultUrl + navigateUrl;

            }
        } else if (navigateUrl.startsWith("?")) {
            //直接 parmas=XXXX
            String cleanUrl = navigateUrl.substring(1); // 去掉?

            // 如果清理后的字符串不为空，才处理参数合并
            if (!TextUtils.isEmpty(cleanUrl)) {
                // 找到baseUrl中#的位置
                int fragmentIndex = baseUrl.indexOf("#");

                if (fragmentIndex != -1) {
                    // 分离baseUrl的基础部分和路径/分段
                    String urlWithoutFragment = baseUrl.substring(0, fragmentIndex);
                    String fragmentPart = baseUrl.substring(fragmentIndex);

                    if (urlWithoutFragment.contains("?")) {
                        // 已有查询参数，使用&连接
                        resultUrl = urlWithoutFragment + "&" + cleanUrl + fragmentPart;
                    } else {
                        // 无查询参数，使用?连接
                        resultUrl = urlWithoutFragment + "?" + cleanUrl + fragmentPart;
                    }
                } else {
                    // baseUrl没有路径/分段，直接拼接
                    if (baseUrl.contains("?")) {
                        resultUrl = baseUrl + "&" + cleanUrl;
                    } else {
                        resultUrl = baseUrl + "?" + cleanUrl;
                    }
                }
            } else {
                // cleanUrl为空，直接返回baseUrl
                resultUrl = baseUrl;
            }
        } else {
            // 找到baseUrl中#的位置
            int fragmentIndex = baseUrl.indexOf("#");

            if (fragmentIndex != -1) {
                // 分离baseUrl的基础部分和路径/分段
                String urlWithoutFragment = baseUrl.substring(0, fragmentIndex);
                String fragmentPart = baseUrl.substring(fragmentIndex);

                if (urlWithoutFragment.contains("?")) {
                    // 已有查询参数，使用&连接
                    resultUrl = urlWithoutFragment + "&" + navigateUrl + fragmentPart;
                } else {
                    // 无查询参数，使用?连接
                    resultUrl = urlWithoutFragment + "?" + navigateUrl + fragmentPart;
                }
            } else {
                // baseUrl没有路径/分段，正常处理查询参数
                if (baseUrl.contains("?")) {
                    resultUrl = baseUrl + "&" + navigateUrl;
                } else {
                    resultUrl = baseUrl + "?" + navigateUrl;
                }
            }
        }

        return resultUrl;
    }

}
