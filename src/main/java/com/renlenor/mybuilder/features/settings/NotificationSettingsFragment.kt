/*
 * Loads the notification triggers through the data manager, then the user's notification settings
 * from the API. It shows one switch for push plus the email and SMS state with their addresses.
 * Toggling the switch sends one edit covering every loaded trigger. Every request passes through
 * run, which delivers results on the main thread, drops them once the binding is gone and shows
 * errors as toasts.
 */
package com.renlenor.mybuilder.features.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.remote.notifications.NotificationTrigger
import com.renlenor.mybuilder.data.remote.notifications.NotificationsWrapper
import com.renlenor.mybuilder.databinding.FragmentNotificationSettingsBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The Settings tab's notifications: push on or off for every trigger, and whether email and text
 * notifications go out, with their addresses.
 */
class NotificationSettingsFragment : BaseFragment() {
    private val disposable = CompositeDisposable()
    private val api get() = App.getApiManager().apiService
    private var _binding: FragmentNotificationSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span the !! throws.
     */
    private val binding get() = _binding!!
    /**
     * Filled inside the switchMap before the settings request starts, so save has the trigger ids
     * by the time the switch is enabled.
     */
    private var triggers: List<NotificationTrigger> = emptyList()
    private var settings = NotificationsWrapper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNotificationSettingsBinding.inflate(inflater, container, false)
        updateMenu(binding.root, LocalizationManager.translate(getString(R.string.settings_notifications)))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays disabled until show runs, so no save goes out with an empty trigger list or
        // default settings.
        binding.notificationsSwitch.isEnabled = false
        // A null trigger list becomes empty. Because of switchMap, a new triggers emission cancels
        // a notifications request still pending and starts a new one.
        run(App.getDataManager().getNotificationTriggers(api).switchMap { triggers = it.notificationTriggers ?: emptyList(); api.notifications }) { show(it) }
        binding.notificationsSwitch.setOnClickListener { save(binding.notificationsSwitch.isChecked) }
    }

    private fun show(wrapper: NotificationsWrapper) {
        settings = wrapper
        // On if any trigger has push "1": with push values "1", "0", "0" it shows on, and the next
        // toggle sets all three to the same value.
        binding.notificationsSwitch.isChecked = wrapper.notifications.any { it.push == "1" }
        binding.notificationsSwitch.isEnabled = true
        binding.emailNotificationsIndicatorText.text = onOff(wrapper.isEmailEnabled)
        binding.emailNotificationsText.text = wrapper.emails.joinToString("\n")
        binding.smsNotificationsIndicatorText.text = onOff(wrapper.isSmsEnabled)
        binding.smsNotificationsText.text = wrapper.smsNumber
    }

    private fun onOff(on: Boolean) = LocalizationManager.translate(getString(if (on) R.string.notifications_on else R.string.notifications_off))

    /** Turns push on or off for every trigger, keeping email and text as their channels are. */
    private fun save(push: Boolean) {
        // LinkedHashMap keeps the indexed form keys in trigger order. For example, two triggers
        // with push off send notifications[0][notification_trigger_id], [0][email], [0][sms] and
        // [0][push]=0, then the same four keys for [1].
        val map = LinkedHashMap<String, String>()
        triggers.forEachIndexed { i, trigger ->
            map["notifications[$i][notification_trigger_id]"] = trigger.id
            // Email and SMS come from the wrapper-wide flags, so every trigger is sent the same
            // email and SMS value.
            map["notifications[$i][email]"] = if (settings.isEmailEnabled) "1" else "0"
            map["notifications[$i][sms]"] = if (settings.isSmsEnabled) "1" else "0"
            map["notifications[$i][push]"] = if (push) "1" else "0"
        }
        // Only an error status is reported. The settings are not reloaded after a save, so
        // settings keeps the last loaded values.
        run(api.editNotifications(map)) { if (it.isError) Toast.makeText(context, it.errorMessage, Toast.LENGTH_SHORT).show() }
    }

    private fun <T> run(request: Observable<T>, onResult: (T) -> Unit) {
        // A result that arrives after onDestroyView is dropped because _binding is then null.
        disposable.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (_binding != null) onResult(it) }, { Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show() }))
    }

    override fun onDestroyView() {
        // Pending requests are disposed before the binding is released, and the binding is set to
        // null last.
        disposable.clear()
        super.onDestroyView()
        _binding = null
    }
}
