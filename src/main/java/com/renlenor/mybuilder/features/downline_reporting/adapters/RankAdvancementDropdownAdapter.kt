package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.renlenor.mybuilder.R

/** The open rank list: a row per rank title. */
class RankAdvancementDropdownAdapter(context: Context, titles: List<String>) :
    ArrayAdapter<String>(context, R.layout.item_rank_spinner, titles) {
    init {
        setDropDownViewResource(R.layout.item_rank_dropdown)
    }
}
