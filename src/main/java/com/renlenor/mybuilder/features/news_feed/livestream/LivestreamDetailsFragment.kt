/*
 * Shows the details of one livestream. It reads a Message from its arguments, asks the
 * activity-shared view model for the details by message id, and renders the date, stats and a
 * two-tab pager of attendees and interactions. When data attribution is disabled, it shows the
 * empty container and makes no request. Each time the observed data arrives, updateUI builds a new
 * adapter, tab mediator, tab listener and sort popup. The sort bar is visible only while the first
 * tab is selected, and this is checked both on tab selection and on resume.
 */
package com.renlenor.mybuilder.features.news_feed.livestream

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager.translate
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.databinding.FragmentLivestreamDetailsBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.news_feed.data.LivestreamResponse
import com.renlenor.mybuilder.features.news_feed.data.Message
import com.renlenor.mybuilder.features.news_feed.livestream.adapters.LivestreamAdapter
import com.renlenor.mybuilder.utils.DateUtil

class LivestreamDetailsFragment : BaseFragment() {

    private lateinit var liveViewModel: LiveStreamViewModel

    private var _binding: FragmentLivestreamDetailsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is the owner, so this instance is the one LivestreamDetailActivity created,
        // not a fragment-private one.
        liveViewModel = ViewModelProvider(requireActivity()).get(LiveStreamViewModel::class.java)

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLivestreamDetailsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        updateMenu(root)
        return root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()

        // The loading view stays up until updateUI hides it after the first emission.
        binding.vLoading.show()

