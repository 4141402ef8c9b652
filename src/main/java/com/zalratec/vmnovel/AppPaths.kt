package com.zalratec.vmnovel

import com.zalratec.vmnovel.utils.FileUtils

/**
 * Paths are computed once, on first access to this object, so XsApp.getInstance() must already return a
 * usable value by then.
 */
object AppPaths {
    @JvmField
    val dataRoot: String = FileUtils.createRootPath(XsApp.getInstance()) + "/xdata"
    @JvmField
    val dataDir: String = "$dataRoot/data/"
    @JvmField
    val bookCityDir: String = "$dataRoot/bookCityBaseFg/"
    @JvmField
    val fontDir: String = "$dataRoot/font/"
    @JvmField
    val ttsDir: String = "$dataRoot/baiduTTS/"
    @JvmField
    val apkDir: String = "$dataRoot/apk/"
    @JvmField
    val oldDataRoot: String = FileUtils.createOldRootPath(XsApp.getInstance()) + "/xdata"
    @JvmField
    var codeOne = "1"
    @JvmField
    var codeTwo = "2"
    @JvmField
    var codeFour = "4"
    @JvmField
    var codeSix = "6"
    @JvmField
    var codeNine = "9"
    @JvmField
    var codeThirteen = "13"
    @JvmField
    val encryptKey = "aopljsdflkansdfh"
    @JvmField
    var encodedToken = "ZKYm5vSUhvcG9IbXNZTG1pb2"
}
