package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The sky disk (cloud disk) of the stand-in's file server: the files of each task id (a work report's
 * attachment id, ...) of an enterprise.
 * GET  /skydisk/rest/corps/{cid}/files?taskId=    JSON array of the task's files
 * POST /skydisk/rest/corps/{cid}/upload           multipart creatorId, corpId, taskId, path, file; answers the file
 * POST /skydisk/rest/files/delete                 form id; 404 when there is no such file
 * GET  /skydisk/rest/files/download/{id}          the bytes (the files' fileLink)
 * A file: id, taskId, corpId, is_dir, filename, sizeLong, sizeString, createTime (ms), creatorId,
 * creatorName, version, fileLink.
 */
public class SkyDiskService {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final String DOWNLOAD = "/skydisk/rest/files/download/";

    private final Backend backend;
    /** All files in upload order; the stored bytes by id. */
    public final JSONArray files = new JSONArray();
    private final Map<String, byte[]> data = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger(1);

    private SkyDiskService(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend b, HttpServer http) {
        SkyDiskService sky = new SkyDiskService(b);
        http.createContext("/skydisk/rest/corps/", sky::corps);
        http.createContext("/skydisk/rest/files/delete", sky::delete);
        http.createContext(DOWNLOAD, sky::download);
    }

    private void corps(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");
        // "", skydisk, rest, corps, {cid}, files|upload
        if (path.length != 6) {
            Files.reply(ex, 404, "");
            return;
        }
        long cid = Long.parseLong(path[4]);
        if ("files".equals(path[5]) && "GET".equals(ex.getRequestMethod())) {
            list(ex, cid);
        } else if ("upload".equals(path[5]) && "POST".equals(ex.getRequestMethod())) {
            upload(ex, cid);
        } else {
            Files.reply(ex, 404, "");
        }
    }

    private void list(HttpExchange ex, long cid) throws IOException {
        String taskId = form(ex.getRequestURI().getRawQuery()).get("taskId");
        JSONArray answer = new JSONArray();
        synchronized (files) {
            for (int i = 0; i < files.size(); i++) {
                JSONObject f = files.getJSONObject(i);
                if (f.getLongValue("corpId") == cid && f.getString("taskId").equals(taskId)) {
                    answer.add(f);
                }
            }
        }
        Files.reply(ex, 200, answer.toJSONString());
    }

    private void upload(HttpExchange ex, long cid) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            Files.reply(ex, 400, "{\"error_description\":\"not multipart\"}");
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileName = null;
        for (byte[] part : Files.split(body, boundary.getBytes(StandardCharsets.ISO_8859_1))) {
            int headerEnd = Files.indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headerEnd < 0) {
                continue;
            }
            String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(part, headerEnd + 4, part.length - 2);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            if ("file".equals(name.group(1))) {
                file = content;
                Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                fileName = filename.find() ? filename.group(1) : "file";
            } else {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        String taskId = fields.get("taskId");
        if (file == null || taskId == null || taskId.isEmpty()) {
            Files.reply(ex, 400, "{\"error_description\":\"no file or task\"}");
            return;
        }
        long creatorId = parseLong(fields.get("creatorId"));
        JSONObject user = backend.state.user(creatorId);
        String id = String.valueOf(next.getAndIncrement());
        JSONObject f = new JSONObject(true);
        f.put("id", id);
        f.put("taskId", taskId);
        f.put("corpId", cid);
        f.put("path", fields.getOrDefault("path", ""));
        f.put("is_dir", false);
        f.put("filename", fileName);
        f.put("sizeLong", (long) file.length);
        f.put("sizeString", sizeString(file.length));
        f.put("createTime", System.currentTimeMillis());
        f.put("creatorId", String.valueOf(creatorId));
        f.put("creatorName", user == null ? "" : user.getString("name"));
        f.put("version", "1");
        f.put("fileLink", DOWNLOAD + id);
        data.put(id, file);
        synchronized (files) {
            files.add(f);
        }
        Files.reply(ex, 200, f.toJSONString());
    }

    private void delete(HttpExchange ex) throws IOException {
        String id = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("id");
        boolean removed = false;
        synchronized (files) {
            for (int i = 0; i < files.size(); i++) {
                if (files.getJSONObject(i).getString("id").equals(id)) {
                    files.remove(i);
                    removed = true;
                    break;
                }
            }
        }
        if (!removed) {
            Files.reply(ex, 404, "{\"error_description\":\"no such file\"}");
            return;
        }
        data.remove(id);
        Files.reply(ex, 200, "{\"ret\":0}");
    }

    private void download(HttpExchange ex) throws IOException {
        byte[] bytes = data.get(ex.getRequestURI().getPath().substring(DOWNLOAD.length()));
        if (bytes == null) {
            Files.reply(ex, 404, "");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The fields of a URL-encoded form. */
    static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The number, 0 when it is none. */
    static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String sizeString(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format("%.1fKB", bytes / 1024.0);
        }
        return String.format("%.1fMB", bytes / 1024.0 / 1024.0);
    }
}
