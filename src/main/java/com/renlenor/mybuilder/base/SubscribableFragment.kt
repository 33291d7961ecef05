package com.renlenor.mybuilder.base

import android.widget.Toast
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.utils.ErrorType

/** A fragment whose presenter reports failures, shown to the user as a short message. */
open class SubscribableFragment : BaseFragment() {
    open fun showError(e: ErrorType) {
        val context = context ?: return
        Toast.makeText(context, LocalizationManager.translate(getString(e.messageRes)), Toast.LENGTH_SHORT).show()
    }
}
