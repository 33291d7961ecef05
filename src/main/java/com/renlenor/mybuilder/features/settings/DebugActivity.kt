/*
 * Builds a debug screen where each button triggers one test action: clearing or reloading
 * translations, clearing the access token, toggling dummy business tiles, cycling top
 * notifications, showing config key toasts, or calling the API to unmark launch steps, add credits
 * or reset the account-created field. onCreate inflates the binding and creates the
 * CompositeDisposable before wiring any listener, so every later subscription has somewhere to go.
 * API calls run on the io scheduler and deliver their RequestStatus on the main thread, where
 * showDialog displays it. onDestroy cancels pending calls before the binding is dropped.
 */
package com.renlenor.mybuilder.features.settings

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.ActivityDebugBinding
import com.renlenor.mybuilder.features.downline_reporting.BusinessTilesManager
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import com.renlenor.mybuilder.features.top_notifications.NotificationManager
import com.renlenor.mybuilder.ui.ConfirmationDialog
import com.renlenor.mybuilder.utils.FlavorUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class DebugActivity: AppCompatActivity() {

    companion object {
        val TAG: String = "SettingsFragment"
    }

    private var _binding: ActivityDebugBinding? = null
    /**
     * Collects every API subscription made on this screen so onDestroy can cancel them together;
     * it must be created before any click listener adds to it.
     */
    lateinit var disposables: CompositeDisposable
    /**
     * Non-null view of _binding; reading it after onDestroy has cleared _binding throws a
     * NullPointerException.
     */
    private val binding: ActivityDebugBinding get() = _binding!!
    /**
     * Click counter for the notification button; it is never reset, so each press moves to the
     * next of five notification variants.
     */
    var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
        disposables = CompositeDisposable()
        initButtons()
        initOauthReset()
        initResetTranslations()
        initSecretKeys()
        initTopNotifications()
        addCredits()
        dummyBusinessTiles()
    }

    private fun dummyBusinessTiles() {
        binding.businessTiles.setOnClickListener {
            BusinessTilesManager.toggleDummyMode(this)
        }
    }

    private fun addCredits() {
        binding.openCredits.setOnClickListener {
            val observable = App.getApiManager().apiService.addCredits()
            // Work runs on the io scheduler and results are observed on the main thread so
            // showDialog can touch the UI; onError only prints the stack trace, so a failed call
            // shows no dialog.
            disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: io.reactivex.observers.DisposableObserver<RequestStatus>() {
                    override fun onNext(value: RequestStatus) {
                        Log.v(TAG, "result: ${value}")
                        showDialog(value.toString())
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {

                    }

                }))
        }
    }

    private fun initTopNotifications() {
        binding.showTopNotifications.setOnClickListener {
            // The remainder picks the variant: position 7 gives 7 % 5 = 2, TYPE_CONTACTS, while
            // positions 4, 9 and 14 reach the else branch, which uses the overload without a type
            // argument.
            when(position % 5) {
                0 -> NotificationManager.notify(this, NotificationManager.TYPE_DEFAULT, "system", "TYPE_DEFAULT")
                1 -> NotificationManager.notify(this, NotificationManager.TYPE_SYSTEM, "system", "TYPE_SYSTEM")
                2 -> NotificationManager.notify(this, NotificationManager.TYPE_CONTACTS, "system", "TYPE_CONTACTS")
                3 -> NotificationManager.notify(this, NotificationManager.TYPE_COPIED, "system", "TYPE_COPIED")
                else -> NotificationManager.notify(this, "Default", "Default system notification")
            }
            position++
        }
    }

    private fun initResetTranslations() {
        binding.refreshTranslations.setOnClickListener {
            // Clearing comes first, so the first toast shows what translate returns with nothing
            // loaded; the next set reloads from AppConfigManager.TRANSLATIONS() and the second
            // toast shows the lookup after the reload.
            LocalizationManager.getInstance().set(null)
            Toast.makeText(this, "Successfully cleared! ${LocalizationManager.translate("LABEL_YES")}", Toast.LENGTH_SHORT).show()
            LocalizationManager.getInstance().set(JSONObject(AppConfigManager.TRANSLATIONS()))
            Toast.makeText(this, "Successfully translated! ${LocalizationManager.translate("LABEL_YES")}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun initSecretKeys() {
        binding.showSecretKeys.setOnClickListener {
            // Calls showConfigKeyToast once for each index from 0 to 6; the showKeys listener
            // below makes the same seven calls.
            FlavorUtils.showConfigKeyToast(this, 0)
            FlavorUtils.showConfigKeyToast(this, 1)
            FlavorUtils.showConfigKeyToast(this, 2)
            FlavorUtils.showConfigKeyToast(this, 3)
            FlavorUtils.showConfigKeyToast(this, 4)
            FlavorUtils.showConfigKeyToast(this, 5)
            FlavorUtils.showConfigKeyToast(this, 6)
        }
    }

    private fun initOauthReset() {
        // The oauth_login boolean resource decides the button: when true it clears the stored
        // access token, when false the button is set to GONE so it takes no layout space.
        val scopesAvailable = resources.getBoolean(R.bool.oauth_login)
        if (scopesAvailable) {
            binding.resetAccessToken.setOnClickListener {
                AppConfigManager.getInstance().setAccessToken(null)
                Toast.makeText(this, "Successfully cleared!", Toast.LENGTH_SHORT).show()
            }
        } else {
            binding.resetAccessToken.visibility = View.GONE
        }
    }

    private fun initButtons() {
        binding.launchSteps.setOnClickListener {
            // Each tap sends a new unmarkLaunchStep request and shows the returned RequestStatus
            // text in a confirmation dialog.
            disposables.add(App.getApiManager().apiService.unmarkLaunchStep()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object: io.reactivex.observers.DisposableObserver<RequestStatus>() {
                        override fun onNext(result: RequestStatus) {
                            Log.v(TAG, "result: $result")
                            showDialog(result.toString())
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onComplete() {

                        }

                    }))
        }

        binding.resetKeyAccountCreated.setOnClickListener {
            disposables.add(App.getApiManager().apiService.addCustomField("key_account_created", "false")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: io.reactivex.observers.DisposableObserver<RequestStatus>() {
                    override fun onNext(result: RequestStatus) {
                        Log.v(TAG, "result: $result")
                        // The local account-created flag is set to false only after the server
                        // emits a result, so a failed request leaves the local flag unchanged.
                        AppConfigManager.getInstance().setAccountCreated(false)
                        showDialog(result.toString())
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {

                    }

                }))
        }

        binding.showKeys.setOnClickListener {
            FlavorUtils.showConfigKeyToast(this, 0)
            FlavorUtils.showConfigKeyToast(this, 1)
            FlavorUtils.showConfigKeyToast(this, 2)
            FlavorUtils.showConfigKeyToast(this, 3)
            FlavorUtils.showConfigKeyToast(this, 4)
            FlavorUtils.showConfigKeyToast(this, 5)
            FlavorUtils.showConfigKeyToast(this, 6)
        }

    }

    /**
     * Shared by the API observers above; it always runs on the main thread because of their
     * observeOn.
     */
    fun showDialog(message: String) {
        ConfirmationDialog.confirmSuccess(this, message).show()
    }


    override fun onDestroy() {
        // Disposing before super.onDestroy stops pending requests from reaching showDialog on a
        // finishing activity; _binding is cleared last, so any later binding read fails.
        disposables.dispose()
        super.onDestroy()
        _binding = null
    }

}
