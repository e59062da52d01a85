// Stand-in for the store, account, billing and update servers (account.example:9220/ztosserver/): a JDK HTTP server
// over store-data.json, reached as the JVM's HTTP proxy. Billing answers unpaid unless a test marks a purchase paid.
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class StoreServer {
    private static final String JSON = "application/json; charset=utf-8";
    private final HttpServer server;
    private final JsonObject data;
    private final String base;
    private final Map<Integer, JsonObject> plugins = new LinkedHashMap<>();
    private final Map<Integer, JsonArray> packages = new LinkedHashMap<>(); // [id, name, price, realprice, [plugin ids]]
    private final Map<Integer, Set<Integer>> owned = new ConcurrentHashMap<>(); // user -> plugin and package ids
    private final Map<Integer, Integer> diamonds = new ConcurrentHashMap<>();
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private volatile int latestVersion;
    private volatile boolean forced;

    private StoreServer() throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                StoreServer.class.getResourceAsStream("/storeserver/store-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        base = data.get("base").getAsString();
        Map<Integer, String> categories = new LinkedHashMap<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            categories.put(c.getAsJsonArray().get(0).getAsInt(), c.getAsJsonArray().get(1).getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("plugins")) {
            JsonArray r = e.getAsJsonArray();
            int id = r.get(0).getAsInt();
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("type", r.get(1).getAsInt());
            p.addProperty("name", r.get(2).getAsString());
            p.addProperty("price", r.get(3).getAsInt());
            p.addProperty("size", r.get(4).getAsInt());
            p.addProperty("fileurl", base + "files/plugin/" + id + ".jar");
            p.addProperty("imageurl", base + "files/image/p" + id + ".png");
            p.addProperty("themeicon", base + "files/image/i" + id + ".png");
            p.addProperty("categoryid", r.get(5).getAsInt());
            p.addProperty("categoryname", categories.get(r.get(5).getAsInt()));
            plugins.put(id, p);
        }
        for (JsonElement e : data.getAsJsonArray("packages")) {
            packages.put(e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            diamonds.put(u.get("id").getAsInt(), u.get("diamond").getAsInt());
        }
        JsonObject app = data.getAsJsonObject("app");
        latestVersion = app.get("latestVersionCode").getAsInt();
        forced = app.get("forced").getAsBoolean();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static StoreServer start() throws IOException {
        StoreServer s = new StoreServer();
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** Marks plugin or package {@code id} as bought by the user. */
    public void markPaid(int userId, int id) {
        ownedBy(userId).add(id);
    }

    public void setDiamond(int userId, int diamond) {
        diamonds.put(userId, diamond);
    }

    public void setLatestVersion(int versionCode, boolean forced) {
        this.latestVersion = versionCode;
        this.forced = forced;
    }

    /** Requests that reached a path, e.g. "/ztosserver/theme/buyplugin". */
    public int requestCount(String path) {
        return counts.getOrDefault(path, 0);
    }

    private Set<Integer> ownedBy(int userId) {
        return owned.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
    }

    private boolean owns(int userId, int id) {
        return owned.getOrDefault(userId, Collections.emptySet()).contains(id);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        counts.merge(path, 1, Integer::sum);
        String p = path.startsWith("/ztosserver/") ? path.substring(12) : "";
        String type = JSON;
        byte[] out = null;
        int status = 200;
        try {
            if (p.startsWith("files/")) {
                out = file(p.substring(6));
                type = p.endsWith(".png") ? "image/png" : "application/octet-stream";
            } else {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement req = text.isBlank() ? null : JsonParser.parseString(text);
                JsonElement r = api(p, req != null && req.isJsonObject() ? req.getAsJsonObject() : new JsonObject());
                out = r == null ? null : r.toString().getBytes(StandardCharsets.UTF_8);
            }
            if (out == null) {
                status = 404;
                type = JSON;
                out = message("not found: " + path);
            }
        } catch (RuntimeException e) {
            status = 500;
            type = JSON;
            out = message(String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] message(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static int num(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    private JsonElement api(String p, JsonObject req) {
        int uid = num(req, "userid", 0);
        List<JsonObject> list = new ArrayList<>();
        switch (p) {
            case "theme/getcategorymenu": {
                JsonArray menu = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    JsonObject o = new JsonObject();
                    o.add("id", c.getAsJsonArray().get(0));
                    o.add("name", c.getAsJsonArray().get(1));
                    o.addProperty("icon", base + "files/image/" + c.getAsJsonArray().get(2).getAsString() + ".png");
                    menu.add(o);
                }
                JsonObject r = new JsonObject();
                r.add("list", menu);
                return r;
            }
            case "theme/getpluginlist":
                int type = num(req, "type", 0);
                plugins.values().stream().filter(o -> o.get("type").getAsInt() == type).forEach(list::add);
                return page(list, num(req, "page", 1), num(req, "pageSize", 10));
            case "theme/searchplugin":
                String word = req.has("keyword") ? req.get("keyword").getAsString() : "";
                plugins.values().stream().filter(o -> !word.isEmpty() && o.get("name").getAsString().contains(word))
                        .forEach(list::add);
                return page(list, num(req, "page", 1), num(req, "pageSize", 10));
            case "theme/getpackagelist":
                packages.values().forEach(r -> list.add(pack(r, uid)));
                return page(list, num(req, "page", 1), num(req, "pageSize", 10));
            case "theme/buyplugin": {
                JsonObject o = plugins.get(num(req, "id", 0));
                return o == null ? null : buy(owns(uid, num(req, "id", 0)) || o.get("price").getAsInt() == 0);
            }
            case "theme/getpackageinfo": {
                JsonArray r = packages.get(num(req, "packageid", 0));
                if (r == null) return null;
                JsonObject o = pack(r, uid);
                JsonArray items = new JsonArray();
                r.get(4).getAsJsonArray().forEach(i -> items.add(plugins.get(i.getAsInt())));
                o.add("list", items);
                return o;
            }
            case "theme/getplugininfo":
                return plugins.get(num(req, "id", 0));
            case "theme/getbuyinfo":
                plugins.values().stream().filter(o -> owns(uid, o.get("id").getAsInt())).forEach(list::add);
                for (JsonArray r : packages.values()) {
                    if (!owns(uid, r.get(0).getAsInt())) continue;
                    JsonObject o = pack(r, uid);
                    o.addProperty("type", 5);
                    o.add("themeicon", o.get("iconurl"));
                    o.add("imageurl", o.get("iconurl"));
                    list.add(o);
                }
                return page(list, 1, Integer.MAX_VALUE);
            case "theme/buypackage": {
                JsonArray r = packages.get(num(req, "packageid", 0));
                return r == null ? null : buy(pack(r, uid).get("realprice").getAsInt() <= 0);
            }
            case "account/getuserinfo": {
                int user = num(req, "watch_userid", 0);
                JsonObject o = new JsonObject();
                o.addProperty("result", 1);
                o.addProperty("watch_userid", user);
                o.addProperty("diamond", diamonds.getOrDefault(user, 0));
                o.addProperty("vip", 0);
                o.addProperty("vip_time", 0);
                o.addProperty("package_vip", 0);
                return o;
            }
            case "appupdate/checkversion": {
                JsonObject o = new JsonObject();
                if (latestVersion <= num(req, "version", 0)) {
                    o.addProperty("result", 0);
                } else {
                    o.addProperty("result", forced ? 2 : 1);
                    o.addProperty("url", base + "files/app/themestore.apk");
                    o.addProperty("updateTips", data.getAsJsonObject("app").get("tips").getAsString());
                }
                return o;
            }
            default:
                return null;
        }
    }

    /** Pages from 1; nextpage is 0 on the last page. */
    private static JsonObject page(List<JsonObject> all, int page, int size) {
        page = Math.max(1, page);
        size = Math.max(1, size);
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        int to = (int) Math.min(all.size(), (long) from + size);
        JsonObject pg = new JsonObject();
        pg.addProperty("nextpage", to < all.size() ? page + 1 : 0);
        JsonArray list = new JsonArray();
        all.subList(from, to).forEach(list::add);
        JsonObject r = new JsonObject();
        r.add("page", pg);
        r.add("list", list);
        return r;
    }

    /** A package row as the client sees it: realprice -1 when the user owns it. */
    private JsonObject pack(JsonArray r, int uid) {
        int id = r.get(0).getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("iconurl", base + "files/image/pkg" + id + ".png");
        o.add("name", r.get(1));
        o.add("price", r.get(2));
        o.addProperty("realprice", owns(uid, id) ? -1 : r.get(3).getAsInt());
        return o;
    }

    private static JsonObject buy(boolean paid) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", paid ? 1 : -1);
        o.addProperty("msg", paid ? "已购买" : "余额不足，请充值");
        return o;
    }

    private byte[] file(String name) {
        if (name.matches("plugin/\\d{1,9}\\.jar")) {
            JsonObject p = plugins.get(Integer.parseInt(name.substring(7, name.length() - 4)));
            if (p == null) return null;
            int id = p.get("id").getAsInt();
            byte[] b = new byte[p.get("size").getAsInt()];
            for (int i = 0; i < b.length; i++) b[i] = (byte) (id * 31 + i * 7);
            return b;
        }
        if (name.startsWith("image/") && name.endsWith(".png")) {
            return images.computeIfAbsent(name, StoreServer::png);
        }
        if (name.startsWith("app/") && name.endsWith(".apk")) {
            return new byte[4096];
        }
        return null;
    }

    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, name.hashCode() & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
