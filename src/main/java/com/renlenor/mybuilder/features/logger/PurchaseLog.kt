package com.renlenor.mybuilder.features.logger

import android.app.Application
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.renlenor.mybuilder.features.logger.models.IAPLogging
import com.renlenor.mybuilder.utils.LogUtils
import com.renlenor.mybuilder.utils.billing.BillingClientHelper

/**
 * Joins the process-wide in-app purchase connection to IAPLogger once the main screen opens: every
 * purchase update is logged, as JSON in the app's log, while the remote config fetched here allows it.
 */
object PurchaseLog : LogProvider {
    private val TAG: String = LogUtils.makeTag(PurchaseLog::class.java)

    override fun logMessage(logMessage: IAPLogging) {
        Log.i(TAG, Gson().toJson(logMessage))
    }

    private var startedFor: Application? = null

    fun start(app: Application) {
        if (startedFor === app) return
        startedFor = app
        IAPLogger.provider = this
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        BillingClientHelper.getInstance(app).run {
            create()
            addPurchaseListener(TAG) { result, purchases ->
                IAPLogger.logMessage(IAPLogging("purchases_updated", result.responseCode, purchases.orEmpty().map { it.orderId }))
            }
        }
    }
}
