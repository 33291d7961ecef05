/*
 * Shows the address the user entered next to the one the address check suggested, and lets the
 * user keep either. The choice goes to the activity-scoped VerifyViewModel through pickAddress.
 * Both addresses arrive as Recipient parcelables in the arguments that newInstance builds.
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

/** The address check suggested another form of the recipient's address: the user keeps one of the two. */
class VerifyAddressFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_verify_address, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMenu(view, LocalizationManager.translate(getString(R.string.verify_address_title)))
        val verifyViewModel = ViewModelProvider(requireActivity())[VerifyViewModel::class.java]
        // Both reads are non-null asserted, so the fragment must be created through newInstance;
        // other arguments make it throw here.
        val entered = requireArguments().getParcelable<Recipient>("recipient")!!
        val suggested = requireArguments().getParcelable<Recipient>("suggested")!!
        view.findViewById<TextView>(R.id.verify_entered).text = entered.formattedAddress
        view.findViewById<TextView>(R.id.verify_suggested).text = suggested.formattedAddress
        // Either button passes a whole Recipient, so whatever follows the pick gets the same type
        // whichever address was chosen.
        view.findViewById<View>(R.id.verify_use_suggested).setOnClickListener { verifyViewModel.pickAddress(suggested) }
        view.findViewById<View>(R.id.verify_keep_entered).setOnClickListener { verifyViewModel.pickAddress(entered) }
    }

    companion object {
        @JvmStatic
        fun newInstance(contactId: String, recipient: Recipient, suggestedAddress: ReturnAddressFragment.Address, sampleKey: String?) =
            VerifyAddressFragment().apply {
                arguments = Bundle().apply {
                    putString("detail_contact_id", contactId)
                    putParcelable("recipient", recipient)
                    // The suggested recipient is the entered recipient rebuilt with the suggested
                    // address, through the Recipient(recipient, address) constructor.
                    putParcelable("suggested", Recipient(recipient, suggestedAddress))
                    putString("sample_extra", sampleKey)
                }
            }
    }
}
