/*
 * Shows one web page in a WebView under a title. The caller passes the address and the title as
 * intent extras through start, and onCreate reads them back under the same keys.
 */
package com.zalratec.vmnovel.ui.activity.website

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.zalratec.vmnovel.R

/** A web page under a title. */
class WebsiteAt : AppCompatActivity() {
    companion object {
        fun start(context: Context, url: String, title: String) {
            context.startActivity(Intent(context, WebsiteAt::class.java).putExtra("url", url).putExtra("title", title))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_website)
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("title")
        val webView = findViewById<WebView>(R.id.webView)
        // A plain WebViewClient keeps navigation from links inside this WebView instead of handing
        // it to another browser app.
        webView.webViewClient = WebViewClient()
        // Without a url extra, nothing is loaded and the screen shows only its title.
        webView.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
