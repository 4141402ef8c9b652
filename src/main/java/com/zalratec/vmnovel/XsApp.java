package com.zalratec.vmnovel;

import android.app.Application;
import android.util.Log;
import com.blankj.utilcode.util.Utils;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.SysInitBean;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.net.observer.BaseResultObserver;
import com.zalratec.vmnovel.utils.FunUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class XsApp extends Application {
    private static XsApp instance;
    /** The user's shelf, as the book server last synced it. */
    private final List<Books.Book> bookList = new ArrayList<>();
    /** Until when (server time) the user reads without ads. */
    private long freeExpire;

    public static XsApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        loadInitData();
    }

    public List<Books.Book> getBookList() {
        return bookList;
    }

    public long getFreeExpire() {
        return freeExpire;
    }

    public void setFreeExpire(long freeExpire) {
        this.freeExpire = freeExpire;
    }

    private SysInitBean sysInitBean;

    /** Fetches the init data from the book server; until it comes, there are no banners and no ad settings. */
    public void loadInitData() {
        BookApi.getInstance().getSysInit().subscribe(new BaseResultObserver<SysInitBean.Resp>() {
            @Override
            public Class<SysInitBean.Resp> getClassType() {
                return SysInitBean.Resp.class;
            }

            @Override
            public void onSuccess(SysInitBean.Resp resp) {
                if (FunUtils.INSTANCE.isSuccess(resp.code) && resp.result != null) sysInitBean = resp.result;
            }
        });
    }

    public SysInitBean getSysInitBean() {
        return sysInitBean;
    }

    public Map<String, SysInitBean.AdInfo> getAdInfoMap() {
        return sysInitBean == null || sysInitBean.ad_info == null ? Collections.emptyMap() : sysInitBean.ad_info;
    }

    /** Logs a usage event of the app (there is no analytics service here: the device log keeps it). */
    public void logEvent(String event) {
        Log.i("event", event);
    }
}
