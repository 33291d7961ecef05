package com.renlenor.mybuilder.features.account_settings.presenters

import android.content.Context
import android.widget.Toast
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseMvpPresenter
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.features.account_settings.contracts.UserChangeNamePasswordContract
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/** Sends a new username or password to the API and keeps the stored user in step. */
class UserChangeNamePasswordPresenter(private val context: Context) :
    BaseMvpPresenter<UserChangeNamePasswordContract.View>(), UserChangeNamePasswordContract.Presenter {
    private val mDisposable = CompositeDisposable()

    override fun saveNewUsername(username: String) {
        mDisposable.add(App.getApiManager().apiService.editUser(hashMapOf("username" to username))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<RequestStatus>() {
                override fun onNext(status: RequestStatus) {
                    if (status.isSuccess) {
                        UserManager.setUsername(username)
                        mvpView?.enableSaveButton(false)
                    } else {
                        showError(status.errorMessage)
                    }
                }

                override fun onError(e: Throwable) {
                    showError(LocalizationManager.translate(context.getString(R.string.login_error_connection)))
                }

                override fun onComplete() {}
            }))
    }

    override fun savePassword(oldPassword: String, newPassword: String) {
        mDisposable.add(App.getApiManager().apiService.changePassword(oldPassword, newPassword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<RequestStatus>() {
                override fun onNext(status: RequestStatus) {
                    if (status.isSuccess) UserManager.setPassword(newPassword)
                    if (status.isSuccess) mvpView?.showUpdatePasswordResponse(true) else showError(status.errorMessage)
                }

                override fun onError(e: Throwable) {
                    mvpView?.showUpdatePasswordResponse(false)
                }

                override fun onComplete() {}
            }))
    }

    private fun showError(message: String?) {
        if (isViewAttached) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun detachView() {
        mDisposable.dispose()
        super.detachView()
    }
}
