/*
 * Shows the contact list with All/Hot/Cold tabs, search, pull-to-refresh, a detail pane and
 * sync/permission panels, and acts as the ContactsMvpContract.View of ContactsPresenter, which
 * loads the data and calls back setContacts, showContacts, switchTabs and the other overrides.
 * onCreateView binds the views and reads activity intent extras. It then creates the presenter
 * before initToolbar, initTabs and initList, and starts loading. onViewCreated subscribes to the
 * activity-scoped picker, verify and filter view models. A tapped contact goes through
 * onContactClicked, which opens a details dialog, lets the presenter check it for a share action,
 * or goes on to onContactClickedAfterChecking. Picker mode is taken from a fragment argument or an
 * intent flag; it turns off pull-to-refresh and swipe and routes picks to the host or
 * ContactsPickerViewModel.
 */
package com.renlenor.mybuilder.features.people_feed

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.SubscribableFooterPolicyLearnMoreFragment
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.hide
import com.renlenor.mybuilder.extensions.setShow
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.contacts.ContactDetailFragment
import com.renlenor.mybuilder.features.contacts.presenters.ContactDetailPresenter
import com.renlenor.mybuilder.features.drips_campaign.ContactDetailsDialog
import com.renlenor.mybuilder.features.drips_campaign.interfaces.ContactDetailsPickListener
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.people_feed.adapters.ContactsRecyclerAdapter
import com.renlenor.mybuilder.features.people_feed.contracts.ContactsMvpContract
import com.renlenor.mybuilder.features.people_feed.presenters.ContactsPresenter
import com.renlenor.mybuilder.features.samples.ReturnAddressFragment
import com.renlenor.mybuilder.features.contacts.SearchContactActivity
import com.renlenor.mybuilder.features.custom_reminders.RemindersDialog
import com.renlenor.mybuilder.features.samples.SelectInfoFragment
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsFilterViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.VerifyViewModel
import com.renlenor.mybuilder.features.swipe_contacts.SwipeActivity
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.ui.AnimationUtils
import com.renlenor.mybuilder.ui.ConfirmationDialog
import com.renlenor.mybuilder.ui.PeopleDividerItemDecoration
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton
import com.renlenor.mybuilder.utils.ErrorType
import com.renlenor.mybuilder.utils.SoundUtil
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

/**
 * Every view field is nullable, set in onCreateView and mostly used with !!, so the view-touching
 * methods and presenter callbacks need the view to exist (between onCreateView and onDestroyView).
 */
