/*
 * Shows one livestream attendee, passed as a Serializable under "extra:attendee". The subtitle
 * holds the click count, and each clicked interaction title gets its own row. The name shown
 * depends on whether the current user is the attendee's referrer.
 */
package com.renlenor.mybuilder.features.news_feed.livestream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager.translate
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.databinding.FragmentLivestreamDrillDownBinding
import com.renlenor.mybuilder.databinding.RowInteractionBinding
import com.renlenor.mybuilder.features.news_feed.data.LivestreamAttendee

/** One attendee of a livestream and the interactions that they clicked. */
class AttendeeDetailsFragment : BaseFragment() {
    private var _binding: FragmentLivestreamDrillDownBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLivestreamDrillDownBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument must be present and be a LivestreamAttendee; otherwise this line throws.
        val attendee = requireArguments().getSerializable("extra:attendee") as LivestreamAttendee
        // The full name only for attendees that the user referred, as in the attendees list.
        val name = if (attendee.referrerId == UserManager.getUserId()) attendee.name else attendee.redactedName
        updateMenu(view, name)
        binding.tvTitle.text = name
        // The translated text carries the placeholder TOTAL_INTERACTIONS, which is replaced by the
        // count; with 3 clicks, 3 stands in its place.
        binding.tvSubtitle.text = translate(getString(R.string.livestream_clicked))
            .replace("TOTAL_INTERACTIONS", attendee.numberOfClicks.toString())
        // Each title inflates a row straight into llItems, attached at once, and a null list adds
        // no rows.
        attendee.clicked.orEmpty().forEach {
            RowInteractionBinding.inflate(layoutInflater, binding.llItems, true).tvName.text = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding throws until the view is created again.
        _binding = null
    }
}
