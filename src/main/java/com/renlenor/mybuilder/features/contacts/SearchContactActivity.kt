/*
 * Lets the user search for an external contact and hands the choice back to the calling screen,
 * either as a contact or, in picking mode, as a shipping recipient whose address may first go
 * through verification. onCreate reads the share type, picking flag and sample key from the
 * launching intent and shows the search fragment on first creation. It then attaches observers to
 * the two view models, and most of them act only on a non-null value and clear it afterwards.
 * Every result leaves through selectContact or selectRecipient, which set RESULT_OK with a
 * parcelable extra and finish the activity.
 */
package com.renlenor.mybuilder.features.contacts

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.remote.Contact
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.databinding.ActivitySearchContactBinding
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.features.contacts.fragments.ExternalContactDetailFragment
import com.renlenor.mybuilder.features.contacts.fragments.SearchContactFragment
import com.renlenor.mybuilder.features.contacts.viewmodels.ExternalContactViewModel
import com.renlenor.mybuilder.features.samples.ReturnAddressFragment.Address
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel.Recipient
import com.renlenor.mybuilder.features.samples.viewmodels.VerifyViewModel
import com.renlenor.mybuilder.ui.ConfirmationDialog

class SearchContactActivity : BaseActivity() {
    private lateinit var contactDetailViewModel: ExternalContactViewModel
    private lateinit var verifyViewModel: VerifyViewModel
    /**
     * Read from the "type" extra and passed to both fragments; isValidForSharing requires an email
     * when it is 2 and a phone when it is 1, and any other value requires neither.
     */
    var shareType: Int = 0
    /**
     * When true, a lead that passes validation becomes a Recipient result instead of being
     * returned as a Contact.
     */
    var isPicking = false
    /**
     * Forwarded unchanged to startAddressVerification for editable leads.
     */
    var sampleKey: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet slides up on entry; onPause applies the matching slide-down once the activity
        // is finishing.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay)
        setContentView(ActivitySearchContactBinding.inflate(layoutInflater).root)
        contactDetailViewModel = ViewModelProviders.of(this).get(
            ExternalContactViewModel::class.java
        )

