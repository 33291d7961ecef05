/*
 * Account settings screen where the user edits their username and opens a dialog to change their
 * password. The fragment implements the view side of UserChangeNamePasswordContract: it attaches
 * UserChangeNamePasswordPresenter in onCreateView, detaches it in onDestroyView, forwards username
 * and password saves to it, and implements enableSaveButton and showUpdatePasswordResponse.
 * Whether each field can be edited comes from UserManager flags read when the view is created. The
 * binding is usable only between onCreateView and onDestroyView.
 */
package com.renlenor.mybuilder.features.account_settings

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.databinding.FragmentAccountSettingsBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.account_settings.contracts.UserChangeNamePasswordContract
import com.renlenor.mybuilder.features.account_settings.presenters.UserChangeNamePasswordPresenter
import com.renlenor.mybuilder.features.settings.ui.UpdatePasswordDialog

class UserChangeNamePasswordFragment : BaseFragment(), UserChangeNamePasswordContract.View {
    /**
     * Read from UserManager in onViewCreated; the username field is enabled only when it is true.
     */
    private var isEditable = false
    private var mPresenter: UserChangeNamePasswordPresenter? = null
    private val usernameWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // Enables saving only for a non-empty name that differs from the stored one, so retyping
        // the current name leaves the button disabled.
        override fun afterTextChanged(s: Editable) {
            enableSaveButton(s.toString() != "" && UserManager.getUsername() != s.toString())
        }
    }

    private var _binding: FragmentAccountSettingsBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentAccountSettingsBinding.inflate(inflater, container, false)
        val view = binding.root
        setHasOptionsMenu(true)
        updateMenu(view, LocalizationManager.translate(getString(R.string.settings_account)))
        // A new presenter is made for each view, so the !! calls elsewhere rely on onCreateView
        // having already run.
        mPresenter = UserChangeNamePasswordPresenter(requireActivity())
        mPresenter!!.attachView(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.accountChangeUsername.text = binding.accountChangeUsername.text.toString()
            .replace(getString(R.string.site_name), getString(R.string.app_name), false)
        val username = UserManager.getUsername()
        binding.usernameText.setText(username)
        // Without an editable password the button is hidden and a disabled notice is shown instead
        // of a click handler.
        if (UserManager.getEditablePassword()) binding.changePassword.setOnClickListener { showUpdatePassword() }
        else {
            binding.changePassword.gone()
            binding.passwordChangeDisabled.show()
        }
        (childFragmentManager.findFragmentByTag(DIALOG_TAG_UPDATE_PASSWORD) as? UpdatePasswordDialog)?.onSave = savePassword
        isEditable = UserManager.getEditableUsername()
        binding.usernameText.isEnabled = isEditable
        if (!isEditable) binding.usernameChangeDisabled.show()
        binding.usernameText.hint = LocalizationManager.translate(getString(R.string.username))
        binding.usernameText.addTextChangedListener(usernameWatcher)
        // Sends the text as typed; the only check is the watcher's enabling of the button.
        binding.actionSave.setOnClickListener { mPresenter!!.saveNewUsername(binding.usernameText.text.toString()) }
    }

    override fun onDestroyView() {
        // Detaching before _binding is nulled stops presenter callbacks from reaching a view
        // without a binding.
        mPresenter!!.detachView()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Shared by newly shown and reconnected dialogs so both route to the current presenter.
     */
    private val savePassword = { oldPass: String, newPass: String ->
        mPresenter!!.savePassword(
            oldPass,
            newPass,
        )
    }

    private fun showUpdatePassword() {
        val dialog = UpdatePasswordDialog.newInstance(savePassword)
        dialog.show(childFragmentManager, DIALOG_TAG_UPDATE_PASSWORD)
    }

    override fun enableSaveButton(enable: Boolean) {
        // Enabled uses the theme accent color parsed from its string, disabled uses lighter_gray.
        if (enable) binding.actionSave.setTextColor(Color.parseColor(ThemeManager.ACCENT_COLOR())) else binding.actionSave.setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.lighter_gray,
            ),
        )
        binding.actionSave.isEnabled = enable
    }

    override fun showUpdatePasswordResponse(success: Boolean) {
        // Shows nothing when the fragment is no longer attached to an activity.
        val activity = activity ?: return
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
        alertDialogBuilder.setTitle(LocalizationManager.translate(getString(R.string.password_change)))
        // On failure the message joins the invalid and try-again strings with a space.
        if (success) alertDialogBuilder.setMessage(LocalizationManager.translate(getString(R.string.account_password_changed))) else alertDialogBuilder.setMessage(
            LocalizationManager.translate(getString(R.string.account_password_invalid)) + " " + LocalizationManager.translate(
                getString(R.string.account_password_try_again),
            ),
        )
        alertDialogBuilder.setNeutralButton(
            LocalizationManager.translate(getString(R.string.okay))
        ) { dialog, which -> dialog.cancel() }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    companion object {
        val TAG = "UserChangeNamePasswordFragment"
        /**
         * Used both to show the dialog and to find it again in onViewCreated.
         */
        private const val DIALOG_TAG_UPDATE_PASSWORD = "dialog_update_password"

        @JvmStatic
        fun newInstance() = UserChangeNamePasswordFragment()
    }
}
