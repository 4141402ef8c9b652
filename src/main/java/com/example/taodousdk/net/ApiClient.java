package com.example.taodousdk.net;

import org.json.JSONObject;

class ApiClient {
    /** Posts body to url on a worker thread; the reply reaches callback on the calling thread's Looper. */
    static void post(String url, JSONObject body, PostJsonThread.ResponseCallback callback) {
        new PostJsonThread(url, body, callback).start();
    }
}
