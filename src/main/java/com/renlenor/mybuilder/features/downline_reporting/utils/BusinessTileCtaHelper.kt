package com.renlenor.mybuilder.features.downline_reporting.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.extensions.toast
import com.renlenor.mybuilder.features.downline_reporting.models.server.CreateLinkResponse
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Cta
import com.renlenor.mybuilder.features.webview.WebsiteActivity
import com.renlenor.mybuilder.utils.ErrorType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Opens a tile's call to action: a service (slug) through the autologin link the API makes for it,
 * or a page (url) in the in-app website screen.
 */
object BusinessTileCtaHelper {
    private val disposable = CompositeDisposable()

    fun openCta(context: Context?, cta: Cta) {
        if (context == null) return
        val slug = cta.slug
        if (slug != null) {
            disposable.add(App.apiManager.apiService.createAutologinLink(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ openLink(context, it) }, { it.printStackTrace(); context.toast(ErrorType.newInstance(it).toString()) }))
        } else if (cta.url != null) {
            WebsiteActivity.openWebsite(context, cta.url)
        }
    }

    private fun openLink(context: Context, response: CreateLinkResponse) {
        if (response.isError) return
        if (response.isOpenExternally) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(response.url))
            if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
        } else {
            WebsiteActivity.openWebsite(context, response.getBusinessPostLogin(context))
        }
    }

    /** Drops the link requests still running, as the screen that made them goes. */
    fun onDestroy() {
        disposable.clear()
    }
}
