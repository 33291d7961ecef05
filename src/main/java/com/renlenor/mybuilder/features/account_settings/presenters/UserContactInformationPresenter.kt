/*
 * Edits the signed-in user's profile and finishes sign-up for new accounts, reporting results to
 * an MVP view. saveUserData sends an edit with or without a profile image. That edit is chained to
 * a server call that marks the account as created, and then getUpdatedUser reloads the user into
 * UserManager. saveUser runs a longer chain: edit user, mark the account as created, log in, fetch
 * the account type, optionally upload a photo, then finish the view, with notification setup
 * started when the first stream completes. mNewImage and mNotifications carry values between steps
 * of these chains, and mDisposable holds the subscriptions that detachView cancels.
 */
package com.renlenor.mybuilder.features.account_settings.presenters

import android.app.Activity
import android.net.Uri
import android.widget.Toast

import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseMvpPresenter
import com.renlenor.mybuilder.data.AccountResponder
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ShareManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.data.remote.notifications.NotificationTrigger
import com.renlenor.mybuilder.data.remote.notifications.NotificationTriggers
import com.renlenor.mybuilder.data.remote.notifications.NotificationsWrapper
import com.renlenor.mybuilder.data.remote.users.CheckLoginResult
import com.renlenor.mybuilder.data.remote.users.CheckResult
import com.renlenor.mybuilder.data.remote.users.CheckUser
import com.renlenor.mybuilder.data.services.ApiService
import com.renlenor.mybuilder.enums.ShareAccountType
import com.renlenor.mybuilder.features.account_settings.contracts.UserContactInformationContract
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import com.renlenor.mybuilder.utils.FlavorUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UserContactInformationPresenter(private val mContext: Activity) : BaseMvpPresenter<UserContactInformationContract.View>(), UserContactInformationContract.Presenter {
    /**
     * Holds the subscriptions added below so detachView can dispose them together; once disposed,
     * any later add to it is disposed straight away.
     */
    private val mDisposable = CompositeDisposable()
    private val mApi: ApiService = App.getApiManager().apiService
    private val mConfigManager: AppConfigManager = AppConfigManager.getInstance()
    private val mDataManager = App.getDataManager()
    /**
     * Photo chosen in saveUser, kept until getAccountType runs after login and decides whether
     * addUserPhoto is needed.
     */
    private var mNewImage: Uri? = null
    /**
     * Filled by the first step of setupNotifications and read by the next step of the same chain.
     */
    private var mNotifications: List<NotificationTrigger> = ArrayList()

    /**
     * A non-null imageUri takes the multipart path, which may still fall back to a plain edit if
     * the file is missing.
     */
    override fun saveUserData(params: HashMap<String?, String?>, imageUri: Uri?) {
        if (imageUri != null) {
            updateUserAndImage(params, imageUri)
        } else {
            justUpdateUser(params)
        }
    }

    /**
     * Reloads the current user from the server and copies it into UserManager through
     * applyUserUpdates; the view is finished on completion only when autoGoBack is set.
     */
    override fun getUpdatedUser(autoGoBack: Boolean) {
        mApi.user
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<CheckResult?>() {
                    override fun onNext(checkResult: CheckResult) {
                        // A response without a success part or user skips the copy, but the view
                        // is still told to refresh its details.
                        val user = checkResult.success?.user
                        user?.let { applyUserUpdates(it) }
                        if (isViewAttached) {
                            mvpView!!.setUserDetails(true)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        if (isViewAttached) {
                            Toast.makeText(mContext.baseContext, LocalizationManager.translate(mContext.getString(R.string.login_error)), Toast.LENGTH_LONG).show()
                        }
                    }

                    // onComplete follows onNext only when the stream ends without error, so a
                    // failed reload never finishes the view.
                    override fun onComplete() {
                        if (isViewAttached && autoGoBack) {
                            mvpView!!.finish()
                        }
                    }
                })
    }

    /**
     * Chains the profile edit into the account-created custom field; switchMap runs the second
     * request only after the edit response arrives.
     */
    private fun justUpdateUser(params: Map<String?, String?>) {
        mDisposable.add(mApi.editUser(params).switchMap {
            if (it.requestSuccess != null) {
                mApi.addCustomField("key_account_created", true.toString())
            } else {
                // Throwing inside switchMap ends the stream, so the server's error message reaches
                // onError below and the custom field is never written.
                throw Exception(it.errorMessage)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<RequestStatus>() {
                    override fun onNext(requestStatus: RequestStatus) {
                        mConfigManager.setAccountCreated(true)
                        // Passes true, so the view closes once the refreshed user has been stored.
                        getUpdatedUser(true)
                    }

                    override fun onError(e: Throwable) {
                        if (isViewAttached) {
                            mvpView!!.showError(e.message)
                        }
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                        if (isViewAttached) {
                            mvpView!!.showUserUpdateSuccessView()
                        }
                    }
                }))
    }

    /**
     * creds is the caller's map and is changed in place when the image file is missing.
     */
    private fun updateUserAndImage(creds: HashMap<String?, String?>, imageUri: Uri) {
        // Treats the Uri path as a local file path, so the upload only happens for Uris that point
        // at a readable file.
        val file = File(imageUri.path)
        var body: MultipartBody.Part? = null
        if (file.exists()) {
            body = MultipartBody.Part.createFormData("profile_image_file", "profile_image.png", file.asRequestBody(MEDIA_TYPE))
        } else {
            // With no file to send, the photo field is sent as an empty string in the plain edit
            // request.
            creds["photo"] = ""
        }
        // Uses the multipart edit when a part was built, otherwise the map-only edit; both feed
        // the same custom-field step.
        mDisposable.add((body?.let { mApi.editUser(creds, it) } ?: mApi.editUser(creds)).switchMap {
            if (it.requestSuccess != null) {
                mApi.addCustomField("key_account_created", true.toString())
            } else {
                throw Exception(it.errorMessage)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<RequestStatus>() {
                    override fun onNext(requestStatus: RequestStatus) {
                        // Unlike justUpdateUser, this also checks the custom-field response and
                        // shows its error instead of refreshing when requestSuccess is null.
                        if (requestStatus.requestSuccess != null) {
                            mConfigManager.setAccountCreated(true)
                            getUpdatedUser(true)
                            if (isViewAttached) {
                                mvpView!!.resetImageUri()
                            }
                        } else {
                            if (isViewAttached) {
                                mvpView!!.showError(requestStatus.error.toString())
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Errors without a message, such as a null errorMessage thrown above, are
                        // only logged.
                        if (isViewAttached && e.message != null) {
                            mvpView!!.showError(e.message)
                        }
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                        if (isViewAttached) {
                            mvpView!!.showUserUpdateSuccessView()
                        }
                    }
                }))
    }

    /**
     * Marks the account as created on the server and locally, skipped entirely for in-app-purchase
     * builds.
     */
    override fun saveActivityWasInitiated() {
        if (!FlavorUtils.isIapApp()) {
            mApi.addCustomField("key_account_created", true.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableObserver<RequestStatus?>() {
                        override fun onNext(requestStatus: RequestStatus) {
                            mConfigManager.setAccountCreated(true)
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onComplete() {}
                    })
        }
    }

    override fun checkReturnAddressNeeded() {
        // The view builds its save screen according to the samples setting from UserManager.
        mvpView!!.initSaveUi(UserManager.isShowSamples())
    }

    override val isShowSamples: Boolean
        get() = UserManager.isShowSamples()

    /**
     * The parent detaches the view first, then pending requests are cancelled so no callback
     * reaches the view after this point.
     */
    override fun detachView() {
        super.detachView()
        mDisposable.dispose()
    }

    /**
     * Starts the sign-up chain: the loading dialog is shown here and each ending path later calls
     * showDialog(null).
     */
    override fun saveUser(firstName: String?, lastName: String?, email: String?, phone: String?, password: String?, newImage: Uri?, distributorId: String?) {
        mvpView!!.showDialog(LocalizationManager.translate(mContext.getString(R.string.loading)))
        mNewImage = newImage
        // The custom field is written whatever the edit returned, because this switchMap does not
        // check the edit response.
        UserManager.editUser(firstName, lastName, email, phone, password, distributorId)
                .switchMap { mApi.addCustomField("key_account_created", true.toString()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<RequestStatus?>() {
                    override fun onNext(requestStatus: RequestStatus) {
                        // Success leads to login with the same email and password, which in turn
                        // triggers getAccountType and the optional photo upload.
                        if (requestStatus.requestSuccess != null) {
                            login(password, email)
                        } else {
                            mvpView!!.showError(LocalizationManager.translate(mContext.getString(R.string.email_not_available)))
                            mvpView!!.showDialog(null)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        mvpView!!.showDialog(null)
                    }

                    // Runs after onNext whatever status was returned, so notification setup starts
                    // even when the email was rejected; an error skips it.
                    override fun onComplete() {
                        mConfigManager.setAccountCreated(true)
                        setupNotifications()
                    }
                })
    }

    /**
     * Fetches notification triggers, reads the current notification settings into
     * AppConfigManager, then turns on email, SMS and push for every trigger in one edit request.
     */
    private fun setupNotifications() {
        mDisposable.add(mDataManager.getNotificationTriggers(mApi)
                .subscribeOn(Schedulers.io())
                .switchMap { t: NotificationTriggers ->
                    mNotifications = t.notificationTriggers
                    mApi.notifications
                }
                .switchMap { notificationsWrapper: NotificationsWrapper ->
                    mConfigManager.enableEmailNotification(notificationsWrapper.isEmailEnabled)
                    mConfigManager.enableSmslNotification(notificationsWrapper.isSmsEnabled)
                    // LinkedHashMap keeps the form keys in trigger order.
                    val map: MutableMap<String, String> = LinkedHashMap()
                    var i = -1
                    // i++ compares the old value before incrementing, so the body sees i from 0 to
                    // size-1; with two triggers it runs for 0 and 1, and with none the map stays
                    // empty.
                    while (i++ < mNotifications.size - 1) {
                        // Each trigger adds four indexed form keys, e.g.
                        // notifications[0][notification_trigger_id] plus its email, sms and push
                        // flags.
                        map["notifications[$i][notification_trigger_id]"] = mNotifications[i].id
                        map["notifications[$i][email]"] = "1"
                        map["notifications[$i][sms]"] = "1"
                        map["notifications[$i][push]"] = "1"
                    }
                    mApi.editNotifications(map)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<RequestStatus?>() {
                    override fun onNext(requestStatus: RequestStatus) {}
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        mvpView!!.showError(e.message)
                    }

                    override fun onComplete() {}
                }))
    }

    /**
     * Logs in with the part of the email before the first @, so user@host logs in as user; email
     * and password must not be null here.
     */
    private fun login(password: String?, email: String?) {
        if (email!!.contains("@")) {
            val usernameIndex = email.indexOf("@")
            val username = email.substring(0, usernameIndex)
            mDisposable.add(App.getApiManager().apiService.getLoginDetails(AppConfigManager.LANGUAGE_ID(), username, password!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableObserver<CheckLoginResult>() {
                        override fun onNext(checkLoginResult: CheckLoginResult) {
                            // Stores the login result with a fixed free plan label before the
                            // account type is known.
                            UserManager.setUserDetails(mContext, checkLoginResult, username, null, password, "free")
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            if (isViewAttached) {
                                mvpView!!.showDialog(null)
                                mvpView!!.showError(LocalizationManager.translate(mContext.getString(R.string.login_error_connection)))
                            }
                        }

                        override fun onComplete() {
                            // Continues only after the login stream completes without error.
                            getAccountType()
                        }
                    }))
        } else {
            mvpView!!.showDialog(null)
            mvpView!!.showError(LocalizationManager.translate(mContext.getString(R.string.email_incorrect)))
        }
    }

    /**
     * Asks ShareManager for the account type; the callback stores it and either uploads the saved
     * photo or closes the view.
     */
    private fun getAccountType() {
        val manager = ShareManager()
        manager.getShareAccountType(mContext, object : AccountResponder() {
            override fun onGetAccountTypeComplete(accountType: ShareAccountType, shares: Int) {
                UserManager.setAccountType(accountType)
                if (mNewImage != null) {
                    addUserPhoto(mNewImage!!)
                } else {
                    if (isViewAttached) {
                        mvpView!!.showDialog(null)
                        mvpView!!.finish()
                    }
                }
            }
        })
    }

    /**
     * Uploads only the image as a multipart part; nothing is sent when the Uri has no path.
     */
    private fun addUserPhoto(imageUri: Uri) {
        if (imageUri.path != null) {
            val file = File(imageUri.path)
            val body = MultipartBody.Part.createFormData("profile_image_file", "profile_image.png", file.asRequestBody(MEDIA_TYPE))
            mDisposable.add(
                    mApi.editUser(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(object : DisposableObserver<RequestStatus?>() {
                                // The first response hides the dialog and finishes the view,
                                // whatever its status.
                                override fun onNext(photoResponse: RequestStatus) {
                                    mvpView!!.showDialog(null)
                                    mvpView!!.finish()
                                }

                                override fun onError(e: Throwable) {
                                    e.printStackTrace()
                                    if (isViewAttached) {
                                        mvpView!!.showDialog(null)
                                        mvpView!!.showError(e.message)
                                    }
                                }

                                override fun onComplete() {}
                            }))
        }
    }

    companion object {
        @JvmStatic
        fun applyUserUpdates(user: CheckUser) {
            UserManager.setUserSettings(user)
            UserManager.setDisplayBio(user.displayBio)
            UserManager.setDisplayName(user.displayName)
            UserManager.setDisplayEmail(user.displayEmail)
            UserManager.setEmail(user.displayEmail)
            UserManager.setDisplayPhone(user.displayPhone)
            UserManager.setAvatarHttp(user.imageUrl)
            UserManager.setAvatarHttps(user.imageUrlHttps)
            // Records an avatar update time on every call, even when the image URLs did not
            // change.
            UserManager.setLastAvatarUpdate()
            UserManager.setUsername(user.username)
            UserManager.setDistributorId(user.distributorId)
            UserManager.setUserId(user.id)
        }

        const val MAX_BIO_CHARACTERS = 400
        /**
         * Content type for both profile image uploads; the literal parses, so the non-null
         * assertion holds.
         */
        private val MEDIA_TYPE: MediaType = "image/*".toMediaTypeOrNull()!!
    }
}
