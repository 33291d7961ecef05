package com.renlenor.mybuilder.features.people_feed.contracts

import com.renlenor.mybuilder.base.MvpView
import com.renlenor.mybuilder.features.people_feed.Contact

/** The list of device contacts to choose for sync. */
interface ContactsSelectMvpContract {
    interface View : MvpView {
        fun setContacts(contacts: List<Contact>)
        fun showEmpty()
        fun showProgress(show: Boolean)
        fun showError(e: Throwable)
    }
}
