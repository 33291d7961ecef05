/*
 * Serves exactly two pages, each a vertical RecyclerView built in code. Position 0 gets an
 * AttendeesAdapter over this adapter's own mutable copy of the attendees. Position 1 gets an
 * InteractionsAdapter over the livestream's interactions, or an empty list when there are none.
 * sortBy reorders that copy in place and rebinds page 0, so the new AttendeesAdapter sees the new
 * order.
 */
package com.renlenor.mybuilder.features.news_feed.livestream.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.features.news_feed.data.LivestreamAttendee
import com.renlenor.mybuilder.features.news_feed.data.LivestreamInteraction
import com.renlenor.mybuilder.features.news_feed.data.LivestreamResponse
import com.renlenor.mybuilder.interfaces.ItemClickListener

/** The livestream's two pages: its attendees (position 0), which can be sorted, and its interactions (1). */
class LivestreamAdapter(
    attendees: List<LivestreamAttendee>,
    val livestream: LivestreamResponse,
    val onAttendeeClick: ItemClickListener.OnOneClickListener<LivestreamAttendee>,
    val onInteractionClick: ItemClickListener.OnOneClickListener<LivestreamInteraction>
) : RecyclerView.Adapter<LivestreamAdapter.PageViewHolder>() {
    /**
     * A copy, so sorting never reorders the caller's list; getAttendeesList returns this copy in
     * its current order.
     */
    private val attendees = attendees.toMutableList()

    class PageViewHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    fun getAttendeesList(): List<LivestreamAttendee> = attendees

    /** Sorts the attendees: SORT_CLICKS most clicks first, SORT_REFERRED those whom the user referred first, SORT_NAME by shown name. */
    fun sortBy(criteria: Int) {
        when (criteria) {
            SORT_CLICKS -> attendees.sortByDescending { it.numberOfClicks }
            // false sorts before true, so attendees the current user referred come first, and each
            // group is then ordered by clicks, most first.
            SORT_REFERRED -> attendees.sortWith(compareBy<LivestreamAttendee> { it.referrerId != UserManager.getUserId() }.thenByDescending { it.numberOfClicks })
            // Only the user's own referrals sort by full name; the rest sort by redactedName.
            // Lowercasing puts "adam" and "Adam" together.
            SORT_NAME -> attendees.sortBy { (if (it.referrerId == UserManager.getUserId()) it.name else it.redactedName).lowercase() }
        }
        // An unknown criteria leaves the order as it is but still rebinds page 0.
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val list = RecyclerView(parent.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        list.layoutManager = LinearLayoutManager(parent.context)
        return PageViewHolder(list)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.list.adapter = if (position == 0) {
            AttendeesAdapter(attendees, onAttendeeClick, livestream.isMyLivestream)
        } else {
            InteractionsAdapter(livestream.interactions.orEmpty(), onInteractionClick)
        }
    }

    /**
     * Fixed at two; onBindViewHolder treats every position other than 0 as the interactions page.
     */
    override fun getItemCount() = 2

    companion object {
        const val SORT_CLICKS = 1
        const val SORT_REFERRED = 3
        const val SORT_NAME = 4
    }
}
