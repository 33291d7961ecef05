/*
 * Lets the user pick one phone number or email of a contact passed as a parcelable under
 * EXTRA_CONTACT, and returns it to the caller with the contact id. An edit button opens the system
 * contacts editor for the device contact. When the editor returns RESULT_OK, the contact is
 * reloaded through ContactDetailPresenter.getAndSaveContact. reCheckDetails then either shows a
 * dialog of missing fields or returns RESULT_OK with only the id. Subscriptions live in cd and are
 * disposed in onDestroy, just before the binding is cleared.
 */
package com.renlenor.mybuilder.features.contacts

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.databinding.ActivityNoAddressPickContactBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.contacts.adapters.NoAddressContactsAdapter
import com.renlenor.mybuilder.features.contacts.presenters.ContactDetailPresenter
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel
import com.renlenor.mybuilder.ui.ConfirmationDialog
import com.renlenor.mybuilder.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class NoAddressPickContactActivity : BaseActivity() {
    private var _binding: ActivityNoAddressPickContactBinding? = null
    /**
     * Valid only between onCreate and onDestroy, which sets _binding back to null.
     */
    private val binding get() = _binding!!
    lateinit var contact: ContactDetail
    var cd = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.slide_in_bottom,
            R.anim.stay
        )
        _binding = ActivityNoAddressPickContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
            // The parcelable contact is required; a launch without it throws here.
            contact =
                intent.getParcelableExtra(ContactDetailActivity.EXTRA_CONTACT)!!
        bindViews()
        updateMenu()
    }

    private fun updateMenu() {
        // HEADER_BACKGROUND must be a string Color.parseColor accepts, such as "#RRGGBB", or
        // parsing throws.
        val headerBackground =
            Color.parseColor(ThemeManager.HEADER_BACKGROUND())
        binding.mainToolbar.setBackgroundColor(headerBackground)
        binding.mainToolbar.title =
            LocalizationManager.translate(getString(R.string.contact_title))
        binding.mainToolbar.setNavigationOnClickListener { view: View? -> onBackPressed() }
    }

    private fun bindViews() {
        binding.bEdit.setOnClickListener { view: View? ->
            val uri = ContactsContract.Contacts.getLookupUri(
                contentResolver,
                Uri.withAppendedPath(
                    ContactsContract.Contacts.CONTENT_URI,
                    contact.deviceContactId.toString()
                )
            )
            val intent =
                Intent(Intent.ACTION_EDIT)
            intent.setDataAndType(
                uri,
                ContactsContract.Contacts.CONTENT_ITEM_TYPE
            )
            // Passes the editor the finishActivityOnSaveCompleted flag, asking it to return here
            // once the save is done.
            intent.putExtra(
                ContactDetailActivity.INTENT_KEY_FINISH_ACTIVITY_ON_SAVE_COMPLETED,
                true
            )
            startActivityForResult(
                intent,
                ContactDetailFragment.EDIT_CONTACT_REQUEST
            )
        }
        updateUI()
    }

    private fun updateUI() {
        binding.tvName.text = this.contact.fullName
        binding.ivAvatar.setImageDrawable(Utils.iconFromName(this.contact.fullName))
        // Each phone and email entry is read at positions 0 and 1 as a key/value pair for the
        // adapter, so each entry needs at least two elements.
        val phoneNumbers: MutableList<Pair<String, String>> = ArrayList<Pair<String, String>>()
        val emails: MutableList<Pair<String, String>> = ArrayList<Pair<String, String>>()
        for (phoneNumber in this.contact.phoneNumbers) phoneNumbers.add(
            Pair(
                phoneNumber[0],
                phoneNumber[1]
            )
        )
        for (email in this.contact.emailAddresses) emails.add(
            Pair(
                email[0],
                email[1]
            )
        )
        val adapter = NoAddressContactsAdapter(
            phoneNumbers,
            emails,
            object : NoAddressContactsAdapter.OnItemClicked {
                // A phone pick returns the value under SHARE_PHONE_VALUE and the contact id under
                // "args_contact_id", then closes; the key argument is not used.
                override fun onItemClicked(key: String, value: String) {
                    val intent =
                        Intent()
                    intent.putExtra(
                        SHARE_PHONE_VALUE,
                        value
                    )
                    intent.putExtra(
                        "args_contact_id",
                        contact.id.toString()
                    )
                    setResult(
                        RESULT_OK,
                        intent
                    )
                    finish()
                }
            },
            object : NoAddressContactsAdapter.OnItemClicked {
                // Same as the phone handler, but the value goes under SHARE_EMAIL_VALUE.
                override fun onItemClicked(key: String, value: String) {
                    val intent =
                        Intent()
                    intent.putExtra(
                        SHARE_EMAIL_VALUE,
                        value
                    )
                    intent.putExtra(
                        "args_contact_id",
                        contact.id.toString()
                    )
                    setResult(
                        RESULT_OK,
                        intent
                    )
                    finish()
                }
            }
        )
        binding.rvContacts.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a saved edit triggers a reload; a cancelled edit leaves the shown data unchanged.
        if (requestCode == ContactDetailFragment.EDIT_CONTACT_REQUEST && resultCode == RESULT_OK) {
            binding.vLoading.show()
            getAndSaveContact(contact.id.toString())
        }
    }

    fun reCheckDetails() {
        // While shipping info is still missing, the dialog lists what is missing and the screen
        // stays open; otherwise only the id is returned. Either way updateUI rebuilds the list
        // from the current contact.
        if (contact.isMissingShippingInfo) ConfirmationDialog.contactMissingInfo(
            this,
            ContactsPickerViewModel.InfoMissing.getMissing(contact),
            null,
            false
        ).show()
        else {
            val intent = Intent()
            intent.putExtra("args_contact_id", contact.id.toString())
            setResult(RESULT_OK, intent)
            finish()
        }
        updateUI()
    }

    fun getAndSaveContact(contactId: String) {
        // Adding to cd lets onDestroy cancel the reload so no callback reaches the binding after
        // it is cleared.
        cd.add(
            ContactDetailPresenter.getAndSaveContact(ContactsDbHelper.getContactById(contactId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<ContactDetail>() {
                    override fun onNext(contactDetail: ContactDetail) {
                        binding.vLoading.gone()
                        contact = contactDetail
                        reCheckDetails()
                    }

                    // On failure the stored copy, if any, replaces contact, so the check still
                    // runs on the latest data on the device.
                    override fun onError(e: Throwable) {
                        binding.vLoading.gone()
                        e.printStackTrace()
                        ContactsDbHelper.getContactById(contactId)?.let { contact = it }
                        reCheckDetails()
                    }

                    override fun onComplete() {}
                })
        )
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            overridePendingTransition(
                R.anim.stay,
                R.anim.slide_out_bottom
            )
        }
    }

    /**
     * cd is disposed before _binding is nulled, so no pending callback can reach the binding after
     * it is cleared.
     */
    override fun onDestroy() {
        cd.dispose()
        super.onDestroy()
        _binding = null
    }

    companion object {
        const val REQUEST_CONTACT = 10201
        /**
         * Result extra keys the caller reads to tell a picked phone number from a picked email.
         */
        const val SHARE_PHONE_VALUE = "request:address:phone:value"
        const val SHARE_EMAIL_VALUE = "request:address:email:value"
    }
}
