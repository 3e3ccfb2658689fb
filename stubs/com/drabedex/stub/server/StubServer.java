// Stand-in for the app's server (not in the files): a small JSON server working on the data in stubs/data/.
package com.drabedex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Songs and categories come from catalog.json, users from users.json; users, points, counts and
 * avatars then live in memory while the process runs (the files are never written).
 */
public class StubServer {
    private static final String DATA_DIR = "stubs/data/";
    private static final long DAY_MS = 86400000L;
    /** Set once a server runs in this JVM, so a second class loader (another test sandbox) reuses it. */
    private static final String RUNNING = "bobo.stub.running";

    private static HttpServer server;
    private static JsonObject catalog;
    private static JsonArray users;
    private static final Map<String, byte[]> heads = new HashMap<String, byte[]>();

    public static synchronized void start() {
        if (server != null || System.getProperty(RUNNING) != null) {
            return;
        }
        try {
            catalog = read("catalog.json").getAsJsonObject();
            users = read("users.json").getAsJsonArray();
            int port = Integer.parseInt(System.getProperty("bobo.port", "8765"));
            final HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    try {
                        serve(exchange);
                    } catch (RuntimeException e) {
                        send(exchange, 500, "application/json; charset=utf-8", error("1", String.valueOf(e)));
                    } finally {
                        exchange.close();
                    }
                }
            });
            // The dispatcher thread takes the daemon flag of the thread that starts it: a daemon
            // thread starts it so the server never keeps a test or app JVM alive.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    s.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            System.setProperty(RUNNING, String.valueOf(port));
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on port " + System.getProperty(RUNNING));
        Thread.sleep(Long.MAX_VALUE);
    }

    private static JsonElement read(String name) throws IOException {
        Reader reader = Files.newBufferedReader(Paths.get(DATA_DIR + name), StandardCharsets.UTF_8);
        try {
            return JsonParser.parseReader(reader);
        } finally {
            reader.close();
        }
    }

    private static synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + System.getProperty(RUNNING));
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        int dot = path.lastIndexOf('.');
        String name = path.substring(path.lastIndexOf('/') + 1, dot > 0 ? dot : path.length());
        if (path.startsWith("/video/") && path.endsWith(".mp4") && name.length() > 0) {
            send(ex, 200, "video/mp4", StubMedia.video(name));
            return;
        }
        if (path.startsWith("/img/") && path.endsWith(".png") && name.length() > 0) {
            send(ex, 200, "image/png", StubMedia.image(name));
            return;
        }
        if (path.startsWith("/head/") && heads.containsKey(name)) {
            send(ex, 200, "image/png", heads.get(name));
            return;
        }
        JsonObject out;
        switch (path) {
            case "/client/version":
                out = ok();
                out.add("data", catalog.get("version"));
                break;
            case "/songs":
                if (!p.containsKey("catid")) {
                    out = error("1", "catid is missing");
                } else {
                    out = ok();
                    out.add("data", songs(toInt(p.get("catid")), null, base));
                }
                break;
            case "/categories":
                out = ok();
                out.add("data", categories(toInt(p.get("parentid")), null, base));
                break;
            case "/search":
                out = ok();
                String word = value(p, "name").trim().toLowerCase(Locale.ROOT);
                out.add("data", word.isEmpty() ? new JsonArray() : categories(-1, word, base));
                break;
            case "/user/login":
                out = login(p, base);
                break;
            case "/user/update":
                out = update(p, base);
                break;
            case "/user/head":
                out = head(p, body, base);
                break;
            case "/user/remove_adv":
                out = removeAdv(p, base);
                break;
            case "/mobile/verify":
                out = new JsonObject();
                boolean known = findByMobile(value(p, "mobile")) != null;
                out.addProperty("status", known ? "1" : "0");
                out.addProperty("msg", known ? "registered" : "not registered");
                break;
            case "/user/password":
                out = password(p, base);
                break;
            case "/play/report":
                out = playReport(value(p, "plays"));
                break;
            default:
                send(ex, 404, "application/json; charset=utf-8", error("1", "no such path: " + path));
                return;
        }
        send(ex, 200, "application/json; charset=utf-8", out);
    }

    /** Songs of one category (catid) or, with a word, every playable song whose title holds it. */
    private static JsonArray songs(int catid, String word, String base) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("songs")) {
            JsonObject song = e.getAsJsonObject();
            if (song.get("catid").getAsInt() != catid) {
                continue;
            }
            if (word != null && !(value(song, "playurl").startsWith("/video/")
                    && value(song, "title").toLowerCase(Locale.ROOT).contains(word))) {
                continue;
            }
            JsonObject copy = song.deepCopy();
            withBase(copy, "playurl", base);
            withBase(copy, "pic_s", base);
            list.add(copy);
        }
        return list;
    }

    /** Children of parentid with their songs, or (word != null) every category with matching songs. */
    private static JsonArray categories(int parentid, String word, String base) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (word == null && cat.get("parentid").getAsInt() != parentid) {
                continue;
            }
            JsonArray contents = songs(cat.get("catid").getAsInt(), word, base);
            if (word != null && contents.size() == 0) {
                continue;
            }
            JsonObject copy = cat.deepCopy();
            withBase(copy, "catpic", base);
            copy.addProperty("cat_num", contents.size());
            copy.add("cat_contents", contents);
            list.add(copy);
        }
        return list;
    }

    private static JsonObject login(Map<String, String> p, String base) {
        JsonObject user = findByMobile(value(p, "mobile"));
        if (user == null) {
            return error("1", "This number is not registered");
        }
        if (!value(user, "password").equals(value(p, "password"))) {
            return error("1", "Wrong password");
        }
        return userResult(user, base);
    }

    private static JsonObject update(Map<String, String> p, String base) {
        JsonObject user = auth(p);
        if (user == null) {
            return error("1", "Wrong uid or password");
        }
        String[] fields = {"baby_nikename", "baby_birth", "baby_sex"};
        for (String field : fields) {
            if (value(p, field).length() > 0) {
                user.addProperty(field, p.get(field));
            }
        }
        return userResult(user, base);
    }

    private static JsonObject head(Map<String, String> p, byte[] image, String base) {
        JsonObject user = auth(p);
        if (user == null) {
            return error("1", "Wrong uid or password");
        }
        if (image.length == 0) {
            return error("1", "No image");
        }
        String uid = value(user, "uid");
        heads.put(uid, image);
        user.addProperty("avater", "/head/" + uid + ".png");
        return userResult(user, base);
    }

    private static JsonObject removeAdv(Map<String, String> p, String base) {
        JsonObject out = new JsonObject();
        out.addProperty("msgtype", "remove_adv");
        JsonObject user = auth(p);
        int day = toInt(p.get("day"));
        int cost = toInt(p.get("cost"));
        String code = "0";
        String msg = "ok";
        if (user == null) {
            code = "1";
            msg = "Wrong uid or password";
        } else if (day <= 0 || cost >= 0) {
            code = "1";
            msg = "Bad day or cost";
        } else if (toInt(value(user, "point")) + cost < 0) {
            code = "1";
            msg = "Not enough points";
        } else {
            user.addProperty("point", String.valueOf(toInt(value(user, "point")) + cost));
            long vip = Math.max(System.currentTimeMillis(), user.get("vip_time").getAsLong());
            user.addProperty("vip_time", vip + day * DAY_MS);
        }
        out.addProperty("msgcode", code);
        out.addProperty("msgval", msg);
        if (user != null) {
            out.add("data", userResult(user, base).get("data"));
        }
        return out;
    }

    /** types 1 registers a new number, types 0 sets the password of a registered one. */
    private static JsonObject password(Map<String, String> p, String base) {
        String mobile = value(p, "mobile");
        String password = value(p, "password");
        if (mobile.isEmpty() || password.isEmpty()) {
            return error("1", "Mobile and password are required");
        }
        JsonObject user = findByMobile(mobile);
        if ("1".equals(p.get("types"))) {
            if (user != null) {
                return error("1", "This number is already registered");
            }
            int uid = 0;
            for (JsonElement e : users) {
                uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsInt());
            }
            user = new JsonObject();
            user.addProperty("uid", uid + 1);
            user.addProperty("mobile", mobile);
            user.addProperty("password", password);
            user.addProperty("baby_nikename", "");
            user.addProperty("baby_birth", "");
            user.addProperty("baby_sex", "");
            user.addProperty("avater", "");
            user.addProperty("point", "0");
            user.addProperty("vip_time", 0L);
            users.add(user);
        } else if ("0".equals(p.get("types"))) {
            if (user == null) {
                return error("1", "This number is not registered");
            }
            user.addProperty("password", password);
        } else {
            return error("1", "Unknown types");
        }
        return userResult(user, base);
    }

    /** plays = "conid:count,conid:count"; entries for unknown songs are skipped. */
    private static JsonObject playReport(String plays) {
        Map<Integer, Integer> adds = new HashMap<Integer, Integer>();
        for (String entry : plays.split(",")) {
            String[] parts = entry.trim().split(":");
            int conid = parts.length == 2 ? toInt(parts[0]) : -1;
            int count = parts.length == 2 ? toInt(parts[1]) : 0;
            if (findSong(conid) == null || count <= 0) {
                continue; // counts the songs it knows and skips the others
            }
            adds.put(conid, (adds.containsKey(conid) ? adds.get(conid) : 0) + count);
        }
        for (Map.Entry<Integer, Integer> add : adds.entrySet()) {
            JsonObject song = findSong(add.getKey());
            song.addProperty("hits", (song.has("hits") ? song.get("hits").getAsInt() : 0) + add.getValue());
        }
        return ok();
    }

    private static JsonObject auth(Map<String, String> p) {
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (value(user, "uid").equals(value(p, "uid")) && value(user, "password").equals(value(p, "password"))) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject findByMobile(String mobile) {
        for (JsonElement e : users) {
            if (value(e.getAsJsonObject(), "mobile").equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findSong(int conid) {
        for (JsonElement e : catalog.getAsJsonArray("songs")) {
            if (e.getAsJsonObject().get("conid").getAsInt() == conid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app keeps the user it gets back and sends uid + password later, so password is part of it. */
    private static JsonObject userResult(JsonObject user, String base) {
        JsonObject copy = user.deepCopy();
        withBase(copy, "avater", base);
        JsonObject data = new JsonObject();
        data.add("user", copy);
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    private static JsonObject ok() {
        return error("0", "ok");
    }

    private static JsonObject error(String retcode, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("retcode", retcode);
        out.addProperty("msg", msg);
        return out;
    }

    /** A path kept in the data ("/video/101.mp4") goes out as a URL of this server. */
    private static void withBase(JsonObject o, String key, String base) {
        if (value(o, key).startsWith("/")) {
            o.addProperty(key, base + value(o, key));
        }
    }

    private static String value(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String value(Map<String, String> p, String key) {
        return p.containsKey(key) ? p.get(key) : "";
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty() || eq == 0) {
                continue;
            }
            String key = eq > 0 ? pair.substring(0, eq) : pair;
            String val = eq > 0 ? pair.substring(eq + 1) : "";
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(val, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, JsonObject json) throws IOException {
        send(ex, code, type, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
