/*
 * Shows one team's code and member count and lets the user edit it, copy an invitation text to the
 * clipboard, or open its announcements. mTeam starts from the "extra:team" argument and is
 * replaced whenever teamChanges on the shared, activity-scoped TeamsViewModel emits a team. The
 * title and panel are then refreshed from it. Each navigation passes the current mTeam forward
 * under the same key. Because mTeam is lateinit, the argument must be present before updatePanelUi
 * or any click handler runs.
 */
package com.renlenor.mybuilder.features.teams

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentTeamMyteamBinding
import com.renlenor.mybuilder.features.teams.models.TeamWrapper
import com.renlenor.mybuilder.features.top_notifications.NotificationManager

class MyTeamFragment : BaseFragment() {

    private var _binding: FragmentTeamMyteamBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which nulls _binding; access outside that
     * window throws.
     */
    private val binding get() = _binding!!
    private lateinit var teamsViewModel: TeamsViewModel
    private lateinit var mTeam: TeamWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        teamsViewModel = ViewModelProvider(requireActivity()).get(TeamsViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTeamMyteamBinding.inflate(inflater, container, false)
        val root: View = binding.root
        updateMenu(root, LocalizationManager.translate(getString(R.string.my_team)))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views once they are destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // Throws if arguments exist but lack "extra:team"; without arguments mTeam stays
            // uninitialised and the updatePanelUi call below throws.
            mTeam = it.getParcelable("extra:team")!!
            updateTeamTitle()
        }

        binding.bEdit.setOnClickListener {
            // Sends the current mTeam, which may already have been replaced by a teamChanges
            // update.
            findNavController().navigate(R.id.action_myTeamFragment_to_editTeamFragment, bundleOf("extra:team" to mTeam))
        }

        binding.bSendInvitation.setOnClickListener {
            // Fills the placeholders in the translated template; for example "Code: TEAM_CODE"
            // with code AB12 becomes "Code: AB12". Both team and code must be non-null or this
            // throws.
            val invitation = LocalizationManager.translate(getString(R.string.team_invite))
                    .replace("TEAM_CODE", mTeam.team!!.code!!)
                    .replace("NEW_LINE", "\n")

            // The safe cast yields null if there is no context or no clipboard service; copying is
            // then skipped, yet the success toast below still runs.
            val clipboard: ClipboardManager? = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // The team name becomes the clip's label and the invitation text its content.
            clipboard?.setPrimaryClip(ClipData.newPlainText(mTeam.team!!.name, invitation))

            Toast.makeText(
                    requireContext(),
                    LocalizationManager.translate(getString(R.string.invitation_clipboard_success)),
                    Toast.LENGTH_SHORT).show()
        }

        binding.llAnnouncementContainer.setOnClickListener {
            // When mTeam.isEmpty() is true, the user gets a notification with a blank title
            // instead of navigating.
            if (mTeam.isEmpty()) {
                val label = LocalizationManager.translate(getString(R.string.team_empty))
                NotificationManager.notify(requireContext(), "", label)
                return@setOnClickListener
            }
            findNavController().navigate(R.id.action_myTeamFragment_to_teamAnnouncementFragment, bundleOf("extra:team" to mTeam))
        }

        teamsViewModel.teamChanges.observe(viewLifecycleOwner) { team ->
            team?.let {
                mTeam = TeamWrapper(it)
                updateTeamTitle()
                updatePanelUi()
            }
        }

        // Fills the panel from the argument team before any teamChanges update arrives.
        updatePanelUi()
    }

    private fun updateTeamTitle() {
        // A null team or null name returns early, so the title keeps the translated my_team text
        // set in onCreateView.
        val team = mTeam.team ?: return
        updateMenu(view, team.name ?: return)
    }

    private fun updatePanelUi() {
        // A null code leaves the TextView empty.
        binding.tvCodeValue.text = mTeam.team?.code
        binding.tvMembersValue.text = mTeam.subscribers.size.toString()
    }

    private fun sendAnnouncementButtonEnabled(enabled: Boolean) {
        val alpha = if(enabled) 1f else 0.5f
        with(binding) {
            tvLabel.alpha = alpha
            tvLabelDesc.alpha = alpha
            ivLabel.alpha = alpha
            llAnnouncementContainer.isEnabled = enabled
        }
    }
}
