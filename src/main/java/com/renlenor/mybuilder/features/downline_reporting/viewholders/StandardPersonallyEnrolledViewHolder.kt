package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View

/** A row of the personally enrolled table. */
class StandardPersonallyEnrolledViewHolder(v: View) : TableCellsViewHolder(v, false)
