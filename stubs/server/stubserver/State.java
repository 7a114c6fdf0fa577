package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The server's whole state, in memory, loaded from the seed files beside it. */
public class State {
    /** Seed files, merged in this order (arrays of the same table are joined). */
    static final String[] SEEDS = {"core", "account", "wallet", "order", "quote", "crm", "legacy"};

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Object> settings = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    public final List<String> logLines = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();

    State() {
        for (String seed : SEEDS) {
            InputStream in = State.class.getResourceAsStream("/seed/" + seed + ".json");
            if (in == null) continue;
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    for (JsonElement row : e.getValue().getAsJsonArray()) table(e.getKey()).add(row.getAsJsonObject());
                } else if ("pages".equals(e.getKey())) {
                    // pages the server serves at /files/<name> (about us, recharge instructions, news)
                    for (Map.Entry<String, JsonElement> page : e.getValue().getAsJsonObject().entrySet()) {
                        files.put(page.getKey(), page.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                    }
                } else {
                    settings.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    /** A table by name, created empty when absent. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /** A seed value that is not a table (an object or a plain value), or null. */
    public JsonElement setting(String name) {
        return (JsonElement) settings.get(name);
    }

    public JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(s(row, key))) return row;
        }
        return null;
    }

    public List<JsonObject> findAll(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(s(row, key))) rows.add(row);
        }
        return rows;
    }

    public JsonObject need(String table, String key, String value, String failMessage) throws Fail {
        JsonObject row = find(table, key, value);
        if (row == null) throw new Fail(failMessage);
        return row;
    }

    /** A new id for a row of the table, above the ids that seed rows use (they stay below 5000). */
    public synchronized String nextId(String table) {
        Integer next = ids.get(table);
        if (next == null) next = 5000 + table(table).size();
        ids.put(table, next + 1);
        return String.valueOf(next);
    }

    /** The SMS stand-in: the code goes to the server's log, where the user reads it. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": " + code);
        return code;
    }

    public synchronized boolean checkSms(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    /** The last code sent to the phone, as a user reads it from the log. */
    public synchronized String lastSms(String phone) {
        return smsCodes.get(phone);
    }

    public String newCertificate() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** Whether the log also goes to standard output (when the server runs on its own). */
    static boolean echo;

    public void log(String line) {
        logLines.add(line);
        if (echo) System.out.println("[stub-server] " + line);
    }

    public String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    synchronized String keep(Upload upload) {
        String id = "f" + (files.size() + 1) + "_" + upload.name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(id, upload.bytes);
        return id;
    }

    synchronized byte[] file(String id) {
        return files.get(id);
    }

    /** A row's value as a string, "" when absent. */
    public static String s(JsonObject row, String key) {
        JsonElement e = row.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }
}
