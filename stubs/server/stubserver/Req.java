package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** One request: the decrypted params, the file parts and the server state. */
public class Req {
    public final JsonObject p;
    public final Map<String, Upload> files;
    public final State st;
    final String base;
    String message = "success";
    final JsonObject extras = new JsonObject();

    Req(JsonObject p, Map<String, Upload> files, State st, String base) {
        this.p = p;
        this.files = files;
        this.st = st;
        this.base = base;
    }

    /** The value as a string, "" when absent or null. */
    public String str(String key) {
        JsonElement e = p.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String need(String key, String failMessage) throws Fail {
        String v = str(key).trim();
        if (v.isEmpty()) throw new Fail(failMessage);
        return v;
    }

    public int num(String key, int def) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double money(String key) {
        try {
            return Double.parseDouble(str(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A key of the reply beside "data" (some replies carry values at their top level). */
    public void extra(String key, JsonElement value) {
        extras.add(key, value);
    }

    public void message(String message) {
        this.message = message;
    }

    /** Keeps the bytes and returns the URL that serves them back. */
    public String store(Upload upload) {
        return base + "/files/" + st.keep(upload);
    }

    /** The logged-in user, by the userid (or salesmanid) and certificate that the app sends. */
    public JsonObject user() throws Fail {
        String id = str("userid");
        if (id.isEmpty()) id = str("salesmanid");
        JsonObject u = st.find("users", "userid", id);
        String cert = str("certificate");
        if (u == null || !u.has("certificate") || (!cert.isEmpty() && !cert.equals(State.s(u, "certificate")))) {
            throw new Fail("请先登录");
        }
        return u;
    }
}
