package com.zalratec.vmnovel.data.entity.support

import android.graphics.Bitmap

// 广告缓存到内存中的数据结构
data class CachedAd(
    var adInfo: Any?, 
    val bitmap: Bitmap
)
