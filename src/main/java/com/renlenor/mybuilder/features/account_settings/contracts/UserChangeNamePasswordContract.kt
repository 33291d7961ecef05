package com.renlenor.mybuilder.features.account_settings.contracts

import com.renlenor.mybuilder.base.MvpPresenter
import com.renlenor.mybuilder.base.MvpView

class UserChangeNamePasswordContract {
    interface Presenter : MvpPresenter<View> {
        fun saveNewUsername(username: String)
        fun savePassword(oldPassword: String, newPassword: String)
    }

    interface View : MvpView {
        fun enableSaveButton(enable: Boolean)
        fun showUpdatePasswordResponse(success: Boolean)
    }
}
