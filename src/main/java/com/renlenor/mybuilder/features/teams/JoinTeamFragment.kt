/*
 * Lets the user join a team by typing or receiving a team code, and lists the teams they are
 * subscribed to, each with a leave action behind a confirmation dialog. Join and leave requests go
 * to the activity-scoped TeamsViewModel. Results come back as states on teamSubscriberState. A
 * join or leave success triggers a fresh getSubscribedTeams call, and its success state rebuilds
 * the adapter from scratch. The adapter is built in onCreate so that initRecycler and onResume can
 * rely on it once the view exists.
 */
package com.renlenor.mybuilder.features.teams

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.FragmentTeamJoinBinding
import com.renlenor.mybuilder.extensions.setShow
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.teams.adapters.JoinTeamAdapter
import com.renlenor.mybuilder.features.teams.models.TeamSubscriberWrapper
import com.renlenor.mybuilder.ui.ConfirmationDialog

class JoinTeamFragment : BaseFragment() {

    private var _binding: FragmentTeamJoinBinding? = null
    /**
     * Non-null accessor over _binding, which is assigned in onCreateView; reading it before then
     * throws.
     */
    private val binding get() = _binding!!
    private lateinit var teamsViewModel: TeamsViewModel
    private lateinit var adapter: JoinTeamAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this instance is shared with MyTeamFragment and any other
        // fragment of the same activity.
        teamsViewModel = ViewModelProvider(requireActivity()).get(TeamsViewModel::class.java)
        // The callback receives the tapped TeamSubscriberWrapper as it, shows the leave
        // confirmation, and always reports true back to the adapter.
        adapter = JoinTeamAdapter {
            ConfirmationDialog.showLeaveTeamAlert(activity) { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Only the positive button acts; a null subscription or null id returns from
                    // the dialog lambda without calling leaveTeam.
                    teamsViewModel.leaveTeam(it.subscription?.id ?: return@showLeaveTeamAlert, it)
                }
            }.show()
            true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTeamJoinBinding.inflate(inflater, container, false)
        val root: View = binding.root
        setHasOptionsMenu(true)
        // The title string resource is passed through LocalizationManager.translate before it
        // reaches updateMenu.
        updateMenu(root, LocalizationManager.translate(getString(R.string.join_team)))
        return root
    }

    private fun initRecycler() {
        binding.recyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Tells RecyclerView that adapter changes do not alter the view's own size, so it can skip
        // re-measuring itself.
        binding.recyclerview.setHasFixedSize(true)
        binding.recyclerview.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecycler()

        // A code passed in as "team_code" only prefills the field; joining still needs a tap on
        // the button.
        arguments?.getString("team_code")?.let {
            binding.etEnterTeamCode.setText(it)
        }

        // Color.parseColor throws IllegalArgumentException if ACCENT_COLOR() returns a string it
        // cannot parse.
        binding.bJoin.setTextColor(Color.parseColor(ThemeManager.ACCENT_COLOR()))
        binding.bJoin.setOnClickListener {
            // A null or zero-length field shows the required-code dialog; whitespace-only text is
            // not empty and is sent to joinTeam as it is.
            if (TextUtils.isEmpty(binding.etEnterTeamCode.text)) {
                ConfirmationDialog.showRequiredTeamCode(activity).show()
            } else {
                // The code is read into a String before the field is cleared below, so clearing
                // cannot affect the request.
                teamsViewModel.joinTeam(binding.etEnterTeamCode.text.toString())
                binding.etEnterTeamCode.clearFocus()
                binding.etEnterTeamCode.setText("")
                hideKeyboard()
            }
        }

        teamsViewModel.teamSubscriberState.observe(viewLifecycleOwner) {
            // Null and start states are deliberately ignored; only outcomes update the UI.
            when(it) {
                null -> {

                }
                is TeamsViewModel.TeamSubscriberState.TeamSubscriberStart -> {

                }
                is TeamsViewModel.TeamSubscriberState.TeamSubscriberSuccess -> {
                    // Clearing first and calling showPanel(0) hides the panel, so an empty list
                    // stays hidden. With 3 subscribers, the first addJoinTeam shows it again.
                    adapter.clearAllJoinedTeams()
                    showPanel(adapter.itemCount)
                    it.subscribers.forEach { subscription ->
                        addJoinTeam(subscription)
                    }
                }
                is TeamsViewModel.TeamSubscriberState.TeamSubscriberFailed -> {
                    // On failure the current list is left as it is and only the message is shown.
                    Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                }
                is TeamsViewModel.TeamSubscriberState.TeamSubscriberJoinSuccess -> {
                    // Re-fetches so the list includes the new team. The toast text replaces the
                    // "TEAM_NAME" placeholder with toStringDefaultEmpty of the team's name, which
                    // may be null.
                    teamsViewModel.getSubscribedTeams()
                    LocalizationManager.translate(getString(R.string.join_team_successfully))
                        .replace("TEAM_NAME", it.subscriber.team?.name.toStringDefaultEmpty())
                        .let { msg ->
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                        }
                }
                is TeamsViewModel.TeamSubscriberState.TeamSubscriberLeaveSuccess -> {
                    // Same re-fetch and placeholder replacement as a join, so the list drops the
                    // team that was left.
                    teamsViewModel.getSubscribedTeams()
                    LocalizationManager.translate(getString(R.string.leave_team_successfully))
                        .replace("TEAM_NAME", it.subscriber.team?.name.toStringDefaultEmpty())
                        .let { msg ->
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                        }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Uses the items already held by the adapter so the panel stays visible while the refresh
        // below is in flight.
        showPanel(adapter.itemCount)

        teamsViewModel.getSubscribedTeams()
    }

    private fun addJoinTeam(joinTeamItem: TeamSubscriberWrapper) {
        // Appends one item, then re-evaluates the panel from the new count.
        adapter.addJoinTeam(joinTeamItem)
        showPanel(adapter.itemCount)
    }

    private fun showPanel(nItem: Int) {
        // The panel is shown only when at least one subscribed team is listed.
        binding.joinTeamPanel.setShow(nItem > 0)
    }

}
