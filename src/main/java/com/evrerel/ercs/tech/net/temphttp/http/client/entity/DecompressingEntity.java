/*
 * Wraps an Apache HttpEntity so that callers read its content through the stream returned by the
 * subclass's decorate. For a streaming wrapped entity, the decorated stream is made once and
 * cached, because the underlying stream can be read only once. A non-streaming entity gets a fresh
 * decorated stream on every call.
 */
package com.evrerel.ercs.tech.net.temphttp.http.client.entity;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Entity whose content is the wrapped entity's content read through decorate() (e.g. gunzip). */
abstract class DecompressingEntity extends HttpEntityWrapper {
    private InputStream content;

    DecompressingEntity(HttpEntity wrapped) {
        super(wrapped);
    }

    /**
     * Wraps the raw stream in a decoder; it runs on every getContent of a non-streaming entity and
     * on the first one of a streaming entity.
     */
    abstract InputStream decorate(InputStream wrapped) throws IOException;

    @Override
    public InputStream getContent() throws IOException {
        if (!wrappedEntity.isStreaming()) {
            return decorate(wrappedEntity.getContent());
        }
        if (content == null) {
            content = decorate(wrappedEntity.getContent());
        }
        return content;
    }

    /** The decompressed length is not known. */
    @Override
    public long getContentLength() {
        return -1;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // The stream is closed afterwards, so for a streaming entity the cached content cannot be
        // read again after writeTo.
        InputStream in = getContent();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
