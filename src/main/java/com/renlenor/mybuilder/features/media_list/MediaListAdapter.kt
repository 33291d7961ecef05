/*
 * Adapter for the vertical list, where each item binds one Section. It sets the header text, the
 * icon for the section's type and the add card, and gives a nested horizontal RecyclerView a new
 * AssetAdapter over that section's assets. The constructor's lambdas report back to the owner the
 * tapped asset, a tap on the add button, or the section whose view-all was tapped.
 */
package com.renlenor.mybuilder.features.media_list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.data.remote.Asset
import com.renlenor.mybuilder.data.remote.AssetSection
import com.renlenor.mybuilder.databinding.ListItemMediaSampleBinding
import com.renlenor.mybuilder.databinding.ListItemNfuszBinding
import com.renlenor.mybuilder.enums.AssetTypes
import com.renlenor.mybuilder.extensions.setShow

/**
 * The sections of the media list, each a header over a row of its assets. The section of the
 * user's own tools also holds the card that adds a tool.
 */
class MediaListAdapter(private val onAssetClick: (Asset) -> Unit, private val onAddClick: () -> Unit,
                       private val onViewAllClick: (AssetSection) -> Unit) :
    RecyclerView.Adapter<MediaListAdapter.SectionHolder>() {

    class Section(val section: AssetSection, val assets: List<Asset>, val canAdd: Boolean)

    var sections: List<Section> = emptyList()
        set(value) {
            field = value
            /**
             * Every row is redrawn on each assignment, with no diffing, so callers replace the
             * whole list at once.
             */
            notifyDataSetChanged()
        }

    class SectionHolder(val binding: ListItemNfuszBinding) : RecyclerView.ViewHolder(binding.root)
    class AssetHolder(val binding: ListItemMediaSampleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionHolder {
        val binding = ListItemNfuszBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * The layout manager is set once per created holder. The inner adapter is set on every
         * bind, because holders are reused across sections.
         */
        binding.assetRecyclerView.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        return SectionHolder(binding)
    }

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        val row = sections[position]
        with(holder.binding) {
            assetListHeader.text = row.section.title
            val icon = AssetTypes.getListIconResource(row.section.assetType)
            // An id of 0 means the type has no icon, so the image is cleared rather than left
            // showing the icon of the row's previous section.
            if (icon != 0) sectionType.setImageResource(icon) else sectionType.setImageDrawable(null)
            addContent.setShow(row.canAdd)
            addButton.setOnClickListener { onAddClick() }
            viewAll.setOnClickListener { onViewAllClick(row.section) }
            // A new inner adapter on each bind means a reused row never shows another section's
            // assets.
            assetRecyclerView.adapter = AssetAdapter(row.assets)
        }
    }

    override fun getItemCount() = sections.size

    private inner class AssetAdapter(private val assets: List<Asset>) : RecyclerView.Adapter<AssetHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AssetHolder(ListItemMediaSampleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: AssetHolder, position: Int) {
            val asset = assets[position]
            holder.binding.thumbTitle.text = asset.title
            // Uses the asset's URL when it has one, otherwise its type's list icon, otherwise
            // null. For example, a null imageUrl with icon id 0 loads null.
            val image: Any? = asset.imageUrl ?: AssetTypes.getListIconResource(asset.type).takeIf { it != 0 }
            // Glide replaces any earlier request on the same view, so a reused card does not
            // finish loading an old image.
            Glide.with(holder.binding.thumbImage).load(image).into(holder.binding.thumbImage)
            holder.binding.root.setOnClickListener { onAssetClick(asset) }
        }

        override fun getItemCount() = assets.size
    }
}
