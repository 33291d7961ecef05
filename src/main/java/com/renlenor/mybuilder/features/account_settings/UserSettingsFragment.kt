/*
 * Share options screen with two entries, social networks setup and lead capture. A tap either
 * hands a new fragment to the host, when that host is a UserSettingsActivity acting as the click
 * listener, or otherwise sends a local broadcast naming the screen to open. The presenter is
 * attached in onCreateView and detached in onDestroyView, and the binding exists only between
 * those calls.
 */
package com.renlenor.mybuilder.features.account_settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentShareSetupBinding
import com.renlenor.mybuilder.features.account_settings.contracts.UserSettingsContract
import com.renlenor.mybuilder.features.account_settings.presenters.UserSettingsPresenter
import com.renlenor.mybuilder.features.settings.LeadCaptureFragment
import com.renlenor.mybuilder.features.settings.SocialNetworksFragment
import com.renlenor.mybuilder.interfaces.ItemClickListener

/**
 * Fragment providing UI interaction for user account settings.
 */
class UserSettingsFragment : BaseFragment(), UserSettingsContract.View {
    private var mPresenter: UserSettingsPresenter? = null
    /**
     * Set only when the host activity is a UserSettingsActivity; under any other host it stays
     * null, which turns clicks into broadcasts.
     */
    private var listener: ItemClickListener.OnOneClickListener<Fragment>? = null

    private var _binding: FragmentShareSetupBinding? = null
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentShareSetupBinding.inflate(inflater, container, false)
        val view = binding.root
        setHasOptionsMenu(true)
        updateMenu(view, LocalizationManager.translate(getString(R.string.share_options)))
        mPresenter = UserSettingsPresenter(requireContext())
        mPresenter!!.attachView(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.socialSitesSetup.setOnClickListener { v -> onSocialSitesSetupClick(v) }
        binding.leadCaptureLabel.setOnClickListener { v -> onLeadCaptureClick(v) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is UserSettingsActivity) {
            // The assignment compiles only because UserSettingsActivity implements
            // OnOneClickListener<Fragment>.
            listener = context
        }
    }

    override fun onDetach() {
        // Cleared so the fragment keeps no reference to an activity it has left.
        listener = null
        super.onDetach()
    }

    override fun onDestroyView() {
        mPresenter!!.detachView()
        super.onDestroyView()
        _binding = null
    }

    private fun onSocialSitesSetupClick(v: View) {
        // With a listener the host receives a new SocialNetworksFragment; otherwise an
        // "application-broadcast" intent with broadcast-key "edit-social-networks" goes to any
        // locally registered receiver.
        if (listener != null) {
            listener?.onItemClicked(SocialNetworksFragment.newInstance())
        } else {
            val intent = Intent("application-broadcast")
            intent.putExtra("broadcast-key", "edit-social-networks")
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        }
    }

    private fun onLeadCaptureClick(v: View) {
        // Same routing as the social sites click, with LeadCaptureFragment and the
        // "edit-lead-capture" key.
        if (listener != null) listener?.onItemClicked(LeadCaptureFragment.newInstance()) else {
            val intent = Intent("application-broadcast")
            intent.putExtra("broadcast-key", "edit-lead-capture")
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        }
    }

    companion object {
        val TAG = "UserSettingsFragment"

        fun newInstance(): UserSettingsFragment {
            return UserSettingsFragment()
        }
    }
}
