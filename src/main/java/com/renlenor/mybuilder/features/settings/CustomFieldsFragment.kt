/*
 * Base for settings screens backed by the user's custom fields. loadFields fetches the user from
 * the API and passes its customFields map to the subclass's showFields, and saveFields sends a map
 * back one request at a time. Both subscriptions go into one disposable that is cleared in
 * onDestroyView, and errors appear as toasts.
 */
package com.renlenor.mybuilder.features.settings

import android.widget.Toast
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.remote.users.CheckResult
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/** A settings screen whose values are the user's custom fields on the API. */
abstract class CustomFieldsFragment : BaseFragment() {
    protected val disposable = CompositeDisposable()

    /** Shows the values that the API holds for the user. */
    abstract fun showFields(fields: Map<String, String>)

    protected fun loadFields() {
        disposable.add(App.getApiManager().apiService.user
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<CheckResult>() {
                override fun onNext(result: CheckResult) {
                    // Runs only while a view exists; a missing user or field map becomes an empty
                    // map, so every key reads as absent.
                    if (view != null) showFields(result.success?.user?.customFields ?: emptyMap())
                }

                override fun onError(e: Throwable) = toast(e.message)
                override fun onComplete() {}
            }))
    }

    /** Sends each value in turn; onSaved runs once all are stored. */
    protected fun saveFields(fields: Map<String, String>, onSaved: () -> Unit) {
        // concatMap starts each addCustomField request only after the previous one completes, in
        // the map's order. toList waits for all of them, and a thrown error ends the chain and
        // skips the requests still pending.
        disposable.add(Observable.fromIterable(fields.entries)
            .concatMap { App.getApiManager().apiService.addCustomField(it.key, it.value) }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ statuses: List<RequestStatus> ->
                val failed = statuses.firstOrNull { !it.isSuccess }
                // A failure reported in a status does not stop the chain. For example, with three
                // fields where the second fails, all three are sent, its errorMessage is shown and
                // onSaved never runs.
                if (failed == null) onSaved() else toast(failed.errorMessage)
            }, { toast(it.message) }))
    }

    private fun toast(message: String?) {
        // The context is null once the fragment is detached, and then no toast is shown.
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        // Cleared before super so pending callbacks can't reach the released view; clear leaves
        // the disposable usable if the view is created again.
        disposable.clear()
        super.onDestroyView()
    }
}