        verifyViewModel = ViewModelProviders.of(this).get(VerifyViewModel::class.java)
        shareType = intent.getIntExtra("type", 0)
        isPicking = intent.getBooleanExtra("extra:contact:pick", false)
        sampleKey = intent.getStringExtra("sample_extra")
        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would discard that fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SearchContactFragment.newInstance(shareType))
                .commit()
        }
        // Decision tree for a selected lead: not picking returns the contact as is; when picking,
        // a contact that cannot ship shows its own canShipSoMessage, a non-editable one is
        // returned at once as a Recipient, and an editable one is sent to address verification,
        // whose outcome arrives through the two observers below.
        contactDetailViewModel.getSelectedLead().observe(this) { contact ->
            if (contact != null) {
                contactDetailViewModel.hideLoadingView()
                if (isValidForSharing(contact)) {
                    if (isPicking) {
                        if (contact.isCanShipTo) {
                            if (contact.isEditable) {
                                verifyViewModel.startAddressVerification(contact, sampleKey)
                            } else {
                                selectRecipient(Recipient(ContactDetail(contact)))
                            }
                        } else {
                            showEditDialog(contact.canShipSoMessage)
                        }
                    } else {
                        selectContact(contact)
                    }
                } else {
                    showEditDialog()
                }
                // Clearing the lead stops LiveData from delivering the same contact again to a
                // later observer, which would repeat the result or dialog.
                contactDetailViewModel.resetLead()
            }
        }

        verifyViewModel.verifiedRecipient.observe(this) { recipient: Recipient? ->
            if (recipient != null) {
                selectRecipient(recipient)
            }
        }

        // Each verification outcome maps to one UI: the address choice sheet, a can't-ship dialog,
        // an error dialog, or an unable-to-verify prompt; the state is reset afterwards so none of
        // them reappears.
        verifyViewModel.state.observe(this) { state: VerifyViewModel.VerifyState? ->
            if (state != null) {
                if (state is VerifyViewModel.VerifyState.VerifyScreen) {
                    selectAddresses(state.recipient, state.suggestedAddress)
                }
                if (state is VerifyViewModel.VerifyState.VerifyCantShip) {
                    ConfirmationDialog.cantShipToAddress(this, state.message).show()
                }
                if (state is VerifyViewModel.VerifyState.VerifyError) {
                    ConfirmationDialog.showGenericDialog(
                        this, LocalizationManager.translate(getString(R.string.verify_address_error_title)),
                        state.message
                    ).show()
                }
                if (state is VerifyViewModel.VerifyState.VerifyUnable) {
                    // Only the positive button accepts the unverified address and returns the
                    // recipient; any other button leaves the user on this screen.
                    ConfirmationDialog.showUnableVerifyAddressDialog(this) { _: DialogInterface?, i: Int ->
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            selectRecipient(state.recipient)
                        }
                    }.show()
                }
                verifyViewModel.reset()
            }
        }
        contactDetailViewModel.getContact().observe(this) { contact: Contact? ->
            if (contact != null) {
                contactDetailViewModel.hideLoadingView()
                if (isValidForSharing(contact)) {
                    // Added to the back stack so pressing back returns to the search results
                    // instead of closing the activity.
                    supportFragmentManager
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(
                            R.id.container,
                            ExternalContactDetailFragment.newInstance(contact, shareType)
                        )
                        .commit()
                } else {
                    showEditDialog()
                }
                // Reset once handled, as the lead is, so a recreated activity does not push it again.
                contactDetailViewModel.resetContact()
            }
        }
        contactDetailViewModel.editState.observe(this) { state: ExternalContactViewModel.ContactEditState? ->
            if (state != null) {
                if (state is ExternalContactViewModel.ContactEditState.ContactAdd) {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.container, EditContactFragment.newInstance())
                        .addToBackStack(EditContactFragment::class.java.name)
                        .commit()
                }
                // Leaving the edit screen by popping the back stack returns the user to the screen
                // beneath it.
                if (state is ExternalContactViewModel.ContactEditState.ContactEditSuccess) {
                    onBackPressed()
                }
                if (state is ExternalContactViewModel.ContactEditState.ContactAddSuccess) {
                    // The edit fragment is popped before the new contact is handed to openContact.
                    onBackPressed()
                    val addedContact = state.contact
                    if (addedContact != null) {
                        contactDetailViewModel.openContact(addedContact)
                    }
                }
                // The screens' own error toasts still get an error; any other state is reset once handled.
                if (state !is ExternalContactViewModel.ContactEditState.ContactEditError) contactDetailViewModel.editState.value = null
            }
        }
        // The edit screen is pushed with its own back-stack name; the value is cleared so the same
        // contact does not open the screen twice.
        contactDetailViewModel.editContact.observe(this) { contact: Contact? ->
            if (contact != null) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, EditContactFragment.newInstance(contact))
                    .addToBackStack(EditContactFragment::class.java.name)
                    .commit()
                contactDetailViewModel.editContact.value = null
            }
        }
        // A verified lead is returned directly, with no share-type check here.
        contactDetailViewModel.verifiedLead.observe(this) { contact: Contact? ->
            if (contact != null) {
                selectContact(contact)
            }
        }
        // Runs last, after every observer is attached, and again from onNewIntent for later
        // intents.
        contactDetailViewModel.handleIntent(intent)
    }

    /**
     * Example: shareType 2 with a missing email gives false; shareType 1 with a missing phone
     * gives false; shareType 0 always gives true.
     */
    private fun isValidForSharing(contact: Contact): Boolean {
        if (shareType == 2 && contact.isMissingEmail) {
            return false
        }
        return !(shareType == 1 && contact.isMissingPhone)
    }

    /**
     * The translated field name replaces the INVALID_FIELDS placeholder in the translated message;
     * shareType 2 names email, and every other value names phone.
     */
    private fun showEditDialog() {
        val field =
            if (shareType == 2) LocalizationManager.translate(getString(R.string.email)) else LocalizationManager.translate(
                getString(R.string.phone)
            )
        val message =
            LocalizationManager.translate(getString(R.string.dialog_external_contact_missing_info_description))
        showEditDialog(message.replace("INVALID_FIELDS", field))
    }

    private fun showEditDialog(message: String) {
        ConfirmationDialog.showMissingInformationExternalContact(this, message).show()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent see the new one rather than the launching intent.
        setIntent(intent)
        contactDetailViewModel.handleIntent(intent)
    }

    /**
     * Shows a bottom sheet comparing the suggested address with the recipient's original one.
     * Choosing the suggestion builds a new Recipient that copies the original's id, email, name
     * and photo but takes the suggested formatted text and Address; choosing the original returns
     * the recipient unchanged. Either tap updates the selector marks, dismisses the sheet and ends
     * the activity with the result.
     */
    private fun selectAddresses(recipient: Recipient, suggestedAddress: Address) {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottomsheet_select_address, null)
        view.findViewById<TextView>(R.id.tvSuggestedAddress).text = suggestedAddress.formattedAddress
        view.findViewById<TextView>(R.id.tvOriginalAddress).text = recipient.address?.formattedAddress
        view.findViewById<RelativeLayout>(R.id.llSuggestedAddressContainer)
            .setOnClickListener { _: View? ->
                val newRecipient = Recipient(
                    recipient.apiContactId,
                    recipient.apiEmailMain,
                    recipient.fullName,
                    recipient.photoUrl,
                    suggestedAddress.formattedAddress,
                    recipient.id,
                    suggestedAddress
                )
                view.findViewById<View>(R.id.suggestedSelector).show()
                view.findViewById<View>(R.id.originalSelector).gone()
                dialog.dismiss()
                selectRecipient(newRecipient)
            }
        view.findViewById<RelativeLayout>(R.id.llOriginalAddressContainer)
            .setOnClickListener { _: View? ->
                view.findViewById<View>(R.id.suggestedSelector).gone()
                view.findViewById<View>(R.id.originalSelector).show()
                dialog.dismiss()
                selectRecipient(recipient)
            }
        dialog.setContentView(view)
        dialog.show()
    }

    private fun selectRecipient(recipient: Recipient) {
        val extras = Intent()
        // The cast selects the Parcelable overload of putExtra; the caller reads the result under
        // EXTRA_RECIPIENT.
        extras.putExtra(EXTRA_RECIPIENT, recipient as Parcelable)
        setResult(RESULT_OK, extras)
        finish()
    }

    private fun selectContact(contact: Contact) {
        val intent = Intent()
        // Contact results use the literal key "args_contact" rather than a companion constant.
        intent.putExtra("args_contact", contact as Parcelable)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // The check limits the exit animation to a real finish; pauses for other reasons keep the
        // default transition.
        if (isFinishing) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)
        }
    }

    companion object {
        const val EXTRA_NATIVE = "extra:pick:native"
        const val EXTRA_RECIPIENT = "extra:recipient"
    }
}
