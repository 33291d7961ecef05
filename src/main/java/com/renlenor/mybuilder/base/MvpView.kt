package com.renlenor.mybuilder.base

/** The view side of a screen's presenter. */
interface MvpView
