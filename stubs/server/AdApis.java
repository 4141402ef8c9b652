// Part of the book server stand-in (BookServer.start registers it): the app's init data (sys_init.json beside this
// file, "{url}" standing for the server's address), pictures and files under /media/ (placeholder.png), and
// stand-ins for the DuoDe and ShiYu ad APIs, which cannot be had here: they answer with an ad made from the
// request's slot, and record each hit of its report and tracking addresses (under /track/).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdApis {
    private static final Gson GSON = new Gson();
    private static final List<String> hits = new CopyOnWriteArrayList<>();
    /** DuoDe: the app's address (its media id), token and slots. */
    private static final String DD_PATH = "/duode/ad/vmnovel", DD_TOKEN = "dd_vmnovel_token";
    private static final Set<String> DD_SLOTS = Set.of("dd_1001", "dd_1002");
    /** ShiYu: the slots and their ads' interaction type (2 opens the landing page, 3 downloads the app). */
    private static final Map<String, Integer> SY_SLOTS = Map.of("23738", 3, "23739", 2);

    static void register(HttpServer server) {
        server.createContext("/sys/init", e -> json(e, BookServer.ok(JsonParser.parseString(
                Files.readString(Path.of(BookServer.DIR, "sys_init.json")).replace("{url}", base(e))))));
        server.createContext("/media/", e -> BookServer.send(e, 200, "image/png",
                Files.readAllBytes(Path.of(BookServer.DIR, "placeholder.png"))));
        server.createContext("/duode/ad/", e -> json(e, duode(e)));
        server.createContext("/shiyu/ad", e -> json(e, shiyu(e)));
        server.createContext("/track/", e -> {
            hits.add(e.getRequestURI().getPath());
            BookServer.send(e, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The paths under /track/ that were hit, oldest first. */
    public static List<String> hits() {
        return hits;
    }

    /** reqInfo{accessToken, adSlotId}: the app's token and one of its slots at its own address. */
    private static Map<String, Object> duode(HttpExchange e) throws IOException {
        JsonObject body = body(e);
        JsonObject req = body.has("reqInfo") ? body.getAsJsonObject("reqInfo") : new JsonObject();
        String slot = BookServer.str(req, "adSlotId");
        if (!e.getRequestURI().getPath().equals(DD_PATH) || !DD_TOKEN.equals(BookServer.str(req, "accessToken"))
                || !DD_SLOTS.contains(slot)) {
            return Map.of("errorCode", 1001, "errorMsg", "媒体、令牌或广告位无效");
        }
        String base = base(e);
        return Map.of("errorCode", 0, "requestId", base + "track/duode/" + slot + "/" + UUID.randomUUID(),
                "imgUrl", base + "media/" + slot + ".png", "clickUrl", base + "page/event.html");
    }

    /** slot_id: one of the slots. */
    private static Map<String, Object> shiyu(HttpExchange e) throws IOException {
        String slot = BookServer.str(body(e), "slot_id");
        Integer type = SY_SLOTS.get(slot);
        if (type == null) return Map.of("code", "40001", "msg", "广告位不存在");
        String base = base(e), track = base + "track/shiyu/" + slot + "/" + UUID.randomUUID();
        Map<String, Object> ad = new HashMap<>(Map.of("img_url", base + "media/" + slot + ".png",
                "interaction_type", type, "loading_url", base + "page/event.html"));
        if (type == 3) ad.put("download_url", base + "media/" + slot + ".apk");
        return Map.of("code", "0", "ad", ad, "tracking_list", Map.of(
                "show_url", List.of(track + "/show1", track + "/show2"), "click_url", List.of(track + "/click")));
    }

    private static JsonObject body(HttpExchange e) throws IOException {
        JsonElement body = JsonParser.parseReader(new InputStreamReader(e.getRequestBody(), StandardCharsets.UTF_8));
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static String base(HttpExchange e) {
        return "http://" + e.getRequestHeaders().getFirst("Host") + "/";
    }

    private static void json(HttpExchange e, Object reply) throws IOException {
        BookServer.send(e, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }
}
