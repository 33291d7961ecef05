/*
 * Presenter for a contact detail screen: it reads a contact from the local contacts database,
 * refreshes or pushes it through the remote API, and hands each result to the attached view. Most
 * network work runs as RxJava chains subscribed on the io scheduler and observed on the main
 * thread, and every chain is added to one CompositeDisposable that detachView disposes. mContact
 * is the shared cache: loads, hides, refreshes and designation changes replace it, while drip
 * campaigns, designation toggles and fetchContact read it. The companion holds static helpers that
 * add or edit a contact on the API, add it to device contacts, and rebuild its address list from
 * device postal rows.
 */
package com.renlenor.mybuilder.features.contacts.presenters

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseMvpPresenter
import com.renlenor.mybuilder.data.database.ContactsContentProvider
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.managers.AnalyticsManager
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.DataManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.data.remote.ContactsWrapper
import com.renlenor.mybuilder.data.remote.users.CheckResult
import com.renlenor.mybuilder.data.remote.users.CheckUser
import com.renlenor.mybuilder.data.services.ApiService
import com.renlenor.mybuilder.features.contacts.ContactDetailFragment
import com.renlenor.mybuilder.features.contacts.contracts.ContactDetailContract
import com.renlenor.mybuilder.features.drips_campaign.CampaignsActivity
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import com.renlenor.mybuilder.features.samples.ReturnAddressFragment.Address
import com.renlenor.mybuilder.utils.ContactsDbUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * mContext is used for content resolver access, starting activities and local broadcasts;
 * mContactId is the id that hideContact and the reloads in the API observers read, and
 * getContactByEmail replaces it.
 */
