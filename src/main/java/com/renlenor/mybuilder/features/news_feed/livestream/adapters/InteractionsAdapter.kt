/*
 * Binds livestream interactions into rows with a title, a value, a bold click count and an icon
 * that Glide loads from item.url. Each bind builds a Glide request with a circle crop and a
 * placeholder from InteractionType.parseType, and attaches a new IconLoadListener tied to that
 * holder. The listener leaves failures and non-bitmap results to Glide, but takes over bitmap
 * results and sets a circular RoundedBitmapDrawable itself. Tapping a row passes the bound
 * interaction to onInteractionClick.
 */
package com.renlenor.mybuilder.features.news_feed.livestream.adapters

import android.graphics.Bitmap
import android.graphics.Typeface.BOLD
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.databinding.ListItemLiveInteractionBinding
import com.renlenor.mybuilder.features.add_tool.models.InteractionType
import com.renlenor.mybuilder.features.news_feed.data.LivestreamInteraction
import com.renlenor.mybuilder.interfaces.ItemClickListener

class InteractionsAdapter(val items: List<LivestreamInteraction>, val onInteractionClick:ItemClickListener.OnOneClickListener<LivestreamInteraction>): RecyclerView.Adapter<InteractionsAdapter.InteractionViewHolder>() {
    class InteractionViewHolder(val view: View): RecyclerView.ViewHolder(view)
    {
        val binding = ListItemLiveInteractionBinding.bind(view)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InteractionViewHolder {
        val interactionView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_live_interaction,parent,false)
        return InteractionViewHolder(interactionView)
    }

    override fun onBindViewHolder(holder: InteractionViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvInteractionTitle.text = item.title
        holder.binding.tvValue.text = item.value

        // Only the count after the "Clicks " prefix is bold. For 5 clicks the prefix takes indices
        // 0 to 6, so the span covers index 7 up to 8.
        holder.binding.tvClicked.text =  SpannedString(
            SpannableStringBuilder().append("Clicks ")
                .append(
                    item.numberOfClicks.toString(),
                    StyleSpan(BOLD),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                ))
        Glide.with(holder.view).load(item.url).apply(
            RequestOptions.circleCropTransform()
                .placeholder(
                    InteractionType.parseType(
                        item.type,
                        ""
                    ).imageResId
                )
        )
            .addListener(IconLoadListener(holder))
            .into(holder.binding.ivInteractionIcon)
        holder.binding.container.setOnClickListener {
            onInteractionClick.onItemClicked(item)
        }
    }

/**
 * Keeps the holder it was created for, so a load result is applied to that row's icon view and
 * that view's padding is cleared.
 */
private class IconLoadListener(val holder: InteractionViewHolder): RequestListener<Drawable>{
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide carry on with its normal failure handling on the target, and
        // the icon's padding is left as it was.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // A non-bitmap drawable is left for Glide to set on the view once the padding has been
        // cleared.
        if(resource !is BitmapDrawable) {
            holder.binding.ivInteractionIcon.setPadding(0,0,0,0)
            return false
        }
       else {
           val bitmap: Bitmap
           bitmap = resource.getBitmap()
           val round = RoundedBitmapDrawableFactory.create(holder.view.context.resources, bitmap)
           round.isCircular = true
           holder.binding.ivInteractionIcon.setImageDrawable(round)
           holder.binding.ivInteractionIcon.setPadding(0,0,0,0)

        // Returning true tells Glide the resource was handled, so Glide does not also put the
        // plain bitmap over the rounded drawable.
        return true
        }
    }

}

    override fun getItemCount() = items.size

}
