package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The stand-in's in-memory state, seeded from seed.json: users, enterprises and their members. */
public class State {
    public final JSONObject root;

    private State(JSONObject root) {
        this.root = root;
    }

    static State seed() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            return new State(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONArray users() {
        return root.getJSONArray("users");
    }

    public JSONArray corps() {
        return root.getJSONArray("corps");
    }

    public synchronized JSONObject userByPhone(String phone) {
        for (int i = 0; i < users().size(); i++) {
            if (users().getJSONObject(i).getString("phone").equals(phone)) {
                return users().getJSONObject(i);
            }
        }
        return null;
    }

    public synchronized JSONObject user(long userId) {
        for (int i = 0; i < users().size(); i++) {
            if (users().getJSONObject(i).getLongValue("userId") == userId) {
                return users().getJSONObject(i);
            }
        }
        return null;
    }

    public synchronized JSONObject corp(long corpId) {
        for (int i = 0; i < corps().size(); i++) {
            if (corps().getJSONObject(i).getLongValue("corpId") == corpId) {
                return corps().getJSONObject(i);
            }
        }
        return null;
    }
}
