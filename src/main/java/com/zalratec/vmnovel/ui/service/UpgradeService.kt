/*
 * Copies the file at a URL into AppPaths.apkDir on an io thread. The file is named after the URL's
 * last path segment, or download.apk when the URL has none.
 */
package com.zalratec.vmnovel.ui.service

import android.content.Context
import android.net.Uri
import com.zalratec.vmnovel.AppPaths
import com.zalratec.vmnovel.utils.MLog
import rx.Observable
import rx.schedulers.Schedulers
import java.io.File
import java.net.URL

/** Downloads files (apps to install) into AppPaths.apkDir. */
object UpgradeService {
    fun download(context: Context, url: String?) {
        Observable.fromCallable {
            val file = File(AppPaths.apkDir, Uri.parse(url).lastPathSegment ?: "download.apk")
            // Creates the folder first so the output stream can open the file.
            file.parentFile?.mkdirs()
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        }.subscribeOn(Schedulers.io()).subscribe({}, { MLog.e("download $url: $it") })
    }
}
