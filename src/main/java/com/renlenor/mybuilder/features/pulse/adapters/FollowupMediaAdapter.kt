/*
 * Shows media rows, each with a title and an image loaded by Glide, and calls onClick with the
 * tapped item. items is a public mutable list read at bind time, so anyone who changes it must
 * also notify the adapter.
 */
package com.renlenor.mybuilder.features.pulse.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.databinding.ListItemFollowupMediaBinding
import com.renlenor.mybuilder.features.pulse.models.MessageMedia

/** The suggested media of a follow-up; a tap selects one. */
class FollowupMediaAdapter(
    val items: MutableList<MessageMedia>,
    val onClick: (media: MessageMedia) -> Unit
) : RecyclerView.Adapter<FollowupMediaAdapter.MediaViewHolder>() {

    class MediaViewHolder(val binding: ListItemFollowupMediaBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder =
        MediaViewHolder(ListItemFollowupMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val media = items[position]
        holder.binding.tvTitle.text = media.title
        Glide.with(holder.itemView).load(media.url).into(holder.binding.ivImage)
        /**
         * The lambda keeps this row's media, and rebinding the row replaces the listener with the
         * new item's.
         */
        holder.binding.llContainer.setOnClickListener { onClick(media) }
    }

    override fun getItemCount() = items.size
}
