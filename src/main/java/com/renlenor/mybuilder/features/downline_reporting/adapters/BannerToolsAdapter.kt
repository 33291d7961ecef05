package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.content.Context
import com.renlenor.mybuilder.features.downline_reporting.models.data.AdditionalServicesData
import com.renlenor.mybuilder.features.downline_reporting.models.data.BannerTools
import com.renlenor.mybuilder.interfaces.ItemClickListener

/** The tools section: a tap on a tool hands it to the listener to open, like a service. */
class BannerToolsAdapter(banner: BannerTools, context: Context,
                         listener: ItemClickListener.OnOneClickListener<AdditionalServicesData>) :
    LabelValueAdapter<AdditionalServicesData>(banner.tools, { it.title }, { null }, { listener.onItemClicked(it) })
