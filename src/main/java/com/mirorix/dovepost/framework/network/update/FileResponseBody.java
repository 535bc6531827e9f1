/*
 * ResponseBody wrapper that passes content type and length through to the original response's
 * body. It wraps that body's source in a counting ForwardingSource, so each successful read adds
 * to a running total, which is reported with contentLength() to FileCallback.postLoading.
 */
package com.mirorix.dovepost.framework.network.update;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 包装下载响应，统计已读字节数，通过FileCallback报告进度
 */
public class FileResponseBody extends ResponseBody {

    private Response originalResponse;

    private BufferedSource bufferedSource;

    public FileResponseBody(Response originalResponse) {
        this.originalResponse = originalResponse;
    }

    @Override
    public MediaType contentType() {
        return originalResponse.body().contentType();
    }

    /**
     * 未知时为-1
     */
    @Override
    public long contentLength() {
        return originalResponse.body().contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is built once and cached. Repeated source() calls therefore share one
        // byte counter instead of restarting at 0.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(originalResponse.body().source()) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // -1 marks the end of the stream and is not counted. For example, reads of
                    // 8192 and then 1808 bytes on a 10000-byte body report 8192/10000, then
                    // 10000/10000.
                    if (bytesRead != -1) {
                        totalBytesRead += bytesRead;
                        // Each read call posts one main-thread message.
                        FileCallback.postLoading(totalBytesRead, contentLength());
                    }
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}
