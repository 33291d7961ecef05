package com.renlenor.mybuilder.interfaces

/** Told when an image has loaded into a view, or failed to. */
interface LoadImageListener<T, D> {
    fun onLoaded(item: T, drawable: D)
    fun onFailed(item: T, drawable: D)
}
