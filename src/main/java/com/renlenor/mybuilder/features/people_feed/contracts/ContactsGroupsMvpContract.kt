package com.renlenor.mybuilder.features.people_feed.contracts

import com.renlenor.mybuilder.base.MvpView
import com.renlenor.mybuilder.features.people_feed.Group

/** The list of device contact groups to choose for sync. */
interface ContactsGroupsMvpContract {
    interface View : MvpView {
        fun setGroups(groups: List<Group>)
        fun showEmpty()
        fun showProgress(show: Boolean)
    }
}
