/*
 * Shows one policy chosen by a POLICY_TYPE. newInstance stores the type in the fragment's
 * arguments, and onCreateView reads it back to fill the title and text views with translated
 * strings.
 */
package com.renlenor.mybuilder.features.terms_conditions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager

/** Shows one of the policies: its title and text. */
class PolicyFragment : Fragment() {
    /**
     * Each type pairs the string resource of its title with the string resource of its text.
     */
    enum class POLICY_TYPE(val titleRes: Int, val textRes: Int) {
        TERMS(R.string.default_terms, R.string.policy_terms_text),
        PRIVACY(R.string.default_privacy, R.string.policy_privacy_text),
        DATA_PROCESSING(R.string.default_data, R.string.policy_data_text)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_policy, container, false)
        // The arguments must hold a POLICY_TYPE, as newInstance puts there; without it,
        // requireArguments or the cast fails.
        val type = requireArguments().getSerializable(EXTRA_POLICY_TYPE) as POLICY_TYPE
        // The string is first resolved from resources and then passed through
        // LocalizationManager.translate. The text below is handled the same way.
        view.findViewById<TextView>(R.id.policy_title).text = LocalizationManager.translate(getString(type.titleRes))
        view.findViewById<TextView>(R.id.policy_text).text = LocalizationManager.translate(getString(type.textRes))
        return view
    }

    companion object {
        const val EXTRA_POLICY_TYPE = "policy_type"

        fun newInstance(type: POLICY_TYPE) = PolicyFragment().apply {
            arguments = Bundle().apply { putSerializable(EXTRA_POLICY_TYPE, type) }
        }
    }
}