class ContactsFragment : SubscribableFooterPolicyLearnMoreFragment(), SwipeRefreshLayout.OnRefreshListener,
    OnContactClickedListener, View.OnClickListener, ContactDetailsPickListener,
    ContactDetailsAddressPickListener, ContactsMvpContract.View {
    var mPeopleFeedToolbar: Toolbar? = null
    var mContactsAppBar: AppBarLayout? = null
    var mContactsToolbar: Toolbar? = null
    var mPeopleFeedRecyclerView: RecyclerView? = null
    var mPeopleFeedTabLayout: TabLayout? = null
    var mEmptyView: View? = null
    var searchEmptyView: View? = null
    var filterEmptyView: View? = null
    var filterBackground: View? = null
    var progressFilterLayout: ProgressBar? = null
    var progressLayout: View? = null
    var learnMoreLayout: View? = null
    var mNoPeopleButton: Button? = null
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    var mContactContainer: FrameLayout? = null
    var permissionsRequired: View? = null
    var permissionsRequiredButton: View? = null
    var selectSyncLayout: View? = null
    var syncAll: View? = null
    var syncSelect: TapMaterialButton? = null
    var syncNone: View? = null
    var permissionsRequiredTitle: TextView? = null
    var permissionsRequiredSubTitle: TextView? = null
    /**
     * Share action read from the intent extra ARGS_SHARE_ACTION; while it stays -1,
     * onContactClicked skips the presenter's checkContact step even in picker mode.
     */
    private var mShareAction: Int = -1
    var menuAdd: View? = null
    var menuSwipe: View? = null
    var menuSearch: SearchView? = null
    var menuTitle: View? = null
    private var dialog: AlertDialog? = null
    /**
     * Index of the selected tab, compared with ALL_TAB, HOT_TAB and COLD_TAB; it picks the
     * empty-state button text and what onNoPeopleClick does.
     */
    private var mTabPosition = ALL_TAB
    private var mListener: OnFragmentInteractionListener? = null
    private var mEmailListener: ContactPickedListener? = null
    private var onFragmentListener: ItemClickListener.OnOneClickListener<Fragment>? = null
    private var animationUtils: AnimationUtils? = null
    /**
     * Built anew in each onCreateView and detached in onDestroyView.
     */
    internal var mPresenter: ContactsPresenter? = null
    /**
     * When this or mHasSms is true, tapping a contact opens a details dialog to choose an email or
     * phone instead of the normal selection.
     */
    private var mHasEmail = false
    private var mHasSms = false
    private var mDripTitle = false
    private var mPickerMode = false
    /**
     * Read from the intent extra ARGS_SWIPE_FLAG and exposed through isSwipeStart(); false until
     * onCreateView has run.
     */
    private var isSwipeStart = false
    /**
     * Id of the last tapped contact, used again when the edit screen returns in onActivityResult.
     */
    private var mContactId: String? = null
    private var soundUtil: SoundUtil? = null
    /**
     * Rebuilt on every picker state so the positive button edits that state's contact; set to null
     * in onDestroyView.
     */
    private var editListener: DialogInterface.OnClickListener? = null
    private var colorFilter: PorterDuffColorFilter? = null
    internal var mAdapter: ContactsRecyclerAdapter? = null
    /**
     * When true, the adapter gets an offset of 1, and the same 1 is added to the positions sent by
     * addContactsToApi.
     */
    private var deviceContacts = false
    private var listener: RecyclerView.OnScrollListener? = null
    /**
     * Snapshot of the list taken before the system "insert contact" screen opens; addContactsToApi
     * compares the next list with it.
     */
    private var currentContacts: List<ContactDetail>? = null
    private var progressDialog: ProgressDialog? = null
    private var pickerViewModel: ContactsPickerViewModel? = null
    private var verifyViewModel: VerifyViewModel? = null
    private var filterViewModel: ContactsFilterViewModel? = null
    /**
     * Last value from ContactsFilterViewModel; search typing and the missing-info dialog choice
     * both read it, with null meaning no filter.
     */
    private var filterState: ContactsFilter? = null
    /**
     * Most recent details dialog, kept so that a pick can dismiss it.
     */
    private var mContactDetailsDialog: ContactDetailsDialog? = null

    override fun isSwipeStart(): Boolean {
        return isSwipeStart
    }

    /**
     * The picker view models come from the activity's ViewModelProvider, so they are shared with
     * other fragments of the same activity. The filter view model is always fetched because
     * onViewCreated uses it with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null && requireArguments().getBoolean(VIEW_MODEL_PICKER)) {
            pickerViewModel = ViewModelProvider(requireActivity()).get(ContactsPickerViewModel::class.java)
            verifyViewModel = ViewModelProvider(requireActivity()).get(VerifyViewModel::class.java)
            // onCreateView reads picker mode only from the activity intent, so the fragment
            // argument is copied into the intent here, before the view is created.
            requireActivity().intent.putExtra(ARGS_PICKER_FLAG, true)
        }

        filterViewModel = ViewModelProvider(requireActivity()).get(ContactsFilterViewModel::class.java)
    }


    /**
     * Each host interface is optional; a listener stays null when the host does not implement it,
     * and the pick paths then fall back to pickerViewModel.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is OnFragmentInteractionListener) {
            mListener = context
        }

        if (context is ContactPickedListener) {
            mEmailListener = context
        }

        if (context is ItemClickListener.OnOneClickListener<*>) {
            // Only the raw interface can be checked at runtime, so the Fragment type argument is
            // cast unchecked.
            @Suppress("UNCHECKED_CAST")
            onFragmentListener = context as ItemClickListener.OnOneClickListener<Fragment>
        }
    }

    /**
     * Binds the views, reads the intent flags, then wires the presenter and UI in an order that
     * matters: the presenter must exist before initToolbar, because its picker branch calls
     * isSyncDecided.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_people_feed, container, false)

        mPeopleFeedToolbar = view.findViewById(R.id.people_feed_toolbar)
        mContactsAppBar = view.findViewById(R.id.contacts_app_bar)
        mContactsToolbar = view.findViewById(R.id.contacts_toolbar)
        mPeopleFeedRecyclerView = view.findViewById(R.id.people_feed_recycler_view)
        mEmptyView = view.findViewById<View>(R.id.people_feed_empty)
        searchEmptyView = view.findViewById(R.id.people_feed_search_empty)
        filterEmptyView = view.findViewById(R.id.people_feed_filter_empty)
        mPeopleFeedTabLayout = view.findViewById(R.id.people_feed_tab_layout)
        mNoPeopleButton = view.findViewById(R.id.no_people_button)
        mSwipeRefreshLayout = view.findViewById(R.id.people_feed_swipe_refresh_layout)
        mContactContainer = view.findViewById(R.id.contact_details_container)
        permissionsRequired = view.findViewById(R.id.permissions_required)
        permissionsRequiredButton = view.findViewById(R.id.permissions_required_no_people_button)
        selectSyncLayout = view.findViewById(R.id.select_sync_layout)
        permissionsRequiredTitle = view.findViewById(R.id.permissions_required_title)
        permissionsRequiredSubTitle = view.findViewById(R.id.permissions_required_subtitle)
        progressLayout = view.findViewById(R.id.contacts_sync_progress_layout)
        progressFilterLayout = view.findViewById(R.id.filter_progress)
        filterBackground = view.findViewById(R.id.filter_background)
        learnMoreLayout = view.findViewById(R.id.learn_more_layout)
        syncAll = view.findViewById(R.id.sync_all)
        syncSelect = view.findViewById(R.id.select_sync)
        syncNone = view.findViewById(R.id.block_sync)
        menuAdd = view.findViewById(R.id.add)
        menuSwipe = view.findViewById(R.id.swipe)
        menuSearch = view.findViewById(R.id.menu_item_search)
        menuTitle = view.findViewById(R.id.title_tv)
        // The toolbar buttons and the empty-state button forward to the public click handlers
        // below; the reminders button opens RemindersDialog directly.
        menuSwipe!!.setOnClickListener { v -> onMenuSwipeClick(v) }
        menuAdd!!.setOnClickListener { v -> onMenuAddClick(v) }
        view.findViewById<View>(R.id.reminders).setOnClickListener { RemindersDialog.show(requireActivity()) }
        mNoPeopleButton!!.setOnClickListener { v -> onNoPeopleClick(v) }

        // All mode flags come from the activity intent, not from fragment arguments; missing
        // extras leave the defaults (false, or the current mShareAction of -1).
        if (requireActivity().intent != null) {
            val intent = requireActivity().intent
            mPickerMode = intent.getBooleanExtra(ARGS_PICKER_FLAG, false)
            mShareAction = intent.getIntExtra(ARGS_SHARE_ACTION, mShareAction)
            mHasEmail = intent.getBooleanExtra("args_contact_email", false)
            mHasSms = intent.getBooleanExtra("args_contact_sms", false)
            isSwipeStart = intent.getBooleanExtra(ARGS_SWIPE_FLAG, false)
            // "drip_detailed" is only passed on to the details dialog in showSelectEmailDialog.
            mDripTitle = intent.getBooleanExtra("drip_detailed", false)
        }

        // Picker mode turns pull-to-refresh off entirely; otherwise this fragment receives
        // onRefresh.
        if (!mPickerMode) {
            mSwipeRefreshLayout!!.setOnRefreshListener(this)
        } else {
            mSwipeRefreshLayout!!.isEnabled = false
        }

        mPresenter = ContactsPresenter(this)
        mPresenter!!.attachView(this@ContactsFragment)
        initToolbar(mPickerMode)
        initTabs()
        initList()
        initRefresh()

        if (!mPickerMode) {
            animationUtils = AnimationUtils(view)
            animationUtils!!.animatePullToRefresh(javaClass.simpleName)
        }

        // The detail pane exists only when the layout has contact_details_container. Filling it
        // only when savedInstanceState is null keeps a restored child fragment instead of
        // replacing it.
        if (mContactContainer != null && savedInstanceState == null) {
            var contactId = ContactsDbHelper.getFirstContactId(UserManager.getPeopleSort())
            // A first contact id of "0" is treated as no contact, so the detail fragment gets a
            // null id.
            if (contactId == "0") {
                contactId = null
            }
            childFragmentManager.beginTransaction().replace(
                R.id.contact_details_container,
                if (mPickerMode) ContactDetailFragment.newInstanceWithPicker(contactId)
                else ContactDetailFragment.newInstance(contactId)
            ).commit()
        }

        // SoundUtil is registered as an observer of the view lifecycle, so it follows the view's
        // lifetime rather than the fragment's.
        soundUtil = SoundUtil(context)
        viewLifecycleOwner.lifecycle.addObserver(soundUtil!!)
        // Cached contacts are loaded first; outside picker mode a refresh with true follows at
        // once.
        mPresenter!!.initContacts()
        if (!mPickerMode) mPresenter!!.refreshContacts(true)
        syncSelect!!.setColor("#929292")
        return view
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * added again if the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The picker and verify observers only exist in picker mode, since both view models are
        // null otherwise and the safe calls skip them.
        pickerViewModel?.getState()?.observe(viewLifecycleOwner, Observer { state: ContactsPickerViewModel.PickerState? ->
            editListener = DialogInterface.OnClickListener { _, which ->
                if (which != DialogInterface.BUTTON_POSITIVE || state == null) return@OnClickListener
                // The picker state carries an id that is mapped to the internal contact id before
                // the edit is requested.
                val contactId = ContactsDbHelper.getInternalContactId(state.contactId)
                requestEditContact(contactId)
            }
            // Initial and null states are ignored. Ok and Cancel both leave the screen through the
            // activity's back press.
            if (state != null && state !is ContactsPickerViewModel.PickerState.Initial) {
                if (state is ContactsPickerViewModel.PickerState.Ok || state is ContactsPickerViewModel.PickerState.Cancel) {
                    requireActivity().onBackPressed()
                } else if (state is ContactsPickerViewModel.PickerState.IncorrectCountry) {
                    ConfirmationDialog.incorrectCountry(context).show()
                } else if (state is ContactsPickerViewModel.PickerState.AddressReturnSame) {
                    ConfirmationDialog.identicalAddress(context).show()
                } else if (state is ContactsPickerViewModel.PickerState.MissingInfo) {
                    // With an active filter (per ContactsPresenter.isFiltering) the
                    // filter-specific missing-info dialog is shown; with no filter state or an
                    // inactive filter, the plain one.
                    if (filterState == null
                        || !ContactsPresenter.isFiltering(
                            filterState
                        )
                    ) ConfirmationDialog.contactMissingInfo(
                        context,
                        state.state,
                        editListener
                    ).show() else ConfirmationDialog.contactMissingInfoFilter(
                        context,
                        state.state,
                        editListener
                    ).show()
                } else if (state is ContactsPickerViewModel.PickerState.ShowEmails) {
                    showSelectEmailDialog(ContactsDbHelper.getContactById(state.contactId), true)
                } else if (state is ContactsPickerViewModel.PickerState.ContactExists) {
                    ConfirmationDialog.contactAlreadyAdded(
                        context
                    ).show()
                } else if (state is ContactsPickerViewModel.PickerState.ShowAddresses) {
                    val fragment = SelectInfoFragment.newInstance(
                        state.contactId
                    )
                    // The address choice is handed to the host as a SelectInfoFragment through
                    // onFragmentListener; without that host interface nothing is shown.
                    onFragmentListener?.onItemClicked(fragment)
                } else if (state is ContactsPickerViewModel.PickerState.ShowEmailsAddresses) {
                    showSelectAddressDialog(ContactsDbHelper.getContactById(state.contactId), true)
                } else if (state is ContactsPickerViewModel.PickerState.ParsingAddress) {
                    showProgressDialog(true)
                }
                // ParsingAddress opens the progress dialog, and every other handled state closes
                // it. For example, ParsingAddress followed by ShowAddresses shows and then
                // dismisses it.
                if (state !is ContactsPickerViewModel.PickerState.ParsingAddress) {
                    showProgressDialog(false)
                }
                // The state is reset after handling so the same state is not acted on again.
                pickerViewModel!!.resetState()
            }
        })

        // A verify error offers to edit the contact whose id the model carries; the model is reset
        // once the dialog is shown.
        verifyViewModel?.getEditcontact()?.observe(viewLifecycleOwner, Observer { model: VerifyViewModel.ErrorModel? ->
            if (model != null) {
                ConfirmationDialog.verifyAddressError(
                    context, model.message, DialogInterface.OnClickListener { _, which ->
                        if (which != DialogInterface.BUTTON_POSITIVE) return@OnClickListener
                        val internalContactId = model.contactId
                        requestEditContact(internalContactId)
                    }).show()
                verifyViewModel!!.resetEditContact()
            }
        })

        // Only a Search filter carries query text; every other filter passes a null search, and a
        // null state is treated as ContactsFilter.All.
        filterViewModel!!.getState().observe(viewLifecycleOwner, Observer { filterState: ContactsFilter? ->
            val search = if (filterState is ContactsFilter.Search) {
                filterState.search
            } else null

            this.filterState = filterState
            mPresenter!!.getContacts(search, filterState ?: ContactsFilter.All())
        })

        // A tab change hides the empty view, sets the empty-state button text (Sync on All, the
        // swipe label with icon on Hot and Cold), tells the presenter, and copies the presenter's
        // state back into filterViewModel.
        mPeopleFeedTabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mEmptyView!!.visibility = View.GONE
                mTabPosition = tab.position
                when (mTabPosition) {
                    ALL_TAB -> {
                        mNoPeopleButton!!.text = LocalizationManager.translate(
                            getString(R.string.sync)
                        )
                        mPresenter!!.setTab(ALL_TAB)
                    }
                    HOT_TAB -> {
                        mNoPeopleButton!!.text = swipeText
                        mPresenter!!.setTab(HOT_TAB)
                    }
                    COLD_TAB -> {
                        mNoPeopleButton!!.text = swipeText
                        mPresenter!!.setTab(COLD_TAB)
                    }
                }
                filterViewModel!!.state = mPresenter!!.getState()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // no impl
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // no impl
            }
        })
    }

    /**
     * Each show builds a new dialog and keeps only the latest in progressDialog; hiding dismisses
     * that one, and is a no-op if none was ever shown.
     */
    private fun showProgressDialog(show: Boolean) {
        if (show) {
            progressDialog = ProgressDialog(context)
            progressDialog!!.setMessage(
                LocalizationManager.translate(
                    getString(R.string.checking_contact_info)
                )
            )
            progressDialog!!.isIndeterminate = true
            progressDialog!!.setCancelable(true)
            // Only below Lollipop is the spinner tinted with the accent color; mutate() keeps the
            // tint off the drawable shared with other progress bars.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val indeterminate = ProgressBar(context).indeterminateDrawable.mutate()
                indeterminate.setColorFilter(
                    Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP
                )
                progressDialog!!.setIndeterminateDrawable(indeterminate)
            }
            progressDialog!!.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    /**
     * The leading space in the text is the placeholder that the ImageSpan replaces (range 0 to 1),
     * so the swipe icon sits before the translated word.
     */
    private val swipeText: Spannable
        get() {
            val spannable = SpannableString(
                " " + LocalizationManager.translate(getString(R.string.swipe))
            )
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_swipe_white)
            // -0x1 is the ARGB int with every bit set, which is opaque white, so SRC_IN paints the
            // icon white.
            drawable!!.setColorFilter(-0x1, PorterDuff.Mode.SRC_IN)
            // ImageSpan draws a drawable only within its bounds, so they are set to the intrinsic
            // size.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            spannable.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            return spannable
        }

    /**
     * A contact that the system contact screen saved (RESULT_OK) is inserted; a cancelled add
     * inserts nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ADD_CONTACTS) {
            if (resultCode == Activity.RESULT_OK) mPresenter!!.insertAddedContact()
        } else if (requestCode == REQUEST_SEARCH_CONTACT) {
            // A contact picked in SearchContactActivity is passed straight back as this activity's
            // result, and the activity finishes.
            if (resultCode == Activity.RESULT_OK) requireActivity().run { setResult(Activity.RESULT_OK, data); finish() }
        } else if (resultCode == REQUEST_SELECT_CONTACTS || resultCode == REQUEST_WRITE_CONTACTS) {
            mPresenter!!.refreshContacts(true)
        } else if (resultCode == ContactsSelectActivity.SYNC_STATUS) {
            // Ids chosen in ContactsSelectActivity arrive as EXTRA_SYNC_IDS; without that extra
            // nothing is added.
            if (data!!.hasExtra(ContactsSelectActivity.EXTRA_SYNC_IDS)) {
                val selectedIds = data.getStringArrayListExtra(
                    ContactsSelectActivity.EXTRA_SYNC_IDS
                )!!
                mPresenter!!.addContacts(selectedIds)
            }
        } else if (requestCode == ContactDetailFragment.EDIT_CONTACT_REQUEST) {
            // Refreshes from the API the contact last tapped, held in mContactId since
            // onContactClicked.
            if (resultCode == Activity.RESULT_OK) {
                mPresenter!!.updateApiContact(mContactId)
            }
        }
    }

    /**
     * Shows the translated "success" text followed by the contact name.
     */
    override fun showContactUpdated(contactName: String) {
        Toast.makeText(
            context,
            LocalizationManager.translate(getString(R.string.success)) + " " + contactName,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onResume() {
        super.onResume()
        // A refresh is forced only when the presenter's no-argument refreshContacts() returns
        // false and the RESET_CONTACT_DATA flag is set; refreshContact then clears that flag.
        mPresenter?.run {
            if (!refreshContacts() && AppConfigManager.RESET_CONTACT_DATA())
                this@ContactsFragment.refreshContact()
        }
    }

    override fun onPause() {
        // The keyboard is hidden before super.onPause() so an open search does not leave it
        // showing over the next screen.
        hideKeyboard()
        super.onPause()
    }

    /**
     * The host references are dropped so the detached fragment does not hold on to its old
     * activity.
     */
    override fun onDetach() {
        super.onDetach()
        mListener = null
        mEmailListener = null
        onFragmentListener = null
    }

    /**
     * Listeners and the presenter are released before super.onDestroyView() so no callback reaches
     * views that are going away. listener!! needs initList to have run in onCreateView.
     */
    override fun onDestroyView() {
        mPeopleFeedRecyclerView!!.removeOnScrollListener(listener!!)
        mPeopleFeedTabLayout!!.clearOnTabSelectedListeners()
        editListener = null
        animationUtils?.clear()
        mPresenter!!.detachView()
        progressDialog?.dismiss()
        mSwipeRefreshLayout!!.setOnRefreshListener(null)
        super.onDestroyView()
    }

    /**
     * Opens SwipeActivity for a result with request code 0.
     */
    fun onMenuSwipeClick(v: View) {
        val intent = Intent(activity, SwipeActivity::class.java)
        startActivityForResult(intent, 0)
    }

    fun onMenuAddClick(v: View) {
        // The picker adds or finds a contact among the API's ones, and hands it back as the pick.
        if (mPickerMode) return startActivityForResult(Intent(context, SearchContactActivity::class.java).putExtra("type", mShareAction)
            .putExtra("extra:contact:pick", requireActivity().intent.hasExtra(ContactsActivity.PICK_SAMPLE_SAMPLE_MODE)), REQUEST_SEARCH_CONTACT)
        // Snapshot taken before the system insert screen opens, so the reload after a save can
        // find the new row (see addContactsToApi).
        currentContacts = mAdapter!!.getData()
        val addIntent = Intent(Intent.ACTION_INSERT)
        addIntent.setType(ContactsContract.Contacts.CONTENT_TYPE)
        startActivityForResult(addIntent, REQUEST_ADD_CONTACTS)
    }

    /**
     * Plays the pull sound, shows the spinner and refreshes with false; playRefreshSound later
     * stops the spinner and plays the finishing sound.
     */
    override fun onRefresh() {
        soundUtil!!.playSoundAndVibrate(R.raw.pull)
        mSwipeRefreshLayout!!.isRefreshing = true
        mPresenter!!.refreshContacts(false)
    }

    /**
     * On the All tab the button starts the sync flow through the presenter; on Hot or Cold it
     * opens SwipeActivity without expecting a result.
     */
    fun onNoPeopleClick(v: View) {
        if (mTabPosition == ALL_TAB) {
            mPresenter!!.requestSync()
        } else {
            val swipeIntent = Intent(activity, SwipeActivity::class.java)
            startActivity(swipeIntent)
        }
    }

    /**
     * A host ContactPickedListener takes priority; otherwise pickerViewModel!! is used, which
     * exists only in picker mode.
     */
    override fun onContactItemPick(contact: ContactDetail, contactItem: String) {
        mContactDetailsDialog?.dismiss()
        if (mEmailListener != null) {
            mEmailListener!!.onContactItemSelected(contact, contactItem)
        } else {
            pickerViewModel!!.selectContactEmail(contact, contactItem)
        }
    }

    override fun onContactItemSelected(
        contact: ContactDetail?,
        address: ReturnAddressFragment.Address?,
        pickEmailAsWell: Boolean?
    ) {
        // All three arguments are used with !!, so ContactDetailsDialog must always pass them; the
        // flag chooses between selecting the address alone and the address plus an email.
        if (pickEmailAsWell!!) {
            pickerViewModel!!.selectContactAddressAndEmail(contact!!, address!!)
        } else {
            pickerViewModel!!.selectContactAddress(contact!!, address!!)
        }
    }

    /**
     * With the email or SMS flag the details dialog is used. For example, mHasEmail with two
     * emails gives pickEmailAsWell true and an email dialog; mHasEmail with none and no mHasSms
     * shows the "no email" dialog; mHasSms alone opens the dialog with pickEmailAsWell false. An
     * id not found in the database does nothing.
     */
    override fun onContactClicked(id: String?) {
        mContactId = id
        if (mHasEmail || mHasSms) {
            val item = ContactsDbHelper.getContactById(id)
            if (item != null) {
                val pickEmailAsWell =
                    mHasEmail && item.emailAddresses.size > 0
                if (!mHasEmail || item.emailAddresses.size <= 0) {
                    if (mHasSms) {
                        this.showSelectEmailDialog(item, pickEmailAsWell)
                    } else {
                        val bundle = Bundle()
                        bundle.putString(
                            "extra_message",
                            LocalizationManager.translate(
                                getString(R.string.dialog_email_zero)
                            )
                        )
                        bundle.putString(
                            "extra_title",
                            LocalizationManager.translate(
                                getString(
                                    R.string.dialog_email_select
                                )
                            )
                        )
                        ConfirmationDialog.newInstance(null, bundle)
                            .show(requireActivity().supportFragmentManager, "dialogFragment")
                    }
                } else {
                    showSelectEmailDialog(item, pickEmailAsWell)
                }
            }
        } else if (mPickerMode && mShareAction != -1) {
            mPresenter!!.checkContact(mContactId!!, mShareAction)
        } else {
            // Neither flag nor share action: the id is used at once, and id!! needs a non-null id.
            onContactClickedAfterChecking(id!!)
        }
    }

    /**
     * Without a detail pane, the host listener wins over the picker view model. With a pane, the
     * listener is used only in picker mode, and the pane is always replaced with the picker
     * variant of ContactDetailFragment for that id.
     */
    override fun onContactClickedAfterChecking(id: String) {
        if (mContactContainer == null) {
            if (mListener != null) {
                mListener?.onContactSelected(id)
            } else {
                pickerViewModel?.selectContactId(id)
            }
        } else {
            val listener = if (mPickerMode)
                mListener else null
            if (listener != null) {
                listener.onContactSelected(id)
            } else {
                pickerViewModel?.selectContactId(id)
            }
            childFragmentManager.beginTransaction().replace(
                R.id.contact_details_container,
                ContactDetailFragment.newInstanceWithPicker(id)
            ).commit()
        }
    }

    /**
     * Phones follow mHasSms and emails follow pickEmail. The dialog is kept in
     * mContactDetailsDialog so that onContactItemPick can dismiss it.
     */
    private fun showSelectEmailDialog(contacts: ContactDetail?, pickEmail: Boolean) {
        val dialogExtras = Bundle()
        dialogExtras.putParcelable("contacts", contacts)
        dialogExtras.putBoolean("phones_extra", mHasSms)
        dialogExtras.putBoolean("emails_extra", pickEmail)
        dialogExtras.putBoolean("drip_detailed", mDripTitle)
        mContactDetailsDialog = ContactDetailsDialog.newInstance(this, dialogExtras)
        mContactDetailsDialog!!.show(childFragmentManager, "emailDialog")
    }

    /**
     * Same dialog in address mode; "extra_pick_email" decides whether onContactItemSelected later
     * picks an email as well.
     */
    private fun showSelectAddressDialog(contacts: ContactDetail?, pickEmail: Boolean) {
        val dialogExtras = Bundle()
        dialogExtras.putParcelable("contacts", contacts)
        dialogExtras.putBoolean("addresses_extra", true)
        dialogExtras.putBoolean("extra_pick_email", pickEmail)
        mContactDetailsDialog = ContactDetailsDialog.newAddressInstance(this, dialogExtras)
        mContactDetailsDialog!!.show(childFragmentManager, "emailDialog")
    }

    /**
     * Styles the optional contacts toolbar and the people-feed toolbar with theme colors, sets up
     * the search view, and in picker mode replaces the navigation behavior.
     */
    private fun initToolbar(pickerMode: Boolean) {
        val colorInt = Color.parseColor(ThemeManager.ACCENT_COLOR())
        colorFilter = PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_IN)
        if (mContactsAppBar != null && mContactsToolbar != null) {
            // Inside MainActivity the contacts toolbar has no navigation icon; in any other
            // activity the layout's existing icon (used with !!) is tinted and acts as back.
            if (activity is MainActivity) {
                mContactsToolbar!!.navigationIcon = null
            } else {
                val icon = mContactsToolbar!!.navigationIcon!!
                icon.colorFilter = colorFilter
                mContactsToolbar!!.setNavigationOnClickListener { _: View? ->
                    requireActivity().onBackPressed()
                }
            }
            mContactsToolbar!!.title = LocalizationManager.translate(getString(R.string.people))
        }
        mPeopleFeedToolbar!!.navigationIcon = null
        mPeopleFeedToolbar!!.setTitleTextColor(Color.parseColor(ThemeManager.CATEGORY_TEXT()))
        mPeopleFeedToolbar!!.setBackgroundColor(Color.parseColor(ThemeManager.HEADER_BACKGROUND()))
        val menuSearch = this.menuSearch!!
        // Int.MAX_VALUE lets the expanded search view take the full toolbar width.
        menuSearch.setMaxWidth(Int.MAX_VALUE)
        val tv = menuSearch.findViewById<AutoCompleteTextView>(R.id.search_src_text)
        tv.setTextColor(Color.BLACK)
        menuSearch.setIconifiedByDefault(true)
        val searchButton = menuSearch.findViewById<ImageView>(R.id.search_button)
        val closeButton = menuSearch.findViewById<ImageView>(R.id.search_close_btn)
        val goButton = menuSearch.findViewById<ImageView>(R.id.search_go_btn)
        val voiceButton = menuSearch.findViewById<ImageView>(R.id.search_voice_btn)
        val magIcon = menuSearch.findViewById<ImageView>(R.id.search_mag_icon)
        // Every internal icon of the appcompat SearchView is tinted with the accent color filter.
        searchButton.colorFilter = colorFilter
        closeButton.colorFilter = colorFilter
        goButton.colorFilter = colorFilter
        voiceButton.colorFilter = colorFilter
        magIcon.colorFilter = colorFilter
        // Outside picker mode the navigation arrow shown while searching closes the search; the
        // picker branch below replaces this listener.
        mPeopleFeedToolbar!!.setNavigationOnClickListener { closeSearch(menuSwipe, menuAdd, menuSearch) }
        // Opening search swaps the title for a back arrow, hides the add, title and swipe controls
        // and attaches the query listener. Typing therefore queries the presenter only while
        // search is open, always with the current filter or All.
        menuSearch.setOnSearchClickListener { v: View? ->
            mPeopleFeedToolbar!!.title = null
            mPeopleFeedToolbar!!.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            val icon = mPeopleFeedToolbar!!.navigationIcon!!
            icon.colorFilter = colorFilter
            switchRefreshMenuButtons(menuSwipe, menuAdd, false)
            menuSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    hideKeyboard()
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    mPresenter!!.getContacts(newText, filterState ?: ContactsFilter.All())
                    return true
                }
            })
        }
        // Closing search resets the toolbar and removes the query listener, so clearing the text
        // does not trigger another query.
        closeButton.setOnClickListener { v: View? ->
            closeSearch(menuSwipe, menuAdd, menuSearch)
            menuSearch.setOnQueryTextListener(null)
        }
        // In picker mode the presenter is asked about the sync decision, swipe is hidden and the
        // arrow leaves the screen: finish() when a host listener exists, otherwise back press.
        // Search is then closed only by its close button.
        if (pickerMode) {
            mPresenter!!.isSyncDecided()
            menuSwipe!!.hide()
            val drawable = ContextCompat.getDrawable(
                requireActivity(), R.drawable.ic_arrow_back_black_24dp
            )
            drawable?.colorFilter = colorFilter
            mPeopleFeedToolbar!!.navigationIcon = drawable
            mPeopleFeedToolbar!!.setNavigationOnClickListener {
                if (mListener != null) {
                    requireActivity().finish()
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    /**
     * The navigation icon is cleared only outside picker mode, where the back arrow has to stay.
     */
    private fun closeSearch(swipe: View?, add: View?, searchView: SearchView?) {
        searchView!!.onActionViewCollapsed()
        mPeopleFeedToolbar!!.title = LocalizationManager.translate(getString(R.string.people))
        if (!mPickerMode) mPeopleFeedToolbar!!.navigationIcon = null
        switchRefreshMenuButtons(swipe, add, true)
    }

    /**
     * Pull-to-refresh is turned off while searching. In picker mode the swipe button is left
     * alone, so it stays hidden from initToolbar.
     */
    private fun switchRefreshMenuButtons(swipe: View?, add: View?, show: Boolean) {
        mSwipeRefreshLayout!!.isEnabled = show
        add!!.visibility = if (show) View.VISIBLE else View.GONE
        menuTitle!!.visibility = if (show) View.VISIBLE else View.GONE
        if (!mPickerMode) {
            swipe!!.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets up the list: layout manager, adapter, a scroll listener that gates pull-to-refresh, a
     * swipe gesture, dividers and sticky headers.
     */
    private fun initList() {
        val context = context
        val manager = LinearLayoutManager(context)
        mPeopleFeedRecyclerView!!.layoutManager = manager
        mAdapter = ContactsRecyclerAdapter(context!!, this)
        mAdapter!!.setSyncAllListener(this)
        listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Pull-to-refresh is enabled only when the first row is fully visible, so a
                // downward scroll in the middle of the list does not start a refresh.
                mSwipeRefreshLayout!!.isEnabled = manager.findFirstCompletelyVisibleItemPosition() == 0
            }
        }
        mPeopleFeedRecyclerView!!.addOnScrollListener(listener!!)
        val activity = requireActivity()
        val swipeHandler = object : SwipeToDeleteCallback(activity) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // A swipe only redraws the row so it springs back; nothing is removed.
                mAdapter!!.notifyItemChanged(viewHolder.adapterPosition)
            }
        }
        ItemTouchHelper(swipeHandler).attachToRecyclerView(mPeopleFeedRecyclerView)
        mPeopleFeedRecyclerView!!.adapter = mAdapter
        val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.divider_item_decoration)
        mPeopleFeedRecyclerView!!.addItemDecoration(PeopleDividerItemDecoration(drawable))
        val decoration = StickyRecyclerHeadersDecoration(mAdapter)
        mPeopleFeedRecyclerView!!.addItemDecoration(decoration)
        // The sticky header decoration is stored as the RecyclerView's tag, and its headers are
        // rebuilt on every full data change (onChanged only, not range changes).
        mPeopleFeedRecyclerView!!.setTag(decoration)
        mAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                decoration.invalidateHeaders()
            }
        })
    }

    /**
     * Replaces one row after the presenter changed that contact; a no-op before initList.
     */
    override fun refreshAdapter(position: Int, contact: ContactDetail) {
        mAdapter?.updateContact(position, contact)
    }

    /**
     * The tabs are added in the order All, Hot, Cold so that tab.position matches ALL_TAB, HOT_TAB
     * and COLD_TAB.
     */
    private fun initTabs() {
        mPeopleFeedTabLayout!!.addTab(
            mPeopleFeedTabLayout!!.newTab().setText(
                LocalizationManager.translate(getString(R.string.all))
            )
        )
        mPeopleFeedTabLayout!!.addTab(
            mPeopleFeedTabLayout!!.newTab().setText(
                LocalizationManager.translate(getString(R.string.hot))
            )
        )
        mPeopleFeedTabLayout!!.addTab(
            mPeopleFeedTabLayout!!.newTab().setText(
                LocalizationManager.translate(getString(R.string.cold))
            )
        )
        switchTabs()
    }

    /**
     * Tabs are enabled when the list has rows or Hot or Cold is selected. They are locked only on
     * an empty All tab with no search text; an empty All tab during a search keeps its current
     * state.
     */
    override fun switchTabs() {
        val hexColor = ThemeManager.M_ACCENT_COLOR()
        if (mAdapter != null && mAdapter!!.itemCount > 0) {
            enableTabs(hexColor)
        } else if (mTabPosition == COLD_TAB || mTabPosition == HOT_TAB) {
            enableTabs(hexColor)
        } else if (mPresenter!!.searchString.isEmpty()) {
            disableTabs(hexColor)
        }
    }

    private fun enableTabs(hexColor: String?) {
        if (hexColor != null) {
            val color = Color.parseColor(hexColor)
            mPeopleFeedTabLayout!!.setSelectedTabIndicatorColor(color)
            mPeopleFeedTabLayout!!.setTabTextColors(color, color)
        }
        // The first child of TabLayout is taken as the LinearLayout that holds the tab views;
        // clearing their touch listeners undoes the lock set by disableTabs.
        val slidingTabStrip: ViewGroup = mPeopleFeedTabLayout!!.getChildAt(0) as LinearLayout
        val tabsCount = slidingTabStrip.childCount
        if (tabsCount > 0) {
            var i = 0
            do {
                slidingTabStrip.getChildAt(i++).setOnTouchListener(null)
            } while (i < tabsCount)
        }
        switchButtons(true)
    }

    /**
     * Locks the tabs and the toolbar actions, dims the tab text, and resets the tab bar
     * background.
     */
    private fun disableTabs(hexColor: String?) {
        if (hexColor != null) {
            val accentColor = ThemeManager.ACCENT_COLOR()
            // Inserting "33" after "#" turns a "#RRGGBB" accent into "#AARRGGBB" with that alpha,
            // for example "#112233" becomes "#33112233", so unselected tab text is drawn
            // translucent.
            val textColor = accentColor.replace("#", "#33")
            val background = Color.parseColor(hexColor)
            val text = Color.parseColor(textColor)
            mPeopleFeedTabLayout!!.setSelectedTabIndicatorColor(background)
            mPeopleFeedTabLayout!!.setTabTextColors(text, background)
        }
        mPeopleFeedTabLayout!!.setBackgroundColor(Color.parseColor(ThemeManager.HEADER_BACKGROUND()))
        val slidingTabStrip: ViewGroup = mPeopleFeedTabLayout!!.getChildAt(0) as LinearLayout
        val tabsCount = slidingTabStrip.childCount
        if (tabsCount > 0) {
            var i = 0
            do {
                // A touch listener that returns true consumes every touch, so tapping a locked tab
                // cannot select it.
                slidingTabStrip.getChildAt(i++).setOnTouchListener { v: View?, event: MotionEvent? ->
                    //blocks the click
                    true
                }
            } while (i < tabsCount)
        }
        switchButtons(false)
    }

    /**
     * Dims to 0.25 alpha and disables swipe, add and the search button; TYPE_NULL on the search
     * view blocks text input while locked. It does nothing without the toolbar.
     */
    private fun switchButtons(isEnabled: Boolean) {
        if (mPeopleFeedToolbar != null) {
            menuSwipe!!.alpha = if (isEnabled) 1.0f else 0.25f
            menuSwipe!!.isEnabled = isEnabled
            menuAdd!!.alpha = if (isEnabled) 1.0f else 0.25f
            menuAdd!!.isEnabled = isEnabled
            val menuSearch = this.menuSearch!!
            val searchButton = menuSearch.findViewById<ImageView>(R.id.search_button)
            searchButton.alpha = if (isEnabled) 1.0f else 0.25f
            searchButton.isEnabled = isEnabled
            menuSearch.inputType = if (isEnabled) InputType.TYPE_CLASS_TEXT else InputType.TYPE_NULL
        }
    }

    private fun initRefresh() {
        val hexColor = ThemeManager.M_ACCENT_COLOR()
        mSwipeRefreshLayout!!.setColorSchemeColors(Color.parseColor(hexColor))
    }

    /**
     * The sync type is passed to the presenter first; the request code (REQUEST_READ_CONTACTS for
     * sync all, REQUEST_DATA_POLICY for select) tells onRequestPermissionsResult which flow asked.
     */
    override fun requestPermission(autosync: Boolean) {
        mPresenter!!.setSyncType(autosync)
        requestPermissions(
            arrayOf(Manifest.permission.READ_CONTACTS),
            if (autosync) REQUEST_READ_CONTACTS else REQUEST_DATA_POLICY
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_READ_CONTACTS || requestCode == REQUEST_DATA_POLICY) {
            // Each permission is handled by its own index in grantResults.
            for (i in permissions.indices) {
                val permission = permissions[i]
                // On a denial the presenter is told first. If the system will no longer show a
                // rationale, the settings dialog appears; otherwise READ_CONTACTS gets the
                // rationale dialog.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    mPresenter!!.syncDeniedPermissions()
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        showPermissionsNeverAskAgain()
                    } else if (permission == Manifest.permission.READ_CONTACTS) {
                        showPermissionsRequiredRationale()
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant the data-policy dialog follows, with autosync true only for
                    // REQUEST_READ_CONTACTS.
                    mPresenter!!.showDataPolicy(requestCode == REQUEST_READ_CONTACTS)
                }
            }
        }
    }

    private fun showPermissionsRequiredRationale() {
        ConfirmationDialog.contactsPermissionsRationale(context).show()
    }

    private fun showPermissionsNeverAskAgain() {
        ConfirmationDialog.contactsPermissionsNeverRationale(
            context, DialogInterface.OnClickListener { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Opens this app's details page in system settings so the user can grant the
                    // permission there; the page is launched with the REQUEST_READ_CONTACTS
                    // request code.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", requireContext().packageName, null)
                    intent.data = uri
                    startActivityForResult(intent, REQUEST_READ_CONTACTS)
                }
            }).show()
    }

    /**
     * Only the positive button goes on with the sync, either all contacts or the selection screen,
     * depending on autosync.
     */
    override fun showDataPolicy(autosync: Boolean) {
        ConfirmationDialog.contactsDataPrivacy(
            context, DialogInterface.OnClickListener { _, id ->
                if (id == DialogInterface.BUTTON_POSITIVE) {
                    if (autosync) {
                        mPresenter!!.syncAll()
                    } else {
                        mPresenter!!.syncSelect()
                    }
                }
            }).show()
    }

    /**
     * A non-filter load shows the full progress layout; a filter load shows only the small spinner
     * over its background. For example, (true, true) shows the spinner and hides progressLayout,
     * and (false, any) hides all three.
     */
    override fun showProgress(isInProgress: Boolean, filtering: Boolean) {
        progressLayout!!.setShow(isInProgress && !filtering)
        progressFilterLayout!!.setShow(isInProgress && filtering)
        filterBackground!!.setShow(isInProgress && filtering)
        if (isInProgress && filtering) {
            progressFilterLayout!!.indeterminateDrawable
                .setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        mSwipeRefreshLayout!!.isRefreshing = false
    }

    /**
     * Filter takes priority over search. With empty=true: filter shows the filter empty view,
     * search without filter shows the search empty view, neither shows the general empty view. The
     * learn-more layout follows empty.
     */
    override fun showContacts(empty: Boolean, search: Boolean, filter: Boolean) {
        learnMoreLayout!!.setShow(empty)
        mEmptyView!!.setShow(empty && !search && !filter)
        searchEmptyView!!.setShow(empty && search && !filter)
        filterEmptyView!!.setShow(empty && filter)
    }

    override fun showPermissionsRequired(show: Boolean) {
        learnMoreLayout!!.setShow(show)
        // While the permission panel is shown the tabs are locked, progress is hidden and its
        // button starts the sync request again.
        if (show) {
            permissionsRequired!!.show()
            disableTabs(ThemeManager.M_ACCENT_COLOR())
            showProgress(false, false)
            permissionsRequiredButton!!.setOnClickListener { v: View? ->
                mPresenter!!.requestSync()
            }
        } else {
            permissionsRequired!!.gone()
        }
    }

    /**
     * While the sync choice is shown, the tabs are locked, and progress and the permission panel
     * (the choice makes the permission request) are hidden. In picker mode, after "not now" was
     * chosen, the title explains that sharing needs synced contacts. The "not now" option is shown
     * only when showNotNow is true, and it asks for confirmation first.
     */
    override fun showSyncDecision(show: Boolean, showNotNow: Boolean) {
        learnMoreLayout!!.setShow(show)
        if (show) {
            disableTabs(ThemeManager.M_ACCENT_COLOR())
            showProgress(false, false)
            selectSyncLayout!!.show()
            permissionsRequired!!.gone()
            if (mPickerMode) {
                if (mPresenter!!.isNotNow()) {
                    permissionsRequiredTitle!!.text = LocalizationManager.translate(
                        getString(R.string.share_unavailable)
                    )
                    permissionsRequiredSubTitle!!.text = LocalizationManager.translate(
                        getString(R.string.you_must_sync_contacts_to_share_this)
                    )
                }
            }
            syncAll!!.setOnClickListener {
                requestPermission(true)
            }
            syncSelect!!.setOnClickListener {
                requestPermission(false)
            }
            syncNone!!.setShow(showNotNow)
            if (showNotNow) {
                syncNone!!.setOnClickListener {
                    ConfirmationDialog.contactsNotNow(
                        context, DialogInterface.OnClickListener { _, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) mPresenter!!.syncNotNow()
                        }).show()
                }
            }
        } else {
            // Hiding the sync choice also hides the contacts app bar, if this layout has one.
            selectSyncLayout!!.gone()
            mContactsAppBar?.gone()
        }
    }

    /**
     * The chosen ids come back as EXTRA_SYNC_IDS and are passed to presenter.addContacts in
     * onActivityResult.
     */
    override fun startSelectActivity() {
        val intent = Intent(context, ContactsSelectActivity::class.java)
        startActivityForResult(intent, REQUEST_SELECT_CONTACTS)
    }

    override fun setContacts(contacts: List<ContactDetail>, deviceContacts: Boolean, nameFirst: Boolean) {
        this.deviceContacts = deviceContacts
        // The offset is set before the data so the rows are laid out with it, and addContactsToApi
        // then uploads with positions shifted by the same amount.
        mAdapter!!.setOffset(if (this.deviceContacts) 1 else 0)
        mAdapter!!.setData(contacts, nameFirst)
        addContactsToApi(contacts)
    }

    override fun setContactsMissingInfo(contactsMissingInfo: Set<String>) {
        // Passes the ids of contacts missing information to the adapter.
        mAdapter!!.setContactsMissingInfo(contactsMissingInfo)
    }

    override fun showMissingInfo(contactId: String, shareAction: Int) {
        // While a missing-info dialog is showing, further calls are ignored so dialogs do not
        // stack.
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        dialog = ConfirmationDialog.contactMissingInfo(
            context, shareAction,
            DialogInterface.OnClickListener { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    requestEditContact(contactId)
                }
            })
        dialog!!.show()
    }

    override fun goBackToLaunchSteps() {
        // Returns result code 1 with the activity's own intent and closes the activity.
        requireActivity().setResult(1, requireActivity().intent)
        requireActivity().finish()
    }

    override fun playRefreshSound() {
        // The sound plays only if the spinner is showing, so a refresh started without it, such as
        // the one in onCreateView, finishes silently.
        if (mSwipeRefreshLayout!!.isRefreshing) {
            mSwipeRefreshLayout!!.isRefreshing = false
            soundUtil!!.playSoundAndVibrate(R.raw.refresh)
        }
    }

    /**
     * This fragment is registered as the adapter's sync-all listener, so any click delivered here
     * opens the contact selection screen.
     */
    override fun onClick(v: View) {
        startSelectActivity()
    }

    private fun requestEditContact(contactId: String) {
        // Editing needs WRITE_CONTACTS. Without it only the permission is requested;
        // onRequestPermissionsResult ignores REQUEST_WRITE_CONTACTS, so the user has to start the
        // edit again.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // A false return from ContactDetailPresenter.editContact is reported as the default
            // error.
            if (!ContactDetailPresenter.editContact(this, null, contactId)) showError(
                ErrorType.DEFAULT
            )
        } else {
            requestPermissions(arrayOf(Manifest.permission.WRITE_CONTACTS), REQUEST_WRITE_CONTACTS)
        }
    }

    fun refreshContact() {
        // The reset flag is cleared first so that the next onResume does not force another
        // refresh.
        AppConfigManager.RESET_CONTACT_DATA(false)
        mSwipeRefreshLayout?.isRefreshing = true
        mPresenter?.refreshContacts(false)
    }

    /**
     * Uploads only rows that are new since the snapshot taken in onMenuAddClick. It runs only when
     * the list has grown; for example, a 10-item snapshot and an 11-item reload upload the one
     * item not found in the snapshot (matched by equals), with its row's position on screen. The snapshot is
     * cleared whether or not anything was uploaded, so only the first reload after an add is
     * compared.
     */
    private fun addContactsToApi(contacts: List<ContactDetail>) {
        if (currentContacts != null) {
            val size = contacts.size
            if (currentContacts!!.size < size) {
                // The loop checks every row of the new list, not only the tail, since a new
                // contact can land at any sorted position.
                for (i in 0 until size) {
                    val item = contacts[i]
                    if (!currentContacts!!.contains(item)) mPresenter!!.uploadContactToServer(
                        "" + item.contactId, i + if (deviceContacts) 1 else 0
                    )
                }
            }
            currentContacts = null
        }
    }

    /**
     * The request codes tell activity results and permission results apart; the tab constants
     * follow the order set in initTabs.
     */
    companion object {
        const val REQUEST_SELECT_CONTACTS = 3
        const val REQUEST_ADD_CONTACTS = 2
        const val REQUEST_SEARCH_CONTACT = 12
        const val REQUEST_WRITE_CONTACTS = 4
        const val REQUEST_READ_CONTACTS = 22
        const val REQUEST_DATA_POLICY = 23
        const val ARGS_PICKER_FLAG = "args_picker_flag"
        const val ALL_TAB = 0
        const val HOT_TAB = 1
        const val COLD_TAB = 2
        const val VIEW_MODEL_PICKER = "view_model_picker"
        const val ARGS_SHARE_ACTION = "args_share_action"
        const val ARGS_SWIPE_FLAG = "args_swipe_flag"

        @JvmStatic
        fun newInstance(): ContactsFragment {
            return ContactsFragment()
        }

        /**
         * Sets VIEW_MODEL_PICKER, which onCreate turns into the picker view models and the
         * intent's picker flag.
         */
        fun newPickerInstance(): ContactsFragment {
            val args = Bundle()
            args.putBoolean(VIEW_MODEL_PICKER, true)
            val fragment = ContactsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
