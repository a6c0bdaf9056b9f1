/*
 * Uploads one file as a multipart POST and reports byte progress to the caller. post builds a form
 * with a JSON "param" part holding the file type and name, plus a "file" part with the file's
 * bytes. It wraps the form in ProgressRequestBody with the caller's listener, sends it through
 * HttpPostTask.doSynsExcute to the file-server base URL plus the relative path, and reads the
 * status code and body into a ResponseHandler. ProgressEntity and CountingOutputStream are a
 * separate byte-counting wrapper for Apache entities that uses the nested ProgressListener; post
 * does not use them.
 */
package com.evrerel.ercs.tech.net.temphttp;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.http.HttpPostTask;
import com.evrerel.ercs.tech.net.http.body.ProgressRequestBody;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * 传输进度可监听的文件上传。
 * use post() return ResponseHandler.
 * e.g.
 * ResponseHandler res = null;
 *   res = UploadFileAsync.post(url, new File(path), listener);
 * if (res != null) {
 * 	 	int statusCode = res.statusCode;
 * 		String data = res.responseString;
 * }
 *
 */
public class UploadFileAsync {
    private static final String TAG = "UploadFileAsync";

    /**
     * Plain result holder. On success or an HTTP error it holds the server's status code and body
     * text; if reading the response throws, it holds 400 and the exception text.
     */
    public static class ResponseHandler {
        public int statusCode = 0;
        public String responseString = null;
        ResponseHandler(int code, String rString){
            super();
            statusCode = code;
            responseString = rString;
        }
    }

    public  interface ProgressListener{
        void transferred(long transferredBytes, long totalSize);
    }

    /**
     * The listener's total is the totalSize given by the caller, not a length read from the
     * wrapped entity.
     */
    public static class ProgressEntity extends HttpEntityWrapper {
        private final ProgressListener listener;
        private long totalSize = 0;
        public ProgressEntity(HttpEntity entity, long totalSize, ProgressListener listener) {
            super(entity);
            this.listener = listener;
            this.totalSize = totalSize;
        }
        @Override
        public void writeTo(OutputStream out) throws IOException {
            // An existing CountingOutputStream is reused rather than wrapped again, so nested
            // progress entities do not count the same bytes twice.
            wrappedEntity.writeTo((out instanceof CountingOutputStream) ? out : new CountingOutputStream(out,totalSize,listener));
        }
    }

    public static class CountingOutputStream extends FilterOutputStream {
        private final ProgressListener listener;
        private long transferred;
        private long totalSize = 0;

        CountingOutputStream(final OutputStream out, long totalSize, final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
            this.totalSize = totalSize;
        }

        /**
         * FilterOutputStream's own array write would send every byte through write(int) and call
         * the listener once per byte; this override writes the whole array at once and counts len
         * once. Example: writes of 4096 and 1000 bytes with totalSize 5096 report 4096/5096, then
         * 5096/5096.
         */
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            this.transferred += len;
            if (this.listener != null) {
                listener.transferred(this.transferred, this.totalSize);
            }
        }

        public void write(int b) throws IOException {
            out.write(b);
            this.transferred ++;
            if (this.listener != null) {
                listener.transferred(this.transferred, this.totalSize);
            }
        }
    }

    public static final String IMAGE_UPLOAD = "/file/rest/uploadservices/uploadfile";
    /**
     * Type codes for the second post overload; any value other than these two is treated as an
     * image.
     */
    public static final int IMAGE_TYPE = 34;
    public static final int AUDIO_TYPE = 35;


    /**
     * Uploads the file as an image.
     */
    public static ResponseHandler post(String relativeUrl,final File sendFile, final com.evrerel.ercs.tech.net.http.listener.ProgressListener listener) {
        return UploadFileAsync.post(relativeUrl,sendFile,IMAGE_TYPE,listener);
    }

    public static ResponseHandler post(String relativeUrl, final File sendFile,int type, final com.evrerel.ercs.tech.net.http.listener.ProgressListener listener) {
        HttpPostTask postTask = new HttpPostTask();
        final int flieType = type;
        MediaType MediaType_IMG = MediaType.parse("image/*");
        MediaType MediaType_AUDIO = MediaType.parse("audio/*");
        RequestBody body = null;
        JSONObject param = new JSONObject();
        if(flieType == IMAGE_TYPE){
            body = RequestBody.create(MediaType_IMG,sendFile);
            param.put("type","image");
        }else if(flieType == AUDIO_TYPE){
            body = RequestBody.create(MediaType_AUDIO,sendFile);
            param.put("type","audio");
        }else{
            body = RequestBody.create(MediaType_IMG,sendFile);
            param.put("type","image");
        }
        param.put("fileName",sendFile.getName());

        // "param" and "file" are the form field names the server receives. The file part also
        // carries the file's own name.
        RequestBody requestBody=new MultipartBuilder()
                .addFormDataPart("param", param.toString())//组合上传
                .addFormDataPart("file", sendFile.getName(), body)
                .build();
        ProgressRequestBody prBody = new ProgressRequestBody(requestBody, listener,null);

        // If this returns null, or the body cannot be read, the exception is caught below and the
        // result is 400 with the exception text.
        Response response = postTask.doSynsExcute(getAbsoluteUrl(relativeUrl), prBody);
        ResponseHandler handler;
        try {
            int code = response.code();
            String returnBody = response.body().string();
            Log.e("123","UploadFileAsync body:"+returnBody);
            // Integer division puts every 2xx code in the success branch; for example, 201/100 is
            // 2. Both branches build the same result, and only the log line differs.
            if(response.code()/100==2){
                MyLogger.getLogger(TAG).d("UploadFileAsync success：" + relativeUrl + sendFile.getAbsolutePath());
               handler = new ResponseHandler(code,returnBody);
            }else{
                MyLogger.getLogger(TAG).d("UploadFileAsync fail：" + relativeUrl + sendFile.getAbsolutePath());
                handler = new ResponseHandler(code,returnBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler = new ResponseHandler(400,e.toString());
        }
        return handler;
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // The relative path is appended as it is, and IMAGE_UPLOAD starts with a slash so the join
        // forms a valid path.
        return HttpEqClient.getHttpAppFileServer() + relativeUrl;
    }

}
