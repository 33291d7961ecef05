/*
 * Binds a mixed list of feed messages and social posts into one row layout, branching on each
 * item's class. items is replaced as a whole, which redraws every row. A row tap hands the raw
 * item back through onClick, and the caller tells the two kinds apart.
 */
package com.renlenor.mybuilder.features.news_feed

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ListItemNewsFeedLivestreamBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.setShow
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.news_feed.data.Message
import com.renlenor.mybuilder.features.news_feed.networks.SocialFeedItem
import com.renlenor.mybuilder.utils.DateUtil

/** The feed's rows: messages (a livestream's marked by the indicator) and social posts. */
class NewsFeedAdapter(val onClick: (Any) -> Unit) : RecyclerView.Adapter<NewsFeedAdapter.ViewHolder>() {
    class ViewHolder(val binding: ListItemNewsFeedLivestreamBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Any item that isn't a Message is cast to SocialFeedItem, so the list may hold only those two
     * kinds; anything else throws ClassCastException when bound.
     */
    var items: List<Any> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ListItemNewsFeedLivestreamBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val b = holder.binding
        val imageUrl: String?
        if (item is Message) {
            b.newsFeedItemHeader.text = item.title
            b.newsFeedItemContent.text = item.description
            // createdAt is in seconds, so it is scaled to milliseconds for Date; 90 becomes 90000.
            b.swipableTimeStamp.text = DateUtil.convertToAttributionDate(java.util.Date(item.createdAt * 1000))
            b.indicator.setImageResource(R.drawable.ic_live_indicator)
            // The indicator is tinted with the theme accent and shown only for a livestream. Each
            // view is set on every bind because rows are reused.
            b.indicator.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_IN)
            b.indicator.setShow(item.isLivestream)
            imageUrl = item.imageUrl
        } else {
            item as SocialFeedItem
            b.newsFeedItemHeader.text = item.name
            b.newsFeedItemContent.text = item.text
            // A post's timestamp is taken as milliseconds, with no scaling.
            b.swipableTimeStamp.text = DateUtil.convertToAttributionDate(java.util.Date(item.timestamp))
            // The network's own icon, untinted.
            b.indicator.setImageResource(item.iconRes)
            b.indicator.clearColorFilter()
            b.indicator.show()
            imageUrl = item.imageUrl
        }
        // Without a URL the picture is hidden, so a reused row doesn't show an earlier image.
        // Otherwise Glide loads the URL into the view.
        if (imageUrl == null) {
            b.newsFeedItemPicture.gone()
        } else {
            b.newsFeedItemPicture.show()
            Glide.with(b.newsFeedItemPicture).load(imageUrl).into(b.newsFeedItemPicture)
        }
        b.newsFeedItemContainer.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size
}
