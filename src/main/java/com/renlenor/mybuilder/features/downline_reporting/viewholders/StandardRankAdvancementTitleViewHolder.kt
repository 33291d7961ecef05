package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View

/** The header row of the rank advancement table. */
class StandardRankAdvancementTitleViewHolder(v: View) : TableCellsViewHolder(v, true)
