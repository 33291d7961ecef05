/*
 * Loads the sample list and the credit allowance summary in two stages. First it reads the local
 * DataManager store on the io scheduler and delivers the result on the main thread. Then it starts
 * a network request that writes the result into the store and shows it again.
 * updateTokenAndFetchCredits uploads the stored access token and then refetches credits without
 * allowing a login prompt. Every subscription goes into one CompositeDisposable that is disposed
 * on detach, so a detached presenter cannot start new work.
 */
package com.renlenor.mybuilder.features.samples.presenters

import android.content.Context
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.base.BaseMvpPresenter
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.DataManager
import com.renlenor.mybuilder.data.services.ApiService
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import com.renlenor.mybuilder.features.media_list.data.AssetsContainer
import com.renlenor.mybuilder.features.samples.contracts.CreditsContract
import com.renlenor.mybuilder.features.samples.data.Credits.AllowanceSummaryRealm
import com.renlenor.mybuilder.features.samples.data.Credits.AllowanceSummaryResponse
import com.renlenor.mybuilder.features.samples.data.Sample
import com.renlenor.mybuilder.utils.ErrorType
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CreditsPresenter constructor(private val context: Context) :
    BaseMvpPresenter<CreditsContract.View>(),
    CreditsContract.Presenter {

    val api: ApiService = App.apiManager.apiService
    val preferences: AppConfigManager = AppConfigManager.getInstance()
    val dataManager: DataManager = App.dataManager
    private val disposable = CompositeDisposable()

    /**
     * The local read and downloadSamples run concurrently, and each one hides the progress
     * indicator when it finishes on its own, whatever the other is doing.
     */
    override fun getSamples() {
        mvpView?.showProgress(true)
        mvpView?.showProgress(true)
        disposable.add(
            Observable.create<List<Sample>> { emitter ->
                try {
                    // The store read emits a single list and completes, which is why the
                    // observer's onComplete has nothing left to do.
                    emitter.onNext(dataManager.getSamples(0, null))
                    emitter.onComplete()
                } catch (ex: Exception) {
                    // After disposal the error can't reach an observer, and onError would route it
                    // to RxJava's global undeliverable-error handler, so it is only printed.
                    if (!emitter.isDisposed) {
                        emitter.onError(ex)
                    } else {
                        ex.printStackTrace()
                    }
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<List<Sample>>() {
                    override fun onNext(values: List<Sample>) {
                        mvpView?.showSamples(values)
                        mvpView?.showProgress(false)
                    }

                    override fun onError(e: Throwable) {
                        mvpView?.showError(ErrorType.newInstance(e).toString())
                        e.printStackTrace()
                        mvpView?.showProgress(false)
                    }

                    override fun onComplete() {

                    }
                })
        )
        downloadSamples()
    }

    private fun downloadSamples() {
        disposable.add(
            api.samples.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<AssetsContainer>() {
                    override fun onSuccess(response: AssetsContainer) {
                        // A null or empty asset list leaves the store untouched, so the view keeps
                        // whatever the local read showed; only the progress indicator is hidden.
                        if (!response.assets.myshipAsset.isNullOrEmpty()) {
                            // The view gets the store read back with the same query as getSamples,
                            // not the raw response, so it shows the stored state after the merge.
                            dataManager.addSamples(null, false, response.assets.myshipAsset, null)
                            mvpView?.showSamples(dataManager.getSamples(0, null))
                        }
                        mvpView?.showProgress(false)
                    }

                    override fun onError(e: Throwable) {
                        mvpView?.showError(ErrorType.newInstance(e).toString())
                        e.printStackTrace()
                        mvpView?.showProgress(false)
                    }
                })
        )
    }

    /**
     * Both preference flags are set before anything loads, whether or not the loads that follow
     * succeed.
     */
    override fun getCredits() {
        preferences.setRefreshMedia(true)
        preferences.setCreditsUpdated(false)
        mvpView?.showProgress(true)
        disposable.add(
            Observable.create<AllowanceSummaryRealm> { emitter ->
                try {
                    // The cached summary, when there is one, is shown first; downloadCredits(true)
                    // then replaces it with server data.
                    dataManager.getItem(AllowanceSummaryRealm::class.java, null, false)?.let { emitter.onNext(it) }
                    emitter.onComplete()
                } catch (ex: Exception) {
                    if (!emitter.isDisposed) {
                        emitter.onError(ex)
                    } else {
                        ex.printStackTrace()
                    }
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<AllowanceSummaryRealm>() {
                    override fun onNext(credits: AllowanceSummaryRealm) {
                        // points and pointsPerCredit are read with !!, so they are read only
                        // behind hasPoints(); a null there would throw inside onNext.
                        if (credits.hasPoints()) {
                            mvpView?.showPoints(
                                credits.anyProduct.points!!,
                                credits.anyProduct.pointsPerCredit!!
                            )
                        }
                        mvpView?.showCredits(credits)
                        mvpView?.showProgress(false)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        mvpView?.showError(ErrorType.newInstance(e).toString())
                        mvpView?.showProgress(false)
                    }

                    override fun onComplete() = Unit
                })
        )
        // true lets a login prompt follow if the server reports that login is needed.
        downloadCredits(true)
    }

    /**
     * The stored access token is sent as the custom field external_access_token. Credits are
     * refetched only after the server answers, and with retry false, so this path never calls
     * requestLogin.
     */
    override fun updateTokenAndFetchCredits() {
        mvpView?.showProgress(true)
        disposable.add(
            api.addCustomField(
                "external_access_token",
                AppConfigManager.getInstance().accessToken
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<RequestStatus>() {
                    override fun onNext(status: RequestStatus) {
                        downloadCredits(false)
                    }

                    // If the token upload fails, credits are not refetched, and the view keeps
                    // what it showed before.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        mvpView?.showError(ErrorType.newInstance(e).toString())
                        mvpView?.showProgress(false)
                    }

                    override fun onComplete() = Unit
                })
        )
    }

    /**
     * retry only controls whether requestLogin may be called; the summary is stored and shown in
     * either case.
     */
    private fun downloadCredits(retry: Boolean) {
        mvpView?.showProgress(true)
        disposable.add(
            api.creditsSummary
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<AllowanceSummaryResponse>() {
                    override fun onSuccess(summary: AllowanceSummaryResponse) {
                        val realmAllowance = summary.allowanceSummary.realmObject
                        // The previous summary is cleared before the new one is added, so the next
                        // getCredits reads this response back from the store.
                        dataManager.clearAllowanceSummary()
                        dataManager.addObject(realmAllowance)
                        if (realmAllowance.hasPoints()) {
                            mvpView?.showPoints(
                                realmAllowance.anyProduct.points!!,
                                realmAllowance.anyProduct.pointsPerCredit!!
                            )
                        }
                        mvpView?.showCredits(realmAllowance)
                        mvpView?.showProgress(false)
                        // The data is shown even when login is needed, and the prompt comes after
                        // the display, only on the getCredits path where retry is true.
                        if (summary.allowanceSummary.needsLogin() && retry) {
                            mvpView?.requestLogin()
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // The stored summary is cleared on failure as well, so a later getCredits
                        // has no cached summary to show first.
                        dataManager.clearAllowanceSummary()
                        mvpView?.showError(ErrorType.newInstance(e).toString())
                        mvpView?.showProgress(false)
                    }
                })
        )
    }

    /**
     * Disposing stops every pending read and request. A disposed CompositeDisposable disposes
     * anything added to it afterwards, so calls made after detach start no work.
     */
    override fun detachView() {
        disposable.dispose()
        super.detachView()
    }

    /**
     * The result comes only from AppConfigManager's Stripe access check, not from any credits data
     * this presenter loads.
     */
    fun paymentsDisabled(): Boolean = !AppConfigManager.hasStripeAccess()
}
