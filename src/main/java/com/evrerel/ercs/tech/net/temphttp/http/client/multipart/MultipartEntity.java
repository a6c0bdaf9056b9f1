/*
 * Builds a multipart/form-data request body from named ContentBody parts separated by a random
 * boundary. addPart gives every part the entity's one CallBackInfo, so parts add their bytes to a
 * shared pos. writeTo sets totalLength from getContentLength and ends with a forced callback at
 * full length. The mode chooses the header charset and whether each part has a
 * Content-Transfer-Encoding line. getContentLength rebuilds every header to count its bytes, so it
 * must stay in step with what writeTo emits.
 */
package com.evrerel.ercs.tech.net.temphttp.http.client.multipart;

import com.evrerel.ercs.tech.net.temphttp.http.callback.RequestCallBackHandler;
import com.evrerel.ercs.tech.net.temphttp.http.client.entity.UploadEntity;
import com.evrerel.ercs.tech.net.temphttp.http.client.multipart.content.ContentBody;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data entity whose parts report the bytes written through one CallBackInfo, so an
 * upload shows its progress and can be stopped by the handler.
 */
public class MultipartEntity implements HttpEntity, UploadEntity {

    /**
     * Shared by all parts of one entity: the bytes written so far out of the entity's length.
     */
    public static class CallBackInfo {
        /**
         * Null until setCallBackHandler is called; while null, doCallBack always answers true.
         */
        public RequestCallBackHandler callBackHandler = null;
        public long totalLength = 0;
        /**
         * Bytes written so far, increased by the parts and reset to 0 at the start of each
         * writeTo.
         */
        public long pos = 0;

        /** False when the handler asks to stop the upload. */
        public boolean doCallBack(boolean forceUpdateUI) {
            if (callBackHandler != null) {
                // The handler gets the total and position; writeTo passes true only for its final
                // call, and the shown parts pass false.
                return callBackHandler.updateProgress(totalLength, pos, forceUpdateUI);
            }
            return true;
        }
    }

    private static final Charset ASCII = Charset.forName("US-ASCII");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpMultipartMode mode;
    private final String boundary;
    private final List<String> names = new ArrayList<String>();
    private final List<ContentBody> bodies = new ArrayList<ContentBody>();
    private final CallBackInfo callBackInfo = new CallBackInfo();

    public MultipartEntity() {
        this(HttpMultipartMode.BROWSER_COMPATIBLE);
    }

    public MultipartEntity(HttpMultipartMode mode) {
        this.mode = mode;
        // Four dashes followed by the UUID's 32 hex digits, 36 characters in all.
        this.boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    }

    public void addPart(String name, ContentBody body) {
        names.add(name);
        bodies.add(body);
        // Replaces the part's own CallBackInfo, so that every part counts into the one shared
        // counter.
        body.setCallBackInfo(callBackInfo);
    }

    @Override
    public void setCallBackHandler(RequestCallBackHandler handler) {
        callBackInfo.callBackHandler = handler;
    }

    private byte[] partHeader(int i) {
        ContentBody body = bodies.get(i);
        StringBuilder sb = new StringBuilder();
        sb.append("--").append(boundary).append("\r\n");
        sb.append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
        if (body.getFilename() != null) {
            sb.append("; filename=\"").append(body.getFilename()).append('"');
        }
        sb.append("\r\n");
        sb.append("Content-Type: ").append(body.getMimeType());
        if (body.getCharset() != null) {
            sb.append("; charset=").append(body.getCharset());
        }
        sb.append("\r\n");
        if (mode == HttpMultipartMode.STRICT) {
            sb.append("Content-Transfer-Encoding: ").append(body.getTransferEncoding()).append("\r\n");
        }
        // The blank line ends the part's headers, and the body follows directly.
        sb.append("\r\n");
        // file names may be Chinese: headers are UTF-8 in browser mode, ASCII in strict mode
        return sb.toString().getBytes(mode == HttpMultipartMode.STRICT ? ASCII : UTF8);
    }

    /**
     * Closing delimiter: the boundary with two extra dashes, then CRLF, 42 bytes for a
     * 36-character boundary.
     */
    private byte[] end() {
        return ("--" + boundary + "--\r\n").getBytes(ASCII);
    }

    @Override
    public long getContentLength() {
        long len = 0;
        for (int i = 0; i < bodies.size(); i++) {
            long bodyLen = bodies.get(i).getContentLength();
            // One part of unknown length makes the whole length unknown (-1), and totalLength is
            // then -1 as well.
            if (bodyLen < 0) {
                return -1;
            }
            // Each part counts its encoded header bytes, its body and the CRLF that writeTo adds
            // after it; in UTF-8 mode each Chinese character of a file name counts 3. E.g. a
            // 120-byte header and a 1000-byte body make 1122, plus the 42-byte end gives 1164.
            len += partHeader(i).length + bodyLen + 2;
        }
        return len + end().length;
    }

    @Override
    public Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // Recomputed on every write, so a repeated send, which isRepeatable allows, starts again
        // from 0.
        callBackInfo.totalLength = getContentLength();
        callBackInfo.pos = 0;
        for (int i = 0; i < bodies.size(); i++) {
            out.write(partHeader(i));
            bodies.get(i).writeTo(out);
            out.write("\r\n".getBytes(ASCII));
        }
        out.write(end());
        out.flush();
        // Sets pos to the total even if the parts reported less, then forces one last update; the
        // handler's answer to this call is ignored.
        callBackInfo.pos = callBackInfo.totalLength;
        callBackInfo.doCallBack(true);
    }

    @Override
    public boolean isRepeatable() {
        // Repeatable because each writeTo builds the body again from the parts.
        return true;
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    @Override
    public InputStream getContent() throws IOException {
        // Renders the whole body into memory, running the same progress callbacks as a real write.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTo(out);
        return new java.io.ByteArrayInputStream(out.toByteArray());
    }

    @Override
    @Deprecated
    public void consumeContent() throws IOException {
    }
}
