// Stand-in for Fetch2 (com.tonyodev.fetch2.Error), which is not served: why a download failed.
package com.tonyodev.fetch2;

public enum Error {
    UNKNOWN(-1),
    NONE(0),
    /** The server answered with a status outside 2xx. */
    REQUEST_NOT_SUCCESSFUL(1),
    CONNECTION_TIMED_OUT(2),
    UNKNOWN_HOST(3),
    /** The target file could not be written. */
    WRITE_ERROR(4),
    /** The Fetch instance was closed before the download was enqueued. */
    FETCH_INSTANCE_CLOSED(5);

    private final int value;

    Error(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
