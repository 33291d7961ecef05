package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View

/** The header row of the personally enrolled table. */
class StandardPersonallyEnrolledTitleViewHolder(v: View) : TableCellsViewHolder(v, true)
