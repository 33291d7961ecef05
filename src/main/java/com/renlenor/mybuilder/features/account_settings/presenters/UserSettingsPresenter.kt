/*
 * Presenter for the user-settings view that holds one CompositeDisposable and releases it when the
 * view detaches.
 */
package com.renlenor.mybuilder.features.account_settings.presenters

import android.content.Context
import com.renlenor.mybuilder.base.BaseMvpPresenter
import com.renlenor.mybuilder.features.account_settings.contracts.UserSettingsContract
import io.reactivex.disposables.CompositeDisposable

class UserSettingsPresenter (context: Context) :
	BaseMvpPresenter<UserSettingsContract.View>(),
	UserSettingsContract.Presenter {

	companion object {
		private val TAG = "UserSettingsPresenter"
	}

	private val mDisposable = CompositeDisposable()

	override fun detachView() {

		// Disposing before super.detachView stops subscriptions first; a disposed
		// CompositeDisposable also disposes anything added to it later.
		mDisposable.dispose()
		super.detachView()
	}
}
