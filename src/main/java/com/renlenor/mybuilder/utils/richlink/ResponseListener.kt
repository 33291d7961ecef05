package com.renlenor.mybuilder.utils.richlink

/** Called on the main thread with a page's metadata, or with the error that kept it from loading. */
interface ResponseListener {
    fun onData(metaData: MetaData?)
    fun onError(e: Exception?)
}
