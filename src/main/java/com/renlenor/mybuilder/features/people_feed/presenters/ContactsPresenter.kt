/*
 * Backs a contacts list screen: it queries contacts from a content provider on an IO thread,
 * narrows them by tab, search text and ContactsFilter, and hands the result to the MVP view on the
 * main thread. setTab picks the SQL selection and argument array that the next getContacts call
 * copies and fills in. A background poll watches ContactsSyncService and reloads the list when a
 * sync finishes. Swipes and uploads rewrite a contact's folders column locally, then create or
 * edit the contact through ApiService. Sync choices stored in AppConfigManager decide whether a
 * sync starts and which prompts decideView shows.
 */
package com.renlenor.mybuilder.features.people_feed.presenters

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.base.BaseMvpPresenter
import com.renlenor.mybuilder.data.database.ContactsContentProvider
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.managers.AnalyticsManager
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.data.services.ApiService
import com.renlenor.mybuilder.data.services.ContactsSyncService
import com.renlenor.mybuilder.features.contacts.presenters.ContactDetailPresenter
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import com.renlenor.mybuilder.features.people_feed.ContactsFilter
import com.renlenor.mybuilder.features.people_feed.ContactsFragment
import com.renlenor.mybuilder.features.people_feed.contracts.ContactsMvpContract
import com.renlenor.mybuilder.utils.ContactsDbUtils
import com.renlenor.mybuilder.utils.ErrorType

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * The fragment is kept for its context and for checking whether a permission rationale should be
 * shown.
 */
class ContactsPresenter(private val fragment: Fragment) : BaseMvpPresenter<ContactsMvpContract.View>(), ContactsMvpContract.Presenter {

    /**
     * Taken once through requireContext, so the presenter must be built while the fragment is
     * attached.
     */
    private val context: Context
    /**
     * Holds the long-lived subscriptions: the service poll and the API calls. It is disposed only
     * in detachView.
     */
    private val disposable = CompositeDisposable()
    /**
     * Replaced on every getContacts call, so disposing the old one cancels a query that is still
     * running.
     */
    private var contactsDisposable = CompositeDisposable()
    private val apiService: ApiService
    private val preferences: AppConfigManager = AppConfigManager.getInstance()
    /**
     * The sort key read from UserManager by the last query. refreshContacts() compares it with the
     * current sort to decide whether to reload.
     */
    private var sortType: String? = null
    /**
     * Becomes true while the sync service reports busy. The next idle report after that triggers
     * exactly one reload.
     */
    private var isUpdating: Boolean = false
    /**
     * The last filter passed to getContacts. Readers fall back to ContactsFilter.All when it is
     * null.
     */
    private var state: ContactsFilter? = ContactsFilter.All()

    /**
     * Set inside each query on the IO thread, with null turned into "". decideView reads it
     * afterwards to tell whether a search is active.
     */
    override var searchString: String = ""

    companion object {

        /**
         * The '?' placeholders are bound in order from the selection args: index 0 to full_name,
         * and in the filter variant index 1 to folders.
         */
        private val SELECTION = "full_name like ?"
        private val SELECTION_FILTER = "full_name like ? and folders like ?"
        private val TAG = "ContactsPresenter"

        /**
         * Returns true for any filter other than All or Search, or when the email or address flag
         * is set. For example, Search with email=true gives true, All with both flags false gives
         * false, and null gives false.
         */
        @JvmStatic
        fun isFiltering(state: ContactsFilter?): Boolean {
            return if (state == null) {
                false
            } else (state !is ContactsFilter.All && state !is ContactsFilter.Search) || state.address || state.email
        }
    }

    /**
     * apiService comes from the application's shared api manager. requireContext throws if the
     * fragment has no context yet.
     */
    init {
        this.context = fragment.requireContext()
        apiService = App.apiManager.apiService
    }

    /**
     * Starts only the sync-service poll. The list is reloaded later, when that poll sees a sync go
     * from busy to idle.
     */
    override fun initContacts() {
        initServiceObserver()
    }

