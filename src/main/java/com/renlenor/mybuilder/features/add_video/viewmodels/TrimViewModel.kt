/*
 * Each private MutableLiveData is a step signal. A screen calls a setter and whoever observes the
 * matching getter reacts. Because the fragments take the view model from the activity, all the
 * screens of one flow share it. The plain fields collect the trim, the thumbnail and the info
 * page's details for later reading. listenForUploadFinish and uploadStarted work as a pair:
 * videoSaved is set from the bus only after uploadStarted, when a progress of 100 or more arrives.
 */
package com.renlenor.mybuilder.features.add_video.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.data.remote.Asset
import com.renlenor.mybuilder.features.add_media.models.MyMediaItem
import com.renlenor.mybuilder.features.teams.models.AnnouncementLocal
import com.renlenor.mybuilder.utils.bus.RxBus
import com.renlenor.mybuilder.utils.bus.RxEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

/**
 * The steps of making a video, shared by the capture screen's fragments: which screen comes
 * next, the trim, the details typed on the info page, and the end of the save.
 */
class TrimViewModel : ViewModel() {

    /**
     * LiveData keeps its last value, so an observer that starts watching later still receives the
     * last request.
     */
    private val trimFragment = MutableLiveData<Uri?>()
    private val infoPageFragment = MutableLiveData<String?>()
    private val externalVideoInfoPageFragment = MutableLiveData<String?>()
    private val actionsFragment = MutableLiveData<String?>()
    private val actionsFragmentLocal = MutableLiveData<String?>()
    private val actionsFragmentUrl = MutableLiveData<String?>()
    private val videoRemoved = MutableLiveData<Boolean>()
    private val videoEdited = MutableLiveData<Boolean>()
    private val videoSaved = MutableLiveData<Boolean>()

    /**
     * Holds the bus subscription until onCleared.
     */
    private val disposables = CompositeDisposable()
    /** Set while this screen waits for its video's upload. */
    private var waitingForUpload = false

    /**
     * A non-null id marks an edit of a saved asset. assetAdded and removeVideo depend on it.
     */
    private var _assetId: String? = null
    val assetId: String? get() = _assetId
    private var _asset: Asset? = null
    val asset: Asset? get() = _asset

    /**
     * The private setters leave setAsset and saveInfoVariables as the only writers.
     */
    var videoTitle: String? = null
        private set
    var videoDescription: String? = null
        private set
    var languageId: String? = null
        private set
    var marketId: String? = null
        private set
    var announcement: AnnouncementLocal? = null
        private set
    var isPrivate = false
        private set

    /** The part of the video kept by the trim, in milliseconds; an end of 0 keeps all of it. */
    var trimStartMs = 0L
        private set
    var trimEndMs = 0L
        private set
    var thumbnailPos = 0.0
        private set
    var thumbnailPath: String? = null
        private set

    fun setAssetId(id: String?) { _assetId = id }
    /** The asset being edited; its title and description fill the info page until the user saves others. */
    fun setAsset(asset: Asset?) {
        _asset = asset
        // The ?: keeps details already saved. With "A" saved and an asset titled "B", the title
        // stays "A".
        videoTitle = videoTitle ?: asset?.title
        videoDescription = videoDescription ?: asset?.description
    }

    fun startTrimFragment(): LiveData<Uri?> = trimFragment
    fun setTrimFragment(uri: Uri) { trimFragment.value = uri }

    fun startInfoPageFragment(): LiveData<String?> = infoPageFragment
    fun setInfoPageFragment(path: String) { infoPageFragment.value = path }

    fun startExternalVideoInfoPageFragment(): LiveData<String?> = externalVideoInfoPageFragment
    fun setExternalVideoInfoPageFragment(url: String) { externalVideoInfoPageFragment.value = url }

    fun startActionsFragment(): LiveData<String?> = actionsFragment
    fun setActionsFragment(path: String?) { actionsFragment.value = path }

    fun startActionsFragmentLocal(): LiveData<String?> = actionsFragmentLocal
    fun setActionsFragmentLocal(path: String?) { actionsFragmentLocal.value = path }

    fun startActionsFragmentUrl(): LiveData<String?> = actionsFragmentUrl

    fun isVideoRemoved(): LiveData<Boolean> = videoRemoved
    fun isVideoEdited(): LiveData<Boolean> = videoEdited
    fun isVideoSaved(): LiveData<Boolean> = videoSaved

    fun setTrim(startMs: Long, endMs: Long) {
        // No order is checked here; TrimFragment keeps the start below the end.
        trimStartMs = startMs
        trimEndMs = endMs
    }

    fun setThumbnailPos(position: Double) { thumbnailPos = position }
    fun setThumbnailPath(path: String?) { thumbnailPath = path }

    fun saveInfoVariables(title: String, description: String, languageId: String, marketId: String,
                          announcement: AnnouncementLocal?, isPrivate: Boolean) {
        // All six values are replaced together, and a null announcement clears the earlier one.
        videoTitle = title
        videoDescription = description
        this.languageId = languageId
        this.marketId = marketId
        this.announcement = announcement
        this.isPrivate = isPrivate
    }

    /** The screen closes once the video of this screen is uploaded. */
    fun listenForUploadFinish() {
        disposables.add(
            RxBus.listen(RxEvent.EventVideoProgress::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Events that arrive before uploadStarted are ignored. Clearing the flag stops
                    // later events from saving again.
                    if (waitingForUpload && it.progress >= 100) {
                        waitingForUpload = false
                        // The announcement goes out only after the upload, with an empty callback.
                        announcement?.let { a -> MyMediaItem(mediaType = 1).sendAnnouncement(a) {} }
                        videoSaved.value = true
                    }
                }
        )
    }

    /** The video's steps have started; the screen now waits for its upload. */
    fun uploadStarted() { waitingForUpload = true }

    fun removeVideo(callback: MyMediaItem.AssetCallback<ResponseBody>) {
        // Without an asset id nothing is deleted and the callback is never called.
        assetId?.let { MyMediaItem(mediaType = 1).delete(it, callback) }
    }

    fun assetAdded() {
        // An edit reports videoEdited, and a new asset reports videoSaved.
        if (assetId != null) videoEdited.value = true else videoSaved.value = true
    }

    fun assetRemoved() { videoRemoved.value = true }

    override fun onCleared() {
        // Disposing the bus subscription stops it from keeping this view model alive.
        disposables.clear()
        super.onCleared()
    }
}
