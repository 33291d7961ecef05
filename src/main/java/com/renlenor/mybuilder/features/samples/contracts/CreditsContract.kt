/*
 * Declares both sides of the credits screen. The presenter loads samples and credits and answers
 * through the view's show methods, progress and errors, or asks the view for a login.
 */
package com.renlenor.mybuilder.features.samples.contracts

import com.renlenor.mybuilder.base.MvpPresenter
import com.renlenor.mybuilder.base.MvpView
import com.renlenor.mybuilder.features.samples.data.Credits.AllowanceSummaryRealm
import com.renlenor.mybuilder.features.samples.data.Sample

interface CreditsContract {
    interface View : MvpView {
        fun showProgress(show: Boolean)
        fun showSamples(samples: List<Sample>)
        fun showCredits(credits: AllowanceSummaryRealm)
        fun showPoints(points: Int, pointsPerCredit: Int)
        fun showError(message: String)
        fun requestLogin()
    }

    interface Presenter : MvpPresenter<View> {
        fun getSamples()
        fun getCredits()
        fun updateTokenAndFetchCredits()
    }
}
