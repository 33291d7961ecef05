/*
 * Shows one contact's details and lets the user act on them: dial, text, email, open maps, share a
 * vCard, hide or unhide, mark it hot or cold, open notes, the contact feed or media sharing.
 * Arguments select the contact by id or by email, and a picker flag makes email and share taps
 * return the contact id to the host activity instead. The presenter is created and attached in
 * onCreateView, asked for the contact in onResume, and detached in onDestroyView. It reports back
 * through the ContactDetailContract.View overrides such as updateUI. The binding and mMenu exist
 * only while the view exists, so every handler that touches them assumes the view is alive.
 */
package com.renlenor.mybuilder.features.contacts

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.managers.AnalyticsManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.databinding.FragmentContactDetailBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.setShow
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.contacts.adapters.ContactListAdapter
import com.renlenor.mybuilder.features.contacts.contracts.ContactDetailContract
import com.renlenor.mybuilder.features.contacts.presenters.ContactDetailPresenter
import com.renlenor.mybuilder.features.contacts.viewmodels.ExternalContactViewModel
import com.renlenor.mybuilder.features.media_list.ShareAssetForPersonActivity
import com.renlenor.mybuilder.features.news_feed.ContactFeedActivity
import com.renlenor.mybuilder.features.samples.CreditsActivity
import com.renlenor.mybuilder.features.sharing.Sharer
import com.renlenor.mybuilder.features.top_notifications.NotificationManager
import com.renlenor.mybuilder.interfaces.OnEmailClicked
import com.renlenor.mybuilder.interfaces.OnPhoneClicked
import com.renlenor.mybuilder.ui.ConfirmationDialog
import com.renlenor.mybuilder.utils.ContactsDbUtils
import com.renlenor.mybuilder.utils.Utils

import java.io.IOException

/**
 * Contact Detail fragment: displays contact information
 */
