package com.renlenor.mybuilder.base

/** A tab's fragment whose content comes from subscriptions that it starts when its view is made. */
open class SubscribableFragment : BaseFragment()
