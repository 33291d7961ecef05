package com.renlenor.mybuilder.features.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.features.account_settings.UserSettingsActivity
import com.renlenor.mybuilder.databinding.InnerSettingsScrollBinding
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.terms_conditions.PolicyActivity
import com.renlenor.mybuilder.features.terms_conditions.PolicyFragment

/** The Settings tab: a row for each of the account's settings screens, the policies and log out. */
class SettingsFragment : BaseFragment() {
    private var _binding: InnerSettingsScrollBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = InnerSettingsScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.termsConditionsLabel.setOnClickListener { openPolicy(PolicyFragment.POLICY_TYPE.TERMS) }
        binding.privacyPolicyLabel.setOnClickListener { openPolicy(PolicyFragment.POLICY_TYPE.PRIVACY) }
        binding.dataProcessing.setOnClickListener { openPolicy(PolicyFragment.POLICY_TYPE.DATA_PROCESSING) }
        binding.versionValue.text = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        binding.accountManagementLabel.setOnClickListener { UserSettingsActivity.open(requireContext(), UserSettingsActivity.SCREEN_ACCOUNT) }
        binding.mediaShareLabel.setOnClickListener { UserSettingsActivity.open(requireContext(), UserSettingsActivity.SCREEN_SHARE) }
        binding.logOutLabel.setOnClickListener {
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent(MainActivity.ACTION_LOGOUT))
        }
    }

    private fun openPolicy(type: PolicyFragment.POLICY_TYPE) {
        startActivity(Intent(context, PolicyActivity::class.java).putExtra(PolicyFragment.EXTRA_POLICY_TYPE, type))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance() = SettingsFragment()
    }
}
