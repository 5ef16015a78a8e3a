/*
 * Collects the parameters for a config pull in one map, under the modules and tags keys, through
 * chained setters where a repeated call replaces the earlier value for its key.
 */
package com.prisalin.configuration.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PullConfigParamBuilder implements Serializable {
    public static final String MODULES_KEY = "modules";
    public static final String TAGS_KEY = "tags";
    public HashMap<String, Object> mParams = new HashMap<>(5);

    /**
     * Returns the live map itself rather than a copy, so setter calls made afterwards still change
     * what the caller holds.
     */
    public HashMap<String, Object> build() {
        return mParams;
    }

    /*设置要加载的模块*/
    public PullConfigParamBuilder setModules(List<String> modules) {
        mParams.put(MODULES_KEY, modules);
        return this;
    }

    /*设置tag*/
    public PullConfigParamBuilder setTagMap(Map<String, Object> tags) {
        mParams.put(TAGS_KEY,tags);
        return this;
    }

}
