/*
 * Shows the device's contacts, optionally limited to the group whose id arrives in the arguments,
 * and lets the user mark which ones to sync. ContactsSelectPresenter loads contacts on every
 * resume and after each debounced search query. It answers through setContacts, showEmpty,
 * showProgress and showError. Selections are kept in an activity-scoped ContactsSelectViewModel:
 * adapter callbacks write to it, and its users LiveData pushes the selected ids back into the
 * adapter. The presenter is attached in onCreateView and detached in onDestroyView, along with the
 * search subscription and the progress dialog.
 */
package com.renlenor.mybuilder.features.people_feed

import android.app.ProgressDialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AnalyticsManager
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager.translate
import com.renlenor.mybuilder.databinding.FragmentContactsSelectBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.app_launch.FooterPolicy
import com.renlenor.mybuilder.features.people_feed.adapters.ContactsSelectAdapter
import com.renlenor.mybuilder.features.people_feed.contracts.ContactsSelectMvpContract
import com.renlenor.mybuilder.features.people_feed.presenters.ContactsSelectPresenter
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.ui.recycler.VerticalSpaceItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ContactsSelectFragment : FooterPolicyFragment(), ContactsSelectMvpContract.View {

    private var _binding: FragmentContactsSelectBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var model: ContactsSelectViewModel

    private var mGroupId: String? = null
    private var mGroupTitle: String? = null

    private var mAdapter: ContactsSelectAdapter? = null
    private var mDisposable: Disposable? = null

    private var mPresenter: ContactsSelectPresenter? = null

    private var dialog: ProgressDialog? = null

    private var onItemClick: ItemClickListener.OnOneClickListener<Fragment>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity becomes the click target only when it implements the listener;
        // otherwise group navigation clicks do nothing.
        if (activity is ItemClickListener.OnOneClickListener<*>) {
            onItemClick = activity as ItemClickListener.OnOneClickListener<Fragment>
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment does not keep a reference to a detached activity.
        onItemClick = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment of that activity asking for this class shares
        // one instance and its selection set.
        model = ViewModelProviders.of(requireActivity())[ContactsSelectViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContactsSelectBinding.inflate(inflater, container, false)
        val view = binding.root

        setHasOptionsMenu(true)

        // A new presenter is made for each view and detached again in onDestroyView.
        mPresenter = ContactsSelectPresenter(requireContext())
        mPresenter?.attachView(this)

        mGroupId = arguments?.getString(EXTRA_GROUP)
        mGroupTitle = arguments?.getString(EXTRA_TITLE)

        // Without EXTRA_TITLE, for example when the fragment is not built through newInstance, the
        // title falls back to the sync-device string.
        updateMenu(view, translate(mGroupTitle ?: getString(R.string.contacts_sync_device)))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Records the sync-all decision and turns on auto sync before leaving; the cast throws
        // ClassCastException if the host is not ContactsSelectActivity.
        binding.bSyncAll.setOnClickListener {
            AnalyticsManager.contactsSyncAll()
            AppConfigManager.getInstance().isContactsSyncDecided = true
            AppConfigManager.getInstance().isContactsAutoSync = true
            AppConfigManager.getInstance().setContactsSyncNotNow(false)
            (activity as ContactsSelectActivity).onBackPressed()
        }

        initFooter(view)
        initRecycler()
    }

    override fun initFooter(view: View) {
        footerPolicy = FooterPolicy()
        footerPolicy?.initFooter(null, requireActivity(), view, null, true)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume with no query, so the list is refreshed after returning from the
        // contacts app or the groups screen; search text is not reapplied here.
        mPresenter?.getContacts(null, mGroupId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_contacts_select, menu)

        menu.findItem(R.id.action_search)?.apply {
            (actionView as SearchView).apply {
                // Returning true consumes the close event, so the default clear-and-collapse
                // behaviour does not run.
                setOnCloseListener { true }
                setOnSearchClickListener {  }

                val etSearch = findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
                etSearch.hint = translate(getString(R.string.search))
                findViewById<View>(androidx.appcompat.R.id.search_plate).setBackgroundColor(
                    ContextCompat.getColor(requireContext(),
                        android.R.color.transparent))

                // Reload contacts once typing pauses
                mDisposable = RxSearchView.queryTextChanges(this)
                    .skipInitialValue()
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { s -> mPresenter!!.getContacts(s.toString(), mGroupId) }

                // Search configuration is looked up for the hosting activity's own component.
                setSearchableInfo((requireContext().getSystemService(Context.SEARCH_SERVICE) as
                        SearchManager).getSearchableInfo(requireActivity().componentName))
            }
        }
    }

    private fun initRecycler() {
        binding.recyclerViewContacts.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewContacts.setHasFixedSize(true)
        binding.recyclerViewContacts.addItemDecoration(VerticalSpaceItemDecoration(1))

        mAdapter = ContactsSelectAdapter()
        binding.recyclerViewContacts.adapter = mAdapter
        // Group mode is set before the listeners, and only when a group id was passed.
        if (mGroupId != null) mAdapter?.setHasGroup()
        // Callbacks in order: select a contact, deselect a contact (scoped to the group), toggle
        // the whole group, open a contact, and open the groups screen.
        mAdapter?.setListeners({ id -> model.addUser(id)},
            { id -> model.deleteUser(id, mGroupId) }, { isAll ->
                if (isAll)
                    model.syncGroup(mGroupId)
                else
                    model.deleteGroup(mGroupId)

                // Reloads after a group-wide change, so the list matches the new selection state.
                mPresenter?.getContacts(null, mGroupId)
            },
            { id ->
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // The contact id is appended as a path segment; id "42" gives the Contacts
                    // content URI followed by "/42".
                    data = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)
                }

                // The intent starts only if some activity can handle it, which avoids
                // ActivityNotFoundException on devices without a contacts viewer.
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(intent)
                }
            },
            { onItemClick?.onItemClicked(ContactsGroupsFragment()) }

        )
    }

    override fun showError(e: Throwable) {
        Toast.makeText(
            context, translate(
                getString(R.string.error)
            ) + ": " + e, Toast.LENGTH_LONG
        ).show()
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            // A dialog is created each time show is true; it is closed by a later false call or in
            // onDestroyView.
            dialog = ProgressDialog(activity)
            dialog!!.setMessage(translate(getString(R.string.sync)))
            dialog!!.show()
        } else
            dialog?.dismiss()
    }

    override fun setContacts(contacts: List<Contact>) {
        binding.rlEmptyContainer.gone()
        binding.recyclerViewContacts.show()

        mAdapter?.setData(contacts)

        // Earlier observers are removed first, because setContacts runs on every load and each
        // call would otherwise add another observer.
        model.users.removeObservers(this)
        if (mGroupId == null) {
            // A null set is treated as empty, so every row ends up shown as unselected.
            model.users.observe(this) { set: Set<String?>? ->
                mAdapter?.setSelected(set ?: emptySet())
            }
        } else {
            model.users.observe(this
            ) { set: Set<String?>? ->
                mAdapter?.setSelected(set ?: emptySet())
            }
        }
    }

    override fun showEmpty() {
        binding.recyclerViewContacts.gone()
        binding.rlEmptyContainer.show()
        // The two translated strings are joined with a single space.
        binding.tvEmptyLabel.text = "${translate(getString(R.string.contacts_sync_done))} " +
                translate(getString(R.string.swipe_check_back_later))
    }

    override fun onDestroyView() {
        // Disposing here stops a pending debounced query from reaching the presenter after the
        // view is gone.
        mDisposable?.dispose()
        mPresenter?.detachView()
        dialog?.dismiss()
        super.onDestroyView()
        // Cleared after super so that view teardown can still use the binding.
        _binding = null
    }

    companion object {
        private const val EXTRA_GROUP = "extra_group"
        private const val EXTRA_TITLE = "extra_title"

        /**
         * Always sets both the group id and the title, so fragments built here run in group mode.
         */
        fun newInstance(id: String, title: String): ContactsSelectFragment {
            val fragment = ContactsSelectFragment()
            val bundle = Bundle().apply {
                putString(EXTRA_GROUP, id)
                putString(EXTRA_TITLE, title)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
