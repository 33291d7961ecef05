package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import android.widget.Button
import com.renlenor.mybuilder.R

/** The new enrollments tile: the latest enrollments, and a button to see them all. */
class WidgetEnrollmentViewHolder(v: View) : WidgetViewHolder(v) {
    val bAll: Button = v.findViewById(R.id.b_all)
}
