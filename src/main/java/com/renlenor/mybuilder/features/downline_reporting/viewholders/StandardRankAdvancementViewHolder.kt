package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View

/** A row of the rank advancement table. */
class StandardRankAdvancementViewHolder(v: View) : TableCellsViewHolder(v, false)
