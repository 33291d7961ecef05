/*
 * Keeps the attached view in mvpView until detachView clears it, and only this class can set it;
 * isViewAttached tells callers whether the view can be reached.
 */
package com.renlenor.mybuilder.base

open class BaseMvpPresenter<T : MvpView> : MvpPresenter<T> {
    var mvpView: T? = null
        private set

    val isViewAttached: Boolean
        get() = mvpView != null

    override fun attachView(mvpView: T) {
        this.mvpView = mvpView
    }

    override fun detachView() {
        mvpView = null
    }
}
