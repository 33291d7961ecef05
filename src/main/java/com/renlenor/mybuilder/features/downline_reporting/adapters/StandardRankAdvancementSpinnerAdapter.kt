package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.renlenor.mybuilder.R

/** The closed rank spinner: the chosen rank's title. */
class StandardRankAdvancementSpinnerAdapter(context: Context, titles: List<String>) :
    ArrayAdapter<String>(context, R.layout.item_rank_spinner, titles)
