package com.prisalin.remote_log.net;

/**
 * Result of one request: the parsed reply, or a code (the HTTP status, or "-1" when no reply was
 * read) and a message.
 */
public interface HttpCallback<T> {
    void onSuccess(T response);

    void onFailure(String code, String message);
}
