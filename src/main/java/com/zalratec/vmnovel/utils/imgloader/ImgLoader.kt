package com.zalratec.vmnovel.utils.imgloader

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImgLoader {
    /** A user's picture (a URL or a file path), cut to a circle. */
    fun loadAvatar(view: ImageView, url: String?) {
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view)
    }
}
