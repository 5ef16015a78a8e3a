// Stand-in for Fetch2 (com.tonyodev.fetch2.Download), which is not served: the state of one
// enqueued Request as the stand-in Fetch reports it to its listeners.
package com.tonyodev.fetch2;

public class Download {
    private final Request request;
    private volatile int progress = 0;

    Download(Request request) {
        this.request = request;
    }

    public int getId() {
        return request.getId();
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getFile() {
        return request.getFile();
    }

    /** 0..100, or -1 while the length of the body is unknown. */
    public int getProgress() {
        return progress;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }
}
