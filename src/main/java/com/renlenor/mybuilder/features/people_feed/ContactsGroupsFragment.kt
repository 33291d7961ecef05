/*
 * Shows a searchable list of contact groups and lets the user open a group or mark groups for sync
 * or deletion. A presenter is made when the view is created and attached to this fragment. It
 * pushes group lists into setGroups and progress into showProgress. onResume reloads the whole
 * list, and debounced search text reloads a filtered one. Selections live in a
 * ContactsSelectViewModel scoped to the host activity, so every fragment in that activity shares
 * them. Clicking a group hands a ContactsSelectFragment to the activity, but only when the
 * activity implements the click listener.
 */
package com.renlenor.mybuilder.features.people_feed

import android.app.ProgressDialog
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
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
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentContactsGroupsBinding
import com.renlenor.mybuilder.features.people_feed.adapters.ContactsGroupsAdapter
import com.renlenor.mybuilder.features.people_feed.contracts.ContactsGroupsMvpContract
import com.renlenor.mybuilder.features.people_feed.presenters.ContactsGroupsPresenter
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.ui.recycler.VerticalSpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ContactsGroupsFragment : BaseFragment(),
        ContactsGroupsMvpContract.View {

    private lateinit var presenter: ContactsGroupsPresenter
    private lateinit var model: ContactsSelectViewModel

    /**
     * Set only while attached, and only when the activity implements the listener; otherwise group
     * clicks do nothing.
     */
    private var onItemClick: ItemClickListener.OnOneClickListener<Fragment>? = null

    private var mAdapter: ContactsGroupsAdapter? = null
    private var dialog: ProgressDialog? = null
    private var mDisposable: Disposable? = null

    private var _binding: FragmentContactsGroupsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is unchecked: the is-check only proves the activity is some OnOneClickListener,
        // whatever its type argument.
        onItemClick = if (activity is ItemClickListener.OnOneClickListener<*>) {
            activity as ItemClickListener.OnOneClickListener<Fragment>
        } else null
    }

    override fun onDetach() {
        super.onDetach()
        onItemClick = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than the fragment, so selections survive this fragment
        // being replaced and are seen by the activity.
        model = ViewModelProviders.of(requireActivity()).get(ContactsSelectViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = FragmentContactsGroupsBinding.inflate(inflater, container, false)
        val root = binding.root
        setHasOptionsMenu(true)

        // Attached here, before onResume makes the first presenter call.
        presenter = ContactsGroupsPresenter(requireContext()).apply { attachView(this@ContactsGroupsFragment) }
        updateMenu(root, LocalizationManager.translate(getString(R.string.contacts_sync_groups)))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with a null query, reloading the unfiltered list, for example after
        // returning from a group's contacts screen.
        presenter.getGroups(null)
    }

    override fun onDestroyView() {
        // Dismissed before the view is destroyed so the dialog does not outlive its window.
        dialog?.dismiss()
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_contacts_select, menu)
        menu.findItem(R.id.action_search)?.let {
            (it.actionView as SearchView).apply {
                // Returning true consumes the close event, so the SearchView skips its default
                // close handling.
                setOnCloseListener { true }
                setOnSearchClickListener { }
                findViewById<EditText>(R.id.search_src_text).hint =
                        LocalizationManager.translate(getString(R.string.search))
                findViewById<View>(R.id.search_plate).setBackgroundColor(ContextCompat
                        .getColor(requireContext(), android.R.color.transparent))

                // skipInitialValue drops the current text emitted on subscribe. Debounce waits 300
                // ms after the last change, so typing "abc" quickly yields a single query "abc",
                // which is handed to the presenter on the main thread.
                mDisposable = RxSearchView.queryTextChanges(this)
                        .skipInitialValue()
                        .debounce(DELAY.toLong(), TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { query -> presenter.getGroups(query.toString()) }

                val searchManager = requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
                setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
            }
        }
    }

    private fun initRecycler() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ContactsGroupsFragment.context)
            setHasFixedSize(true)
            addItemDecoration(VerticalSpaceItemDecoration(1))
            mAdapter = ContactsGroupsAdapter()
            adapter = mAdapter
        }
        // Three callbacks, in order: open a group, toggle all groups, toggle one group. For the
        // toggles, sync true calls the model's sync method and false calls its delete method.
        mAdapter?.setListeners({ id, title ->
            onItemClick?.onItemClicked(ContactsSelectFragment.newInstance(id, title))
            false
        }, { sync ->
            if (sync) model.syncAllGroups() else model.deleteAllGroups()
            true
        }, { id, sync ->
            if (sync) model.syncGroup(id) else model.deleteGroup(id)
            true
        })
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            // A new dialog is built each time progress starts, with its message passed through
            // LocalizationManager.
            dialog = ProgressDialog(activity).apply {
                setMessage(LocalizationManager.translate(getString(R.string.sync)))
            }
            dialog?.show()
        } else dialog?.dismiss()
    }

    override fun setGroups(groups: List<Group>) {
        mAdapter?.setData(groups)
        // setGroups runs on every load, so earlier observers are removed first. This keeps one
        // observer, and selections are applied once per change.
        model.getGroups().removeObservers(this@ContactsGroupsFragment)
        model.getGroups().observe(this@ContactsGroupsFragment) {
            // A null emission is treated as no selected groups.
            mAdapter?.setSelected(it ?: emptySet())
        }
    }

    override fun showEmpty() {
        Toast.makeText(context, "Empty for now", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        // Ends the search subscription made in onCreateOptionsMenu, which calls into the
        // presenter.
        if (mDisposable != null) mDisposable?.dispose()
        presenter.detachView()
        super.onDestroy()
    }

    companion object {

        private const val DELAY = 300
    }
}
