package com.zalratec.vmnovel.data.network;

import android.util.Base64;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zalratec.vmnovel.AppPaths;
import com.zalratec.vmnovel.PrefKeys;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.utils.FunUtils;
import com.zalratec.vmnovel.utils.OkHttpUtil;
import com.zalratec.vmnovel.utils.manager.UserManager;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The book server's API, one method per endpoint. Each returns the raw JSON reply, fetched on an io thread and
 * delivered on the main thread; a BaseResultObserver parses it.
 */
public class BookApi {
    private static final BookApi instance = new BookApi();
    /** 1 while the user lets the app show notifications (the settings screen keeps it). */
    public static int is_push = 1;
    private final Gson gson = new Gson();

    public static BookApi getInstance() {
        return instance;
    }

    /** account, password */
    public Observable<String> login(HashMap<String, String> map) {
        return post("user/login", map);
    }

    /** account, password: creates the account (the login screens send bind and register here) */
    public Observable<String> register(HashMap<String, String> map) {
        return post("user/register", map);
    }

    public Observable<String> getFreeTime() {
        return post("user/free_time", new HashMap<>());
    }

    public Observable<String> getCostChapters() {
        return post("user/cost_chapters", new HashMap<>());
    }

    /** Adds the books to the user's shelf on the server; the reply is the whole shelf. */
    public Observable<String> syncShelf(List<Integer> bookIds) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("book_ids", bookIds);
        return post("shelf/sync", map);
    }

    public Observable<String> orderList() {
        return post("order/list", new HashMap<>());
    }

    public Observable<String> vipProducts() {
        return post("vip/products", new HashMap<>());
    }

    /** Buys the VIP offer: the reply is the order, paid or refused. */
    public Observable<String> createOrder(int productId) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("product_id", productId);
        return post("order/create", map);
    }

    public Observable<String> getUserInfo() {
        return post("user/info", new HashMap<>());
    }

    /** nickname, gender ("0" not set, "1" male, "2" female), optional pic */
    public Observable<String> updateUserInfo(HashMap<String, String> map) {
        return post("user/update_info", map);
    }

    /** Uploads the picture (base64); the reply's result.url is where it is served. */
    public Observable<String> updateUserImg(File file, int type) {
        try (BufferedSource in = Okio.buffer(Okio.source(file))) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("img", Base64.encodeToString(in.readByteArray(), Base64.NO_WRAP));
            map.put("type", type);
            return post("user/upload_img", map);
        } catch (IOException e) {
            return Observable.<String>error(e).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /** The app's init data: sys_conf, pos_info and ad_info by position. */
    public Observable<String> getSysInit() {
        return post("sys/init", new HashMap<>());
    }

    // A book: its detail, its chapters, a chapter's text (kept on the device once read), its comments.
    public Observable<String> bookDetail(int bookId) {
        return post("book/detail", params("book_id", bookId));
    }

    public Observable<String> getChapters(int bookId) {
        return post("book/chapters", params("book_id", bookId));
    }

    /** book_id, chapter_id */
    public Observable<String> getContent(HashMap<String, Integer> map) {
        return post("book/content", map);
    }

    /** The chapter's text (map: book_id, chapter_id) as kept on the device, or null when it isn't. */
    public String getContentLocal(HashMap<?, ?> map) {
        try (BufferedSource in = Okio.buffer(Okio.source(contentFile(map)))) {
            return in.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }

    public void saveContentLocal(HashMap<?, ?> map, String content) {
        File file = contentFile(map);
        file.getParentFile().mkdirs();
        try (BufferedSink out = Okio.buffer(Okio.sink(file))) {
            out.writeUtf8(content);
        } catch (IOException e) {
            file.delete();
        }
    }

    private static File contentFile(HashMap<?, ?> map) {
        return new File(AppPaths.dataDir + map.get("book_id") + "/" + map.get("chapter_id") + ".txt");
    }

    public Observable<String> apiCommentList(int bookId, int page, int pageSize) {
        return post("comment/list", params("book_id", bookId, "page", page, "page_size", pageSize));
    }

    public Observable<String> addComment(int bookId, int score, String content) {
        return post("comment/add", params("book_id", bookId, "score", score, "content", content));
    }

    // The book lists: a page's blocks ("bookcity", "classify", "rank"; channel "" for all), a block's books by page.
    public Observable<String> getBlocks(String page, String channel) {
        return post("block/list", params("page", page, "channel", channel));
    }

    public Observable<String> getBookTypeList(int blockId, int page) {
        return post("block/books", params("block_id", blockId, "page", page));
    }

    private static HashMap<String, Object> params(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** POSTs the params and the user's token as JSON to the book server that the hostMainKey setting names. */
    private Observable<String> post(String path, Map<String, ?> params) {
        Map<String, Object> body = new HashMap<>(params);
        body.put("token", UserManager.INSTANCE.getToken());
        String json = gson.toJson(body);
        String url = SPUtils.getInstance().getString(PrefKeys.hostMainKey,
                FunUtils.INSTANCE.getResourceString(R.string.host_main)) + path;
        return Observable.fromCallable(() -> {
            String reply = OkHttpUtil.INSTANCE.post(url, json);
            if (reply == null) throw new IOException("no reply from " + url);
            return reply;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
