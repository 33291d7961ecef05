/*
 * Declares the delete-account screen's pair: the presenter takes a password, and the view reports
 * either success or an error message.
 */
package com.renlenor.mybuilder.features.settings.contracts

import com.renlenor.mybuilder.base.MvpPresenter
import com.renlenor.mybuilder.base.MvpView

class DeleteAccountFragmentContract {
    interface Presenter : MvpPresenter<View> {
        fun deleteAccount(password: String?)
    }

    interface View : MvpView {
        fun showSuccess()
        fun showError(message: String)
    }
}
