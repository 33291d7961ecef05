/*
 * Shows one livestream interaction, passed under "extra:interaction", with its value as the
 * subtitle and a list of its click events. Tapping an event looks up its attendee in the
 * activity-scoped LiveStreamViewModel. When one is found, it navigates to AttendeeDetailsFragment
 * with that attendee under the key that fragment reads.
 */
package com.renlenor.mybuilder.features.news_feed.livestream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.databinding.FragmentLivestreamDrillDownBinding
import com.renlenor.mybuilder.features.news_feed.data.LivestreamInteraction
import com.renlenor.mybuilder.features.news_feed.livestream.adapters.InteractionDetailAdapter

/** One interaction of a livestream and each click on it; an attendee that the user referred opens. */
class InteractionDetailsFragment : BaseFragment() {
    private var _binding: FragmentLivestreamDrillDownBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLivestreamDrillDownBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so this fragment gets the same instance that
        // other fragments of the activity get through requireActivity().
        val liveViewModel = ViewModelProvider(requireActivity()).get(LiveStreamViewModel::class.java)
        val interaction = requireArguments().getSerializable("extra:interaction") as LivestreamInteraction
        updateMenu(view, interaction.title)
        binding.tvTitle.text = interaction.title
        binding.tvSubtitle.text = interaction.value
        binding.rvItems.layoutManager = LinearLayoutManager(requireContext())
        // A null events list shows as an empty list.
        binding.rvItems.adapter = InteractionDetailAdapter(interaction.events.orEmpty()) { event ->
            liveViewModel.findAttendee(event.attendeeId)?.let {
                // The bundle key must match the "extra:attendee" read in AttendeeDetailsFragment.
                findNavController().navigate(R.id.action_interactionDetailsFragment_to_attendeeDetailsFragment,
                    bundleOf("extra:attendee" to it))
            }
            true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
