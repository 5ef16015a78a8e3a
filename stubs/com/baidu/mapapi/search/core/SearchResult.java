// Stands in for Baidu Map SDK's SearchResult (com.baidu.mapapi.search.core), which Maven Central does not serve.
package com.baidu.mapapi.search.core;

/** Base of every search answer: its error code, NO_ERROR when the search found something. */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        SEARCH_OPTION_ERROR,
        NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
