package com.renlenor.mybuilder.features.downline_reporting.adapters

import com.renlenor.mybuilder.features.downline_reporting.models.data.VolumeExigo

/** The volumes section of a profile tile. */
class ProfileVolumesAdapter(items: List<VolumeExigo>) : LabelValueAdapter<VolumeExigo>(items, { it.label }, { it.value })
