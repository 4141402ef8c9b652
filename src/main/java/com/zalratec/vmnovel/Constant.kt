package com.zalratec.vmnovel

/** Where an ad comes from: FunUtils.getAdMerchant(sdk_id) gives one of the merchants. */
object Constant {
    const val INNER = 1
    const val GDT = 2
    const val CSJ = 3
    const val Taodou = 4
    const val ADAPI = 5

    /** The sdk ids of the ad APIs, both of merchant ADAPI. */
    const val SDK_DUODE = 5
    const val SDK_SHIYU = 6
}
