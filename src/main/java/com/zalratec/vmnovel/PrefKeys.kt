/*
 * Holds the names of preference keys: fixed keys as compile-time constants, plus per-day count
 * prefixes built from a date string that is fixed when the object is first used.
 */
package com.zalratec.vmnovel

import java.text.SimpleDateFormat
import java.util.Date

object PrefKeys {
    /**
     * Formatted once, when the object is initialized, in the default time zone, so every prefix
     * below keeps that day's date for as long as the process lives.
     */
    val dateToday: String = SimpleDateFormat("yyyy-MM-dd").format(Date())

    /**
     * Const values are inlined into callers at compile time, while the date-based vals below are
     * read from the object at runtime.
     */
    const val firstLaunchKey = "firstlaunch"
    const val readDailyRestDialogKey = "readDailyRestDialog"
    const val showMallDotOnceKey = "showMallDotOnce"
    const val appPushOpenKey = "appPushOpen"
    const val listenBookKey = "listenBook"
    const val inviteCodeKey = "inviteCode"
    const val mainRecommendDialogKey = "mainRecommendDialog"
    const val adConfigKey = "adConfig"
    const val costChaptersKey = "costChapters"

    // Keys prefixed with the date of class load, so the counts are kept per day
    val splashShowCountPrefix = "${dateToday}_splashShowCount_sdkid_"
    val sjShowCountPrefix = "${dateToday}_sjShowCount_sdkid_"
    val chapterCenterShowCountPrefix = "${dateToday}_chapterCenterShowCount_sdkid_"
    val chapterEndShowCountPrefix = "${dateToday}_chapterEndShowCount_sdkid_"
    val chapterBottomShowCountPrefix = "${dateToday}_chapterBottomShowCount_sdkid_"
    val scfeedPrefix = "${dateToday}_scfeed_sdkid_"
    val dayPrefix = "${dateToday}_day_"

    const val hostMainKey = "host_main"
    const val hostStaticKey = "host_static"
    const val hostAdsKey = "host_ads"
    const val hostStatisticKey = "host_statistic"
}
