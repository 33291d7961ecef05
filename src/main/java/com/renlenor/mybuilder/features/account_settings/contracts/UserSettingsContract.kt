package com.renlenor.mybuilder.features.account_settings.contracts

import com.renlenor.mybuilder.base.MvpPresenter
import com.renlenor.mybuilder.base.MvpView

class UserSettingsContract {
    interface Presenter : MvpPresenter<View>

    interface View : MvpView
}
