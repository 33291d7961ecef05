/*
 * Lists each interaction event of a livestream with the attendee's avatar, name and the time it
 * happened. A row shows bAttendee and forwards taps to attendeeClick only when the event's
 * issuer_referrer_id, turned into a string, equals UserManager.getUserId().
 */
package com.renlenor.mybuilder.features.news_feed.livestream.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.databinding.ListItemLiveInteractionDetailBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.news_feed.data.EventData
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.utils.DateUtil
import com.renlenor.mybuilder.utils.Utils

class InteractionDetailAdapter(val items: List<EventData>,var attendeeClick:ItemClickListener.OnOneClickListener<EventData>): RecyclerView.Adapter<InteractionDetailAdapter.InteractionDetailViewHolder>() {
    class InteractionDetailViewHolder(val view: View): RecyclerView.ViewHolder(view)
    {
        val binding = ListItemLiveInteractionDetailBinding.bind(view)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InteractionDetailViewHolder {
        val attendeeView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_live_interaction_detail,parent,false)
        return InteractionDetailViewHolder(attendeeView)
    }

    override fun onBindViewHolder(holder: InteractionDetailViewHolder, position: Int) {
        val item = items[position]
        holder.binding.ivAttendeeAvatar.setImageDrawable(Utils.iconFromName(item.attendeeName))
        holder.binding.tvAttendeeName.text = item.attendeeName
        // elapsedSeconds is widened to Long before DateUtil.convertSecondsToTime formats it behind
        // the fixed "Clicked at" prefix.
        holder.binding.tvAttendeeInteractionTime.text = "Clicked at ${
            DateUtil.convertSecondsToTime(item.elapsedSeconds.toLong())
        }"
        // Only attendees referred by the current user are clickable
        holder.binding.container.setOnClickListener {
            // The check runs at tap time against the current user id, so every row gets a
            // listener, but it does nothing for events from other referrers.
            if(item.issuer_referrer_id.toString().equals(UserManager.getUserId())){
                attendeeClick.onItemClicked(item)
            }
        }
        // Show and hide are both set on each bind because a recycled view may still carry the
        // other state from an earlier row.
        if(item.issuer_referrer_id.toString().equals(UserManager.getUserId())){
            holder.binding.bAttendee.show()
        }else{
            holder.binding.bAttendee.gone()
        }

    }


    override fun getItemCount() = items.size

}
