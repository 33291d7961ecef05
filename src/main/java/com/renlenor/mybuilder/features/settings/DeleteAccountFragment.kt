/*
 * Runs the account deletion screen: it shows translated explanation text and a delete button, asks
 * for confirmation twice and passes the entered password to DeleteAccountFragmentPresenter. The
 * presenter is created and attached in onCreateView but detached only in onDestroy, while the view
 * binding lives from onCreateView to onDestroyView. Results come back through the contract
 * methods: showSuccess opens DeletedAccountActivity and showError shows the message as a toast.
 */
package com.renlenor.mybuilder.features.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.FragmentDeleteAccountBinding
import com.renlenor.mybuilder.features.settings.contracts.DeleteAccountFragmentContract
import com.renlenor.mybuilder.features.settings.presenters.DeleteAccountFragmentPresenter
import com.renlenor.mybuilder.ui.ConfirmationDialog

/**
 * A simple [Fragment] subclass.
 * Use the [DeleteAccountFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class DeleteAccountFragment : BaseFragment(), DeleteAccountFragmentContract.View {

    private var _binding: FragmentDeleteAccountBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding: FragmentDeleteAccountBinding get() = _binding!!
    private lateinit var presenter: DeleteAccountFragmentPresenter

    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A new presenter is built every time the view is created, while detachView runs only
        // once, in onDestroy.
        presenter = DeleteAccountFragmentPresenter(requireContext())
        presenter.attachView(this)

        _binding = FragmentDeleteAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        updateMenu(view, LocalizationManager.translate(getString(R.string.delete_account_full)))

        // The heading and the explanation are translated separately and joined with a newline into
        // one text block.
        val text = LocalizationManager.translate(getString(R.string.delete_why_sorry)) + "\n" + LocalizationManager.translate(getString(R.string.delete_why_description))

        binding.deleteDescription.text = text
        binding.tellUs.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // The button is enabled and tinted with the theme accent colour unconditionally when the
        // view is set up.
        enableDeleteButton()

        binding.deleteAccount.setOnClickListener {
            // First step of a two-step confirmation: only the positive button opens the password
            // dialog, and any other button leads nowhere here.
            ConfirmationDialog.deleteAccountConfirmation(requireContext()) { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    showConfirmationDialogWithPassword()
                }
            }.show()
        }
    }

    private fun enableDeleteButton() {
        binding.deleteAccount.isEnabled = true
        binding.deleteAccount.setColor(ThemeManager.ACCENT_COLOR())
    }

    private fun showConfirmationDialogWithPassword() {
        ConfirmationDialog.deleteAccountConfirmationWithPassword(context, DialogInterface.OnClickListener { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The cast assumes an AlertDialog; if the delete_password field is not found,
                // password becomes null and is still passed to the presenter.
                val editText = (dialog as AlertDialog).findViewById<EditText>(R.id.delete_password)
                val password: String? = editText?.text?.toString()

                presenter.deleteAccount(password)
            }
        }).show()
    }

    override fun showSuccess() {
        val starter = Intent(context, DeletedAccountActivity::class.java)
        startActivity(starter)
    }

    override fun showError(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        presenter.detachView()

        super.onDestroy()
    }

    companion object {
        /**
         * Returns a fragment with an empty arguments bundle.
         */
        fun newInstance(): DeleteAccountFragment {
            val fragment = DeleteAccountFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
