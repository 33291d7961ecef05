/*
 * Binds livestream attendees into list rows, each showing an avatar, a name, a bold click count
 * and, for the stream owner, who referred them. onBindViewHolder reads the attendee at the row
 * position from the fixed items list. It hands the name choice to getName, which compares the
 * attendee's referrerId with UserManager.getUserId(). Taps on a row's container pass the bound
 * attendee to onAttendeClick.
 */
package com.renlenor.mybuilder.features.news_feed.livestream.adapters

import android.graphics.Typeface.BOLD
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.databinding.ListItemLiveAttendeeBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.news_feed.data.LivestreamAttendee
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.utils.Utils

/**
 * items is read by position through a read-only List, so showing a different set of attendees
 * takes a new adapter; owner decides whether referrer lines can appear.
 */
class AttendeesAdapter(val items: List<LivestreamAttendee>, val onAttendeClick:ItemClickListener.OnOneClickListener<LivestreamAttendee>, val owner: Boolean = false,val streamEnded: Boolean= false): RecyclerView.Adapter<AttendeesAdapter.AttendeeViewHolder>() {
    class AttendeeViewHolder(val view: View): RecyclerView.ViewHolder(view)
    {
        val binding = ListItemLiveAttendeeBinding.bind(view)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendeeViewHolder {
        val attendeeView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_live_attendee,parent,false)
        return AttendeeViewHolder(attendeeView)
    }

    override fun onBindViewHolder(holder: AttendeeViewHolder, position: Int) {
        val item = items[position]
        holder.binding.ivAttendeeAvatar.setImageDrawable(Utils.iconFromName(item.name))
        holder.binding.tvAttendeeName.text = getName(position)
        val clickCount =  item.numberOfClicks.toString()
        // The translated template's TOTAL_INTERACTIONS token is replaced by the count. The next
        // line bolds the first place that count text appears, so for 7 clicks the span runs from
        // the index of "7" to that index plus 1.
        val interaction = LocalizationManager.translate(holder.view.context.getString(R.string.livestream_clicked)).replace("TOTAL_INTERACTIONS",clickCount)
        val spannable : Spannable =  SpannableString(interaction)
        spannable.setSpan(StyleSpan(BOLD),interaction.indexOf(clickCount),interaction.indexOf(clickCount) + clickCount.length,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        holder.binding.tvClicked.text = spannable
        // The referrer line is hidden when the viewer is not the owner or there is no referrer
        // name. Both branches set visibility on every bind, so a recycled row never keeps the
        // state from an earlier attendee.
        if(item.referrerName.isNullOrEmpty() || !owner)
            holder.binding.tvRefferedBy.gone()
        else
        {
            holder.binding.tvRefferedBy.show()
            holder.binding.tvRefferedBy.text = SpannedString(
                SpannableStringBuilder().append("${LocalizationManager.translate(holder.view.context.getString(R.string.livestream_referred_by))} ")
                    .append(
                        item.referrerName,
                        StyleSpan(BOLD),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    ))
        }
        holder.binding.container.setOnClickListener {
            onAttendeClick.onItemClicked(item)
        }
    }

    // The full name is shown only for attendees referred by the current user
    fun getName(position: Int) : String{
        val item = items[position]
        return if(item.referrerId == UserManager.getUserId()) item.name else item.redactedName
    }

    override fun getItemCount() = items.size

}