class ContactDetailFragment : BaseFragment(),
    OnEmailClicked,
    OnPhoneClicked,
    ContactDetailContract.View {
    /**
     * Id of the contact to show; onResume tries it first, and it is also the id returned in picker
     * mode and passed to edit and remote-update calls.
     */
    private var mContactId: String? = null
    /**
     * Used to look the contact up only when no id was given.
     */
    private var mContactEmail: String? = null
    /**
     * When true, email and share taps finish the host activity with this contact's id instead of
     * doing their normal action.
     */
    private var mContactDetailsPicker = false
    /**
     * Set by initToolbar; it stays null until then, which is why updateHideMenuButton checks it.
     */
    private var mMenu: Menu? = null
    private lateinit var mPresenter: ContactDetailPresenter
    /**
     * Missing-info dialog, kept so showMissingInfo will not stack a second one on top of a visible
     * one.
     */
    private var dialog: AlertDialog? = null
    /**
     * Backing field for binding, set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentContactDetailBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity through ViewModelProvider(requireActivity()), so other fragments
     * of the same activity get the same instance.
     */
    lateinit var contactDetailViewModel: ExternalContactViewModel

    /**
     * Fragment's onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // If no arguments were supplied, the id and email stay null and the picker flag stays
        // false, so onResume falls through to the empty-details view.
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getString returns null when the key is absent, e.g. for fragments built with
            // newInstanceWithEmail.
            mContactId = requireArguments().getString(ARGS_CONTACT_ID)
            mContactDetailsPicker = requireArguments().getBoolean(ARGS_PICKER, false)
            mContactEmail = requireArguments().getString(ARGS_CONTACT_EMAIL)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned after onCreateView has already run, so nothing called from onCreateView can
        // read it yet.
        contactDetailViewModel =
            ViewModelProvider(requireActivity()).get(
                ExternalContactViewModel::class.java
            )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must exist before initButtons and initToolbar below, because both reach it
        // through the non-null binding getter.
        _binding = FragmentContactDetailBinding.inflate(inflater, container, false)
        val view = binding.root
        // A new presenter is built for each view creation, bound to the id known at that moment.
        mPresenter = ContactDetailPresenter(requireActivity(), mContactId)
        // The view is attached before requestDrips, so whatever the presenter reports back through
        // the contract has a view to reach.
        mPresenter.attachView(this)
        mPresenter.requestDrips()
        // Init button colors
        initButtons()

        initToolbar()
        binding.inner.notesButton.setOnClickListener { onNotesClick() }
        binding.inner.coldButton.setOnClickListener { onColdButtonClick() }
        binding.inner.hotButton.setOnClickListener { onHotButtonClick() }
        binding.inner.feed.setOnClickListener { onContactFeedClick() }
        binding.inner.shareWithContact.setOnClickListener { onShareWithContactClick() }
        return view
    }



    /**
     * Does nothing until the presenter holds a contact; otherwise opens NotesActivity with the
     * contact's contactId under the "_id" extra.
     */
    fun onNotesClick() {
        val contactDetail = mPresenter.contact
        if (contactDetail != null) {
            val intent = Intent(activity, NotesActivity::class.java)
            intent.putExtra("_id", contactDetail.contactId)
            requireActivity().startActivity(intent)
        }
    }

    /**
     * Both designation buttons only delegate; the displayed tint changes when
     * showDestinationButtons is called.
     */
    fun onColdButtonClick() {
        mPresenter.setDesignationCold()
    }

    fun onHotButtonClick() {
        mPresenter.setDisgnationHot()
    }

    /**
     * With a known api id the feed opens at once. Otherwise it asks the presenter to refresh the
     * contact remotely and then rereads it from the local database in the callback. If the api id
     * is still 0 after that, it shows a local-contact notice instead of opening the feed. The
     * analytics event is logged on every tap, before any async refresh completes, and also when
     * neither a contact nor an id is available.
     */
    fun onContactFeedClick() {
        val contactDetail = mPresenter.contact
        // Captured in a local so the callback below uses the context as it was at tap time.
        val context = context
        if (contactDetail != null && contactDetail.apiContactId != 0L) {
            ContactFeedActivity.openContactFeed(context, contactDetail.id.toString(), contactDetail.apiContactId.toString())
        } else if (mContactId != null) {
            mPresenter.updateRemoteContact(mContactId) {
                val updatedContact = ContactsDbHelper.getContactById(mContactId) // Try from db, updated by external api
                // Refreshes the screen with the reread contact even when the feed cannot be
                // opened.
                updateUI(updatedContact)
                if (updatedContact != null && updatedContact.apiContactId != 0L) {
                    ContactFeedActivity.openContactFeed(context, updatedContact.id.toString(), updatedContact.apiContactId.toString())
                } else {
                    val title = LocalizationManager.translate(getString(R.string.contact_notification_local))
                    val description = LocalizationManager.translate(getString(R.string.contact_local_description))
                    NotificationManager.notify(context!!, title, description)
                }
            }
        }
        AnalyticsManager.contactFeed()
    }

    /**
     * Same flow as onContactFeedClick, but it opens media sharing for the contact. In picker mode
     * it returns the contact to the caller instead, while still logging the analytics event.
     */
    fun onShareWithContactClick() {
        if (mContactDetailsPicker) {
            finishAndIncludeContactInResult()
        } else {
            val contactDetail = mPresenter.contact
            val context = context
            if (contactDetail != null && contactDetail.apiContactId != 0L) {
                ShareAssetForPersonActivity.shareWithPerson(context, contactDetail.id.toString())
            } else if (mContactId != null) {
                mPresenter.updateRemoteContact(mContactId) {
                    val updatedContact = ContactsDbHelper.getContactById(mContactId) // Try from db, updated by external api
                    updateUI(updatedContact)
                    if (updatedContact != null && updatedContact.apiContactId != 0L) { // Has update
                        ShareAssetForPersonActivity.shareWithPerson(context, updatedContact.id.toString())
                    }
                    // Friend isn't ready
                    else {
                        val title = LocalizationManager.translate(getString(R.string.contact_notification_local))
                        val description = LocalizationManager.translate(getString(R.string.contact_local_description))
                        NotificationManager.notify(context!!, title, description)
                    }
                }
            }
        }
        AnalyticsManager.contactShareMedia()
    }

    /**
     * The caller receives the contact id under the "args_contact_id" extra with RESULT_OK, and the
     * host activity is closed.
     */
    private fun finishAndIncludeContactInResult() {
        val returnIntent = Intent()
        returnIntent.putExtra("args_contact_id", mContactId)
        requireActivity().setResult(Activity.RESULT_OK, returnIntent)
        requireActivity().finish()
    }

    /**
     * ThemeManager.ACCENT_COLOR() is parsed with Color.parseColor, which throws
     * IllegalArgumentException if the string is not a valid colour.
     */
    private fun initButtons() {
        val accentColor = Color.parseColor(ThemeManager.ACCENT_COLOR())

        // Init colors from theme manager
        binding.inner.feedImage.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP)
        binding.inner.shareWithContactImage.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * The drips button stays at its layout visibility until this callback makes it visible, tints
     * it and wires its click to the presenter and analytics.
     */
    override fun initDripButton() {
        binding.inner.dripsCampaigns.visibility = View.VISIBLE
        binding.inner.dripsCampaignsImage.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()),
            PorterDuff.Mode.SRC_ATOP)
        binding.inner.dripsCampaigns.setOnClickListener {
            mPresenter.onDripsCampaignsClick()
            AnalyticsManager.contactCampaigns()
        }
    }

    /**
     * Shows the edit link and the missing-info line only when the contact is flagged as missing
     * info. Example: a contact with no first name and no phones but with an email gets
     * missing_info + ": " + missing_first_name + ", " + missing_phone. The hasMissingData flag
     * decides whether a ", " separator goes before each later part.
     */
    override fun initMissingInfo(contactDetail: ContactDetail) {
        val infoMissing = contactDetail.isMissingInfo
        val contactEditTextView = binding.inner.contactEdit
        contactEditTextView.setShow(infoMissing)

        val missingInfoTextView = binding.inner.missingInfo
        missingInfoTextView.setShow(infoMissing)

        if (infoMissing) {
            val accentColor = Color.parseColor(ThemeManager.ACCENT_COLOR())
            binding.inner.contactEdit.setTextColor(accentColor)

            // The listener is set only in the missing-info case, so the edit link reacts only
            // then.
            contactEditTextView.setOnClickListener {_ ->
                requestEditContact(contactDetail)
            }
            var missingTxt =
                LocalizationManager.translate(getString(R.string.missing_info)) + ": "
            var hasMissingData = false
            if (contactDetail.firstName.isNullOrEmpty()) {
                missingTxt =
                    missingTxt + LocalizationManager.translate(getString(R.string.missing_first_name))
                hasMissingData = true
            }
            if (contactDetail.emailAddresses.isEmpty()) {
                missingTxt += (if (hasMissingData) ", " else "") +
                        LocalizationManager.translate(getString(R.string.missing_email))
                hasMissingData = true
            }
            // hasMissingData is not set here because no part follows the phone entry.
            if (contactDetail.phoneNumbers.isEmpty()) {
                missingTxt += (if (hasMissingData) ", " else "") +
                        LocalizationManager.translate(getString(R.string.missing_phone))
            }
            binding.inner.missingInfo.text = missingTxt
        }
    }

    /**
     * Does nothing when UserManager reports external contacts as enabled. Otherwise it edits the
     * contact if WRITE_CONTACTS is already granted, or requests it with code 22, which
     * onRequestPermissionsResult continues.
     */
    private fun requestEditContact(contactDetail: ContactDetail?) {
        // If permission granted, edit Contact
        if (!UserManager.isExternalContactsEnabled()) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                // contactDetail may be null (see showMissingInfo), so mContactId is passed as
                // well; a false return is shown as an error toast.
                if (!ContactDetailPresenter.editContact(this, contactDetail, mContactId))
                    showError()
            }
            // Request permission
            else {
                requestPermissions(arrayOf<String>(Manifest.permission.WRITE_CONTACTS),
                    22)
            }
        }
    }


    /**
     * Inflates and tints the toolbar menu, localises its titles, and routes menu clicks. It also
     * colours the header and sets the back navigation and title.
     */
    private fun initToolbar() {

        // Inflate a menu to be displayed in the toolbar
        binding.mainToolbar.inflateMenu(R.menu.menu_people_detail_fragment)
        mMenu = binding.mainToolbar.menu
        val accentColor = Color.parseColor(ThemeManager.ACCENT_COLOR())
        val colorFilter: ColorFilter = PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP)

        // Overflow menu icon
        val overflowIcon = binding.mainToolbar.overflowIcon
        if (overflowIcon != null) {
            overflowIcon.colorFilter = colorFilter
        }
        // The edit item's icon is tinted with the same accent filter as the overflow icon.
        mMenu!!.findItem(R.id.action_edit).icon.setColorFilter(colorFilter)
        mMenu!!.findItem(R.id.action_share)
            .setTitle(LocalizationManager.translate(getString(R.string.share)))
        mMenu!!.findItem(R.id.action_hide)
            .setTitle(LocalizationManager.translate(getString(R.string.contact_hide)))

        // Sets the hide/unhide title from the presenter's current contact, which may not be loaded
        // yet; updateUI calls this again.
        updateHideMenuButton()
        binding.mainToolbar.setOnMenuItemClickListener { menuItem ->
            val contact = mPresenter.contact
            // Every menu item, including home, is refused with an error toast while no contact is
            // loaded.
            if (contact == null) {
                showError()
                return@setOnMenuItemClickListener false
            }

            // Handle contact-related menu actions
            when (menuItem.itemId) {
                android.R.id.home -> {
                    requireActivity().onBackPressed()
                    true
                }
                R.id.action_edit -> {
                    requestEditContact(contact)
                    true
                }
                // A contact flagged as missing info gets the missing-info dialog instead of hide.
                // Otherwise a confirmation dialog asks to hide a visible contact or unhide a
                // hidden one, and the positive button passes true or false to hideContact.
                R.id.action_hide -> {
                    if (contact.isMissingInfo) {
                        showMissingInfo(contact.id.toString())
                    } else {
                        if (!contact.isHidden) {
                            AlertDialog.Builder(requireContext())
                                .setPositiveButton(LocalizationManager.translate(getString(R.string.contact_hide))) { _, _ ->
                                    mPresenter.hideContact(
                                        true)
                                }
                                .setMessage(LocalizationManager.translate(getString(R.string.contact_hide_description)))
                                .setTitle(LocalizationManager.translate(getString(R.string.contact_hide)))
                                .create().show()
                        } else {
                            AlertDialog.Builder(requireContext())
                                .setPositiveButton(LocalizationManager.translate(getString(R.string.contact_unhide))) { _, _ ->
                                    mPresenter.hideContact(
                                        false)
                                }
                                .setMessage(LocalizationManager.translate(getString(R.string.contact_unhide_description)))
                                .setTitle(LocalizationManager.translate(getString(R.string.contact_unhide)))
                                .create().show()
                        }
                    }
                    true
                }
                // Opens CreditsActivity for this contact, keyed by
                // ContactDetailActivity.ARGS_CONTACT_ID.
                R.id.action_send_sample -> {
                    startActivity(Intent(context, CreditsActivity::class.java)
                        .putExtra(ContactDetailActivity.ARGS_CONTACT_ID, contact.id.toString()))
                    true
                }
                R.id.action_share -> {
                    AnalyticsManager.contactShare()
                    try {
                        // Builds the contact's vCard and turns it into a shareable Uri. Building
                        // it can throw IOException, which is caught below and shown as an error
                        // toast.
                        val vCard = ContactsDbUtils.getVcardForContact(contact, context)
                        val vCardUri = Sharer.getVcardForShare(!Utils.hasMarshmallow(), activity, vCard)
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/x-vcard"
                        shareIntent.putExtra(Intent.EXTRA_STREAM, vCardUri)
                        // Starting the chooser only when some app resolves the SEND intent avoids
                        // ActivityNotFoundException; otherwise the case is only logged.
                        if (shareIntent.resolveActivity(requireActivity().packageManager) != null) {
                            // Started from the activity, so result code 1002 is delivered to the
                            // activity rather than to this fragment's onActivityResult.
                            requireActivity().startActivityForResult(
                                Intent.createChooser(
                                    shareIntent,
                                    LocalizationManager.translate(getString(R.string.contact_select_app))
                                ),
                                1002
                            )
                        } else {
                            Log.e("SHARE CONTACT", "Can't handle this intent")
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        showError()
                    }
                    true
                }
                else -> false
            }
        }

        // Set color to the header depending on theme
        if (binding.appBarTablet == null) {
            // The header background is painted only when the layout has no appBarTablet view.
            binding.mainToolbar.setBackgroundColor(Color.parseColor(ThemeManager.HEADER_BACKGROUND()))
        }
        // Cleared first; the translated title is set below only when the toolbar has a navigation
        // icon.
        binding.mainToolbar.setTitle("")

        // Back button
        binding.mainToolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // Set color for all elements from the toolbar for given theme
        val drawable = binding.mainToolbar.navigationIcon
        if (drawable != null) {
            binding.mainToolbar.setTitle(LocalizationManager.translate(getString(R.string.contact_title)))
            // The back arrow gets the same accent filter as the menu icons.
            drawable.colorFilter = colorFilter
        }
    }

    /**
     * On contact deleted
     */
    override fun showContactDeleted(message: String?) {
        // When hosted by ContactDetailActivity, the deletion is reported to its caller as result
        // code 17 and the activity closes. Any other host stays open, shows a success notification
        // and asks the presenter for a first contact to show instead.
        if (activity is ContactDetailActivity) {
            requireActivity().setResult(RESULT_DELETED_CONTACT)
            requireActivity().finish()
        }
        else {
            NotificationManager.notify(requireActivity(),
                NotificationManager.TYPE_CONTACTS,
                LocalizationManager.translate(getString(R.string.success)),
                LocalizationManager.translate(getString(R.string.contact_deleted_success)))
            mPresenter.initFirstContact()
        }
    }

    override fun showConfirmationDialog(b: Bundle?) {
        // Forwards the bundle unchanged to ConfirmationDialog, shown on the activity's fragment
        // manager.
        val dialogFragment = ConfirmationDialog.newInstance(null, b)
        dialogFragment.show(requireActivity().supportFragmentManager, "dialogFragment")
    }

    /**
     * Reloads on every resume, so the screen picks up changes made elsewhere. The id takes
     * priority over the email, and with neither the empty-details view is shown.
     */
    override fun onResume() {
        super.onResume()
        if (mContactId != null) {
            mPresenter.getContact(mContactId)
        } else if (mContactEmail != null) {
            mPresenter.getContactByEmail(mContactEmail)
        } else {
            if (binding.inner.contactDetailsEmpty != null) {
                binding.inner.contactDetailsEmpty.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful EDIT_CONTACT_REQUEST result triggers a fetch-and-save of the same id;
        // all other results are ignored here.
        if (requestCode == EDIT_CONTACT_REQUEST && resultCode == Activity.RESULT_OK) {
            mPresenter.getAndSaveContact(mContactId)
        }
    }

    /**
     * Ignores a null contact or a detached fragment. Otherwise it hides the empty view and
     * refreshes the hide title. Then it rebuilds each list with its own adapter, shown when
     * non-empty and hidden when empty, and fills the photo, name, notes and hot/cold tint.
     */
    override fun updateUI(contactDetail: ContactDetail?) {
        var adapter: ContactListAdapter
        if (contactDetail != null && activity != null) {
            if (binding.inner.contactDetailsEmpty != null) {
                binding.inner.contactDetailsEmpty.gone()
            }
            // Runs before the view check below, because it only needs mMenu.
            updateHideMenuButton()

            // If view is not ready, cancel loading
            if (view == null) {
                // Can be reached from asynchronous callbacks such as updateRemoteContact, after
                // the view is gone.
                return
            }

            // Creating emails list for contact detail
            if (contactDetail.emailAddresses.size > 0) {
                adapter = ContactListAdapter(
                    contactDetail.emailAddresses,
                    R.layout.list_item_contact_detail)
                adapter.setEmailListener(this)
                // Email rows call back into onEmailClick through this fragment as listener.
                binding.inner.detailEmailList.adapter = adapter
                binding.inner.linearEmailList.show()
            } else {
                binding.inner.linearEmailList.gone()
            }

            // Creating phones list for contact detail
            if (contactDetail.phoneNumbers.size > 0) {
                adapter = ContactListAdapter(
                    contactDetail.phoneNumbers,
                    R.layout.list_item_detail_phone)
                // Phone rows call back into onPhoneClick and onMessageClick.
                adapter.setPhoneListener(this)
                binding.inner.detailPhoneList.adapter = adapter
                binding.inner.linearPhoneList.show()
            } else {
                binding.inner.linearPhoneList.gone()
            }

            // Creating social accounts list for contact detail
            if (contactDetail.socialAccounts.size > 0) {
                adapter = ContactListAdapter(
                    contactDetail.socialAccounts,
                    R.layout.list_item_contact_detail)
                binding.inner.detailSocialList.adapter = adapter
                binding.inner.linearSocialList.show()
            } else {
                binding.inner.linearSocialList.gone()
            }

            // Creating websites list for contact detail
            if (contactDetail.websites.size > 0) {
                adapter = ContactListAdapter(
                    contactDetail.websites,
                    R.layout.list_item_contact_detail)
                binding.inner.detailWebsiteList.adapter = adapter
                binding.inner.linearWebsiteList.show()
            } else {
                binding.inner.linearWebsiteList.gone()
            }

            // Creating addresses list for contact detail
            if (contactDetail.addresses.size > 0) {
                // Emptiness is checked on addresses, but the adapter is fed addressesForAdapter.
                adapter = ContactListAdapter(
                    contactDetail.addressesForAdapter,
                    R.layout.list_item_contact_detail)
                // Click listener
                adapter.setEmailListener { mPresenter.openMap(it) }
                binding.inner.contactDetailAddressValue.adapter = adapter
                binding.inner.contactAddressContainer.show()
            } else {
                binding.inner.contactAddressContainer.gone()
            }

            // Creating events list for contact detail
            if (contactDetail.events.size > 0) {
                adapter = ContactListAdapter(
                    contactDetail.events,
                    R.layout.list_item_contact_detail)
                binding.inner.detailEventList.adapter = adapter
                binding.inner.linearEventList.show()
            } else {
                binding.inner.linearEventList.gone()
            }

            // Check user's contact thumbnail image
            if (!contactDetail.photoUrl.isNullOrEmpty()) {
                val requestOptions = RequestOptions().fitCenter().centerCrop()
                Glide.with(this)
                    .load(contactDetail.photoUrl)
                    .apply(requestOptions)
                    .listener(ContactPhotoRequestListener(contactDetail, this))
                    .into(binding.inner.detailContactPicture)
            }

            // Names
            binding.inner.detailContactName.text = contactDetail.fullName

            // Shadow
            val shadowColor = Color.parseColor("#66000000")
            // Shadow with radius 1, no horizontal offset and 4 pixels downward, to keep the name
            // legible over the photo.
            binding.inner.detailContactName.setShadowLayer(1f, 0f, 4f, shadowColor)



            // Note
            binding.inner.contactDetailNotesValue.text = contactDetail.notes

            // Contact "Cold" and "Hot" folders
            val contactFolder = contactDetail.folders
            // Example: folders containing "Hot" but not "Cold" give a strong red hot button and a
            // pale blue cold button.
            showDestinationButtons(contactFolder.contains("Hot"), contactFolder.contains("Cold"))
        }
    }

    /**
     * The title shows unhide only for a loaded hidden contact; with no contact or a visible one it
     * shows hide.
     */
    private fun updateHideMenuButton() {
        val contact = mPresenter.contact
        if (mMenu != null) {
            val actionHide = mMenu!!.findItem(R.id.action_hide)
            if (contact != null && contact.isHidden) actionHide.title = LocalizationManager.translate(getString(
                R.string.contact_unhide)) else actionHide
                .title = LocalizationManager.translate(getString(R.string.contact_hide))
        }
    }

    /**
     * On phone number click event
     *
     * @param number Contact phone number
     */
    override fun onPhoneClick(number: String) {
        // ACTION_DIAL only pre-fills the dialer and does not place the call, so no call permission
        // is needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        startActivity(intent)
    }

    /**
     * On message phone number click event
     *
     * @param number Contact phone number
     */
    override fun onMessageClick(number: String) {
        val intent: Intent
        // On KitKat and later an smsto: Uri is used, with the number URI-encoded; for example "+1
        // 555" becomes "smsto:%2B1%20555". Older versions use the MMS/SMS type with an "address"
        // extra.
        if (Utils.hasKitKat()) {
            intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("smsto:" + Uri.encode(number))
        } else {
            intent = Intent(Intent.ACTION_VIEW)
            intent.type = "vnd.android-dir/mms-sms"
            intent.putExtra("address", number)
        }
        // A device with no messaging app throws ActivityNotFoundException; it is printed and
        // recorded to Crashlytics instead of crashing.
        try {
            startActivity(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            activityNotFoundException.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(activityNotFoundException)
        }
    }

    /**
     * On email click event
     *
     * @param email Contact email
     */
    override fun onEmailClick(email: String) {
        // In picker mode any email tap selects the contact, whichever address was tapped.
        if (mContactDetailsPicker) {
            finishAndIncludeContactInResult()
        } else {
            // The address goes both into the mailto: Uri and into EXTRA_EMAIL, and the choice of
            // app goes through a chooser.
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String?>(email))
            requireContext().startActivity(Intent.createChooser(emailIntent, "Send email..."))
        }
    }

    override fun showError() {
        Toast.makeText(context, LocalizationManager.translate(getString(R.string.error)), Toast.LENGTH_SHORT).show()
    }

    override fun showDestinationButtons(addDestinationButtonHot: Boolean,
                                        addDestinationButtonCold: Boolean) {
        // Hot is tinted red and cold blue, strong when set and pale otherwise, under their dark
        // words; both can be highlighted at once.
        binding.inner.hotButton.setColorFilter(if (addDestinationButtonHot) RED else PALE_RED,
            PorterDuff.Mode.SRC_ATOP)
        // Each button is tinted independently, so both can be strong or both pale.
        binding.inner.coldButton.setColorFilter(if (addDestinationButtonCold) BLUE else PALE_BLUE,
            PorterDuff.Mode.SRC_ATOP)
    }

    override fun showMissingInfo(contactId: String?) {
        // A new dialog is created only when none exists or the previous one is no longer showing.
        if (dialog == null || !dialog!!.isShowing) {
            dialog = ConfirmationDialog.contactMissingInfo(context, -1) { dialogInterface: DialogInterface?, i: Int ->
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // Passes a null contact, so editing relies on mContactId.
                    requestEditContact(null)
                }
            }
            // Init dialog
            dialog!!.show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 22 matches the request made in requestEditContact. An empty or denied result gives
        // an error toast; a grant continues the edit with the presenter's current contact.
        if (requestCode == 22) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!ContactDetailPresenter.editContact(this,
                        mPresenter.contact,
                        mContactId)) showError()
            } else showError()
        }
    }

    override fun onDestroyView() {
        // The presenter is detached before the binding is cleared, so it no longer calls into a
        // view whose binding is gone.
        mPresenter.detachView()
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * Tints for showDestinationButtons: pale variants when a designation is unset, strong ones
         * when it is set.
         */
        private val PALE_RED = Color.rgb(255, 205, 210)
        private val PALE_BLUE = Color.rgb(187, 222, 251)
        private val BLUE = Color.rgb(33, 150, 243)
        private val RED = Color.rgb(246, 48, 62)
        /**
         * Request code checked in onActivityResult.
         */
        const val EDIT_CONTACT_REQUEST = 10012
        const val ARGS_CONTACT_ID = "contact_id"
        const val ARGS_CONTACT_EMAIL = "contact_email"
        const val ARGS_PICKER = "extra_picker"
        const val ARGS_REMOVE = "extra_remove"
        /**
         * Result code the host activity receives when this contact is deleted.
         */
        const val RESULT_DELETED_CONTACT = 17

        /**
         * Create new instance of detail fragment
         *
         * @param contactId Contact ID
         * @return New instance
         */
        fun newInstance(contactId: String?): ContactDetailFragment {
            // Id-only instance; the picker flag defaults to false in onCreate.
            val contactDetailFragment = ContactDetailFragment()
            val args = Bundle()
            args.putString(ARGS_CONTACT_ID, contactId)
            contactDetailFragment.arguments = args
            return contactDetailFragment
        }

        /**
         * Without an id, onResume looks the contact up by this email.
         */
        fun newInstanceWithEmail(email: String): ContactDetailFragment {
            val contactDetailFragment = ContactDetailFragment()
            val args = Bundle()
            args.putString(ARGS_CONTACT_EMAIL, email)
            contactDetailFragment.arguments = args
            return contactDetailFragment
        }

        /**
         * Same as newInstance with the picker flag set, so email and share taps return the contact
         * id to the caller.
         */
        fun newInstanceWithPicker(contactId: String?): ContactDetailFragment {
            val contactDetailFragment = ContactDetailFragment()
            val args = Bundle()
            args.putString(ARGS_CONTACT_ID, contactId)
            args.putBoolean(ARGS_PICKER, true)
            contactDetailFragment.arguments = args
            return contactDetailFragment
        }

        /**
         * Declared to return Fragment; it sets ARGS_REMOVE alongside the id.
         */
        fun newInstanceWithRemoveButton(contactId: String?): Fragment {
            val details = ContactDetailFragment()
            val args = Bundle()
            args.putString(ARGS_CONTACT_ID, contactId)
            args.putBoolean(ARGS_REMOVE, true)
            details.arguments = args
            return details
        }
    }
}
