/*
 * Shows a recipient's address after the check couldn't confirm it, and offers to use it anyway.
 * Using it hands the recipient to the activity-scoped VerifyViewModel's pickAddress. The recipient
 * is read from the "recipient" argument written by newInstance.
 */
package com.renlenor.mybuilder.features.samples

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel.Recipient
import com.renlenor.mybuilder.features.samples.viewmodels.VerifyViewModel

/** The recipient's address could not be checked: the user may still send to it, or go back. */
class VerifyInfoFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_verify_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMenu(view, LocalizationManager.translate(getString(R.string.verify_address_title)))
        // Non-null asserted, so a missing or differently keyed argument throws when the view is
        // created.
        val recipient = requireArguments().getParcelable<Recipient>("recipient")!!
        view.findViewById<TextView>(R.id.verify_info_address).text = recipient.formattedAddress
        view.findViewById<View>(R.id.verify_info_use).setOnClickListener {
            // The model is looked up at tap time instead of being kept in a field. Because it is
            // activity-scoped, the same instance comes back each time.
            ViewModelProvider(requireActivity())[VerifyViewModel::class.java].pickAddress(recipient)
        }
    }

    companion object {
        /**
         * Stores the contact id, recipient and sample key under the same keys that
         * VerifyAddressFragment uses.
         */
        @JvmStatic
        fun newInstance(contactId: String, recipient: Recipient, sampleKey: String?) = VerifyInfoFragment().apply {
            arguments = Bundle().apply {
                putString("detail_contact_id", contactId)
                putParcelable("recipient", recipient)
                putString("sample_extra", sampleKey)
            }
        }
    }
}
