/*
 * Holds the image-loader and common-resource adapters that a caller sets up once. The nested
 * Builder collects them, and build copies each non-null one into a fresh config. The plain setters
 * still allow changes after building, and either getter returns null for an adapter that was never
 * set.
 */
package com.prisalin.ydx5webview.jsbridge.config;

import com.prisalin.ydx5webview.jsbridge.adapter.IH5CommonResAdapter;
import com.prisalin.ydx5webview.jsbridge.adapter.IH5ImgLoaderAdapter;

public class InitConfig {
    private IH5ImgLoaderAdapter mH5ImgLoaderAdapter;
    private IH5CommonResAdapter mH5CommonResAdapter;

    public IH5CommonResAdapter getH5CommonResAdapter() {
        return mH5CommonResAdapter;
    }

    public IH5ImgLoaderAdapter getH5ImgLoaderAdapter() {
        return mH5ImgLoaderAdapter;
    }

    public void setH5CommonResAdapter(IH5CommonResAdapter h5CommonResAdapter) {
        mH5CommonResAdapter = h5CommonResAdapter;
    }

    public void setH5ImgLoaderAdapter(IH5ImgLoaderAdapter h5ImgLoaderAdapter) {
        mH5ImgLoaderAdapter = h5ImgLoaderAdapter;
    }

    /**
     * Each setter returns the builder, so calls can be chained before build.
     */
    public static class Builder {
        private IH5ImgLoaderAdapter mH5ImgLoaderAdapter;
        private IH5CommonResAdapter mH5CommonResAdapter;

        /**
         * Each call makes a new InitConfig, so later builder changes do not alter configs already
         * built.
         */
        public InitConfig build(){
            InitConfig config = new InitConfig();
            if (null != mH5ImgLoaderAdapter){
                config.setH5ImgLoaderAdapter(mH5ImgLoaderAdapter);
            }
            if (null != mH5CommonResAdapter){
                config.setH5CommonResAdapter(mH5CommonResAdapter);
            }

            return config;
        }

        public Builder setH5CommonResAdapter(IH5CommonResAdapter h5CommonResAdapter) {
            mH5CommonResAdapter = h5CommonResAdapter;
            return this;
        }

        public Builder setH5ImgLoaderAdapter(IH5ImgLoaderAdapter h5ImgLoaderAdapter) {
            mH5ImgLoaderAdapter = h5ImgLoaderAdapter;
            return this;
        }
    }
}
