/*
 * Turns three stored flags (not now, decided, auto sync) into one of four radio choices, and each
 * choice writes all three back through decide. Every call on the view goes through mvpView?, so
 * with no view attached a choice still updates the preferences. Agreement to the data policy is
 * stored locally and also sent to the server as a custom field; that request lives in a
 * CompositeDisposable that detachView disposes.
 */
package com.renlenor.mybuilder.features.settings.presenters

import android.content.Context
import android.content.Intent
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.base.BaseMvpPresenter
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.services.ContactsSyncService
import com.renlenor.mybuilder.features.people_feed.ContactsSelectActivity
import com.renlenor.mybuilder.features.settings.ContactsSyncTypeFragment
import com.renlenor.mybuilder.features.settings.contracts.ContactsSyncTypeFragmentContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The contacts sync mode, in the same settings that the People tab's first-run choice writes: all
 * contacts (a full sync starts), chosen ones (the picker opens) or none.
 */
class ContactsSyncTypeFragmentPresenter(private val context: Context) :
    BaseMvpPresenter<ContactsSyncTypeFragmentContract.View>(), ContactsSyncTypeFragmentContract.Presenter {
    private val preferences = AppConfigManager.getInstance()
    private val disposable = CompositeDisposable()

    override fun checkSyncType() {
        // The order of the checks decides the outcome: "not now" wins over everything; then an
        // undecided user gets SYNC_UNDECIDED; for example, decided = true, autoSync = false and
        // notNow = false falls through to SYNC_SELECT.
        mvpView?.checkRadioButtons(when {
            preferences.isContactsSyncNotNow -> ContactsSyncTypeFragment.SYNC_NONE
            !preferences.isContactsSyncDecided -> ContactsSyncTypeFragment.SYNC_UNDECIDED
            preferences.isContactsAutoSync -> ContactsSyncTypeFragment.SYNC_ALL
            else -> ContactsSyncTypeFragment.SYNC_SELECT
        })
    }

    override fun isDataPolicyAgreed() = preferences.isContactsDataPolicyAgreed

    override fun setDataPolicyAgreed() {
        // The local flag is set before the request and stays true even if the request fails; a
        // failure only shows its message.
        preferences.isContactsDataPolicyAgreed = true
        disposable.add(App.getApiManager().apiService.addCustomField("key_data_policy_agreed", "true")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { mvpView?.showError(it.message) }))
    }

    /**
     * All three flags are written on every choice, so an earlier choice never lingers: syncAll and
     * then syncNone leaves autoSync false and notNow true.
     */
    private fun decide(autoSync: Boolean, notNow: Boolean) {
        preferences.isContactsSyncDecided = true
        preferences.isContactsAutoSync = autoSync
        preferences.isContactsSyncNotNow = notNow
    }

    override fun syncAll() {
        decide(autoSync = true, notNow = false)
        // sync_type 1 is the full sync of all device contacts.
        context.startService(Intent(context, ContactsSyncService::class.java).putExtra("sync_type", 1))
    }

    override fun syncSelect() {
        decide(autoSync = false, notNow = false)
        context.startActivity(Intent(context, ContactsSelectActivity::class.java))
    }

    override fun syncNone() {
        decide(autoSync = false, notNow = true)
        // Only syncNone checks the button itself; syncAll and syncSelect do not call the view.
        mvpView?.checkRadioButtons(ContactsSyncTypeFragment.SYNC_NONE)
    }

    override fun detachView() {
        // After dispose the container disposes anything added to it at once, so a
        // setDataPolicyAgreed made later sends no request.
        disposable.dispose()
        super.detachView()
    }
}
