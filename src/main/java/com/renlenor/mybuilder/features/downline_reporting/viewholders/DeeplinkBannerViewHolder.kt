package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.content.Context
import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import com.renlenor.mybuilder.features.downline_reporting.utils.BusinessTileCtaHelper

/** The banner tile: its text, and a tap opens the page it links to. */
class DeeplinkBannerViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(context: Context, widget: Widget) {
        val banner = widget.deeplinkBanners.first()
        show(widget.title, banner.label, null)
        itemView.setOnClickListener { banner.link?.let { BusinessTileCtaHelper.openCta(context, it) } }
    }
}
