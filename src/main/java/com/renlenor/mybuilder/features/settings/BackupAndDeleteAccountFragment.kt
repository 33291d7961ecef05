/*
 * Lets the user request deletion of their account through a confirmation flow. The email field is
 * prefilled from UserManager, and the send button tracks whether that field is empty. Tapping the
 * button opens a password dialog. A positive answer checks the password locally, then sends the
 * email to the API's deleteAccount call on the io scheduler, with results delivered on the main
 * thread. Success opens DeletedAccountActivity, and any failure shows a toast. The subscription
 * lives in a CompositeDisposable that is cleared when the view is destroyed.
 */
package com.renlenor.mybuilder.features.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AnalyticsManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.databinding.FragmentBackupAndDeleteAccountBinding
import com.renlenor.mybuilder.features.drips_campaign.BaseFragment
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import com.renlenor.mybuilder.ui.ConfirmationDialog
import com.renlenor.mybuilder.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class BackupAndDeleteAccountFragment : BaseFragment() {

    /**
     * Holds the delete request subscription so onDestroyView can cancel its callbacks.
     */
    private val disposable = CompositeDisposable()

    private var _binding: FragmentBackupAndDeleteAccountBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView or after onDestroyView sets
     * _binding to null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBackupAndDeleteAccountBinding.inflate(inflater, container, false)
        val view = binding.root

        setHasOptionsMenu(true)
        updateMenu(view, LocalizationManager.translate(getString(R.string.contacts_delete)))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.email.setText(UserManager.getEmail())
        binding.sendCopy.setOnClickListener {
            showDeleteConfirmWithTextDialog()
        }

        // This watcher is registered after the setText above, so the prefilled email does not
        // trigger it; the button's starting enabled state comes from the layout.
        binding.email.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // For example, deleting the last character disables the button, and typing one
                // character enables it again.
                binding.sendCopy.isEnabled = !TextUtils.isEmpty(binding.email.text.toString())
            }

        })
    }

    override fun onDestroyView() {
        // Clearing here stops request callbacks once the view is gone, while leaving the
        // CompositeDisposable usable for requests made after the view is recreated.
        disposable.clear()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Shared by server error messages, exception messages and the local password rejection.
     */
    private fun showError( msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    private fun showSuccess() {
        startActivity(Intent(context, DeletedAccountActivity::class.java))
    }

    private fun showDeleteConfirmWithTextDialog() {
        // The callback runs for every dialog button, but only the positive one starts deletion;
        // every button dismisses the dialog.
        ConfirmationDialog.deleteAccountConfirmationWithPassword(context, { dialogInterface , which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The password field is part of the dialog's own layout, so it is looked up on the
                // dialog rather than on this fragment's binding.
                val etInput = (dialogInterface as AlertDialog).findViewById<EditText>(R.id.delete_password)
                deleteAccount(etInput?.text.toString(), binding.email.text.toString())
                // The analytics event is logged once deleteAccount returns, whether the password
                // check passed or the request has finished.
                AnalyticsManager.settingsDeleteAccount()
            }
            dialogInterface.dismiss()
        }).show()
    }

    private fun deleteAccount(password: String?, email: String?) {

        // The password is only checked locally by Utils.checkPasswordToDelete; only the email is
        // sent to the API.
        if (Utils.checkPasswordToDelete(password)) {
            // The request runs on the io scheduler and its callbacks run on the main thread, so
            // they can show toasts and start activities.
            disposable.add(App.apiManager.apiService
                    .deleteAccount(email)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableObserver<RequestStatus>() {
                        override fun onNext(requestStatus: RequestStatus) {

                            if (requestStatus.isSuccess) {

                                // Passes null to UserManager.setUsername before leaving for
                                // DeletedAccountActivity.
                                UserManager.setUsername(null)

                                showSuccess()

                            } else {
                                // A reply that arrives but reports failure shows the server's own
                                // errorMessage.
                                showError(requestStatus.errorMessage)
                            }
                        }

                        // Thrown network or parsing errors end up here instead of in onNext.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            showError(e.message)
                        }

                        override fun onComplete() {

                        }
                    })
            )
        } else {
            showError(LocalizationManager.translate(context?.getString(R.string.delete_password_incorrect)))
        }
    }

    companion object {

        fun newInstance(): BackupAndDeleteAccountFragment {
            val fragment = BackupAndDeleteAccountFragment()
            val args = Bundle()
            // Attaches an empty arguments Bundle.
            fragment.arguments = args
            return fragment
        }
    }
}
