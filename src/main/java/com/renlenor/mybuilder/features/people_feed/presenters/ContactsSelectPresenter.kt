/*
 * Reads contacts on an io thread and posts the result, the empty state, or the error to the view
 * on the main thread, hiding progress first either way. Each read combines three sources:
 * membership rows of the chosen group, the device_contact_id values in the app's people table, and
 * the Contacts provider filtered by display name. detachView clears pending reads.
 */
package com.renlenor.mybuilder.features.people_feed.presenters

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.GroupMembership
import com.renlenor.mybuilder.base.BaseMvpPresenter
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.features.people_feed.Contact
import com.renlenor.mybuilder.features.people_feed.contracts.ContactsSelectMvpContract
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Reads the device contacts, of one group or all, whose name holds the search; each marked synced when it is in People. */
class ContactsSelectPresenter(private val context: Context) : BaseMvpPresenter<ContactsSelectMvpContract.View>() {
    private val disposable = CompositeDisposable()

    fun getContacts(search: String?, groupId: String?) {
        mvpView?.showProgress(true)
        disposable.add(Single.fromCallable { read(search, groupId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ contacts ->
                mvpView?.showProgress(false)
                if (contacts.isEmpty()) mvpView?.showEmpty() else mvpView?.setContacts(contacts)
            }, { e ->
                mvpView?.showProgress(false)
                mvpView?.showError(e)
            }))
    }

    private fun read(search: String?, groupId: String?): List<Contact> {
        // A null groupId means no group filter. A group with no members gives an empty set, which
        // filters out every contact.
        val members = groupId?.let { id ->
            val set = HashSet<String>()
            context.contentResolver.query(ContactsContract.Data.CONTENT_URI, arrayOf(GroupMembership.CONTACT_ID),
                "${ContactsContract.Data.MIMETYPE} = ? AND ${GroupMembership.GROUP_ROW_ID} = ?",
                arrayOf(GroupMembership.CONTENT_ITEM_TYPE, id), null)?.use { while (it.moveToNext()) set.add(it.getString(0)) }
            set
        }
        val synced = HashSet<String>()
        // Contacts whose id appears in this table are marked synced.
        ContactsDbHelper.getDatabase().readableDatabase.rawQuery("SELECT device_contact_id FROM people", null)
            .use { while (it.moveToNext()) synced.add(it.getString(0)) }
        val list = ArrayList<Contact>()
        context.contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI),
            "${ContactsContract.Contacts.DISPLAY_NAME} LIKE ?", arrayOf("%${search ?: ""}%"),
            "${ContactsContract.Contacts.DISPLAY_NAME} COLLATE NOCASE")?.use {
            while (it.moveToNext()) {
                val id = it.getString(0)
                // The group filter is applied here in memory, not in the query.
                if (members != null && !members.contains(id)) continue
                // A missing photo URI becomes Uri.EMPTY, so Contact never gets null here.
                val photo = it.getString(2)?.let { p -> Uri.parse(p) } ?: Uri.EMPTY
                // A null display name becomes "".
                list.add(Contact(it.getString(1) ?: "", photo, id, synced.contains(id)))
            }
        }
        return list
    }

    override fun detachView() {
        super.detachView()
        disposable.clear()
    }
}
