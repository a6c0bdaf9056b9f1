/*
 * Holds a text field as UTF-8 bytes fixed at construction, with null taken as empty, and writes
 * them in one piece. Its length is the byte count, not the character count, e.g. 3 for one Chinese
 * character.
 */
package com.evrerel.ercs.tech.net.temphttp.http.client.multipart.content;

import com.evrerel.ercs.tech.net.temphttp.http.client.multipart.MultipartEntity;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A text form field, UTF-8.
 */
public class StringBody implements ContentBody {
    private static final String CHARSET = "UTF-8";
    private final byte[] content;
    private MultipartEntity.CallBackInfo callBackInfo = new MultipartEntity.CallBackInfo();

    public StringBody(String text) {
        this.content = (text == null ? "" : text).getBytes(Charset.forName(CHARSET));
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
        callBackInfo.pos += content.length;
        // The handler's answer is ignored, so unlike a file part, a text field cannot stop the
        // upload.
        callBackInfo.doCallBack(false);
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public void setCallBackInfo(MultipartEntity.CallBackInfo info) {
        this.callBackInfo = info;
    }

    @Override
    public String getMimeType() {
        return "text/plain";
    }

    @Override
    public String getCharset() {
        return CHARSET;
    }

    @Override
    public String getTransferEncoding() {
        return "8bit";
    }

    @Override
    public long getContentLength() {
        return content.length;
    }
}
