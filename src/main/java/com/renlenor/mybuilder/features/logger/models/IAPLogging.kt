package com.renlenor.mybuilder.features.logger.models

/** One purchase event; IAPLogger fills in where and when it happened. */
class IAPLogging(val event: String, val response_code: Int, val purchases: List<String>) {
    var platform: String? = null
    var app_version: String? = null
    var app_build: String? = null
    var distributor_id: String? = null
    var timestamp: String? = null
}
