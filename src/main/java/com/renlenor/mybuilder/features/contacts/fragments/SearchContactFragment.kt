/*
 * Runs the email search through the activity-scoped ExternalContactViewModel: the search button or
 * the keyboard's search action hides the keyboard and calls model.search, and add_contact posts an
 * add state. The view only mirrors the model: loading toggles the spinner, a non-null notFound
 * shows the not-found panel, and an edit error shows a toast.
 */
package com.renlenor.mybuilder.features.contacts.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.contacts.viewmodels.ExternalContactViewModel

/** Finds one of the API's contacts by its email; an unknown email may be added as a new contact. */
class SearchContactFragment : BaseFragment() {
    private lateinit var model: ExternalContactViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search_contact, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity's model, shared with the other contact screens of that activity.
        model = ViewModelProviders.of(requireActivity()).get(ExternalContactViewModel::class.java)
        updateMenu(view, LocalizationManager.translate(getString(R.string.search)))
        val email = view.findViewById<EditText>(R.id.search_email)
        val search = {
            hideKeyboard()
            model.search(email.text.toString())
        }
        view.findViewById<View>(R.id.search_button).setOnClickListener { search() }
        // Returns true only for the search action, so other IME actions keep their default
        // handling.
        email.setOnEditorActionListener { _, action, _ -> (action == EditorInfo.IME_ACTION_SEARCH).also { if (it) search() } }
        view.findViewById<View>(R.id.add_contact).setOnClickListener { model.addContact() }
        val loading = view.findViewById<View>(R.id.loading)
        model.loading.observe(viewLifecycleOwner) { if (it == true) loading.show() else loading.gone() }
        val notFound = view.findViewById<View>(R.id.not_found)
        // search clears notFound when it starts, so the panel hides while a new search runs.
        model.notFound.observe(viewLifecycleOwner) { if (it != null) notFound.show() else notFound.gone() }
        model.editState.observe(viewLifecycleOwner) { state ->
            if (state is ExternalContactViewModel.ContactEditState.ContactEditError && isResumed) {
                Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(shareType: Int) = SearchContactFragment().apply {
            arguments = Bundle().apply { putInt("type", shareType) }
        }
    }
}
