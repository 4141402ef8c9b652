package com.zalratec.vmnovel.data.entity

class AdPostion {

    companion object {

       const val APPID = "app_id"
       const val APPKey = "key"

        /**
         * Position codes are strings, so compare them with equals; as text, "10" sorts before "2".
         */
        const val SPLASH = "1"  // 开屏广告
        const val SJ_BANNER = "2"  //书架 顶部广告
        const val READ_CHAPTER_CENTER = "3"  //阅读页
        const val READ_BOTTOM_BANNER = "4"   //阅读页 底部广告
        const val DG_RECOMMEND = "5"   //大家都在搜
        const val SUSPEND_BOOKRACK = "6"   //书架页浮层广告
        const val SUSPEND_BOOKCITY = "7"   // 书城页 浮层广告
        const val BANNER_MINE = "8"   // 我的页面 banner 广告
        /**
         * Shares its page with READ_CHAPTER_CENTER but has its own code; the two are separate
         * slots.
         */
        const val READ_CHAPTER_END = "9"  //阅读页
        const val READ_FREE_AD = "10"
        const val SEARCH_AD = "11"
        const val SJ_LIST = "12"//书架广告列表
        const val LISTEN_AD = "13"//听书广告
        const val CACHE_AD = "14"//缓存章节穿山甲feed广告
        const val SC_FEED = "15"//书籍收藏穿山甲信息流广告
        const val VIDEO_CHAPTER_SHOW = "16"//观看视频过后直接跳章节
        const val SJ_ADD_VIDEO = "17"//书架穿山甲信息流广告
        const val VIDEO_READ_FREE_ADD = "18"//视频免广告

        //视聚合支持的字段
        const val VIDEO_SIGN = "pos_10013"  //视聚合签到广告位
        /**
         * Every code from here on starts with pos_, so none can clash with the plain numeric codes
         * above.
         */
        const val READ_BOTTOM_FEED = "pos_1009"   //阅读底部feed广告位
        const val READ_BANNER = "pos_10011"   //阅读页顶部Banner广告位
        const val APP_EXIT = "pos_10024"   //App退出弹窗广告位
        const val SEARCH_RESULT = "pos_10023"   //搜索书籍列表feed广告位
        const val VIDEO_FULI = "pos_10021"
        const val VIDEO_READ_REST = "pos_10016"   //视频免广告碎片广告位
        const val VIDEO_CHAPTER_CACHE = "pos_11007"   //缓存章节广告位
    }
}
