package com.zalratec.vmnovel.data.entity;

import java.util.List;
import java.util.Map;

/** The app's init data from the book server: the share text, the app's own banners and the ad settings, by position. */
public class SysInitBean {
    public SysConf sys_conf;
    public Map<String, PosBean> pos_info;
    public Map<String, AdInfo> ad_info;

    public static class Resp {
        public int code;
        public SysInitBean result;
    }

    public static class SysConf {
        public String share_html;
    }

    /** A banner: jump_id 1 opens the book book_id, 2 the web page jump_url. An API ad keeps its reply as source. */
    public static class PosBean {
        public String img_url;
        public int jump_id;
        public int book_id;
        public String jump_url;
        public transient Object source;
    }

    /** A position's ad sources, taken in turn, and its banner's reload interval in seconds. */
    public static class AdInfo {
        public long interval;
        public List<AdBean> ads;
        transient int turn;

        public AdBean next() {
            return ads == null || ads.isEmpty() ? null : ads.get(turn++ % ads.size());
        }
    }
}
