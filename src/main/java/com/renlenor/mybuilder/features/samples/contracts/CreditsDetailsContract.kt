/*
 * Declares the credits details screen. The presenter reads credits from a possibly null intent and
 * shows one allowance, an empty or universal state, the sample's image and title, or an error.
 */
package com.renlenor.mybuilder.features.samples.contracts

import android.content.Intent
import com.renlenor.mybuilder.base.MvpPresenter
import com.renlenor.mybuilder.base.MvpView
import com.renlenor.mybuilder.features.samples.data.Credits.ProductAllowance

interface CreditsDetailsContract {
    interface View : MvpView {
        fun showProgress()
        fun showAllowances(allowance: ProductAllowance)
        fun showEmpty()
        fun showUniversal()
        fun showSampleImage(url: String)
        fun showSampleTitle(title: String)
        fun showError(message: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun getCredits(intent: Intent?)
    }
}
