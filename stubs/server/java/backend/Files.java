package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The file server of the stand-in: multipart uploads ("param" JSON with type and fileName, then
 * "file") to /file/rest/uploadservices/uploadfile, answered with the file's original_link; a GET of
 * that link returns the stored bytes.
 */
public class Files {
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger(1);

    static void register(Backend b, HttpServer http) {
        Files files = b.files;
        http.createContext("/file/rest/uploadservices/uploadfile", files::upload);
        http.createContext("/upload/", files::download);
        SkyDiskService.register(b, http);
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        JSONObject param = new JSONObject();
        byte[] file = null;
        for (byte[] part : split(body, boundary.getBytes(StandardCharsets.ISO_8859_1))) {
            int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headerEnd < 0) {
                continue;
            }
            String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(part, headerEnd + 4, part.length - 2);
            if (headers.contains("name=\"param\"")) {
                param = JSON.parseObject(new String(content, StandardCharsets.UTF_8));
            } else if (headers.contains("name=\"file\"")) {
                file = content;
            }
        }
        if (file == null) {
            reply(ex, 400, "{\"error_description\":\"no file\"}");
            return;
        }
        String link = "/upload/" + ("audio".equals(param.getString("type")) ? "audio/" : "picture/")
                + next.getAndIncrement() + "_" + param.getString("fileName");
        stored.put(link, file);
        JSONObject answer = new JSONObject();
        answer.put("original_link", link);
        reply(ex, 200, answer.toJSONString());
    }

    private void download(HttpExchange ex) throws IOException {
        byte[] data = stored.get(ex.getRequestURI().getPath());
        if (data == null) {
            reply(ex, 404, "");
            return;
        }
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static java.util.List<byte[]> split(byte[] body, byte[] boundary) {
        java.util.List<byte[]> parts = new java.util.ArrayList<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int from = start + boundary.length + 2;
            int end = indexOf(body, boundary, from);
            if (end < 0) {
                break;
            }
            parts.add(Arrays.copyOfRange(body, from, end));
            start = end;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
