package com.renlenor.mybuilder.features.media_list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.data.remote.Asset
import com.renlenor.mybuilder.data.remote.AssetSection
import com.renlenor.mybuilder.databinding.ListItemMediaSampleBinding
import com.renlenor.mybuilder.databinding.ListItemMediaSectionBinding
import com.renlenor.mybuilder.enums.AssetTypes

/** The rows of the media list: a header for each section, followed by its assets. */
class MediaListAdapter(private val onAssetClick: (Asset) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var rows: List<Any> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class SectionHolder(val binding: ListItemMediaSectionBinding) : RecyclerView.ViewHolder(binding.root)
    class AssetHolder(val binding: ListItemMediaSampleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int) = if (rows[position] is AssetSection) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) SectionHolder(ListItemMediaSectionBinding.inflate(inflater, parent, false))
        else AssetHolder(ListItemMediaSampleBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (holder is SectionHolder && row is AssetSection) {
            holder.binding.sectionTitle.text = row.title
        } else if (holder is AssetHolder && row is Asset) {
            holder.binding.thumbTitle.text = row.title
            val image: Any? = row.imageUrl ?: AssetTypes.getListIconResource(row.type).takeIf { it != 0 }
            Glide.with(holder.binding.thumbImage).load(image).into(holder.binding.thumbImage)
            holder.binding.root.setOnClickListener { onAssetClick(row) }
        }
    }

    override fun getItemCount() = rows.size
}
