/*
 * Declares the contacts sync-type screen's pair: the presenter reads and writes the sync choice
 * and the data-policy agreement, while the view checks a radio button by id and shows errors.
 */
package com.renlenor.mybuilder.features.settings.contracts

import com.renlenor.mybuilder.base.MvpPresenter
import com.renlenor.mybuilder.base.MvpView

class ContactsSyncTypeFragmentContract {
    interface Presenter : MvpPresenter<View> {
        fun checkSyncType()
        fun isDataPolicyAgreed(): Boolean
        fun setDataPolicyAgreed()
        fun syncAll()
        fun syncSelect()
        fun syncNone()
    }

    interface View : MvpView {
        fun checkRadioButtons(id: Int)
        fun showError(errorMessage: String?)
    }
}
