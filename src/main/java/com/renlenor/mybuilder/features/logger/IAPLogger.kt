/*
 * Fills in purchase log records with platform, fixed version and build strings, distributor ID and
 * a timestamp, then hands them to the current provider. A record is dropped when the
 * purchase_logging remote-config flag is off or no provider is set.
 */
package com.renlenor.mybuilder.features.logger

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.features.logger.models.IAPLogging

import java.text.SimpleDateFormat
import java.util.Date

object IAPLogger {
    /**
     * Stays null until set from outside, and until then every message is discarded.
     */
    var provider: LogProvider? = null

    fun logMessage(logMessage: IAPLogging){
        if(!FirebaseRemoteConfig.getInstance().getBoolean("purchase_logging")){
            return
        }
        // The property is copied to a local so the null check holds for the call below.
        val provider = provider ?: return

        logMessage.platform = "android"
        logMessage.app_version = "2.9.8"
        logMessage.app_build = "591"
        logMessage.distributor_id = UserManager.getDistributorId()
        // SimpleDateFormat uses the device's default time zone, and 'Z' is written as a literal
        // letter.
        logMessage.timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(Date())
        provider.logMessage(logMessage)
    }
}