class ContactDetailPresenter(private val mContext: Activity, private var mContactId: String?)
    : BaseMvpPresenter<ContactDetailContract.View>(), ContactDetailContract.Presenter {
    /**
     * Disposed in detachView; RxJava disposes anything added to an already disposed
     * CompositeDisposable at once, so no chain started after detach will run.
     */
    private val mDisposable: CompositeDisposable = CompositeDisposable()
    private val mApi: ApiService = App.getApiManager().apiService
    private val mDataManager: DataManager = App.getDataManager()
    /**
     * Last contact loaded or saved by this presenter; it stays null until a local read finds a
     * contact.
     */
    private var mContact: ContactDetail? = null

    /**
     * Removes the contact locally first, through the content provider and directly from the email
     * and phone tables keyed by the same local id, then asks the API to delete it by its API id.
     * The local rows are gone even if the API call fails. A null contact throws at the first line.
     * subscribeOn still moves the subscription to io even though it follows observeOn, so the
     * callbacks run on the main thread.
     */
    override fun deleteContact(contact: ContactDetail?) {
        mContext.contentResolver.delete(ContactsContentProvider.PEOPLE_CONTENT_URI, "_id = " + contact!!.id, null)
        val db = ContactsDbHelper.getDatabase().writableDatabase
        db.delete("jt_persons_email", "_id = " + contact.id, null)
        db.delete("jt_persons_phone", "_id = " + contact.id, null)
        mDisposable.add(mApi.deleteContact(contact.apiContactId.toString())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(object : DisposableObserver<RequestStatus>() {
                    override fun onNext(requestStatus: RequestStatus) {
                        Log.d(TAG, requestStatus.toString())
                        mvpView!!.showContactDeleted(requestStatus.toString())
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        mvpView!!.showError()
                    }

                    // The reset flag is set only when the server call completes, not on error.
                    override fun onComplete() {
                        AppConfigManager.RESET_CONTACT_DATA(true)
                    }
                }))
    }

    /**
     * Synchronous local read that caches and renders the contact when found, then always starts
     * fetchContact with the same id for a server refresh. The returned value is the local copy and
     * may be null, in which case only the later server result can update the UI.
     */
    override fun getContact(id: String?): ContactDetail? {
        val contact = ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId(id))
        if (contact != null) {
            mContact = contact
            mvpView!!.updateUI(contact)
            mvpView!!.initMissingInfo(contact)
        }
        fetchContact(id)
        return contact
    }

    /**
     * A first id of "0" is treated as no contact: getContact(null) finds nothing, and fetchContact
     * returns at once on a null id.
     */
    override fun initFirstContact() {
        val firstId = ContactsDbHelper.getFirstContactId(UserManager.getPeopleSort())
        getContact(if (firstId == "0") null else firstId)?.let { mvpView!!.initMissingInfo(it) }
    }

    /**
     * Uri.encode leaves spaces and commas unencoded, so "1 Main St, Town" goes into the query with
     * only other characters escaped. The Google Maps package is preferred; when nothing resolves
     * it, the package is cleared so any handler of the geo URI can open it.
     */
    override fun openMap(address: String?) {
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address, " ,")))
        mapIntent.setPackage("com.google.android.apps.maps")
        if (mapIntent.resolveActivity(mContext.packageManager) == null) mapIntent.setPackage(null)
        mContext.startActivity(mapIntent)
    }

    /**
     * The dialog is shown only when drip SMS is off and the cached contact is missing or has no
     * email address. With SMS on, the campaigns screen opens even without an email, and the extra
     * can then be a null contact.
     */
    override fun onDripsCampaignsClick() {
        if (!UserManager.isDripSmsEnabled() && (
                        mContact == null || mContact!!.emailAddresses == null || mContact!!.emailAddresses.size <= 0)) {
            val details = Bundle()
            details.putString("extra_message", LocalizationManager.translate(mContext.getString(R.string.dialog_email_zero)))
            details.putString("extra_title", LocalizationManager.translate(mContext.getString(R.string.dialog_email_zero_title)))
            details.putString("extra_neg_button", LocalizationManager.translate(mContext.getString(R.string.okay)))
            mvpView!!.showConfirmationDialog(details)
        } else {
            val intent = Intent(mContext, CampaignsActivity::class.java)
            intent.putExtra("contacts", mContact as Parcelable?)
            mContext.startActivity(intent)
        }
    }

    /**
     * Works on mContactId, not on mContact. onNext re-reads the contact only when the status
     * carries a success; an error status is just logged. onComplete still runs after an error
     * status, so the reset flag and the local "hide_show_contacts" broadcast are sent either way.
     */
    override fun hideContact(hide: Boolean) {
        mDisposable.add(ContactsDbUtils.hideContact(mContext, mContactId, hide)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<RequestStatus>() {
                    override fun onComplete() {
                        AppConfigManager.RESET_CONTACT_DATA(true)
                        val bIntent = Intent("application-broadcast")
                        bIntent.putExtra("broadcast-key", "hide_show_contacts")
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(bIntent)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(value: RequestStatus) {
                        if (value.requestSuccess != null) {
                            mContact = ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId(mContactId))
                            mvpView!!.updateUI(mContact)
                        } else if (value.error != null) {
                            Log.e(TAG, "Error: " + value.error.message)
                        }
                    }
                }))
    }

    /**
     * When drips are already allowed and data is available the button is shown at once; otherwise
     * user settings are refreshed first and the same test is repeated.
     */
    override fun requestDrips() {
        if (UserManager.isDripsAllowed() && mDataManager.isDripsOrSamplesAvailable) {
            mvpView!!.initDripButton()
        } else {
            checkUserDripsStatus()
        }
    }

    /**
     * onNext stores the server's user settings, and onComplete re-evaluates the drip condition
     * against them. On error the button is not shown.
     */
    override fun checkUserDripsStatus() {
        mDisposable.add(mApi.user
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<CheckResult>() {
                    override fun onComplete() {
                        if (UserManager.isDripsAllowed() && mDataManager.isDripsOrSamplesAvailable) {
                            mvpView!!.initDripButton()
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(checkResult: CheckResult) {
                        var checkUser: CheckUser? = null
                        if (checkResult.success != null) {
                            checkUser = checkResult.success.user
                        }
                        if (checkUser != null) {
                            UserManager.setUserSettings(checkUser)
                        }
                    }
                }))
    }

    /**
     * A null id does nothing. The cached contact's API id wins when it is nonzero, so with
     * apiContactId 42 the request asks for "42" whatever id was passed. The reload after merging
     * reads by mContactId, not by the id argument, so both must refer to the same contact for the
     * view to show the refreshed data.
     */
    override fun fetchContact(id: String?) {
        if (id == null) return
        var apiId: String? = id
        if (mContact != null && mContact!!.apiContactId != 0L) apiId = mContact!!.getApiContactId().toString()
        mDisposable.add(mApi.getContact(apiId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<ContactsWrapper>() {
                    override fun onNext(contactsWrapper: ContactsWrapper) {
                        if (contactsWrapper.contact != null) {
                            ContactsDbUtils.mergeApiContacts(contactsWrapper)
                            // The device contact is re-added only when the cached contact has a
                            // nonzero device id.
                            if (mContact != null && mContact!!.getDeviceContactId() != 0L)
                                ContactsDbUtils.addContact(mContext, mContact!!.getDeviceContactId().toString())
                            mContact = ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId(mContactId))
                            mvpView!!.updateUI(mContact)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                }))
    }

    /**
     * The email must not be null, or the call throws before any request. A found contact's id
     * replaces mContactId, so later hides, fetches and reloads use the server's contact id. The
     * device contact that is re-added comes from the previous cached contact.
     */
    fun getContactByEmail(email: String?) {
        mDisposable.add(mApi.getContactByEmail(email!!).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<ContactsWrapper>() {
                    override fun onNext(contactsWrapper: ContactsWrapper) {
                        if (contactsWrapper.contact != null) {
                            ContactsDbUtils.mergeApiContacts(contactsWrapper)
                            mContactId = contactsWrapper.contact.id
                            if (mContact != null && mContact!!.getDeviceContactId() != 0L) {
                                ContactsDbUtils.addContact(mContext, mContact!!.getDeviceContactId().toString())
                            }
                            mContact = ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId(mContactId))
                            mvpView!!.updateUI(mContact)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                }))
    }

    /**
     * The id goes to getContactById as it is, without getInternalContactId. The result updates the
     * view but not mContact. A missing local contact throws inside the companion chain and arrives
     * here as onError, which shows the error.
     */
    fun getAndSaveContact(contactId: String?) {
        mDisposable.add(Companion.getAndSaveContact(ContactsDbHelper.getContactById(contactId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<ContactDetail>() {
                    override fun onNext(localContact: ContactDetail) {
                        mvpView!!.updateUI(localContact)
                        mvpView!!.initMissingInfo(localContact)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        mvpView!!.showError()
                    }

                    override fun onComplete() {}
                }))
    }

    /**
     * Returns the cache only and starts no load.
     */
    override fun getContact(): ContactDetail? {
        return mContact
    }

    override fun updateRemoteContact(contactId: String?) {
        updateRemoteContact(contactId, null)
    }

    /**
     * A contact missing locally returns quietly and the callback never runs. Without an API id the
     * contact is added through addContactToApi; otherwise it is edited with toMap alone, without
     * the address fields that saveContactToApiSwitchMap adds. complete runs only on completion,
     * never after an error.
     */
    override fun updateRemoteContact(contactId: String?, complete: Runnable?) {
        val contactDetail = ContactsDbHelper.getContactById(contactId) ?: return
        if (contactDetail.apiContactId == 0L) {
            mDisposable.add(addContactToApi(contactDetail)
                    .subscribeWith(object : DisposableObserver<ContactDetail>() {
                        override fun onComplete() {
                            complete?.run()
                        }

                        override fun onError(e: Throwable) { mvpView!!.showError() }
                        override fun onNext(value: ContactDetail) {}
                    }))
        } else {
            val apiContactId = contactDetail.getApiContactId().toString()
            val json = contactDetail.toMap()
            mDisposable.add(mApi.editContact(apiContactId, json)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableObserver<RequestStatus>() {
                        override fun onNext(value: RequestStatus) {}
                        override fun onError(e: Throwable) {
                            mvpView!!.showError()
                        }

                        override fun onComplete() {
                            complete?.run()
                        }
                    }))
        }
    }

    override fun detachView() {
        super.detachView()
        // Disposing cancels pending API and database chains so their callbacks do not reach the
        // detached view.
        mDisposable.dispose()
    }

    /**
     * Toggles the cold designation: folders containing "Cold" are cleared to "", anything else is
     * replaced by "Cold", so a "Hot" contact becomes "Cold" rather than both. The test is a
     * case-sensitive substring match. A contact flagged as missing info shows that prompt instead,
     * and a null cache does nothing.
     */
    fun setDesignationCold() {
        mContact?.let {
            if (!it.isMissingInfo) {
                val folder = it.folders
                if (folder.contains("Cold")) setDesignation("", R.id.cold_button) else setDesignation("Cold", R.id.cold_button)
            } else mvpView!!.showMissingInfo(mContactId)
        }
    }

    /**
     * Same toggle for "Hot"; setting it replaces any existing "Cold" value.
     */
    fun setDisgnationHot() {
        mContact?.let {
            if (!it.isMissingInfo) {
                val folder = it.folders
                if (folder.contains("Hot")) setDesignation("", R.id.hot_button) else setDesignation("Hot", R.id.hot_button)
            } else mvpView!!.showMissingInfo(mContactId)
        }
    }

    /**
     * Writes the new folders value to the provider row and to the cached contact, then maps it to
     * an analytics label and button state: "Cold" gives "cold" with only the cold button marked,
     * "" gives "unmark" with neither marked. The contact is then pushed to device and API, and the
     * emitted contact replaces mContact.
     */
    private fun setDesignation(degText: String, btnId: Int) {
        val values = ContentValues()
        var folder: String = degText
        val contact = getContact()
        if (contact == null) {
            mvpView!!.showError()
            return
        }

        values.put("folders", folder)
        mContext.contentResolver.update(ContentUris.withAppendedId(ContactsContentProvider.PEOPLE_CONTENT_URI, contact.id.toLong()), values, null, null)
        contact.folders = folder
        if (btnId == R.id.cold_button) {
            val marked = folder.equals("Cold", ignoreCase = true)
            folder = if (marked) "cold" else "unmark"
            AnalyticsManager.swipeOnDetails(folder)
            mvpView!!.showDestinationButtons(false, marked)
        } else {
            val marked = folder.equals("Hot", ignoreCase = true)
            folder = if (marked) "hot" else "unmark"
            AnalyticsManager.swipeOnDetails(folder)
            mvpView!!.showDestinationButtons(marked, false)
        }
        // No schedulers are set on this outer chain, so the device and database step of
        // Observable.create runs on the calling thread; only the inner API observables switch to
        // io and back to main.
        mDisposable.add(Companion.getAndSaveContact(contact).subscribeWith(object : DisposableObserver<ContactDetail>() {
            override fun onNext(localContact: ContactDetail) {
                mContact = localContact
                mvpView!!.updateUI(localContact)
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onComplete() {}
        }))
    }

    companion object {
        val TAG = "ContactDetailPresenter"

        /**
         * The contact argument wins over a database read by contactId. A device id below 1
         * triggers creating a native contact, and only -1 stops here and returns false, so a null
         * contact also returns false. "finishActivityOnSaveCompleted" asks the contacts editor to
         * close after saving, and the result returns to the fragment under EDIT_CONTACT_REQUEST.
         */
        @JvmStatic
        fun editContact(fragment: Fragment, contact: ContactDetail?, contactId: String?): Boolean {
            AnalyticsManager.contactEdit()
            var id: Long = -1
            val contactDetail: ContactDetail? = contact
                    ?: ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId(contactId))
            try {
                id = contactDetail?.deviceContactId ?: -1
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            if (contactDetail != null && id < 1) id = addContactToNativeList(fragment.requireContext(), contactDetail)

            if (id == -1L) return false
            val contactUri = ContactsContract.Contacts.getLookupUri(fragment.requireContext().contentResolver,
                    Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id.toString()))
            val intent = Intent(Intent.ACTION_EDIT)
            intent.setDataAndType(contactUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
            intent.putExtra("finishActivityOnSaveCompleted", true)
            fragment.startActivityForResult(intent, ContactDetailFragment.EDIT_CONTACT_REQUEST)
            return true
        }

        /**
         * A positive device id is written to the local row's device_contact_id column, keyed by
         * the local id; the id is returned unchanged in every case, including non-positive values.
         */
        fun addContactToNativeList(c: Context, contactDetail: ContactDetail): Long {
            val id = ContactsDbUtils.addContact(c, contactDetail)
            if (id > 0) {
                val contactValues = ContentValues()
                contactValues.put("device_contact_id", id)
                c.contentResolver.update(ContentUris.withAppendedId(ContactsContentProvider.PEOPLE_CONTENT_URI, contactDetail.id.toLong()), contactValues,
                        null, null)
            }
            return id
        }

        /**
         * Emits the reloaded local contact once, then switches to an API add or an API edit for
         * it, as chosen by getAndSaveContactSwitchMap.
         */
        fun getAndSaveContact(contact: ContactDetail?): Observable<ContactDetail> {
            return Observable.create<ContactDetail> { emitter -> getAndSaveContact(contact, emitter) }
                    .switchMap { contactDetail -> getAndSaveContactSwitchMap(contactDetail) }
        }

        /**
         * The null check sits inside the try, so a null contact or a missing local row becomes
         * onError. After disposal the error is only printed, because RxJava would otherwise route
         * it to its undeliverable-error handler.
         */
        private fun getAndSaveContact(contact: ContactDetail?, emitter: ObservableEmitter<ContactDetail>) {
            try {
                ContactsDbUtils.addContact(App.instance, contact!!.deviceContactId.toString())
                val localContact = ContactsDbHelper.getContactById(contact.id.toString())
                emitter.onNext(localContact!!)
                emitter.onComplete()
            } catch (e: Exception) {
                if (!emitter.isDisposed) emitter.onError(e) else e.printStackTrace()
            }
        }

        /**
         * An API id of 0 means the server has no copy yet, so it is added; any other value is
         * edited.
         */
        private fun getAndSaveContactSwitchMap(contact: ContactDetail?): Observable<ContactDetail> {
            return if (contact!!.apiContactId == 0L) addContactToApi(contact) else saveContactToApi(contact)
        }

        fun saveContactToApi(contact: ContactDetail): Observable<ContactDetail> {
            // The fetched server copy only gates the edit; its content is not read. The edit sends
            // the contact's fields with its first address, then re-emits the local contact.
            return App.getApiManager().apiService.getContact(contact.apiContactId.toString())
                    .switchMap { contactsWrapper -> saveContactToApiSwitchMap(contact, contactsWrapper) }
                    .switchMap { requestStatus -> emitSavedContact(contact, requestStatus) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Address entries are put into the new HashMap after the base fields, so any key both maps
         * share takes the address value.
         */
        private fun saveContactToApiSwitchMap(contact: ContactDetail, contactsWrapper: ContactsWrapper): Observable<RequestStatus> {
            val json = HashMap<String, String>(contact.toMap())
            if (contact.addresses.isNotEmpty()) {
                json.putAll(contact.toMap(contact.addresses[0]))
            }
            return App.getApiManager().apiService.editContact(contact.apiContactId.toString(), json)
        }

        /**
         * Emission only means the edit call returned a status; its content is not checked.
         */
        private fun emitSavedContact(contact: ContactDetail, requestStatus: RequestStatus): Observable<ContactDetail> {
            return Observable.just(contact)
        }

        /**
         * Only toMap fields are sent, without addresses. The response is mapped on the io thread,
         * because switchMap comes before observeOn, and the result is delivered on main.
         */
        fun addContactToApi(localContact: ContactDetail): Observable<ContactDetail> {
            return App.getApiManager().apiService.addContact(localContact.toMap())
                    .subscribeOn(Schedulers.io()).switchMap { requestStatus -> addContactToApiMap(localContact, requestStatus) }
                    .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * A response without a success or contact emits the local contact as it is, with its API
         * id still 0, so the next save tries an add again. Otherwise the server contact takes the
         * local id, so saving overwrites the same local row.
         */
        private fun addContactToApiMap(localContactDetail: ContactDetail, requestStatus: RequestStatus): Observable<ContactDetail> {
            if (requestStatus.requestSuccess == null || requestStatus.requestSuccess.contact == null) return Observable.just(localContactDetail)
            val apiContact = ContactDetail(requestStatus.requestSuccess.contact)
            apiContact.id = localContactDetail.id
            ContactsDbHelper.saveContact(apiContact)
            ContactsDbHelper.saveContact(apiContact)
            saveContactToApi(apiContact)
            return Observable.just(apiContact)
        }

        /**
         * A null contact returns at once. When READ_CONTACTS is granted, each device postal row
         * whose formatted address is longer than five characters becomes an Address with a
         * localized type label, so "A 1" is skipped. Without the permission no device rows are
         * read, but the stored address is still considered.
         */
        @JvmStatic
        fun setContactWithAddress(context: Context, contact: ContactDetail?) {
            if (contact == null) return
            val addresses = ArrayList<Address>()
            val addressesCursor: Cursor?
            if (ActivityCompat.checkSelfPermission(App.instance, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                // Rows are matched on the contact's device id, so a contact with no device id
                // finds no rows.
                addressesCursor = context.contentResolver.query(StructuredPostal.CONTENT_URI,
                        null, StructuredPostal.CONTACT_ID + " = ?", arrayOf(contact.deviceContactId.toString()), null)
                if (addressesCursor != null) {
                    addressesCursor.use { cursor ->
                        val adr1 = cursor.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS)
                        val type = cursor.getColumnIndex(StructuredPostal.TYPE)
                        val adr2 = cursor.getColumnIndex(StructuredPostal.STREET)
                        val city = cursor.getColumnIndex(StructuredPostal.CITY)
                        val region = cursor.getColumnIndex(StructuredPostal.REGION)
                        val zip = cursor.getColumnIndex(StructuredPostal.POSTCODE)
                        val country = cursor.getColumnIndex(StructuredPostal.COUNTRY)
                        while (cursor.moveToNext()) {
                            val formattedAddress = cursor.getString(adr1)
                            val streetName = cursor.getString(adr2)
                            val cityName = cursor.getString(city)
                            val regionName = cursor.getString(region)
                            val zipCode = cursor.getString(zip)
                            val countryName = cursor.getString(country)
                            val addressType = cursor.getInt(type)
                            if (formattedAddress != null && formattedAddress.length > 5) addresses.add(Address(streetName, "", zipCode, cityName, countryName, regionName, context.getString(StructuredPostal.getTypeLabelResource(addressType))))
                        }
                    }
                } else {
                    // Without a cursor the contact's addresses are left unchanged
                    return
                }
            }
            // An empty stored address adds nothing, so with no usable device rows the list ends up
            // empty.
            val address = contact.formattedAddress
            // The stored address is appended after any device addresses, unless it is one of them
            // (the device's first address is stored too). When the device has an address,
            // addresses[0] is therefore a device one, and that is the only address
            // saveContactToApiSwitchMap sends.
            if (address.isNotEmpty() && addresses.none { it.formatted() == address }) addresses.add(Address(contact.address, contact.apiAddress2, contact.apiZip, contact.apiCity, contact.apiCountry, contact.apiState))
            // The list is replaced wholesale; addresses the contact held before are not kept
            // unless rebuilt above.
            contact.addresses = addresses
        }
    }
}