    /**
     * Reads the database synchronously on the calling thread. Within this presenter it is called
     * from the query's onSuccess on the main thread.
     */
    private fun initContactsMissingInfo() {
        if (mvpView != null) {
            val contactsMissingInfo = ContactsDbUtils.getContactsMissingInfo(ContactsDbHelper.getDatabase().readableDatabase)
            mvpView!!.setContactsMissingInfo(contactsMissingInfo)
        }
    }

    /**
     * Action 1 requires a mobile phone number and action 2 requires an email. A null or empty
     * value makes the view report missing info with the same action code. Any other action on a
     * found contact does nothing. A contact absent from the local database is passed through as if
     * checked.
     */
    override fun checkContact(contactId: String, shareAction: Int) {
        val contactDetail = ContactsDbHelper.getContactById(contactId)
        if (contactDetail != null) {
            when (shareAction) {
                1 -> {
                    val phone = contactDetail.whateverMobilePhone
                    if (phone == null || phone.isEmpty()) {
                        if (mvpView != null) {
                            mvpView!!.showMissingInfo(contactId, 1)
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView!!.onContactClickedAfterChecking(contactId)
                        }
                    }
                }
                2 -> {
                    val email = contactDetail.whateverEmail
                    if (email == null || email.isEmpty()) {
                        if (mvpView != null) {
                            mvpView!!.showMissingInfo(contactId, 2)
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView!!.onContactClickedAfterChecking(contactId)
                        }
                    }
                }
            }
        } else {
            if (mvpView != null) {
                mvpView!!.onContactClickedAfterChecking(contactId)
            }
        }
    }

