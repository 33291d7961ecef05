package com.renlenor.mybuilder.features.people_feed

import android.view.View
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.features.app_launch.FooterPolicy

/** A screen of the contacts sync that shows the policy footer, set up by initFooter. */
abstract class FooterPolicyFragment : BaseFragment() {
    var footerPolicy: FooterPolicy? = null

    abstract fun initFooter(view: View)
}
