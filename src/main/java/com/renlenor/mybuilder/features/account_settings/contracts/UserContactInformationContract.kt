/*
 * Declares the paired presenter and view interfaces for a contact-information screen; a presenter
 * implementation is typed to this View, and the view exposes hooks for details, dialogs, errors,
 * success and finishing.
 */
package com.renlenor.mybuilder.features.account_settings.contracts

import android.net.Uri
import com.renlenor.mybuilder.base.MvpPresenter
import com.renlenor.mybuilder.base.MvpView
import java.util.HashMap

/**
 * The class holds no state and only groups the two nested interfaces.
 */
class UserContactInformationContract {
    interface Presenter : MvpPresenter<View> {
        fun getUpdatedUser(autoGoBack: Boolean)
        val isShowSamples: Boolean
        /**
         * Every argument is nullable.
         */
        fun saveUser(firstName: String?, lastName: String?, email: String?, phone: String?, password: String?, newImage: Uri?, distributorId: String?)
        /**
         * Both keys and values of the params map are nullable.
         */
        fun saveUserData(params: HashMap<String?, String?>, imageUri: Uri?)
        fun checkReturnAddressNeeded()
        fun saveActivityWasInitiated()
    }

    interface View: MvpView {
        fun setUserDetails(temporaryRemoveListeners: Boolean)
        fun showDialog(message: String?)
        fun initSaveUi(showSamples: Boolean)
        fun resetImageUri()
        fun finish()
        fun showUserUpdateSuccessView()
        fun showError(message: String?)
    }
}
