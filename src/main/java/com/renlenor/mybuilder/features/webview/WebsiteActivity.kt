package com.renlenor.mybuilder.features.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivityWebsiteBinding

/** Shows a web page (a service's autologin link, a tile's page) in the app. */
class WebsiteActivity : BaseActivity() {
    private lateinit var binding: ActivityWebsiteBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebsiteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.mainToolbar.setBackgroundColor(Color.parseColor(ThemeManager.HEADER_BACKGROUND()))
        binding.mainToolbar.setNavigationOnClickListener { finish() }
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.webViewClient = WebViewClient()
        intent.getStringExtra(EXTRA_URL)?.let { binding.webview.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (binding.webview.canGoBack()) binding.webview.goBack() else super.onBackPressed()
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
