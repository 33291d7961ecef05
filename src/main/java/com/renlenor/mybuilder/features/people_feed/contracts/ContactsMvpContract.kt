/*
 * Declares both sides of the people list's MVP split. The View methods let the presenter show
 * progress, errors, permission and sync prompts, and contacts, or move to other screens. The
 * Presenter methods let the screen load, filter, refresh, mark and sync contacts.
 */
package com.renlenor.mybuilder.features.people_feed.contracts

import com.renlenor.mybuilder.base.MvpPresenter
import com.renlenor.mybuilder.base.MvpView
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.features.people_feed.ContactsFilter
import com.renlenor.mybuilder.utils.ErrorType

/** The people list: its view and its presenter. */
interface ContactsMvpContract {
    interface View : MvpView {
        fun isSwipeStart(): Boolean
        fun showError(type: ErrorType)
        fun showProgress(isInProgress: Boolean, filtering: Boolean)
        fun setRefreshing(refreshing: Boolean)
        fun showContacts(empty: Boolean, search: Boolean, filter: Boolean)
        fun showPermissionsRequired(show: Boolean)
        fun showSyncDecision(show: Boolean, showNotNow: Boolean)
        fun showDataPolicy(autosync: Boolean)
        fun requestPermission(autosync: Boolean)
        fun startSelectActivity()
        /**
         * nameFirst is the flag ContactsRecyclerAdapter.setData takes to choose which name decides
         * the header letter.
         */
        fun setContacts(contacts: List<ContactDetail>, deviceContacts: Boolean, nameFirst: Boolean)
        fun setContactsMissingInfo(contactsMissingInfo: Set<String>)
        fun showMissingInfo(contactId: String, shareAction: Int)
        fun onContactClickedAfterChecking(id: String)
        fun goBackToLaunchSteps()
        fun playRefreshSound()
        fun switchTabs()
        /**
         * position is an adapter position, the kind ContactsRecyclerAdapter.updateContact expects:
         * it includes the sync-row offset.
         */
        fun refreshAdapter(position: Int, contact: ContactDetail)
        fun showContactUpdated(contactName: String)
    }

    interface Presenter : MvpPresenter<View> {
        var searchString: String
        fun initContacts()
        fun checkContact(contactId: String, shareAction: Int)
        fun getContacts(searchString: String?, state: ContactsFilter)
        fun setTab(tabPosition: Int)
        fun refreshContacts(): Boolean
        fun refreshContacts(quick: Boolean)
        /**
         * ContactsRecyclerAdapter.mark passes the contact's folders as currentTab, and the row's
         * adapter position, including any sync row, as adapterPosition.
         */
        fun swipeContact(currentTab: String, contactId: String, isHot: Boolean, adapterPosition: Int)
        fun uploadContactToServer(contactId: String, adapterPosition: Int)
        fun addContacts(contactsIds: List<String>)
        fun insertAddedContact()
        fun setSyncType(syncAll: Boolean)
        fun requestSync()
        fun syncAll()
        fun syncSelect()
        fun syncNotNow()
        fun isNotNow(): Boolean
        fun isSyncDecided(): Boolean
        fun showDataPolicy(show: Boolean)
    }
}
