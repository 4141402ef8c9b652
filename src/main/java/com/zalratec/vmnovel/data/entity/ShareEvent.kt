/*
 * Pairs a mutable platform name string with a mutable ShareParams object.
 */
package com.zalratec.vmnovel.data.entity

import cn.jiguang.share.android.api.ShareParams

class ShareEvent(var platName: String, var params: ShareParams)
