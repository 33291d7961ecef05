package com.renlenor.mybuilder.features.downline_reporting.adapters

import com.renlenor.mybuilder.features.downline_reporting.models.data.StatusItem

/** The status section of a profile tile. */
class MyStatusAdapter(items: List<StatusItem>) : LabelValueAdapter<StatusItem>(items, { it.label }, { it.value })
