/*
 * Stand-in for the business-card service of the file server and its card recognition: each user's
 * cards in the state's "businesscards" (id, userId, name, company, position, phone, email, address,
 * image). Recognition is a plain stand-in: it keeps the photo and answers a card with no fields read.
 * GET  /card/rest/cards?userId=           the user's cards
 * POST /card/rest/cards/save              form userId, [id], fields; adds, or changes the user's card of that id
 * POST /card/rest/cards/delete            form userId, id; 404 when the user has no such card
 * POST /card/rest/recognize               multipart userId, file; answers {image}
 * GET  /card/rest/images/{n}              a kept photo
 */
package backend;

import com.alibaba.fastjson.JSONArray;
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

public class BusinessCardService {
    private static final String IMAGES = "/card/rest/images/";
    private static final String[] FIELDS = {"name", "company", "position", "phone", "email", "address", "image"};

    private final State state;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final AtomicInteger nextImage = new AtomicInteger(1);

    private BusinessCardService(State state) {
        this.state = state;
    }

    static void register(Backend b, HttpServer http) {
        BusinessCardService service = new BusinessCardService(b.state);
        http.createContext("/card/rest/cards", service::cards);
        http.createContext("/card/rest/recognize", service::recognize);
        http.createContext(IMAGES, service::image);
    }

    private JSONArray all() {
        return state.root.getJSONArray("businesscards");
    }

    private void cards(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> form = SkyDiskService.form(post ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : ex.getRequestURI().getRawQuery());
        long userId = SkyDiskService.parseLong(form.get("userId"));
        synchronized (state) {
            if (path.equals("/card/rest/cards") && !post) {
                JSONArray answer = new JSONArray();
                for (int i = 0; i < all().size(); i++) {
                    if (all().getJSONObject(i).getLongValue("userId") == userId) {
                        answer.add(all().getJSONObject(i));
                    }
                }
                Files.reply(ex, 200, answer.toJSONString());
            } else if (path.equals("/card/rest/cards/save") && post) {
                JSONObject card = form.containsKey("id") ? find(userId, SkyDiskService.parseLong(form.get("id"))) : new JSONObject(true);
                if (card == null) {
                    Files.reply(ex, 404, "{\"error_description\":\"名片不存在\"}");
                    return;
                }
                if (!card.containsKey("id")) {
                    long max = 0;
                    for (int i = 0; i < all().size(); i++) {
                        max = Math.max(max, all().getJSONObject(i).getLongValue("id"));
                    }
                    card.put("id", max + 1);
                    card.put("userId", userId);
                    all().add(card);
                }
                for (String field : FIELDS) {
                    card.put(field, form.getOrDefault(field, ""));
                }
                Files.reply(ex, 200, card.toJSONString());
            } else if (path.equals("/card/rest/cards/delete") && post) {
                JSONObject card = find(userId, SkyDiskService.parseLong(form.get("id")));
                if (card == null) {
                    Files.reply(ex, 404, "{\"error_description\":\"名片不存在\"}");
                    return;
                }
                all().remove(card);
                Files.reply(ex, 200, "{\"ret\":0}");
            } else {
                Files.reply(ex, 404, "");
            }
        }
    }

    private JSONObject find(long userId, long id) {
        for (int i = 0; i < all().size(); i++) {
            JSONObject card = all().getJSONObject(i);
            if (card.getLongValue("userId") == userId && card.getLongValue("id") == id) {
                return card;
            }
        }
        return null;
    }

    private void recognize(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] file = null;
        if (type != null && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (byte[] part : Files.split(body, boundary.getBytes(StandardCharsets.ISO_8859_1))) {
                int headerEnd = Files.indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
                if (headerEnd >= 0 && new String(part, 0, headerEnd, StandardCharsets.UTF_8).contains("name=\"file\"")) {
                    file = Arrays.copyOfRange(part, headerEnd + 4, part.length - 2);
                }
            }
        }
        if (file == null || file.length == 0) {
            Files.reply(ex, 400, "{\"error_description\":\"名片图片为空\"}");
            return;
        }
        String link = IMAGES + nextImage.getAndIncrement();
        images.put(link, file);
        JSONObject card = new JSONObject();
        card.put("image", link);
        Files.reply(ex, 200, card.toJSONString());
    }

    private void image(HttpExchange ex) throws IOException {
        byte[] bytes = images.get(ex.getRequestURI().getPath());
        if (bytes == null) {
            Files.reply(ex, 404, "");
            return;
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
