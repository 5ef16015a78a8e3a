package com.prisalin.h5zcache;

import android.app.Application;

/**
 * @desc 自定义路由接口
 **/
public interface H5PageContract {
    /**
     * H5静态资源加载方案
     */
    interface IRenderPresenter {
        /**
         * 获取静态资源的线上或本地混合模式的url
         *
         * @param application
         * @param url
         * @return
         */
        String getRenderMixUrl(Application application, String url);

        /**
         * @param application
         * @param appName
         * @param appVersion
         * @param relativePath 相对路径
         * @return
         */
        String getRenderLocalUrl(Application application, String appName, String appVersion, String relativePath);
    }
}
