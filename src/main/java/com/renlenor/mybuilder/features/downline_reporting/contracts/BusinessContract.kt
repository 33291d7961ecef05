package com.renlenor.mybuilder.features.downline_reporting.contracts

import com.renlenor.mybuilder.base.MvpPresenter
import com.renlenor.mybuilder.base.MvpView
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import com.renlenor.mybuilder.features.downline_reporting.models.data.AdditionalServicesData
import com.renlenor.mybuilder.features.downline_reporting.models.qconnect.RankReportExigo
import com.renlenor.mybuilder.features.downline_reporting.models.rankadvance.RankAdvancement
import com.renlenor.mybuilder.utils.ErrorType

/**
 * Groups the View and Presenter interfaces of the business widgets screen, so each side only
 * depends on the other's contract.
 */
class BusinessContract {
    interface View : MvpView {
        fun showError(e: ErrorType)

        /**
         * Tell the View to Show Widgets
         */
        fun showWidgets(mWidgets: List<Widget>)

        /**
         * Tell the View to Show Loading View
         */
        fun showLoadingView()

        /**
         * Tell the View to Show EmptyView
         */
        fun showEmptyView()

        /**
         * Tell the View to Hide Loading View
         */
        fun hideLoadingView()

        /**
         * Tell the View to Hide Refresh Loading
         */
        fun hideRefreshLoading()

        /**
         * Tell the View to Show Progress Loading
         */
        fun showProgressLoading()

        /**
         * Tell the View to Hide Progress Loading
         */
        fun hideProgressLoading()

        /**
         * Tell the View to UI Token Expired
         */
        fun showOauthLogin()

        /**
         * Pushes one updated rank report into the existing list without rebuilding the other
         * widgets.
         */
        fun refreshRankReportExigo(rankReportExigo: RankReportExigo)

        fun refreshRankAdvancement(widget: Widget)
    }

    interface Presenter : MvpPresenter<View> {
        val widgets: ArrayList<Widget>

        /**
         * Fetch Widgets to the View
         */
        fun fetchWidgets(download: Boolean)

        /**
         * Get Widget AppConfig AddInt Link
         * @param item clicked service
         */
        fun onServiceClick(item: AdditionalServicesData)

        /**
         * Receives the item, id and list position forwarded from the adapter, so the result can be
         * sent back to the matching row.
         */
        fun refreshRankReportExigo(item: RankReportExigo, id: String, position: Int)

        fun updateFeed()

        fun refresh()

        fun refreshRankAdvancement(item: RankAdvancement, id: String, position: Int)
    }
}
