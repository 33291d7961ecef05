/*
 * Acts as a contact picker that hands the chosen contact back to its caller as an activity result.
 * When launched with a sample mode whose low bit is set, a contact that lacks shipping info is not
 * returned at once. It goes either to a no-address screen or, after a confirmation dialog and a
 * contacts-write permission check, to the system contact editor. After the editor saves, the
 * contact is fetched and saved in the background and selection runs again, so the missing-info
 * check repeats. contactToEdit and missingInfoContact carry state across these asynchronous steps.
 */
package com.renlenor.mybuilder.features.people_feed

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.databinding.ActivityContactPickerBinding
import com.renlenor.mybuilder.features.contacts.ContactDetailFragment
import com.renlenor.mybuilder.features.contacts.NoAddressPickContactActivity
import com.renlenor.mybuilder.features.contacts.presenters.ContactDetailPresenter
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel
import com.renlenor.mybuilder.ui.ConfirmationDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class ContactsActivity : BaseActivity(), OnFragmentInteractionListener,
        ContactPickedListener {

    /**
     * Holds the edited contact's id from launching the editor until the save flow calls back; it
     * is cleared after that callback.
     */
    var contactToEdit: String? = null
    /**
     * Set only while the WRITE_CONTACTS request is pending, so onRequestPermissionsResult can
     * resume the edit for the same contact.
     */
    private var missingInfoContact: ContactDetail? = null
    /**
     * Owns the save subscription and is disposed in onDestroy, so its callbacks cannot reach a
     * destroyed activity.
     */
    private val cd = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        val binding= ActivityContactPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Sample mode is a bit set: bit 1 turns on the missing-shipping-info check and bit 4 picks the
     * no-address screen over the dialog. For example, mode 5 opens NoAddressPickContactActivity
     * and mode 1 shows the dialog. Mode 2, or an absent extra read as 0, returns the id at once.
     */
    override fun onContactSelected(id: String) {
        if (intent.getIntExtra(PICK_SAMPLE_SAMPLE_MODE, 0) > 0) {
            val sampleMode = intent.getIntExtra(PICK_SAMPLE_SAMPLE_MODE, 0)
            if (sampleMode and 1 == 1) {
                // The incoming id is mapped to the internal id before the local lookup, and a
                // contact not found locally is returned unchanged.
                val contact = ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId(id))
                if (contact != null && contact.isMissingShippingInfo) {
                    if (sampleMode and 4 == 4) {
                        val intent = Intent(this, NoAddressPickContactActivity::class.java)
                        intent.putExtra("extra:contact", contact)
                        // The result comes back in onActivityResult, which returns that screen's
                        // values instead of this id.
                        startActivityForResult(intent, NoAddressPickContactActivity.REQUEST_CONTACT)
                        return
                    } else  {
                        // Only the positive button starts the edit; any other button leaves this
                        // activity open with no result set.
                        ConfirmationDialog.contactMissingInfo(this,
                                ContactsPickerViewModel.InfoMissing.getMissing(contact), DialogInterface.OnClickListener { dialog, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                    // request permission
                                    missingInfoContact = contact
                                    // Request code 10012 links this request to the check in
                                    // onRequestPermissionsResult.
                                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_CONTACTS), 10012)
                                } else {
                                    editMissingInfoContact(contact)
                                }
                            }
                        }, true).show()
                        return
                    }
                }
            }
        }
        // Reached when no check applies or the contact already has full shipping info.
        setResult(Activity.RESULT_OK, Intent().putExtra(ARGS_CONTACT_ID, id))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Copies the email and phone values only when the no-address screen supplied them, plus
        // the contact id, and then closes the picker.
        if (requestCode == NoAddressPickContactActivity.REQUEST_CONTACT && resultCode == RESULT_OK) {
            val intent = Intent()
            if (data!!.getStringExtra("request:address:email:value") != null) {
                intent.putExtra("request:address:email:value", data.getStringExtra("request:address:email:value"))
            }
            if (data.getStringExtra("request:address:phone:value") != null) {
                intent.putExtra("request:address:phone:value", data.getStringExtra("request:address:phone:value"))
            }
            intent.putExtra(ARGS_CONTACT_ID, data.getStringExtra(ARGS_CONTACT_ID))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // After the system editor saves, the contact is re-read and stored before selection is
        // retried.
        if (requestCode == ContactDetailFragment.EDIT_CONTACT_REQUEST && resultCode == RESULT_OK) {
            // contact was edited
            if (contactToEdit != null) {
                getAndSaveContact(contactToEdit!!)
            }
        }
    }

    /**
     * Success and error end the same way: selection runs again with the edited id and the id is
     * then cleared. The picker therefore still returns a result when the save fails, or shows the
     * dialog again if info is still missing.
     */
    private fun getAndSaveContact(contactId: String) {
        cd.add(ContactDetailPresenter.getAndSaveContact(ContactsDbHelper.getContactById(contactId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<ContactDetail>() {
                    override fun onNext(contactDetail: ContactDetail) {
                        onContactSelected(contactToEdit!!)
                        contactToEdit = null
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        onContactSelected(contactToEdit!!)
                        contactToEdit = null
                    }

                    override fun onComplete() {
                    }
                }))
    }

    /**
     * A null contact or null device id gives -1. A device id of 0 means the contact is not on the
     * device yet, so it is added first. Anything still below 1 shows an error toast instead of
     * opening the editor.
     */
    private fun editMissingInfoContact(contact: ContactDetail?) {
        var localContactId = contact?.deviceContactId ?: -1L

        // The local row's id, which the save after the edit reads and the picker returns.
        contactToEdit = contact?.id?.toString()
        if (contact != null && localContactId == 0L) {
            localContactId = ContactDetailPresenter.addContactToNativeList(this, contact)
        }
        if (localContactId < 1) {
            Toast.makeText(this, R.string.contact_can_not_edit_error,
                    Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_EDIT)
        val uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
                "" + localContactId)
        // Converts the plain row URI into a lookup URI for the edit intent.
        val contactUri = ContactsContract.Contacts.getLookupUri(contentResolver, uri)
        intent.setDataAndType(contactUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
        // Asks the system editor to close after saving, so control returns here with
        // EDIT_CONTACT_REQUEST.
        intent.putExtra("finishActivityOnSaveCompleted", true)
        startActivityForResult(intent, ContactDetailFragment.EDIT_CONTACT_REQUEST)
    }

    override fun onDestroy() {
        cd.dispose()
        super.onDestroy()
    }

    /**
     * Returns the contact together with one of its items as a string, with no missing-info checks.
     */
    override fun onContactItemSelected(contact: ContactDetail, contactItem: String) {
        val intent = Intent()
        intent.putExtra(ARGS_CONTACT_ITEM, contactItem)
        intent.putExtra(ARGS_CONTACT, contact)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is not read, so the edit flow runs after any answer to the request; the
        // held contact is then released.
        if (requestCode == 10012) {
            editMissingInfoContact(missingInfoContact)
            missingInfoContact = null
        }
    }

    companion object {
        const val ARGS_CONTACT = "args_contact"
        const val CONTACT_PICK_SAMPLE = 10003
        const val ARGS_CONTACT_ITEM = "args_contact_email"
        const val ARGS_CONTACT_ID = "args_contact_id"
        const val ARGS_SMS = "args_contact_sms"
        const val PICK_SAMPLE_SAMPLE_MODE = "pick:sample:sample:mode"

        @JvmStatic
        fun openContactPicker(activity: Activity, shareAction: Int, requestCode: Int) {
            val intent = Intent(activity, ContactsActivity::class.java)
            intent.putExtra("args_share_action", shareAction)
            intent.putExtra("args_picker_flag", true)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun openContactPickerForSample(fragment: Fragment, requestCode: Int, sampleMode: Int) {
            val intent = Intent(fragment.activity, ContactsActivity::class.java)
            intent.putExtra("args_picker_flag", true)
            intent.putExtra(PICK_SAMPLE_SAMPLE_MODE, sampleMode)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
