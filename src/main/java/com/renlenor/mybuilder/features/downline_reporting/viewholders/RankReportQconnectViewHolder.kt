package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View

/** The rank report tile in the layout of the Qconnect flavor. */
class RankReportQconnectViewHolder(v: View) : RankReportExigoViewHolder(v)
