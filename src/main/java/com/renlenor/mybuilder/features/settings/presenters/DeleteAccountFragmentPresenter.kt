/*
 * Checks the typed password locally with Utils.checkPasswordToDelete and asks the API to delete
 * the account only if the check passes. The answer is a RequestStatus: isSuccess true clears the
 * stored username and tells the view; false shows the status's errorMessage. A failed request
 * shows the exception's message, and in both error paths a null message becomes an empty string.
 */
package com.renlenor.mybuilder.features.settings.presenters

import android.content.Context
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseMvpPresenter
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import com.renlenor.mybuilder.features.settings.contracts.DeleteAccountFragmentContract
import com.renlenor.mybuilder.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/** Deletes the account once the user's password is confirmed, with no copy of their data. */
class DeleteAccountFragmentPresenter(private val context: Context) :
    BaseMvpPresenter<DeleteAccountFragmentContract.View>(), DeleteAccountFragmentContract.Presenter {
    private val disposable = CompositeDisposable()

    override fun deleteAccount(password: String?) {
        // A password that fails the check shows the translated "incorrect" message and sends no
        // request.
        if (!Utils.checkPasswordToDelete(password)) {
            mvpView?.showError(LocalizationManager.translate(context.getString(R.string.delete_password_incorrect)))
            return
        }
        disposable.add(App.getApiManager().apiService.deleteAccount(null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<RequestStatus>() {
                override fun onNext(status: RequestStatus) {
                    if (status.isSuccess) {
                        // The username is cleared before the view hears of success.
                        UserManager.setUsername(null)
                        mvpView?.showSuccess()
                    } else {
                        mvpView?.showError(status.errorMessage.orEmpty())
                    }
                }

                override fun onError(e: Throwable) {
                    mvpView?.showError(e.message.orEmpty())
                }

                // All handling happens in onNext, so there is nothing left to do on completion.
                override fun onComplete() {}
            }))
    }

    override fun detachView() {
        // Disposing cancels a pending deletion request, so none of its callbacks reach a detached
        // view.
        disposable.dispose()
        super.detachView()
    }
}
