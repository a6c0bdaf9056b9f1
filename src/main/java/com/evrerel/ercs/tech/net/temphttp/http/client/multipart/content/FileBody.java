/*
 * Streams a file as one multipart part in 4096-byte chunks, adding each chunk to the shared
 * CallBackInfo pos and asking the handler after every chunk whether to go on. A false answer stops
 * the upload by throwing InterruptedIOException. The file name defaults to the file's own name and
 * the MIME type to application/octet-stream.
 */
package com.evrerel.ercs.tech.net.temphttp.http.client.multipart.content;

import com.evrerel.ercs.tech.net.temphttp.http.client.multipart.MultipartEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

/**
 * A file part. Writing it reports the bytes sent through the entity's callback info; when the
 * handler answers false the write stops with an InterruptedIOException.
 */
public class FileBody implements ContentBody {
    private final File file;
    private final String filename;
    private final String mimeType;
    /**
     * Placeholder so writing works before addPart; MultipartEntity.addPart replaces it with the
     * entity's shared info.
     */
    private MultipartEntity.CallBackInfo callBackInfo = new MultipartEntity.CallBackInfo();

    public FileBody(File file, String filename, String mimeType) {
        this.file = file;
        this.filename = filename != null ? filename : file.getName();
        this.mimeType = mimeType != null ? mimeType : "application/octet-stream";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                callBackInfo.pos += len;
                // A refusal aborts partway through the file; the finally below still closes the
                // input stream.
                if (!callBackInfo.doCallBack(false)) {
                    throw new InterruptedIOException("cancel");
                }
            }
            out.flush();
        } finally {
            in.close();
        }
    }

    @Override
    public String getFilename() {
        return filename;
    }

    @Override
    public void setCallBackInfo(MultipartEntity.CallBackInfo info) {
        this.callBackInfo = info;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getCharset() {
        return null;
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

    @Override
    public long getContentLength() {
        // File.length gives 0 for a missing file, so the entity length counts no bytes for it,
        // while writeTo throws when opening it.
        return file.length();
    }
}
