package com.renlenor.mybuilder.features.downline_reporting.fragments

/** The full rank report of the Qconnect flavor, shown as the other flavors show it. */
class RankReportQconnectFragment : RankReportExigoFragment() {
    companion object {
        fun newInstance() = RankReportQconnectFragment()
    }
}
