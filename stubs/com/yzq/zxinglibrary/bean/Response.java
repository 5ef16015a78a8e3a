// Stands in for yzq zxinglibrary's Response bean (com.yzq.zxinglibrary.bean), which Maven Central does not serve.
package com.yzq.zxinglibrary.bean;

/**
 * Scan answer the app hands to its web pages as JSON: status (1 read, 0 not), info (the text read)
 * and errorInfo. Serialised from its fields.
 */
public class Response {

    private int status;
    private String info;
    private String errorInfo;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
