// Stand-in for the taodou ad server, which cannot be had here: it answers the SDK's config, ad and location
// requests from ads.json beside it (apps, the platform and ad of each position, the ads), keeps the orders it
// places, checks the sign of each report and records the good ones, and serves placeholder.png for every picture
// or video under /media/.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class AdServer {
    private static final Path DIR = Paths.get(BookServer.DIR);
    private static final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private static final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private static final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private static JsonObject data;
    private static String url;

    /** Binds once per JVM (port 0: any free port) and returns the base URL. */
    public static synchronized String start(int port) {
        if (url == null) {
            try {
                data = JsonParser.parseString(Files.readString(DIR.resolve("ads.json"))).getAsJsonObject();
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                server.createContext("/config", e -> answer(e, AdServer::config));
                server.createContext("/ad", e -> answer(e, AdServer::ad));
                server.createContext("/location", e -> answer(e, request -> ok(app(request).get("location"))));
                server.createContext("/report", e -> answer(e, AdServer::report));
                server.createContext("/media/", AdServer::media);
                server.start();
                url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return url;
    }

    /** The reports received with a good sign, oldest first. */
    public static List<JsonObject> reports() {
        return reports;
    }

    /** How often the file at this path under /media/ was fetched. */
    public static int downloads(String path) {
        return downloads.getOrDefault(path, 0);
    }

    private static JsonObject config(JsonObject request) {
        String adPlcId = text(request, "adPlcID");
        JsonObject position = data.getAsJsonObject("positions").getAsJsonObject(adPlcId);
        if (position == null) {
            return fail(40004, "该广告位没有广告");
        }
        if (position.has("otherAd")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 2);
            reply.addProperty("info", url + text(position, "otherAd"));
            return reply;
        }
        String orderNo = "TD" + (orders.size() + 1);
        String adId = position.has("ad") ? text(position, "ad") : "0";
        JsonObject order = new JsonObject();
        order.addProperty("adPlcID", adPlcId);
        order.addProperty("ad", adId);
        orders.put(orderNo, order);
        JsonObject config = new JsonObject();
        config.addProperty("platform", text(position, "platform"));
        config.addProperty("appID", position.has("appID") ? text(position, "appID") : text(request, "appID"));
        config.addProperty("posID", position.has("posID") ? text(position, "posID") : adPlcId);
        config.addProperty("orderNo", orderNo);
        config.addProperty("adID", Integer.parseInt(adId));
        return ok(config);
    }

    private static JsonObject ad(JsonObject request) {
        JsonObject order = orders.get(text(request, "orderNo"));
        JsonObject ad = order == null ? null : data.getAsJsonObject("ads").getAsJsonObject(text(order, "ad"));
        if (ad == null) {
            return fail(40005, "没有这个订单的广告");
        }
        ad = ad.deepCopy();
        ad.addProperty("id", text(order, "ad"));
        for (String field : new String[] {"imageUrl", "iconUrl", "videoUrl", "clickUrl"}) {
            if (ad.has(field)) {
                ad.addProperty(field, url + text(ad, field));
            }
        }
        return ok(ad);
    }

    /** The sign is the MD5 of deviceID + the other fields as sorted "key=value" pairs joined by "&" + the app key. */
    private static JsonObject report(JsonObject request) {
        JsonElement sign = request.remove("sign");
        StringJoiner pairs = new StringJoiner("&");
        for (String key : new TreeSet<>(request.keySet())) {
            pairs.add(key + "=" + text(request, key));
        }
        String signed = text(request, "deviceID") + pairs + text(app(request), "key");
        if (sign == null || !md5(signed).equals(sign.getAsString())) {
            return fail(40003, "签名错误");
        }
        request.add("sign", sign);
        reports.add(request);
        return ok(null);
    }

    private static void media(HttpExchange exchange) throws IOException {
        downloads.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
        BookServer.send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve("placeholder.png")));
    }

    /** Answers a posted JSON request: an unknown app or a broken body is refused. */
    private static void answer(HttpExchange exchange, Function<JsonObject, JsonObject> handler) throws IOException {
        JsonObject reply;
        try {
            JsonObject request = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            reply = app(request) == null ? fail(40001, "未知的应用") : handler.apply(request);
        } catch (RuntimeException e) {
            reply = fail(40000, "请求有误");
        }
        BookServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject app(JsonObject request) {
        return data.getAsJsonObject("apps").getAsJsonObject(text(request, "appID"));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "null" : value.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject info = new JsonObject();
        info.addProperty("code", code);
        info.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.add("info", info);
        return reply;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
