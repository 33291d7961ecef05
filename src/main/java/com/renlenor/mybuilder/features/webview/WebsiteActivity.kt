/*
 * Loads the URL passed in EXTRA_URL into a WebView with JavaScript on and keeps links inside it.
 * Back walks the page history before it closes the screen. openWebsite starts the screen from a
 * context or from a fragment.
 */
package com.renlenor.mybuilder.features.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.ThemeManager
import androidx.appcompat.widget.Toolbar
import com.renlenor.mybuilder.R

/** Shows a web page (a service's autologin link, a tile's page) in the app. */
class WebsiteActivity : BaseActivity() {
    private lateinit var webview: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_website)
        val toolbar = findViewById<Toolbar>(R.id.main_toolbar)
        // The toolbar color string comes from ThemeManager and is parsed with Color.parseColor.
        toolbar.setBackgroundColor(Color.parseColor(ThemeManager.HEADER_BACKGROUND()))
        toolbar.setNavigationOnClickListener { finish() }
        webview = findViewById(R.id.webview)
        webview.settings.javaScriptEnabled = true
        // A plain WebViewClient makes links load in this WebView instead of in an outside browser.
        webview.webViewClient = WebViewClient()
        // A missing URL leaves the page blank.
        intent.getStringExtra(EXTRA_URL)?.let { webview.loadUrl(it) }
    }

    override fun onBackPressed() {
        // Back first steps through the pages visited in the WebView; only on the first page does
        // it close the screen.
        if (webview.canGoBack()) webview.goBack() else super.onBackPressed()
    }

    companion object {
        const val EXTRA_URL = "extra_url"

        fun openWebsite(context: Context, url: String?) {
            context.startActivity(Intent(context, WebsiteActivity::class.java).putExtra(EXTRA_URL, url))
        }

        fun openWebsite(fragment: Fragment, url: String?) {
            fragment.startActivity(Intent(fragment.requireContext(), WebsiteActivity::class.java).putExtra(EXTRA_URL, url))
        }
    }
}
