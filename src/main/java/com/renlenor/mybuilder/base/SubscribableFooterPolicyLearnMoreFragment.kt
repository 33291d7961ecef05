/*
 * Once the view exists, onViewCreated creates a FooterPolicy and hands it this fragment, its
 * activity and the view. Subclasses reach it through footerPolicy, which stays null until then.
 */
package com.renlenor.mybuilder.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.app_launch.FooterPolicy
import com.renlenor.mybuilder.utils.ErrorType

/** A screen with the policy footer and its "learn more" link, which tells its errors in a toast. */
open class SubscribableFooterPolicyLearnMoreFragment : BaseFragment() {
    var footerPolicy: FooterPolicy? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        footerPolicy = FooterPolicy().apply { initFooter(this@SubscribableFooterPolicyLearnMoreFragment, requireActivity(), view, null, true) }
    }

    open fun showError(type: ErrorType) {
        // The NETWORK type picks the connection message and every other type picks the generic
        // error text; either string is passed through LocalizationManager.translate before it is
        // shown.
        val text = LocalizationManager.translate(getString(if (type == ErrorType.NETWORK) R.string.login_error_connection else R.string.error))
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

}
