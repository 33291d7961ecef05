package com.renlenor.mybuilder.base

/** A presenter that holds its view only between attachView and detachView. */
interface MvpPresenter<V : MvpView> {
    fun attachView(mvpView: V)
    fun detachView()
}
