package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.content.Context
import com.renlenor.mybuilder.features.downline_reporting.models.data.AdditionalServicesData
import com.renlenor.mybuilder.interfaces.ItemClickListener

/** The additional services section: a tap on a service hands it to the listener to open. */
class AdditionalServicesAdapter(items: List<AdditionalServicesData>?, context: Context,
                                listener: ItemClickListener.OnOneClickListener<AdditionalServicesData>) :
    LabelValueAdapter<AdditionalServicesData>(items.orEmpty(), { it.title }, { null }, { listener.onItemClicked(it) })
