package com.renlenor.mybuilder.features.settings.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager

/** Asks for the current and the new password; Save hands both to the callback. */
class UpdatePasswordDialog : DialogFragment() {
    /** Handed on again by the host after the system recreates the dialog, which it does without it. */
    var onSave: ((String, String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_update_password, null)
        val oldPassword = view.findViewById<EditText>(R.id.old_password)
        val newPassword = view.findViewById<EditText>(R.id.new_password)
        return AlertDialog.Builder(requireContext())
            .setTitle(LocalizationManager.translate(getString(R.string.password_change)))
            .setView(view)
            .setPositiveButton(LocalizationManager.translate(getString(R.string.settings_save))) { _, _ ->
                onSave?.invoke(oldPassword.text.toString(), newPassword.text.toString())
            }
            .setNegativeButton(LocalizationManager.translate(getString(R.string.cancel)), null)
            .create()
    }

    companion object {
        fun newInstance(onSave: (String, String) -> Unit) = UpdatePasswordDialog().apply { this.onSave = onSave }
    }
}
