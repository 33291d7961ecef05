package com.renlenor.mybuilder.features.logger

import com.renlenor.mybuilder.features.logger.models.IAPLogging

/** Where IAPLogger sends the purchase events that it lets through. */
interface LogProvider {
    fun logMessage(logMessage: IAPLogging)
}
