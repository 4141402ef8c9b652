package com.zalratec.vmnovel.data.network;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zalratec.vmnovel.PrefKeys;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.utils.FunUtils;
import com.zalratec.vmnovel.utils.OkHttpUtil;
import com.zalratec.vmnovel.utils.manager.UserManager;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The book server's API, one method per endpoint. Each returns the raw JSON reply, fetched on an io thread and
 * delivered on the main thread; a BaseResultObserver parses it.
 */
public class BookApi {
    private static final BookApi instance = new BookApi();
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

    /** The app's init data: sys_conf, pos_info and ad_info by position. */
    public Observable<String> getSysInit() {
        return post("sys/init", new HashMap<>());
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
