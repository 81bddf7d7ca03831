/*
 * Stand-in for the app's backends, none of which can be reached here: the maker's REST API
 * (HttpConfig.BaseUrl, under /api/), the Aliyun OSS bucket (STS credentials, presigned GETs and
 * PUT uploads, path style /sfdq/<key>), the images host (/z/swbs/...) and the legacy form URLs
 * (/legacy/...). It keeps what is posted and answers from that and from the seed data in
 * stubs/backend/seed. Start: see README.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class BackendStandIn {
    private static final Gson GSON = new Gson();
    private final ServerSocket server;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "backend-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final JsonArray beitie;
    private final JsonArray apps;
    private final List<JsonObject> posts = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Everything posted, per path: installs, search logs, feedback, legacy logs. */
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    public BackendStandIn(int port, Path seed) throws IOException {
        beitie = read(seed.resolve("beitie.json")).getAsJsonArray();
        apps = read(seed.resolve("apps.json")).getAsJsonArray();
        for (JsonElement post : read(seed.resolve("posts.json")).getAsJsonArray()) {
            posts.add(post.getAsJsonObject());
        }
        Path objectDir = seed.resolve("objects");
        try (Stream<Path> files = Files.walk(objectDir)) {
            for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                objects.put(objectDir.relativize(file).toString().replace(File.separatorChar, '/'),
                        Files.readAllBytes(file));
            }
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        workers.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    workers.execute(() -> serve(socket));
                } catch (IOException e) {
                    // closed
                }
            }
        });
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        workers.shutdownNow();
    }

    /** The bodies posted to a path such as "api/common/feedback", oldest first. */
    public List<String> received(String path) {
        return received.getOrDefault(path, new ArrayList<>());
    }

    /** A stored object by its path, such as "sfdq/zscx/20261217/abc"; null when absent. */
    public byte[] object(String path) {
        return objects.get(path);
    }

    private static JsonElement read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private void handle(Exchange exchange) throws IOException {
        try {
            String path = exchange.uri.getPath().substring(1);
            String method = exchange.method;
            byte[] body = exchange.body;
            Map<String, String> query = form(exchange.uri.getRawQuery());
            if (path.startsWith("api/")) {
                api(exchange, path, method, new String(body, StandardCharsets.UTF_8), query);
            } else if (path.startsWith("legacy/")) {
                record(path, new String(body, StandardCharsets.UTF_8));
                Map<String, String> fields = form(new String(body, StandardCharsets.UTF_8));
                String answer = path.equals("legacy/get_beitie_by_shuti")
                        ? filter(beitie, b -> text(b, "shuti").startsWith(fields.getOrDefault("shuti", "?"))).toString()
                        : "ok";
                send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT")) {
                // Any PUT is stored under its path without checking the request's signature,
                // whereas OSS refuses a wrongly signed request with 403; the Content-Type sent
                // with the upload is not kept.
                objects.put(path, body);
                exchange.responseHeaders.put("ETag", "\"" + md5(body) + "\"");
                send(exchange, 200, "text/plain", new byte[0]);
            } else if (objects.containsKey(path)) {
                // Every stored object is answered as image/jpeg, whereas OSS answers with the
                // Content-Type stored with the object.
                send(exchange, 200, "image/jpeg", objects.get(path));
            } else {
                // A missing object gets a plain-text 404, whereas OSS sends a 404 with an XML
                // error body whose code is NoSuchKey.
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(Exchange exchange, String path, String method, String body,
                     Map<String, String> query) throws IOException {
        String endpoint = path.substring("api/".length());
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonElement data;
        int code = 0;
        String message = "ok";
        switch (endpoint) {
            case "register":
                record(path, body);
                code = 1;
                data = GSON.toJsonTree(false);
                message = "注册码无效：" + text(request, "registerCode");
                break;
            case "register/check":
                // true revokes: any register code is refused here
                data = GSON.toJsonTree(!text(request, "registerCode").isEmpty());
                break;
            case "common/install":
            case "common/log/search":
            case "common/feedback":
                record(path, body);
                data = GSON.toJsonTree(true);
                break;
            case "app":
                // icons are served here: their stored paths become URLs on the host asked
                JsonArray list = apps.deepCopy();
                for (JsonElement app : list) {
                    app.getAsJsonObject().addProperty("icon_url", "http://"
                            + exchange.requestHeaders.get("host") + "/" + text(app.getAsJsonObject(), "icon_url"));
                }
                data = list;
                break;
            case "beitie":
                data = filter(beitie, b -> text(b, "shuti").equals(text(request, "shuti")));
                break;
            case "beitie/id":
                data = filter(beitie, b -> text(b, "id").equals(query.get("id")));
                break;
            case "beitie/text":
                String words = query.getOrDefault("text", "");
                data = filter(beitie, b -> !words.isEmpty()
                        && (text(b, "name").contains(words) || text(b, "shiwen").contains(words)));
                break;
            case "forum/list-post":
                data = listPosts(query);
                break;
            case "forum/new-post":
                request.addProperty("created_at", now("yyyy-MM-dd HH:mm:ss"));
                request.addProperty("human_time", "刚刚");
                posts.add(request);
                data = GSON.toJsonTree(true);
                break;
            case "common/aliyun/oss/sts":
                // bare JSON, as the OSS SDK reads it
                JsonObject sts = new JsonObject();
                sts.addProperty("StatusCode", 200);
                sts.addProperty("AccessKeyId", "STS.standin");
                sts.addProperty("AccessKeySecret", "standin-secret");
                sts.addProperty("SecurityToken", "standin-token");
                sts.addProperty("Expiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US) {{
                    setTimeZone(TimeZone.getTimeZone("UTC"));
                }}.format(new Date(System.currentTimeMillis() + 6 * 3600 * 1000L)));
                send(exchange, 200, "application/json", sts.toString().getBytes(StandardCharsets.UTF_8));
                return;
            default:
                send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.add("data", data);
        envelope.addProperty("message", message);
        envelope.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        send(exchange, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Newest first: posts newer than lastFetchTime, else the page at offset pageIndex. */
    private JsonArray listPosts(Map<String, String> query) {
        List<JsonObject> sorted = new ArrayList<>(posts);
        sorted.sort((a, b) -> text(b, "created_at").compareTo(text(a, "created_at")));
        JsonArray page = new JsonArray();
        String lastFetchTime = query.get("lastFetchTime");
        if (lastFetchTime != null) {
            sorted.stream().filter(p -> text(p, "created_at").compareTo(lastFetchTime) > 0).forEach(page::add);
            return page;
        }
        int offset = Integer.parseInt(query.getOrDefault("pageIndex", "0"));
        int size = Integer.parseInt(query.getOrDefault("pageSize", "10"));
        sorted.stream().skip(offset).limit(size).forEach(page::add);
        return page;
    }

    private interface Test {
        boolean test(JsonObject record);
    }

    private static JsonArray filter(JsonArray records, Test test) {
        JsonArray result = new JsonArray();
        for (JsonElement record : records) {
            if (test.test(record.getAsJsonObject())) {
                result.add(record);
            }
        }
        return result;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private void record(String path, String body) {
        received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body);
        System.out.println("[stand-in] " + path + " " + body);
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return fields;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One HTTP/1.1 request and its answer; the connection closes after it. */
    private static final class Exchange {
        String method;
        URI uri;
        final Map<String, String> requestHeaders = new LinkedHashMap<>();
        byte[] body;
        final Map<String, String> responseHeaders = new LinkedHashMap<>();
        OutputStream out;
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            Exchange exchange = new Exchange();
            String[] requestLine = line(in).split(" ");
            exchange.method = requestLine[0];
            exchange.uri = URI.create(requestLine[1]);
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                exchange.requestHeaders.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                        header.substring(colon + 1).trim());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(exchange.requestHeaders.get("transfer-encoding"))) {
                for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0;
                     size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                    byte[] chunk = new byte[size];
                    in.readFully(chunk);
                    body.write(chunk);
                    line(in);
                }
            } else {
                byte[] all = new byte[Integer.parseInt(exchange.requestHeaders.getOrDefault("content-length", "0"))];
                in.readFully(all);
                body.write(all);
            }
            exchange.body = body.toByteArray();
            exchange.out = s.getOutputStream();
            handle(exchange);
        } catch (IOException | RuntimeException e) {
            System.out.println("[stand-in] " + e);
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }

    private static void send(Exchange exchange, int status, String type, byte[] body) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n");
        exchange.responseHeaders.put("Content-Type", type);
        exchange.responseHeaders.put("Content-Length", String.valueOf(body.length));
        exchange.responseHeaders.put("Connection", "close");
        exchange.responseHeaders.forEach((name, value) -> head.append(name).append(": ").append(value).append("\r\n"));
        exchange.out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        exchange.out.write(body);
        exchange.out.flush();
    }

    /** Arguments: [port, 8080 by default] [seed folder, stubs/backend/seed by default]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/backend/seed");
        BackendStandIn standIn = new BackendStandIn(port, seed);
        System.out.println("Backend stand-in on http://127.0.0.1:" + standIn.port()
                + "/ (REST under /api/, OSS bucket under /sfdq/, images under /z/swbs/)");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            standIn.stop();
        }
    }
}
