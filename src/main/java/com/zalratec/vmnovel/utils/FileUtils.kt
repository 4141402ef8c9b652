package com.zalratec.vmnovel.utils

import android.content.Context
import java.io.File

object FileUtils {
    /** The app's files folder on external storage, or the internal one when there is none. */
    fun createRootPath(context: Context): String = mkdirs(context.getExternalFilesDir(null) ?: context.filesDir)

    /** The cache folder, where older versions kept their data. */
    fun createOldRootPath(context: Context): String = mkdirs(context.externalCacheDir ?: context.cacheDir)

    private fun mkdirs(dir: File): String {
        dir.mkdirs()
        return dir.path
    }
}
