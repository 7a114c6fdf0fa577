package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The replacement of the app's PHP backend: serves POST /mobile_supplier/v1/&lt;file&gt;.php on 127.0.0.1.
 * The form field "param" holds the AES-encrypted JSON of the values (with "act"); other multipart parts are
 * uploaded files. Replies are plain JSON {"error":1,"message":…,"data":…}; only error 1 is success.
 * Run: java -cp … stubserver.StubServer [port] (or -Dserver.port=…; see the README)
 */
public class StubServer {
    /** The two key pairs the app encrypts with (the MVP services and the older screens). */
    static final String[][] KEYS = {{"AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER"}, {"YOUR_AES_KEY", "YOUR_AES_IV"}};
    static final String[] AREAS = {"Core", "Account", "Wallet", "Order", "Quote", "Crm", "Legacy"};

    private final HttpServer http;
    private final State state = new State();
    private final Acts acts = new Acts();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private StubServer(int port) throws IOException {
        for (String area : AREAS) {
            try {
                Class.forName("stubserver." + area + "Acts").getDeclaredMethod("register", Acts.class).invoke(null, acts);
            } catch (ClassNotFoundException ignored) {
                // that area has no acts yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/mobile_supplier/v1/", this::api);
        http.createContext("/files/", this::file);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts the server on the port (0 = a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("server.port", "8080");
        State.echo = true;
        StubServer server = start(Integer.parseInt(port));
        System.out.println("[stub-server] listening on " + server.url());
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String file = path.substring(path.lastIndexOf('/') + 1);
        JsonObject reply = new JsonObject();
        try {
            Map<String, String> fields = new HashMap<>();
            Map<String, Upload> files = new HashMap<>();
            readForm(ex, fields, files);
            JsonObject p = decrypt(fields.get("param"));
            String act = p.has("act") ? p.get("act").getAsString().trim() : "";
            state.log(file + " act=" + act + " " + p);
            Act handler = acts.get(file, act);
            if (handler == null) throw new Fail("未知的请求: " + file + " " + act);
            Req req = new Req(p, files, state, "http://127.0.0.1:" + port());
            Object data = handler.handle(req);
            reply.addProperty("error", 1);
            reply.addProperty("message", req.message);
            reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            for (Map.Entry<String, JsonElement> e : req.extras.entrySet()) reply.add(e.getKey(), e.getValue());
        } catch (Fail f) {
            reply.addProperty("error", f.code);
            reply.addProperty("message", f.getMessage());
            reply.add("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("error", 0);
            reply.addProperty("message", "服务器错误: " + e);
            reply.add("data", null);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] bytes = state.file(path.substring(path.lastIndexOf('/') + 1));
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Decrypts "param" with either key pair: key and IV are the string's UTF-8 bytes, zero-padded or cut to 16. */
    static JsonObject decrypt(String param) throws Fail {
        if (param == null || param.isEmpty()) throw new Fail("缺少参数");
        byte[] data;
        try {
            data = Base64.getDecoder().decode(param.trim());
        } catch (IllegalArgumentException e) {
            throw new Fail("参数错误");
        }
        for (String[] pair : KEYS) {
            try {
                Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key16(pair[0]), "AES"), new IvParameterSpec(key16(pair[1])));
                String json = new String(c.doFinal(data), StandardCharsets.UTF_8);
                return JsonParser.parseString(json).getAsJsonObject();
            } catch (Exception ignored) {
                // try the other pair
            }
        }
        throw new Fail("参数解密失败");
    }

    static byte[] key16(String s) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
    }

    private static void readForm(HttpExchange ex, Map<String, String> fields, Map<String, Upload> files) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), fields, files);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }

    private static void parseMultipart(byte[] body, byte[] boundary, Map<String, String> fields, Map<String, Upload> files) {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, boundary, headerEnd + 4);
            if (next < 0) break;
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName != null) {
                files.put(name, new Upload(fileName, content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
