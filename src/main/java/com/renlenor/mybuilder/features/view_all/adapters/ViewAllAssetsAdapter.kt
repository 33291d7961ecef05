/*
 * Shows the rows of a ViewAllAdapterData as two view types: a plain TextView for headers and a
 * media sample row for assets. Asset rows show a thumbnail or the type's list icon when
 * showThumbnails is set. A click first goes to clickListener with the asset's id, and a false
 * result stops it there. Otherwise the asset listener, when set, receives the asset; without one,
 * the stored Asset with the same key opens in CaptureActivity.
 */
package com.renlenor.mybuilder.features.view_all.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.data.local.AssetGeneric
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.data.remote.Asset
import com.renlenor.mybuilder.data.remote.AssetSection
import com.renlenor.mybuilder.databinding.ListItemMediaSampleBinding
import com.renlenor.mybuilder.enums.AssetTypes
import com.renlenor.mybuilder.extensions.setShow
import com.renlenor.mybuilder.features.add_video.CaptureActivity
import com.renlenor.mybuilder.features.view_all.FilterViewAllViewModel
import com.renlenor.mybuilder.features.view_all.ViewAllAdapterData
import com.renlenor.mybuilder.interfaces.ItemClickListener

/**
 * The assets of a section, one row each, with the group headers that the filter made. A click
 * goes to the asset listener when one is set (a choice for another screen), else the tool opens.
 */
class ViewAllAssetsAdapter(
    private val data: ViewAllAdapterData,
    private val windowSize: Point?,
    private val contactId: String?,
    private val clickListener: ItemClickListener.OnOneClickListener<String>?,
    private val filter: FilterViewAllViewModel.Filter,
    private val showThumbnails: Boolean,
    private val section: AssetSection?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This stays null until setAssetListener is called. In onAssetClicked it decides between
     * passing the asset on and opening the tool.
     */
    private var assetListener: ((AssetGeneric?) -> Boolean)? = null

    /** The listener returns whether it handled the asset. */
    fun setAssetListener(listener: (AssetGeneric?) -> Boolean) {
        assetListener = listener
    }

    class HeaderHolder(val text: TextView) : RecyclerView.ViewHolder(text)
    class AssetHolder(val binding: ListItemMediaSampleBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Header rows are those whose asset type is ViewAllAdapterData.TYPE_HEADER, as the presenter
     * builds them for the type sort.
     */
    override fun getItemViewType(position: Int) = if (data.isHeader(position)) VIEW_HEADER else VIEW_ASSET

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_HEADER) {
            HeaderHolder(TextView(parent.context).apply {
                // This is 16 dp in pixels, halved at the bottom so the header sits closer to its
                // group. At a density of 3.0 that gives 48 px on three sides and 24 px at the
                // bottom.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding / 2)
                // The color string comes from ThemeManager and must be in a format
                // Color.parseColor accepts, since it throws on an unknown one.
                setTextColor(Color.parseColor(ThemeManager.M_TITLE_TEXT()))
            })
        } else {
            val binding = ListItemMediaSampleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Rows span the screen's width.
            windowSize?.let { binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT }
            AssetHolder(binding)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val asset = data[position]
        // A header row only shows its title, which holds the group's name.
        if (holder is HeaderHolder) {
            holder.text.text = asset.title
            return
        }
        with((holder as AssetHolder).binding) {
            thumbTitle.text = asset.title
            imageLayout.setShow(showThumbnails)
            if (showThumbnails) {
                // The thumbnail URL comes first. Without one, the type's list icon resource is
                // used, and a resource id of zero becomes null.
                val image: Any? = asset.thumbnailUrl ?: AssetTypes.getListIconResource(asset.type).takeIf { it != 0 }
                Glide.with(thumbImage).load(image).into(thumbImage)
            }
            root.setOnClickListener { onAssetClicked(asset, it.context) }
        }
    }

    private fun onAssetClicked(asset: AssetGeneric, context: Context) {
        // Only an explicit false from clickListener stops the click here; with no clickListener,
        // or a true result, it goes on. An asset without an id is passed as an empty string.
        if (clickListener?.onItemClicked(asset.id ?: "") == false) return
        assetListener?.let {
            // The listener's Boolean result is not read; having a listener is enough to skip
            // opening the tool.
            it(asset)
            return
        }
        // Without a listener the tool opens for editing, as from the Tools tab.
        App.dataManager.getItem(Asset::class.java, "key", asset.key)?.let {
            context.startActivity(Intent(context, CaptureActivity::class.java)
                .putExtra(CaptureActivity.ASSET_EXTRA, it))
        }
    }

    override fun getItemCount() = data.size

    companion object {
        private const val VIEW_HEADER = 0
        private const val VIEW_ASSET = 1
    }
}
