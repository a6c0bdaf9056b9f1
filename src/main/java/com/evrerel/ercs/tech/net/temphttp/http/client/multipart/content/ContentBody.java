package com.evrerel.ercs.tech.net.temphttp.http.client.multipart.content;

import com.evrerel.ercs.tech.net.temphttp.http.client.multipart.MultipartEntity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>An interface that encapsulates the content of an HTTP multipart entity.
 *
 *
 */
public interface ContentBody extends ContentDescriptor {
    void writeTo(OutputStream out) throws IOException;
    String getFilename();
    /**
     * Hands this body the callback info of its MultipartEntity.
     */
    void setCallBackInfo(MultipartEntity.CallBackInfo info);
}
