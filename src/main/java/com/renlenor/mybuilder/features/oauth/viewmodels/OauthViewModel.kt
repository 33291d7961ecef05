/*
 * Holds the OAuth token and an OAuth-state signal as lazily created LiveData, and runs three
 * network calls through one `CompositeDisposable` that is cleared with the ViewModel.
 * `checkCreditsUpToDate` downloads and stores the credits summary. When that summary says a login
 * is needed, it emits `OAuthPrompt` the first time and `OAuthNeeded` afterwards. `updateToken`
 * sends the current access token to the server, and `reLogin` refreshes login details before
 * running a callback. Observers must call `getToken`/`getState` before any value is set, because
 * setters on a not-yet-created holder silently do nothing.
 */
package com.renlenor.mybuilder.features.oauth.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LoginManager
import com.renlenor.mybuilder.data.remote.LoginDetailsResponse
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import com.renlenor.mybuilder.features.samples.data.Credits.AllowanceSummaryResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class OauthViewModel : ViewModel() {
    /**
     * Every subscription is added here so `onCleared` can dispose all of them at once.
     */
    private val disposable = CompositeDisposable()

    /**
     * Stays null until `getToken` is first called; `postToken` and `resetToken` are no-ops until
     * then.
     */
    private var tokenData: MutableLiveData<String?>? = null
    private var stateData: MutableLiveData<OAuthState?>? = null

    override fun onCleared() {
        super.onCleared()
        // Disposes pending requests so their callbacks no longer run for a ViewModel that is gone.
        disposable.clear()
    }

    fun getToken(): LiveData<String?> {
        if (tokenData == null) tokenData = MutableLiveData()

        return tokenData as LiveData<String?>
    }

    /**
     * `OAuthPrompt` marks the first time a login is needed, and `OAuthNeeded` marks every later
     * time, as decided in `checkCreditsUpToDate`.
     */
    sealed class OAuthState {
        class OAuthPrompt : OAuthState() {
        }

        class OAuthNeeded : OAuthState() {
        }
    }

    fun getState(): LiveData<OAuthState?> {
        if (stateData == null) stateData = MutableLiveData()

        return stateData as LiveData<OAuthState?>
    }

    fun postToken(newAccessToken: String?) {
        // Uses `setValue`, so this must be called on the main thread.
        tokenData?.value = newAccessToken
    }

    fun resetToken() {
        tokenData?.value = null
    }

    fun resetState() {
        stateData?.value = null
    }


    /**
     * The result is observed on the main thread, which is what allows the direct
     * `stateData?.value` assignments below.
     */
    fun checkCreditsUpToDate() {
        disposable.add(App.apiManager.apiService.creditsSummary
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<AllowanceSummaryResponse>() {
                    override fun onSuccess(summaryResponse: AllowanceSummaryResponse) {
                        // The previously stored summary is cleared before the new one's realm
                        // object is added.
                        App.getDataManager().clearAllowanceSummary()
                        App.getDataManager().addObject(summaryResponse.allowanceSummary.realmObject)

                        if (summaryResponse.allowanceSummary.needsLogin()) {
                            if (AppConfigManager.isFirstTimeOAuthDialog()) {
                                // The flag is cleared before emitting, so any later summary
                                // needing login yields `OAuthNeeded` instead of another prompt.
                                AppConfigManager.setFirstTimeOAuthDialog(false)
                                stateData?.value = OAuthState.OAuthPrompt()
                            } else {
                                stateData?.value = OAuthState.OAuthNeeded()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Failures are only logged; the state LiveData keeps its previous value.
                        e.printStackTrace()
                    }
                }))
    }

    fun updateToken() {
        // The access token is read once, when this method is called, and the returned status is
        // ignored.
        disposable.add(App.apiManager.apiService.addCustomField("external_access_token", AppConfigManager.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<RequestStatus>() {
                    override fun onNext(result: RequestStatus) {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }
                }))
    }

    fun reLogin(callback : () -> Unit) {
        // The JWT stays for the requests under way (a service opened again on the new access token)
        // until the answer's replaces it; it is cleared if the request fails.
        disposable.add(App.apiManager.apiService.getLoginDetails(AppConfigManager.LANGUAGE_ID(),
                null, null, null,
                AppConfigManager.getInstance().getAccessToken(),
                AppConfigManager.getRefreshToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<LoginDetailsResponse>() {
                    override fun onNext(response: LoginDetailsResponse) {
                        LoginManager.getInstance().saveLoginDetails(response)
                        // The callback runs only after the new login details are saved, and only
                        // on success.
                        callback.invoke()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // On failure the callback is never invoked.
                        AppConfigManager.setJWT(null)
                    }

                    override fun onComplete() {
                    }

                }))
    }
}
