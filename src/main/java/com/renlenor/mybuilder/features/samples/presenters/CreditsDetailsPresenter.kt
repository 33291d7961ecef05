/*
 * Shows the credit details passed in by the launching Intent. It turns on the progress indicator
 * first. It then shows either the product allowance or an empty state. Next it shows either the
 * universal-sample marker or the image and title of the matching stored Sample. A null Intent gets
 * a translated error instead.
 */
package com.renlenor.mybuilder.features.samples.presenters

import android.content.Context
import android.content.Intent
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseMvpPresenter
import com.renlenor.mybuilder.data.managers.DataManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.services.ApiService
import com.renlenor.mybuilder.features.samples.contracts.CreditsDetailsContract
import com.renlenor.mybuilder.features.samples.data.Credits.ProductAllowance
import com.renlenor.mybuilder.features.samples.data.Sample
import io.reactivex.disposables.CompositeDisposable

class CreditsDetailsPresenter constructor(private val context: Context) :
    BaseMvpPresenter<CreditsDetailsContract.View>(),
    CreditsDetailsContract.Presenter {

    val api: ApiService = App.apiManager.apiService
    val dataManager: DataManager = App.dataManager
    private val disposable = CompositeDisposable()

    /**
     * Extra keys that the launching screen must use when it puts the allowance and the sample id
     * into the Intent, because getCredits reads them by these exact names.
     */
    companion object {
        const val PRODUCT_ALLOWANCE = "product_allowance"
        const val SAMPLE = "extra_sample"
    }

    override fun getCredits(intent: Intent?) {
        mvpView?.showProgress()
        if (intent != null) {
            // The allowance and sample extras are handled independently, so an Intent with only a
            // sample id still gets showEmpty followed by the sample header.
            if (intent.hasExtra(PRODUCT_ALLOWANCE) == true) {
                // This extra must hold a ProductAllowance, because any other Parcelable fails the
                // typed read.
                val allowance = intent.getParcelableExtra<ProductAllowance>(PRODUCT_ALLOWANCE)!!
                mvpView?.showAllowances(allowance)
            } else {
                mvpView?.showEmpty()
            }
            if (intent.hasExtra(SAMPLE) == true) {
                val sampleId = intent.getStringExtra(SAMPLE)
                if (sampleId != null) {
                    // The literal "all" bypasses the lookup and shows the universal state; any
                    // other string is used as a value of the Sample "id" field.
                    if (sampleId == "all") {
                        mvpView?.showUniversal()
                    } else {
                        // If no stored Sample matches, the result is null and neither image nor
                        // title appears, with no error; each of the two is shown only when it is
                        // present.
                        val sample = dataManager.getItem(Sample::class.java, "id", sampleId)
                        sample?.imageUrl?.let { mvpView?.showSampleImage(it) }
                        sample?.title?.let { mvpView?.showSampleTitle(it) }
                    }
                }
            }
        } else {
            // With no Intent at all, neither extra can be read, so only the error is shown.
            mvpView?.showError(LocalizationManager.translate(context.getString(R.string.error)))
        }
    }

    override fun detachView() {
        super.detachView()
        disposable.dispose()
    }
}
