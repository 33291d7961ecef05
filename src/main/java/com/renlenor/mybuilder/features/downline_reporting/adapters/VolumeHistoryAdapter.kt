package com.renlenor.mybuilder.features.downline_reporting.adapters

import com.renlenor.mybuilder.features.downline_reporting.models.data.VolumeHistoryData

/** The volume history section: a row per period. */
class VolumeHistoryAdapter(items: List<VolumeHistoryData>?) :
    LabelValueAdapter<VolumeHistoryData>(items.orEmpty(), { it.label }, { it.value })