        if (UserManager.isDataAttributionEnabled()) {
            arguments?.let {
                val message: Message? = it.getParcelable(LivestreamDetailActivity.EXTRA_MESSAGE)
                message?.let { messageNotNull ->
                    updateMenu(view, messageNotNull.description)
                    val messageId = messageNotNull.id
                    // Observing with viewLifecycleOwner removes the observer at onDestroyView, so
                    // updateUI never runs after _binding is cleared; every emission rebuilds the
                    // whole UI.
                    liveViewModel.getLiveStreamDetails(messageId).observe(viewLifecycleOwner) {
                        updateUI(it)
                    }
                }
            }
        } else {
            // With attribution off, no details are requested, and the loading view is swapped for
            // the empty container.
            binding.vLoading.gone()
            binding.rlEmptyContainer.show()
        }


    }

    override fun onResume() {
        super.onResume()
        // The tab listener reacts only to selection changes, so sort-bar visibility is derived
        // again from the current tab when the fragment resumes.
        checkSortMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun bindViews() {
        //Customize colors
        val accentColor = Color.parseColor(ThemeManager.ACCENT_COLOR())
        // Using the same colour for the normal and selected states keeps the tab text colour from
        // changing with selection.
        binding.tabs.setTabTextColors(accentColor, accentColor)
        binding.tabs.setSelectedTabIndicatorColor(accentColor)
        binding.ivSort.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()))
    }


    fun updateUI(livestream: LivestreamResponse) {


        // A zero count only toggles the empty container; the date, stats and pager below are still
        // filled in.
        if (livestream.count == 0) {
            binding.rlEmptyContainer.show()

        } else {
            binding.rlEmptyContainer.gone()
        }

        binding.tvEventDetails.show()

        //Date
        binding.tvLivestreamDate
            .setText(
                DateUtil.convertToAttributionDate(livestream.getStartDate())
            )
        //Live stream info stats

        binding.tvLivestreamStats.setText("${livestream.numberOfAttenddes} ${translate(getString(R.string.attendees))}" +
                " \u2022 ${livestream.getNumberOfClicks()} ${translate(getString(R.string.livestream_clicks))}")

        val vp = binding.vp
        // Both click callbacks navigate to a detail screen, pass the clicked item under a fixed
        // key, and return true.
        val adapter = LivestreamAdapter(
            livestream.getLivestreamAttendees(),
            livestream,
            { attendee ->
                findNavController().navigate(R.id.action_eventDetailsFragment_to_attendeeDetailsFragment,
                    bundleOf("extra:attendee" to attendee)
                )
                true
            },
            { interaction ->
                findNavController().navigate(R.id.action_eventDetailsFragment_to_interactionDetailsFragment,
                    bundleOf("extra:interaction" to interaction)
                )
                true
            })

        // Emptiness here is judged from the adapter's attendee list, not from count, so the two
        // empty indicators can disagree.
        if (adapter.getAttendeesList().isEmpty()) {
            binding.tabs.gone()
            binding.vp.gone()
            binding.llSort.gone()
            binding.rlEmptyContent.show()
        } else {
            binding.tabs.show()
            binding.vp.show()
            binding.llSort.show()
            binding.rlEmptyContent.gone()
        }

        vp.adapter = adapter
        // Position 0 is titled as the attendee list and position 1 as the interactions list; any
        // further page would get no title.
        val tabLayoutMediator = TabLayoutMediator(
            binding.tabs, binding.vp
        ) { tab, position ->
            if (position == 0) {
                tab.text = translate(getString(R.string.livestream_attendees_list))
            }
            if (position == 1) {
                tab.text = translate(getString(R.string.livestream_interactions_list))
            }
        }
        tabLayoutMediator.attach()

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null position is ignored, tab 0 shows the sort bar, and every other tab hides
                // it.
                when (tab?.position) {
                    null -> {
                    }
                    0 -> {
                        binding.llSort.show()
                    }
                    else -> {
                        binding.llSort.gone()
                    }

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })


        // The transformer runs for each page as the pager scrolls, resizing the pager to that
        // page's content height.
        binding.vp.setPageTransformer { page, _ ->
            updatePagerHeightForChild(page, binding.vp)
        }

        // Hide loading indicator
        binding.vLoading.gone()

        binding.llSort.setOnClickListener {
            val menu = PopupMenu(requireContext(), binding.llSort)
            menu.menuInflater.inflate(R.menu.menu_livesteram_sort, menu.menu)
            menu.menu.findItem(R.id.sort_clicks).title = translate(getString(R.string.livestream_menu_sort_clicks))
            menu.menu.findItem(R.id.sort_name).title = translate(getString(R.string.livestream_menu_sort_name))
            // The "referred" sort option is offered only on the user's own livestream when it has
            // referrers; otherwise the item is hidden.
            if (livestream.isMyLivestream && livestream.hasReferrers()) {
                menu.menu.findItem(R.id.sort_referred).title =
                    translate(getString(R.string.livestream_menu_sort_referred))
            } else {
                menu.menu.findItem(R.id.sort_referred).isVisible = false
            }
            menu.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.sort_clicks -> {
                        (binding.vp.adapter as LivestreamAdapter).sortBy(LivestreamAdapter.SORT_CLICKS)
                        true
                    }
                    R.id.sort_name -> {
                        (binding.vp.adapter as LivestreamAdapter).sortBy(LivestreamAdapter.SORT_NAME)
                        true
                    }
                    R.id.sort_referred -> {
                        (binding.vp.adapter as LivestreamAdapter).sortBy(LivestreamAdapter.SORT_REFERRED)
                        true
                    }
                    else -> false
                }
            }
            menu.show()
        }
    }

    fun checkSortMenu() {
        // selectedTabPosition is -1 when no tab is selected, and that falls into the else branch,
        // which hides the sort bar.
        when (binding.tabs.selectedTabPosition) {
            0 -> {
                binding.llSort.show()
            }
            else -> {
                binding.llSort.gone()
            }

        }
    }

    private fun updatePagerHeightForChild(view: View, pager: ViewPager2) {
        // Posting defers the measurement until the page has been laid out, so view.width holds the
        // real width rather than 0.
        view.post {
            val wMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            // The width is fixed exactly and the height is left unspecified, so measuredHeight
            // becomes the content height. For example, width 1080 and content 640 tall give a
            // pager height of 640.
            val hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(wMeasureSpec, hMeasureSpec)
            // Reassigning layoutParams triggers a new layout pass, so the changed height takes
            // effect.
            pager.layoutParams = (pager.layoutParams)
                .also { lp -> lp.height = view.measuredHeight }
            pager.invalidate()
        }
    }


}
