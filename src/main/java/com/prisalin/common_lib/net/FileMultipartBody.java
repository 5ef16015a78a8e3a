/*
 * Wraps another RequestBody to report upload progress, taking length and media type from the
 * wrapped body. writeTo routes the wrapped body's bytes through a counting sink that notifies the
 * listener on each chunk passed down.
 */
package com.prisalin.common_lib.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class FileMultipartBody extends RequestBody {

    private RequestBody mRequestBody;
    private UploadProgressListener mListener;
    private long mTotalLength;
    private long mCurrentLength;

    public FileMultipartBody(RequestBody body, UploadProgressListener listener) {
        mRequestBody = body;
        mListener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    /**
     * 重写writeTo，写入时回调上传进度
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Total and count are reset on every writeTo, so a repeated write starts again from zero.
        // Total can be -1 when the wrapped body's length is unknown.
        mTotalLength = contentLength();
        mCurrentLength = 0;
        BufferedSink bufferedSink = Okio.buffer(new MyForwardingSink(sink));
        mRequestBody.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through the counting sink, so the final callback
        // reaches the full length.
        bufferedSink.flush();
    }

    /**
     * 转发写入的数据并累计已写入长度
     */
    class MyForwardingSink extends ForwardingSink {
        public MyForwardingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            mCurrentLength = mCurrentLength + byteCount;
            // Runs before the bytes go downstream, so currentLength includes data not yet written.
            // A null listener simply skips reporting.
            if (mListener != null) {
                mListener.onProgress(mTotalLength, mCurrentLength);
            }
            super.write(source, byteCount);
        }
    }

    /**
     * 设置上传回调监听
     */
    public interface UploadProgressListener {
         void onProgress(long totalLength, long currentLength);
    }
}
