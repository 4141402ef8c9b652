/*
 * Sends one JSON object by HTTP POST on its own thread and hands the reply text back through a
 * Handler. run writes the payload, reads the body only on HTTP 200, and posts the result to
 * resultHandler; on any failure it posts an empty string. resultHandler calls the callback on the
 * thread whose Looper it was built on. Because that Handler is a field set up at construction, the
 * object must be created on a thread that has a Looper.
 */
package com.example.taodousdk.net;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.example.taodousdk.mac.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.json.JSONObject;

public class PostJsonThread extends Thread {
    String url = "";
    JSONObject payload;
    ResponseCallback callback;

    public PostJsonThread(String url, JSONObject payload, ResponseCallback callback) {
        this.url = url;
        this.payload = payload;
        this.callback = callback;
    }

    private String serialize(JSONObject payload) {
        String ret = payload.toString();
        try {
            // Round-trips the JSON text through UTF-8 bytes and the platform default charset; on
            // an encoding failure an empty body is sent.
            return new String(ret.getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtil.error(e);
            return "";
        }
    }


    private String readResponse(InputStream in) {
        String rspStr = "";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                // Lines are trimmed and joined with no separator, so line breaks in the body are
                // dropped.
                line = line.trim();
                builder.append(line);
                // anything that is not a JSON object is rejected
                if (builder.length() > 0 && !builder.toString().startsWith("{")) {
                    // Checked after every line, so a body whose first non-blank text is not '{',
                    // such as '[1]' or an HTML error page, stops reading at once and yields an
                    // empty string.
                    reader.close();
                    return "";
                }
            }
            rspStr = builder.toString().trim();
        } catch (Exception e) {
            // rspStr is assigned only after a full read, so a read error returns the empty string.
            LogUtil.error(e);
        }
        return rspStr;
    }


    @Override
    public void run() {
        super.run();
        HttpURLConnection connection = null;
        String res = "";
        try {
            LogUtil.debug("JJJJJ", "url = " + this.url);
            URL url = new URL(this.url);
            // Proxy.NO_PROXY makes the connection bypass any system proxy settings.
            connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            connection.setRequestMethod("POST");
            // Connecting waits up to 5 s and each read up to 10 s; a timeout lands in the empty
            // catch below and the reply stays an empty string.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(5000);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            final String charset = "UTF-8";
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, charset));
            String param = serialize(payload);
            LogUtil.info("JJJJJ", "param = " + param);
            writer.append(param);
            writer.flush();
            writer.close();

            out.close();
            int responseCode = connection.getResponseCode();
            LogUtil.info("JJJJJ", "responseCode = " + responseCode);
            // Only a 200 body is read; any other status leaves the result empty.
            if (responseCode == 200) {
                InputStream in = connection.getInputStream();
                res = readResponse(in);
            }

        } catch (Exception e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        LogUtil.debug("JJJJJ", "result = " + res);
        // The message is sent after every attempt, successful or not, so the callback gets exactly
        // one string per run, on the handler's thread rather than this worker.
        final Message msg = resultHandler.obtainMessage();
        msg.obj = res;
        msg.sendToTarget();
    }

    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            callback.onResponse((String) msg.obj);
        }
    };

    public interface ResponseCallback {
        void onResponse(String json);
    }
}
