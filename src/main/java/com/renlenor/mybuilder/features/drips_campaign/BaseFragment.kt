package com.renlenor.mybuilder.features.drips_campaign

/** The screens' base fragment as the drip campaign, settings and awards screens know it. */
open class BaseFragment : com.renlenor.mybuilder.base.BaseFragment()
