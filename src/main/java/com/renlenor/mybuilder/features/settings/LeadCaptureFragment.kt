/*
 * Binds one switch to the custom field "lead_capture". loadFields in onCreateView fetches the
 * fields, showFields sets the switch from them, and every toggle after that saves "1" or "0" for
 * that key.
 */
package com.renlenor.mybuilder.features.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager

/** Whether media that the user shares asks its viewers for their contact details first. */
class LeadCaptureFragment : CustomFieldsFragment() {
    private lateinit var switch: CompoundButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_lead_capture, container, false)
        updateMenu(view, LocalizationManager.translate(getString(R.string.lead_capture)))
        switch = view.findViewById(R.id.lead_capture_switch)
        loadFields()
        return view
    }

    override fun showFields(fields: Map<String, String>) {
        // Any value other than "1", a missing key included, shows as off.
        switch.isChecked = fields[KEY] == "1"
        // The listener is attached only after the loaded state is set, so that state isn't saved
        // back. The empty onSaved means success shows nothing, while failures toast through the
        // base class.
        switch.setOnCheckedChangeListener { _, checked -> saveFields(mapOf(KEY to if (checked) "1" else "0")) {} }
    }

    companion object {
        const val KEY = "lead_capture"

        fun newInstance() = LeadCaptureFragment()
    }
}
