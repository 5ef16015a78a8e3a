// Stands in for Baidu Map SDK's MapCustomStyleOptions (com.baidu.mapapi.map), which Maven Central does not serve.
package com.baidu.mapapi.map;

/** Where a custom map style comes from: a local style file and/or a style id on the map server. */
public class MapCustomStyleOptions {

    String localCustomStylePath;
    String customStyleId;

    public MapCustomStyleOptions localCustomStylePath(String path) {
        this.localCustomStylePath = path;
        return this;
    }

    public MapCustomStyleOptions customStyleId(String styleId) {
        this.customStyleId = styleId;
        return this;
    }
}
