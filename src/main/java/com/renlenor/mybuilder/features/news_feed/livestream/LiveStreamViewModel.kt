/*
 * Keeps one LiveData per message id and starts a network load only the first time that id is asked
 * for. Later calls with the same id, including calls made while the load is still running, get the
 * same LiveData. findAttendee searches every response loaded so far. A failed load removes its
 * entry, so the next call starts a new request.
 */
package com.renlenor.mybuilder.features.news_feed.livestream

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.features.news_feed.data.LivestreamAttendee
import com.renlenor.mybuilder.features.news_feed.data.LivestreamResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Loads a livestream's details once per message and keeps them while the screen lives. */
class LiveStreamViewModel : ViewModel() {
    private val disposable = CompositeDisposable()
    /**
     * Entries are added before their load finishes, so a pending load is shared by every caller of
     * that id.
     */
    private val details = HashMap<Long, MutableLiveData<LivestreamResponse>>()

    fun getLiveStreamDetails(messageId: Long): LiveData<LivestreamResponse> = details.getOrPut(messageId) {
        MutableLiveData<LivestreamResponse>().also { data ->
            disposable.add(App.apiManager.apiService.getLivestreamDetails(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data.value = it }, {
                    Log.e(TAG, "Livestream details not loaded", it)
                    // The identity check makes sure only this load's own entry is removed.
                    // Observers of the failed LiveData keep it, but it never gets a value.
                    if (details[messageId] === data) details.remove(messageId)
                }))
        }
    }

    /** An attendee of a loaded livestream, by id. */
    fun findAttendee(id: Long): LivestreamAttendee? =
        details.values.mapNotNull { it.value }.flatMap { it.getLivestreamAttendees() }.firstOrNull { it.id == id }

    override fun onCleared() {
        // Disposes pending requests so their callbacks no longer set values or touch details.
        disposable.clear()
    }

    companion object {
        private const val TAG = "LiveStreamViewModel"
    }
}
