package com.zalratec.vmnovel.utils.imgloader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/** Pictures from the net into image views, through Glide. */
object ImgLoader {
    /** A user's picture (a URL or a file path), cut to a circle. */
    fun loadAvatar(view: ImageView, url: String?) {
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view)
    }

    fun loadBookCover(view: ImageView, url: String?) = loadImg(view, url)

    fun loadImg(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    /** Like loadImg, then tells whether the picture came. */
    fun loadListener(url: String?, view: ImageView, done: (Boolean) -> Unit) {
        Glide.with(view).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, first: Boolean): Boolean {
                done(false)
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                         source: DataSource?, first: Boolean): Boolean {
                done(true)
                return false
            }
        }).into(view)
    }
}
