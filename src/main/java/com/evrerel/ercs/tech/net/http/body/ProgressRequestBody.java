/*
 * Wraps another OkHttp request body and counts bytes as OkHttp writes it, turning the count into a
 * whole percentage of the wrapped body's length. A forwarding sink sits between the wrapped body
 * and the real sink. Each write adds to the count, and when the percentage changes, report passes
 * it to the listener directly or posts it through the handler.
 */
package com.evrerel.ercs.tech.net.http.body;

import android.os.Handler;

import com.evrerel.ercs.tech.net.http.listener.ProgressListener;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Request body that reports the percentage written to the listener's update(progress, done),
 * once per whole percent; through handler when one is given, else on the writing thread.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final ProgressListener listener;
    private final Handler handler;

    public ProgressRequestBody(RequestBody body, ProgressListener listener, Handler handler) {
        this.body = body;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // When the length is unknown (-1) or 0, progress stays at 0 and done is never true.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;
            // Starts at -1 so that the first write always reports, even at 0 percent.
            private int lastProgress = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // For example, 512 of 2048 bytes gives 25; integer division rounds down, so 100
                // appears only when every byte is written.
                int progress = total > 0 ? (int) (written * 100 / total) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    report(progress, total > 0 && written >= total);
                }
            }
        });
        body.writeTo(counting);
        // The buffered wrapper holds the last bytes until flushed; without this flush the tail
        // would not reach the sink and the final 100 percent report would not happen.
        counting.flush();
    }

    private void report(final int progress, final boolean done) {
        if (listener == null) {
            return;
        }
        // Without a handler the listener runs on the thread that writes the body, not the main
        // thread.
        if (handler == null) {
            listener.update(progress, done);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.update(progress, done);
                }
            });
        }
    }
}
