// Stand-in for the app's book server: accounts (register, login, bind), free time, cost records and shelf sync,
// profiles and avatars, VIP offers (books.json) and orders (paid through the payment stand-in, billing.Billing),
// with the books, blocks and chapters of books.json beside this file (a paid book's chapters for VIP members only), books' comments (seeded from it, posted ones
// first), the book lists (a page's blocks, a block's books in pages), and the agreement pages (page/*.html);
// AdApis adds the init data, pictures, and the DuoDe and ShiYu ad APIs.
// JDK HttpServer on 127.0.0.1; requests are JSON bodies carrying the user's "token", replies {code, message, result}
// with code 200 for done. One handler per path; they run one at a time on the server's dispatcher thread.
package server;

import billing.Billing;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BookServer {
    static final String DIR = "stubs/server/";
    private static final Gson GSON = new Gson();
    private static String url;
    /** books.json: books, blocks, and chapters by book id. */
    static JsonObject data;
    static final Map<Integer, JsonObject> books = new LinkedHashMap<>();
    private static final Map<String, User> accounts = new HashMap<>();
    private static final Map<String, User> tokens = new HashMap<>();

    private static final class User {
        final int userId;
        final String account;
        final String password;
        long freeExpire;
        final Set<Integer> shelf = new LinkedHashSet<>();
        final JsonArray costChapters = new JsonArray();
        final JsonObject profile = new JsonObject();
        final JsonArray orders = new JsonArray();

        User(int userId, String account, String password) {
            this.userId = userId;
            this.account = account;
            this.password = password;
            profile.addProperty("user_id", userId);
            profile.addProperty("gender", 0);
            profile.addProperty("vip_expire", 0);
        }
    }

    interface Handler {
        Object reply(JsonObject body);
    }

    interface UserHandler {
        Object reply(User user, JsonObject body);
    }

    /** Binds once per JVM (port 0: any free port) and returns the base URL, ending in "/". */
    public static synchronized String start(int port) {
        if (url != null) return url;
        try (Reader in = Files.newBufferedReader(Path.of(DIR, "books.json"))) {
            data = GSON.fromJson(in, JsonObject.class);
            for (JsonElement book : data.getAsJsonArray("books")) {
                books.put(book.getAsJsonObject().get("book_id").getAsInt(), book.getAsJsonObject());
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            route(server, "/user/register", BookServer::register);
            route(server, "/user/login", BookServer::login);
            route(server, "/user/free_time", user((user, body) -> ok(Map.of("free_expire", user.freeExpire))));
            route(server, "/user/cost_chapters", user((user, body) -> ok(user.costChapters)));
            route(server, "/shelf/sync", user(BookServer::syncShelf));
            server.createContext("/page/", BookServer::page);
            mineRoutes(server);
            bookRoutes(server);
            blockRoutes(server);
            AdApis.register(server);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            for (JsonObject book : books.values()) book.addProperty("book_cover", url + "media/cover_" + book.get("book_id") + ".png");
            return url;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** account, password: a taken account or an empty field is refused. */
    private static Object register(JsonObject body) {
        String account = str(body, "account");
        String password = str(body, "password");
        if (account.isEmpty() || password.isEmpty()) return reply(400, "账号和密码不能为空", null);
        if (accounts.containsKey(account)) return reply(409, "该账号已被注册", null);
        User user = new User(accounts.size() + 1, account, password);
        accounts.put(account, user);
        return loggedIn(user);
    }

    /** account, password: the right password only. */
    private static Object login(JsonObject body) {
        User user = accounts.get(str(body, "account"));
        if (user == null || !user.password.equals(str(body, "password"))) return reply(401, "账号或密码错误", null);
        return loggedIn(user);
    }

    private static Object loggedIn(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return ok(Map.of("login_info", Map.of("user_id", user.userId, "account", user.account, "token", token)));
    }

    /**
     * book_ids: the user's shelf in the app's order (unknown ids are left out), then the other books it holds; the
     * reply is the whole shelf.
     */
    private static Object syncShelf(User user, JsonObject body) {
        if (body.has("book_ids")) {
            Set<Integer> sent = new LinkedHashSet<>();
            for (JsonElement id : body.getAsJsonArray("book_ids")) {
                if (books.containsKey(id.getAsInt())) sent.add(id.getAsInt());
            }
            sent.addAll(user.shelf);
            user.shelf.clear();
            user.shelf.addAll(sent);
        }
        List<JsonObject> shelf = new ArrayList<>();
        for (int id : user.shelf) shelf.add(books.get(id));
        return ok(shelf);
    }

    /** A handler for logged-in users: the body's token names the user. */
    private static Handler user(UserHandler handler) {
        return body -> {
            User user = tokens.get(str(body, "token"));
            return user == null ? reply(401, "请先登录", null) : handler.reply(user, body);
        };
    }

    private static void route(HttpServer server, String path, Handler handler) {
        server.createContext(path, exchange -> {
            Object reply;
            try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonObject body = GSON.fromJson(in, JsonObject.class);
                reply = handler.reply(body == null ? new JsonObject() : body);
            } catch (RuntimeException e) {
                reply = reply(400, "bad request: " + e.getMessage(), null);
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static void page(HttpExchange exchange) throws IOException {
        Path file = Path.of(DIR, Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(file));
        else send(exchange, 404, "text/plain", new byte[0]);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, Object> reply(int code, String message, Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("result", result);
        return reply;
    }

    static Map<String, Object> ok(Object result) {
        return reply(200, "ok", result);
    }

    static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // The mine page's screens: profile and avatar, VIP offers and orders.
    private static final Map<String, byte[]> avatars = new HashMap<>();

    private static void mineRoutes(HttpServer server) {
        route(server, "/user/info", user((user, body) -> ok(user.profile)));
        route(server, "/user/update_info", user(BookServer::updateInfo));
        route(server, "/user/upload_img", user(BookServer::uploadImg));
        server.createContext("/avatar/", exchange -> {
            byte[] img = avatars.getOrDefault(exchange.getRequestURI().getPath().substring(8), new byte[0]);
            send(exchange, img.length == 0 ? 404 : 200, "image/jpeg", img);
        });
        route(server, "/vip/products", body -> ok(data.get("vip_products")));
        route(server, "/order/list", user((user, body) -> ok(user.orders)));
        route(server, "/order/create", user(BookServer::createOrder));
    }

    /** nickname (not empty), gender "0" not set, "1" male, "2" female, pic (optional: an uploaded picture's url) */
    private static Object updateInfo(User user, JsonObject body) {
        String gender = str(body, "gender");
        if (str(body, "nickname").isEmpty() || !gender.matches("[012]?")) return reply(400, "昵称或性别不正确", null);
        user.profile.addProperty("nickname", str(body, "nickname"));
        if (!gender.isEmpty()) user.profile.addProperty("gender", Integer.parseInt(gender));
        if (body.has("pic")) user.profile.addProperty("pic", str(body, "pic"));
        return ok(user.profile);
    }

    /** img: the picture in base64, kept and served under avatar/ */
    private static Object uploadImg(User user, JsonObject body) {
        byte[] img = Base64.getDecoder().decode(str(body, "img"));
        if (img.length == 0) return reply(400, "图片为空", null);
        String name = user.userId + "_" + avatars.size() + ".jpg";
        avatars.put(name, img);
        return ok(Map.of("url", url + "avatar/" + name));
    }

    /** product_id: an order of the offer, charged through the payment service: status 2 paid (the user's VIP time grows
     *  by the offer's days), 3 refused */
    private static Object createOrder(User user, JsonObject body) {
        for (JsonElement product : data.getAsJsonArray("vip_products")) {
            if (!product.getAsJsonObject().get("product_id").getAsString().equals(str(body, "product_id"))) continue;
            JsonObject order = product.deepCopy().getAsJsonObject();
            String number = "VM" + System.nanoTime();
            order.addProperty("order_number", number);
            order.addProperty("create_time", System.currentTimeMillis() / 1000);
            order.addProperty("pay_name", Billing.NAME);
            boolean paid = Billing.pay(number);
            order.addProperty("status", paid ? 2 : 3);
            if (paid) {
                long from = Math.max(order.get("create_time").getAsLong(), user.profile.get("vip_expire").getAsLong());
                user.profile.addProperty("vip_expire", from + order.get("days").getAsLong() * 86400);
            }
            user.orders.add(order);
            return ok(order);
        }
        return reply(404, "商品不存在", null);
    }

    // A book: its detail, its chapters and their text, its comments (books.json's; posted ones go before them).
    private static final Map<Integer, JsonArray> comments = new HashMap<>();

    private static void bookRoutes(HttpServer server) {
        data.getAsJsonObject("comments").entrySet().forEach(e -> comments.put(Integer.parseInt(e.getKey()), e.getValue().getAsJsonArray()));
        route(server, "/book/detail", body -> book(body) == null ? reply(404, "书籍不存在", null) : ok(book(body)));
        route(server, "/book/chapters", body -> {
            JsonArray list = new JsonArray();
            for (JsonElement chapter : chapters(body)) {
                list.add(chapter.deepCopy());
                list.get(list.size() - 1).getAsJsonObject().remove("content");
            }
            return ok(list);
        });
        route(server, "/book/content", body -> {
            User user = tokens.get(str(body, "token"));
            boolean vip = user != null && user.profile.get("vip_expire").getAsLong() > System.currentTimeMillis() / 1000;
            if (book(body) != null && book(body).get("pay_type").getAsInt() != 1 && !vip) return reply(403, "开通会员后阅读", null);
            for (JsonElement chapter : chapters(body)) {
                if (chapter.getAsJsonObject().get("chapter_id").getAsString().equals(str(body, "chapter_id"))) return ok(chapter);
            }
            return reply(404, "章节不存在", null);
        });
        route(server, "/comment/list", body -> {
            JsonArray all = comments.getOrDefault(body.get("book_id").getAsInt(), new JsonArray()), list = new JsonArray();
            int size = body.get("page_size").getAsInt(), from = (body.get("page").getAsInt() - 1) * size;
            for (int i = from; i < Math.min(all.size(), from + size); i++) list.add(all.get(i));
            return ok(Map.of("list", list, "total_number", all.size()));
        });
        route(server, "/comment/add", user(BookServer::addComment));
    }

    private static JsonObject book(JsonObject body) {
        return books.get(body.get("book_id").getAsInt());
    }

    private static JsonArray chapters(JsonObject body) {
        return data.getAsJsonObject("chapters").getAsJsonArray(str(body, "book_id"));
    }

    /** book_id, score (0 to 10), content (not empty): the comment, under the user's nickname (or account) and picture. */
    private static Object addComment(User user, JsonObject body) {
        int score = body.get("score").getAsInt();
        if (book(body) == null) return reply(404, "书籍不存在", null);
        if (str(body, "content").isBlank() || score < 0 || score > 10) return reply(400, "请填写评论内容", null);
        JsonObject comment = new JsonObject();
        String nickname = str(user.profile, "nickname");
        comment.addProperty("nickname", nickname.isEmpty() ? user.account : nickname);
        comment.addProperty("score", score);
        comment.addProperty("content", str(body, "content"));
        comment.add("pic", user.profile.get("pic"));
        JsonArray list = new JsonArray();
        list.add(comment);
        list.addAll(comments.getOrDefault(body.get("book_id").getAsInt(), new JsonArray()));
        comments.put(body.get("book_id").getAsInt(), list);
        return ok(comment);
    }

    // The book lists: the blocks of a page (bookcity, classify, rank) with their first books, those of a channel and of
    // none when a channel is asked; a block's books in pages of BLOCK_PAGE (page 1 first).
    static final int BLOCK_PAGE = 3;

    private static void blockRoutes(HttpServer server) {
        route(server, "/block/list", body -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("blocks")) {
                JsonObject block = e.getAsJsonObject().deepCopy();
                String channel = str(block, "channel");
                if (!str(block, "page").equals(str(body, "page"))
                        || !(channel.isEmpty() || str(body, "channel").isEmpty() || channel.equals(str(body, "channel")))) continue;
                block.add("book_list", blockBooks(block, 1));
                block.remove("book_ids");
                list.add(block);
            }
            return ok(list);
        });
        route(server, "/block/books", body -> {
            for (JsonElement e : data.getAsJsonArray("blocks")) {
                JsonObject block = e.getAsJsonObject();
                if (block.get("block_id").getAsInt() != body.get("block_id").getAsInt()) continue;
                return ok(Map.of("block_name", block.get("block_name"), "book_list", blockBooks(block, body.get("page").getAsInt())));
            }
            return reply(404, "栏目不存在", null);
        });
    }

    private static JsonArray blockBooks(JsonObject block, int page) {
        JsonArray ids = block.getAsJsonArray("book_ids"), list = new JsonArray();
        for (int i = (page - 1) * BLOCK_PAGE; i >= 0 && i < Math.min(ids.size(), page * BLOCK_PAGE); i++) list.add(books.get(ids.get(i).getAsInt()));
        return list;
    }
}