    /**
     * Stores the filter, cancels the previous query, then runs a provider query followed by
     * email/address, sample and filter steps. The reduced list is delivered to the view on the
     * main thread.
     */
    override fun getContacts(searchString: String?, state: ContactsFilter) {
        this.state = state
        contactsDisposable.dispose()
        contactsDisposable = CompositeDisposable()
        // A copy is taken so that writing the search text at index 0 leaves the shared arrays
        // untouched. It also keeps later setTab writes to index 1 from reaching a query already in
        // flight.
        val args = selectionArgs.copyOf()
        val selectionBase = selectionInit
        if (mvpView != null) {
            // The second flag tells the view whether a filter is active while loading.
            mvpView!!.showProgress(true, isFiltering(state))
        }
        contactsDisposable.add(
                Observable.create { emitter: ObservableEmitter<List<ContactDetail>> ->
                    try {
                        var search = searchString
                        if (search == null) search = ""
                        this.searchString = search
                        // Writes into this query's copy of the args array. Example: a search of "ann" becomes
                        // "%ann%", which matches any full_name containing "ann".
                        args[0] = "%$search%"
                        // "first_name" and "last_name" become case-insensitive two-column
                        // orderings. For example, "last_name" orders by last_name and then
                        // first_name. Any other value is passed to the provider unchanged as the
                        // sort order.
                        var sort = UserManager.getPeopleSort()
                        sortType = sort
                        when(sort) {
                            "first_name" -> sort = "first_name COLLATE NOCASE, last_name COLLATE NOCASE"
                            "last_name" -> sort = "last_name COLLATE NOCASE, first_name COLLATE NOCASE"
                        }
                        // Drops rows whose folders contain "Hidden", and company-only rows where
                        // both names are empty and org_company is not.
                        val selection = selectionBase + " AND NOT ( ( folders LIKE '%Hidden%' ) OR ( first_name = '' AND last_name = '' AND org_company <> '' ) )"
                        // The grouping clause travels inside the selection text, after all the
                        // WHERE conditions.
                        val groupedSelection = selection + " GROUP BY full_name"
                        val cursor = context.contentResolver.query(ContactsContentProvider.PEOPLE_CONTENT_URI,
                                null, groupedSelection, args, sort.toString())
                        // A null cursor yields an empty list rather than an error.
                        val list = ArrayList<ContactDetail>()
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    list.add(ContactDetail(cursor))
                                } while (cursor.moveToNext())
                            }
                            cursor.close()
                        }
                        // A single list is emitted and the stream completes, so the toList further
                        // down rebuilds exactly one list.
                        emitter.onNext(list)
                        emitter.onComplete()
                    } catch (e: Exception) {
                        // When a newer getContacts call has already disposed this query, the error
                        // is only printed and no longer reaches the view.
                        if (!emitter.isDisposed) {
                            emitter.onError(e)
                        } else {
                            e.printStackTrace()
                        }
                    }
                }
                        .subscribeOn(Schedulers.io())
                        .map { list -> if (state.email && state.address) ContactsDbHelper.getEmails(list).let { ContactsDbHelper.getContactsWithAddresses(context, it) }
                        else if (state.email) ContactsDbHelper.getEmails(list)
                        else if (state.address) ContactsDbHelper.getContactsWithAddresses(context, list)
                        else list }
                        .map { list -> if (state is ContactsFilter.Unsent || state is ContactsFilter.SampleSelected) ContactsDbHelper.getSentSamples(list) else list }
                        .flatMap { contacts -> Observable.fromIterable(contacts) }
                        .filter { contact -> when (state) {
                            is ContactsFilter.All,
                            is ContactsFilter.Search -> true
                            is ContactsFilter.Requests -> contact.activeRequest?.isNotEmpty() == true
                            is ContactsFilter.SampleSelected -> contact.sentSamples.contains(state.sampleId)
                            is ContactsFilter.Unsent -> !contact.sentSamples.contains(state.sampleId)
                        } }
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<List<ContactDetail>>() {
                            public override fun onSuccess(list: List<ContactDetail>) {
                                // In swipe-start mode, any non-empty result sends the view back to
                                // launch steps and skips the rest of this handler.
                                if (mvpView != null && mvpView!!.isSwipeStart() && !list.isEmpty()) {
                                    if (mvpView != null) {
                                        mvpView!!.goBackToLaunchSteps()
                                    }
                                    return
                                }
                                val deletedContacts = ContactsDbHelper.getDeletedContacts()
                                // Ids are compared as strings against the deleted-contacts
                                // collection.
                                val reduced = list.filter { !deletedContacts.contains(it.id.toString()) }
                                if (mvpView != null) {
                                    // The second argument is true when auto-sync is off. The third
                                    // is true when the people sort is "first_name".
                                    mvpView!!.setContacts(reduced, !preferences.isContactsAutoSync,
                                            UserManager.getPeopleSort() == "first_name")
                                }
                                if (mvpView != null) {
                                    mvpView!!.playRefreshSound()
                                }

                                if (mvpView != null) {
                                    mvpView!!.switchTabs()
                                }

                                // Reads the presenter's searchString as set inside the query, not
                                // the lambda parameter.
                                decideView(reduced.isEmpty(), this@ContactsPresenter.searchString.isNotEmpty(), isFiltering(state))
                                initContactsMissingInfo()
                                if (mvpView != null) {
                                    mvpView!!.showProgress(false, false)
                                }
                            }

                            public override fun onError(e: Throwable) {
                                if (mvpView != null) {
                                    mvpView!!.showProgress(false, false)
                                }
                                if (mvpView != null) {
                                    mvpView!!.showError(ErrorType.newInstance(e))
                                }
                            }
                        }))

    }

    /**
     * These arrays are built when the instance is created, so index 0 starts as "". getContacts
     * copies whichever array is active and sets index 0 of the copy before each query.
     */
    private val SELECTION_ARGS: Array<String> = arrayOf(searchString)
    /**
     * Points at one of the two shared arrays, not at a copy. setTab swaps which one it is.
     */
    private var selectionArgs: Array<String> = SELECTION_ARGS
    /**
     * The SQL pattern that goes with selectionArgs. Both are switched together by setTab.
     */
    private var selectionInit: String = SELECTION
    /**
     * The folders pattern. Its default "%Hot%" is also the initial value at index 1 of
     * SELECTION_FILTER_ARGS.
     */
    private var filterString: String = "%Hot%"

    /**
     * Index 0 takes the search pattern and index 1 the folders pattern, matching SELECTION_FILTER.
     */
    private val SELECTION_FILTER_ARGS: Array<String> = arrayOf(searchString, filterString)

    /**
     * Only records the tab's selection. The list changes on the next getContacts call. An unknown
     * tab position keeps the previous selection.
     */
    override fun setTab(tabPosition: Int) {
        when (tabPosition) {
            ContactsFragment.ALL_TAB -> {
                selectionArgs = SELECTION_ARGS
                selectionInit = SELECTION
            }
            ContactsFragment.HOT_TAB -> {
                // Tabs 1 and 2 share SELECTION_FILTER_ARGS and only rewrite index 1. The search
                // text at index 0 is set on a copy by the next getContacts call.
                selectionArgs = SELECTION_FILTER_ARGS
                selectionInit = SELECTION_FILTER
                filterString = "%Hot%"
                SELECTION_FILTER_ARGS[1] = filterString
            }
            ContactsFragment.COLD_TAB -> {
                selectionArgs = SELECTION_FILTER_ARGS
                selectionInit = SELECTION_FILTER
                filterString = "%Cold%"
                SELECTION_FILTER_ARGS[1] = filterString
            }
        }
    }

    /**
     * Reloads only when the stored sort differs from the current one, ignoring case, and reports
     * whether it did. For example, a stored "first_name" and a current "LAST_NAME" give a reload
     * and true. Before any query sortType is null, so a non-null sort triggers a reload.
     */
    override fun refreshContacts(): Boolean {
        return if (!UserManager.getPeopleSort().equals(sortType, ignoreCase = true)) {
            getContacts(searchString, state ?: ContactsFilter.All())
            true
        } else false
    }

    /**
     * The contactId is first mapped to the internal id, which is used for both the provider row
     * and the later lookups.
     */
    override fun swipeContact(currentTab: String, contactId: String, isHot: Boolean, adapterPosition: Int) {
        val internalId = ContactsDbHelper.getInternalContactId(contactId)
        val contact = ContactsDbHelper.getContactById(internalId)

        if (contact != null && !contact.isMissingInfo) {
            val groupHot = "Hot"
            val groupCold = "Cold"
            val noTag = ""
            val tag: String?
            if (currentTab.contains(groupHot) && isHot || currentTab.contains(groupCold) && !isHot) tag = noTag
            else if (isHot) tag = groupHot
            else tag = groupCold

            val analyticsTag = if (tag == noTag) "unmark" else if (isHot) "hot" else "cold"
            AnalyticsManager.swipeOnListing(analyticsTag)

            // The whole folders value is replaced by the single tag.
            val values = ContentValues()
            values.put("folders", tag)
            val resolver = context.contentResolver
            resolver?.update(
                    ContentUris.withAppendedId(ContactsContentProvider.PEOPLE_CONTENT_URI, internalId.toLong()),
                    values, null, null
            )

            // The contact is read again after the update so that its folders holds the new tag
            // sent as tags_complete. Contacts without an API id are created first, and the tags
            // are then sent with the returned id.
            ContactsDbHelper.getContactById(internalId)?.let {
                if (it.apiContactId > 0) {
                    assignContact(it.apiContactId.toString(), it, adapterPosition)
                } else {
                    addContactToApi(it, adapterPosition)
                }
            }
            return
        }

        // Reached when the contact is not found or lacks required info. The code -1 names no
        // particular share action.
        if (mvpView != null) {
            mvpView!!.showMissingInfo(contactId, -1)
        }
    }

    /**
     * Follows swipeContact but always clears folders and records no analytics event.
     */
    override fun uploadContactToServer(contactId: String, adapterPosition: Int) {
        val internalId = ContactsDbHelper.getInternalContactId(contactId)
        val contact = ContactsDbHelper.getContactById(internalId)

        // The same guard as swipeContact: a missing contact or missing info ends with
        // showMissingInfo using -1.
        if (contact != null && !contact.isMissingInfo) {
            val tag = ""

            val values = ContentValues()
            values.put("folders", tag)
            val resolver = context.contentResolver
            resolver?.update(
                    ContentUris.withAppendedId(ContactsContentProvider.PEOPLE_CONTENT_URI, internalId.toLong()),
                    values, null, null
            )

            ContactsDbHelper.getContactById(internalId)?.let {
                if (it.apiContactId > 0) {
                    assignContact(it.apiContactId.toString(), it, adapterPosition)
                } else {
                    addContactToApi(it, adapterPosition)
                }
            }
            return
        }

        if (mvpView != null) {
            mvpView!!.showMissingInfo(contactId, -1)
        }
    }

    /**
     * The API id is taken from contactId or contact_id, saved as apiContactId, and stored locally.
     * The contact's tags are then sent through assignContact using that id.
     */
    private fun addContactToApi(contact: ContactDetail, adapterPosition: Int) {
        apiService.addContact(contact.toMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<RequestStatus>() {
                    override fun onNext(requestStatus: RequestStatus) {
                        if (requestStatus.requestSuccess != null) {
                            val id = requestStatus.requestSuccess?.contactId ?: requestStatus.requestSuccess?.contact_id
                            // Conversion requires the returned id to be a numeric string.
                            contact.apiContactId = id!!.toLong()
                            ContactsDbHelper.saveContact(contact)
                            assignContact(id, contact, adapterPosition)
                        } else if (mvpView != null) {
                            mvpView!!.showError(ErrorType.DEFAULT)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        if (isViewAttached) {
                            if (mvpView != null) {
                                mvpView!!.showError(ErrorType.newInstance(e))
                            }
                        }
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Sends the contact's folders as tags_complete. Success and API-level errors are only logged,
     * and in both cases the view refreshes the row at adapterPosition.
     */
    fun assignContact(id: String, contact: ContactDetail, adapterPosition: Int) {
        val params = HashMap<String, String>()
        val tags = contact.folders
        params["tags_complete"] = tags

        disposable.add(apiService.editContact(id, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<RequestStatus>() {

                    public override fun onNext(editContactStatus: RequestStatus) {
                        if (editContactStatus.requestSuccess != null) {
                            Log.d(TAG, "Success: " + editContactStatus.requestSuccess?.contactId)
                        } else if (editContactStatus.error != null) {
                            Log.d(TAG, "Error: " + editContactStatus.error!!.message)
                        }
                        if (mvpView != null) {
                            mvpView!!.refreshAdapter(adapterPosition, contact)
                        }
                    }

                    // Network failures reach the view only while it is attached.
                    public override fun onError(e: Throwable) {
                        e.printStackTrace()
                        if (isViewAttached) {
                            if (mvpView != null) {
                                mvpView!!.showError(ErrorType.newInstance(e))
                            }
                        }
                    }

                    public override fun onComplete() {

                    }
                }))
    }

    /**
     * Polls every 100 ms on an IO thread whether a sync instance or job service is running. A busy
     * report sets isUpdating, and the first idle report after it reloads the list with no search
     * text. For example, the reports false, true, true, false cause one reload, at the last false.
     */
    private fun initServiceObserver() {
        // Reset here so that an idle service at start does not trigger a reload.
        isUpdating = false
        disposable.add(
                Observable.create { emitter: ObservableEmitter<Boolean> ->
                    try {
                        while (true) {
                            emitter.onNext(ContactsSyncService.isInstanceCreated() || ContactsSyncService.isJobServiceOn(context))
                            // Disposing interrupts the sleeping thread. The resulting exception
                            // ends the loop and, since the emitter is then disposed, is only
                            // printed.
                            Thread.sleep(100)
                        }
                    } catch (e: Exception) {
                        if (!emitter.isDisposed) {
                            emitter.onError(e)
                        } else {
                            e.printStackTrace()
                        }
                    }
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableObserver<Boolean>() {

                            public override fun onNext(isBusy: Boolean) {
                                if (isBusy) {
                                    isUpdating = true
                                } else {
                                    if (isUpdating) {
                                        isUpdating = false
                                        // A null search makes the query store "" as searchString,
                                        // so any earlier search text is dropped.
                                        getContacts(null, state ?: ContactsFilter.All())
                                    }
                                }
                            }

                            public override fun onError(e: Throwable) {
                                e.printStackTrace()
                                if (mvpView != null) {
                                    mvpView!!.showError(ErrorType.newInstance(e))
                                }
                            }

                            public override fun onComplete() {}
                        }))
    }

    private fun permissionsGranted(): Boolean {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Without an agreed data policy it only stops the refresh indicator. Otherwise it starts
     * ContactsSyncService only when none is running and the sync choice has been made. In every
     * other case nothing happens.
     */
    override fun refreshContacts(quick: Boolean) {
        if (!preferences.isContactsDataPolicyAgreed) {
            if (mvpView != null) {
                mvpView!!.setRefreshing(false)
            }
            return
        }
        if (!ContactsSyncService.isInstanceCreated() && !ContactsSyncService.isJobServiceOn(context)
                && preferences.isContactsSyncDecided) {
            if (!quick) {
                // A full refresh resets the stored sync progress before the service starts.
                UserManager.setSyncProgress(0)
            }
            val intent = Intent(context, ContactsSyncService::class.java)
            val syncType: Int
            if (preferences.isContactsAutoSync) {
                // Auto-sync uses type 0 for a quick refresh and 1 for a full one. Manual selection
                // always uses type 3.
                syncType = if (quick) 0 else 1
            } else {
                syncType = 3
            }
            intent.putExtra("sync_type", syncType)
            context.startService(intent)
        }
    }

    /**
     * Stores the selected ids off the main thread, then starts a quick sync on completion. A
     * failure only hides the progress.
     */
    override fun addContacts(contactsIds: List<String>) {
        if (mvpView != null) {
            mvpView!!.showProgress(true, false)
        }
        disposable.add(Observable.create { emitter: ObservableEmitter<Boolean> ->
            try {
                ContactsDbUtils.addSelectedContactsIds(context, contactsIds)
                emitter.onNext(true)
                emitter.onComplete()
            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                } else {
                    e.printStackTrace()
                }
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Boolean>() {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        if (mvpView != null) {
                            mvpView!!.showProgress(false, false)
                        }
                    }

                    override fun onComplete() {
                        refreshContacts(true)

                        if (mvpView != null) {
                            mvpView!!.showProgress(false, false)
                        }
                    }

                    override fun onNext(aBoolean: Boolean) {}
                }))
    }

    /**
     * The same pattern as addContacts, for a newly added contact id.
     */
    override fun insertAddedContact() {
        if (mvpView != null) {
            mvpView!!.showProgress(true, false)
        }
        disposable.add(Observable.create { emitter: ObservableEmitter<Boolean> ->
            try {
                ContactsDbUtils.insertNewAddedContactId(context)
                emitter.onNext(true)
                emitter.onComplete()
            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                } else {
                    e.printStackTrace()
                }
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Boolean>() {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        if (mvpView != null) {
                            mvpView!!.showProgress(false, false)
                        }
                    }

                    override fun onComplete() {
                        refreshContacts(true)
                        if (mvpView != null) {
                            mvpView!!.showProgress(false, false)
                        }
                    }

                    override fun onNext(aBoolean: Boolean) {}
                }))
    }

    /**
     * Marks the choice as made, so refreshContacts(quick) may start the service afterwards.
     */
    override fun setSyncType(syncAll: Boolean) {
        preferences.isContactsSyncDecided = true
        preferences.isContactsAutoSync = syncAll
    }

    /**
     * Without the READ_CONTACTS permission it asks for it. With auto-sync it starts a full sync.
     * Otherwise it opens contact selection and reloads the current list.
     */
    override fun requestSync() {
        if (!permissionsGranted()) {
            if (mvpView != null) {
                mvpView!!.requestPermission(preferences.isContactsAutoSync)
            }
        } else if (preferences.isContactsAutoSync) {
            if (mvpView != null) {
                mvpView!!.showProgress(true, false)
            }
            refreshContacts(false)
        } else {
            if (mvpView != null) {
                mvpView!!.startSelectActivity()
            }
            if (mvpView != null) {
                mvpView!!.showProgress(true, false)
            }
            getContacts(null, state ?: ContactsFilter.All())
        }
    }

    /**
     * Save new preference and set right view
     */
    override fun syncAll() {
        // agreeDataPolicy and the flag writes must come before refreshContacts(false), which
        // returns early unless the policy is agreed and the sync choice is made.
        if (mvpView != null) {
            mvpView!!.showProgress(true, false)
        }
        AnalyticsManager.contactsSyncAll()

        agreeDataPolicy()

        preferences.isContactsSyncDecided = true
        preferences.isContactsAutoSync = true
        preferences.isContactsSyncNotNow = false
        refreshContacts(false)

        decideView(true, false)
    }

    /**
     * The local flag is set at once. The server call only stores the custom field, and its failure
     * is just printed.
     */
    private fun agreeDataPolicy() {
        preferences.isContactsDataPolicyAgreed = true

        disposable.add(apiService.addCustomField("key_data_policy_agreed", "true")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(value: Any) {}

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                }))
    }

    /**
     * Leaves isContactsAutoSync unchanged, so the sync started here uses type 1 if auto-sync is
     * still on and type 3 otherwise. The same ordering applies as in syncAll: the policy and
     * choice flags are set before refreshContacts(false).
     */
    override fun syncSelect() {
        AnalyticsManager.contactsSyncSelect()

        agreeDataPolicy()

        preferences.isContactsSyncDecided = true
        preferences.isContactsSyncNotNow = false
        decideView(true, false)
        refreshContacts(false)
        if (mvpView != null) {
            mvpView!!.startSelectActivity()
        }
    }

    /**
     * With decided false and not-now true, decideView asks the view for showSyncDecision(true,
     * false).
     */
    override fun syncNotNow() {
        AnalyticsManager.contactsSyncNone()

        preferences.isContactsSyncDecided = false
        preferences.isContactsSyncNotNow = true
        decideView(true, false)
    }

    override fun isNotNow(): Boolean {
        return preferences.isContactsSyncNotNow
    }

    /**
     * Counts as decided only when the choice was made and not later deferred by "not now".
     */
    override fun isSyncDecided(): Boolean {
        return preferences.isContactsSyncDecided && !preferences.isContactsSyncNotNow
    }

    /**
     * Save new preference and set right view
     */
    fun syncDeniedPermissions() {
        // decideView may set the flag back to false when a permission rationale should be shown.
        preferences.isContactsSyncDecided = true

        decideView(true, false)
    }

    /**
     * No schedulers are applied here, so threading follows the observable returned by
     * getAndSaveContact. A null id does nothing.
     */
    fun updateApiContact(contactId: String?) {
        if (contactId != null) {
            disposable.add(ContactDetailPresenter.getAndSaveContact(ContactsDbHelper.getContactById(contactId))
                    .subscribeWith(object : DisposableObserver<ContactDetail>() {
                        override fun onNext(contact: ContactDetail) {
                            if (mvpView != null) {
                                mvpView!!.showContactUpdated(contact.fullName)
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (mvpView != null) {
                                mvpView!!.showError(ErrorType.DEFAULT)
                            }
                        }

                        override fun onComplete() {}
                    }))
        }
    }

    /**
     * With the permission granted, the contacts state is shown. Without it and with no rationale
     * due, the permission prompt is shown. When a rationale is due, the sync choice is reset
     * instead. The sync-decision prompt is then always updated from the flags. For example,
     * decided true and not-now false give showSyncDecision(false, true).
     */
    private fun decideView(empty: Boolean, searching: Boolean, filtering: Boolean = false) {
        if (permissionsGranted()) {
            if (mvpView != null) {
                mvpView!!.showPermissionsRequired(false)
            }
            if (mvpView != null) {
                mvpView!!.showContacts(empty, searching, filtering)
            }
        } else if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            if (mvpView != null) {
                mvpView!!.showPermissionsRequired(true)
            }
        } else {
            preferences.isContactsSyncDecided = false
        }
        if (mvpView != null) {
            mvpView!!.showSyncDecision(!preferences.isContactsSyncDecided, !preferences.isContactsSyncNotNow)
        }
    }

    /**
     * Until the policy is agreed, only the policy prompt is shown. After that, show=true runs
     * syncAll and show=false runs syncSelect.
     */
    override fun showDataPolicy(show: Boolean) {
        if (!preferences.isContactsDataPolicyAgreed) {
            if (mvpView != null) {
                mvpView!!.showDataPolicy(show)
            }
            return
        }
        if (show) {
            syncAll()
        } else {
            syncSelect()
        }
    }

    /**
     * A disposed CompositeDisposable disposes anything added later, so the API and poll
     * subscriptions cannot restart. getContacts still creates a fresh contactsDisposable.
     */
    override fun detachView() {
        super.detachView()
        disposable.dispose()
        contactsDisposable.dispose()
    }

    /**
     * Never returns null: a missing state is reported as ContactsFilter.All.
     */
    fun getState(): ContactsFilter {
        return state ?: ContactsFilter.All()
    }
}
