/*
 * Wraps an HTTP entity so that its content is read through a GZIP decompressor. getContentEncoding
 * returns null, so code reading the entity does not treat the already-decompressed content as
 * still gzip-encoded.
 */
package com.evrerel.ercs.tech.net.temphttp.http.client.entity;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * An Entity which decompress by GZIP when getContent.
 *
 */
public class GZipDecompressingEntity extends DecompressingEntity {

    public GZipDecompressingEntity(final HttpEntity entity) {
        super(entity);
    }

    @Override
    InputStream decorate(final InputStream wrapped) throws IOException {
        return new GZIPInputStream(wrapped);
    }

    @Override
    public Header getContentEncoding() { // fake the header
        return null;
    }
}
