/*
 * Reads the groups on an io thread and hands them to the view on the main thread, hiding progress
 * whether the read succeeds or fails. An empty result shows the empty state instead of the list.
 * Counts come from a first pass over every group-membership row and are matched to groups by id.
 * detachView clears pending reads, so no result arrives after the view is gone.
 */
package com.renlenor.mybuilder.features.people_feed.presenters

import android.content.Context
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.GroupMembership
import com.renlenor.mybuilder.base.BaseMvpPresenter
import com.renlenor.mybuilder.features.people_feed.Group
import com.renlenor.mybuilder.features.people_feed.contracts.ContactsGroupsMvpContract
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Reads the device's contact groups whose title holds the search, with their sizes. */
class ContactsGroupsPresenter(private val context: Context) : BaseMvpPresenter<ContactsGroupsMvpContract.View>() {
    private val disposable = CompositeDisposable()

    fun getGroups(search: String?) {
        mvpView?.showProgress(true)
        disposable.add(Single.fromCallable { read(search) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ groups ->
                mvpView?.showProgress(false)
                // An empty list is never passed to setGroups.
                if (groups.isEmpty()) mvpView?.showEmpty() else mvpView?.setGroups(groups)
            }, { e ->
                e.printStackTrace()
                mvpView?.showProgress(false)
            }))
    }

    private fun read(search: String?): List<Group> {
        val counts = HashMap<String, Int>()
        context.contentResolver.query(ContactsContract.Data.CONTENT_URI, arrayOf(GroupMembership.GROUP_ROW_ID),
            "${ContactsContract.Data.MIMETYPE} = ?", arrayOf(GroupMembership.CONTENT_ITEM_TYPE), null)?.use {
            // Counts membership rows per group id: three rows with group id 7 give counts["7"] =
            // 3. Rows with a null id are skipped.
            while (it.moveToNext()) it.getString(0)?.let { id -> counts[id] = (counts[id] ?: 0) + 1 }
        }
        val list = ArrayList<Group>()
        context.contentResolver.query(ContactsContract.Groups.CONTENT_URI, arrayOf(ContactsContract.Groups._ID, ContactsContract.Groups.TITLE),
            "${ContactsContract.Groups.TITLE} LIKE ?", arrayOf("%${search ?: ""}%"), ContactsContract.Groups.TITLE)?.use {
            // A group with no membership rows gets count 0, and a null title becomes "".
            while (it.moveToNext()) list.add(Group(it.getString(0), it.getString(1) ?: "", counts[it.getString(0)] ?: 0))
        }
        return list
    }

    override fun detachView() {
        super.detachView()
        disposable.clear()
    }
}
