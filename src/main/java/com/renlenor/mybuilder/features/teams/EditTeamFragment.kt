/*
 * Uses the activity-scoped TeamsViewModel, so it shares team state with the other fragments of the
 * same activity. The name field starts from the TeamWrapper in the arguments under "extra:team",
 * and is empty if that is absent. Save sends the typed name through editTeam, which stores the
 * returned team in teamChanges and then pops this screen.
 */
package com.renlenor.mybuilder.features.teams

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.teams.models.TeamWrapper

/** Renames the user's own team; the saved team reaches My team through teamChanges. */
class EditTeamFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val teamsViewModel = ViewModelProvider(requireActivity()).get(TeamsViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_team_edit, container, false)
        updateMenu(root, LocalizationManager.translate(getString(R.string.edit_team)))
        val name = root.findViewById<EditText>(R.id.et_team_name)
        name.setText(arguments?.getParcelable<TeamWrapper>("extra:team")?.team?.name)
        root.findViewById<View>(R.id.b_save).setOnClickListener {
            // The pop runs only while the fragment is still added, since the answer may arrive
            // after the user has left.
            teamsViewModel.editTeam(name.text.toString()) { if (isAdded) findNavController().popBackStack() }
        }
        // Only failures are shown; the start and success states are ignored here.
        teamsViewModel.teamSubscriberState.observe(viewLifecycleOwner) {
            if (it is TeamsViewModel.TeamSubscriberState.TeamSubscriberFailed) Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
        }
        return root
    }
}
