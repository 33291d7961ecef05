/*
 * Shows support contact details under translated account-deletion text, with the support phone and
 * email read from AppConfigManager and each one tappable through Utils. Pressing back does not
 * navigate; instead it sends a local logout broadcast for MainActivity.ACTION_LOGOUT, with an
 * extra added for anonymous users.
 */
package com.renlenor.mybuilder.features.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.databinding.FragmentDeletedAccountBinding
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.utils.Utils

/**
 * A simple [Fragment] subclass.
 * Use the [DeletedAccountFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class DeletedAccountFragment: BaseFragment() {
    private var _binding: FragmentDeletedAccountBinding? = null
    private val binding: FragmentDeletedAccountBinding get() = _binding!!

    /**
     * Fetched once when the fragment is constructed; supportPhone and supportEmail are read from
     * it each time the view is created.
     */
    private val manager = AppConfigManager.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeletedAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        updateMenu(view, LocalizationManager.translate(getString(R.string.delete_account_full)))
        val text = LocalizationManager.translate(getString(R.string.delete_why_sorry)) + "\n" + LocalizationManager.translate(getString(R.string.delete_support))
        binding.deleteDescription.text = text

        binding.callSupport.text = manager.supportPhone
        binding.callSupport.setOnClickListener {Utils.callTheSupport(context)}

        val supportEmail = manager.supportEmail
        // An empty configured email falls back to the support_email string resource; the click
        // handler is the same in either case.
        binding.emailSupport.text = if (supportEmail.isEmpty()) requireContext().getString(R.string.support_email) else supportEmail
        binding.emailSupport.setOnClickListener {Utils.sendAnEmail(context)}
    }

    private fun logout(): Boolean {
        // Sent through LocalBroadcastManager, so only receivers registered in this app for
        // MainActivity.ACTION_LOGOUT get it.
        val logoutIntent = Intent(MainActivity.ACTION_LOGOUT)

        // The extra is added only for anonymous users, so the intent carries whether the user was
        // anonymous.
        if (UserManager.isUserAnonymous()) {
            logoutIntent.putExtra("user_wants_to_login_from_anon", true)
        }
        logoutIntent.putExtra("broadcast-key", "action-logout")
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(logoutIntent)

        // Returns true in every case, and onBackPressed passes this on unchanged.
        return true
    }

    override fun onBackPressed(): Boolean {
        // back press logs the user out instead of navigating back
        return logout()
    }

    companion object {
        /**
         * Creates the fragment and gives it an empty arguments bundle.
         */
        fun newInstance(): DeletedAccountFragment {
            val fragment = DeletedAccountFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
