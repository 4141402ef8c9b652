package com.zalratec.vmnovel;

import android.app.Application;
import com.blankj.utilcode.util.Utils;
import com.zalratec.vmnovel.data.entity.Books;
import java.util.ArrayList;
import java.util.List;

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
}
