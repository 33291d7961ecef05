/*
 * Persists a media item (image, link or PDF) in Realm, uploads its files and then creates or edits
 * the matching asset on the API. uploadAndAddToApi builds two Singles, one for the source file and
 * one for the thumbnail. Each either gets a presigned URL, stores the returned remote URL on the
 * item and sends the file through uploadFile, or emits an empty UploadResponse when nothing
 * changed. They run in sequence before addAsset or editAsset, which take their form fields from
 * getAssetParams. On success the item is marked complete, the local Asset store is updated, and an
 * optional team announcement is sent before the caller's callback.
 */
package com.renlenor.mybuilder.features.add_media.models

import android.content.Context
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.remote.Asset
import com.renlenor.mybuilder.data.remote.assets.AddAsset
import com.renlenor.mybuilder.data.remote.assets.AddAssetResponse
import com.renlenor.mybuilder.data.remote.assets.UploadResponse
import com.renlenor.mybuilder.features.teams.models.AnnouncementLocal
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.File
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

/**
 * mediaType codes used throughout: 2 is an image, 4 a PDF, and 3 or 6 a link, as mapped in
 * getAssetType.
 */
open class MyMediaItem(
    var title: String = "",
    var description: String = "",
    var languageName: String = "",
    var marketId: String = "",
    var mediaType: Int = 0
) : RealmObject() {
    @PrimaryKey
    var id = 0
    var hasAddedApi = false
    /**
     * Holds a local file path for images and PDFs, and the link itself for types 3 and 6, which
     * getAssetParams sends as the url field.
     */
    var mediaPath: String? = null
    /**
     * Starts as a local path and is replaced with the remote URL once the thumbnail upload gets
     * its presigned URL; hasThumbnailChanged treats a value without "http" as local.
     */
    var thumbnailUrl: String? = ""
    var sourceUrl: String? = ""

    fun hasAddedToApi(): Boolean {
        return hasAddedApi
    }

    /**
     * An item already added only needs completing; otherwise the whole upload reruns with default
     * arguments, which takes the addAsset path for a new asset.
     */
    fun resume(ctx: Context) {
        if (hasAddedToApi()) {
            MyMediaUploadManager.complete(this)
        } else {
            uploadAndAddToApi()
        }
    }

    fun uploadAndAddToApi(
        asset: Asset? = null,
        cb: AssetCallback<AddAssetResponse>? = null,
        announcement: AnnouncementLocal? = null,
        editing: Boolean = false,
        isPrivate: Boolean = false
    ) {
        // Thumbnails are uploaded with this content type; the source file uses its own.
        val MEDIA_TYPE = "image/png".toMediaType()

        // Images (2) and PDFs (4) upload their source file first
        val uploadPdf = if (mediaType == 2 || mediaType == 4) {
            if (hasSourceChanged(asset)) {
                val file = File(mediaPath!!)
                // PDFs always use application/pdf; images take the type guessed from the file
                // extension, so "photo.jpg" gives image/jpeg, and an unknown extension falls back
                // to image/png.
                val sourceType = (if (mediaType == 4) "application/pdf"
                    else URLConnection.guessContentTypeFromName(file.name) ?: "image/png").toMediaType()
                val fileBody = file.asRequestBody(sourceType)
                val filePart = MultipartBody.Part.createFormData("file", file.name, fileBody)
                App.apiManager.apiService.getPresignedUrl(file.name, sourceType.toString()).flatMap { urlResponse ->
                    urlResponse.success?.let {
                        // Stored before the file is sent so getAssetParams can send it as the
                        // asset's url.
                        this.sourceUrl = it.sourceUrl
                        uploadFile(it.presignedUrl, fileBody)
                    }
                }
            } else {
                // An unchanged source emits an empty response so the chain below still continues
                // to the API call.
                Single.create<UploadResponse> { emitter ->
                    emitter.onSuccess(UploadResponse())
                }
            }
        } else {
            Single.create<UploadResponse> { emitter ->
                emitter.onSuccess(UploadResponse())
            }
        }

        // Images (2), links (3) and PDFs (4) may carry a thumbnail to upload
        val uploadThumb = if (mediaType == 2 || mediaType == 4 || mediaType == 3) {
            if (hasThumbnailChanged(asset)) {
                val file = File(thumbnailUrl!!)
                val fileBody = file.asRequestBody(MEDIA_TYPE)
                val filePart = MultipartBody.Part.createFormData("file", file.name, fileBody)
                App.apiManager.apiService.getPresignedUrl(file.name, MEDIA_TYPE.toString()).flatMap { urlResponse ->
                    urlResponse.success?.let {
                        this.thumbnailUrl = it.sourceUrl
                        uploadFile(it.presignedUrl, fileBody)
                    }
                }
            } else {
                Single.create<UploadResponse> { emitter ->
                    emitter.onSuccess(UploadResponse())
                }
            }
        } else {
            Single.create<UploadResponse> { emitter ->
                emitter.onSuccess(UploadResponse())
            }
        }

        // The source result is ignored; the thumbnail Single is subscribed only after the source
        // upload succeeds, and either failure skips the API call and goes to onError.
        uploadPdf
            .flatMap { uploadThumb }
            .flatMap { uploadResponse: UploadResponse? ->
                val market = arrayListOf<String>()
                market.add(marketId)
                val tags = arrayListOf<String>()
                tags.add("My Tools")
                if (isPrivate) tags.add("Private")
                // A new asset is created only when no asset is given and the editing flag is
                // false; every other combination edits, with the asset passed to getAssetParams.
                if (asset == null && !editing) App.apiManager.apiService.addAsset(("Bearer ${AppConfigManager.JWT()}"), getAssetParams(), tags, market)
                else App.apiManager.apiService.editAsset(("Bearer ${AppConfigManager.JWT()}"), getAssetParams(asset, editing), tags, market)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<AddAssetResponse> {
                override fun onSubscribe(d: Disposable) {}

                // Completion and the local store update happen before the caller is notified, so
                // the callback sees the updated Asset.
                override fun onSuccess(response: AddAssetResponse) {
                    MyMediaUploadManager.complete(this@MyMediaItem)
                    updateLocalAsset(asset, response.success)
                    if (announcement != null) {
                        sendAnnouncement(announcement) { cb?.onSuccess(response) }
                    } else {
                        cb?.onSuccess(response)
                    }
                }

                override fun onError(e: Throwable) {
                    // A null exception message reaches the callback as an empty string.
                    cb?.onException(e.message ?: "")
                }
            })
    }

    /**
     * The callback runs on both success and failure, so a failed announcement never blocks the
     * asset callback that waits on it.
     */
    fun sendAnnouncement(announcement: AnnouncementLocal, cb: () -> Unit) {
        val api = App.apiManager.apiService
        api.sendTeamAnnouncement(
            announcement.title,
            announcement.htmlContent,
            announcement.startDate,
            announcement.endDate,
            announcement.teamCode,
            true,
            listOf(AppConfigManager.MARKET_ID())
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<Any> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(result: Any) {
                cb()
            }

            override fun onError(e: Throwable) {
                cb()
            }
        })
    }

    fun updateLocalAsset(asset: Asset?, assetAdded: AddAsset?) {
        // With an existing asset the stored copy is updated in place; with only a response a new
        // Asset is built; with no response nothing is stored.
        if (asset != null && assetAdded != null) {
            App.dataManager.getItem(Asset::class.java, "key", asset.key)?.let {
                it.title = this.title
                it.description = this.description
                // Each URL keeps its stored value when the response field is null.
                it.image = assetAdded.image ?: it.image
                it.image_url = assetAdded.imageUrl ?: it.imageUrl
                it.pdf_url = assetAdded.pdfUrl ?: it.pdf_url
                it.preview_url = assetAdded.previewUrl ?: it.previewUrl
                it.viewUrl = assetAdded.viewUrl ?: it.viewUrl
                App.dataManager.addObject(it)
            }
        } else if (assetAdded != null) {
            val newAsset = Asset(assetAdded)
            // The key is built from the new id, e.g. id 42 gives "link_42", and is then passed to
            // setTypeAndParse.
            newAsset.key = "link_${newAsset.id}"
            newAsset.setTypeAndParse(newAsset.key)
            App.dataManager.addObject(newAsset)
        }
    }

    fun getAssetParams(asset: Asset? = null, editing: Boolean = false): Map<String, String> {
        val params = hashMapOf<String, String>()
        if (asset != null) params.put("asset_id", asset.key)
        params["title"] = this.title
        params["asset_type"] = getAssetType()
        params["description"] = this.description
        params["language"] = this.languageName
        thumbnailUrl?.let {params.put("thumbnail_url", it)}
        // If editing the asset && media has not changed we don't update URL
        if (!(asset != null && !editing)) {
            // Links send their mediaPath; images and PDFs send the remote sourceUrl set during
            // upload.
            if ((mediaType == 3 || mediaType == 6)) mediaPath?.let { params.put("url", it) }
            if ((mediaType == 2 || mediaType == 4)) sourceUrl?.let { params.put("url", it) }
        }
        return params
    }

    fun getAssetType(): String {
        return when (mediaType) {
            2 -> "image"
            4 -> "pdf"
            3,
            6 -> "link"
            else -> "unknown"
        }
    }

    /** Returns true if there is no asset or if its source differs from the media path */
    fun hasSourceChanged(asset: Asset?): Boolean {
        // Images compare against imageUrl, PDFs against pdf_url only when that is non-null; any
        // other case, including no asset, counts as changed.
        return if (mediaType == 2 && asset != null) !mediaPath.equals(asset.imageUrl)
        else if (mediaType == 4 && asset != null && asset.pdf_url != null) !mediaPath.equals(asset.pdf_url)
        else true
    }

    /** Returns true for a local thumbnail, if there is no asset, or if the thumbnail differs from the asset image */
    fun hasThumbnailChanged(asset: Asset?): Boolean {
        // A local path counts as changed even when an asset exists; a remote URL is compared with
        // the asset's imageUrl.
        return if (thumbnailUrl != null && !thumbnailUrl!!.contains("http")) true
        else if ((mediaType == 2 || mediaType == 4 || mediaType == 3) && asset != null) !thumbnailUrl.equals(asset.imageUrl)
        else true
    }

    /**
     * Blocks on saveFile inside create, on the thread that subscribes, which is the io scheduler
     * in uploadAndAddToApi; tryOnError avoids raising an error after the chain is disposed.
     */
    private fun uploadFile(presignedUrl: String, requestBody: RequestBody): Single<UploadResponse> {
        return Single.create<UploadResponse> { emitter ->
            try {
                App.apiManager.apiService.saveFile(presignedUrl, requestBody).blockingGet()
                emitter.onSuccess(UploadResponse())
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
    }

    fun delete(assetId: String, cb: AssetCallback<ResponseBody>? = null) {
        App.apiManager.apiService.removeAsset(assetId).subscribeOn(Schedulers.io()).switchMap { trigger ->
            App.dataManager.removeTempAsset(assetId)
            Observable.just(trigger)
        }.observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<ResponseBody>() {
            override fun onNext(body: ResponseBody) {
                cb?.onSuccess(body)
            }

            override fun onError(e: Throwable) {
                cb?.onException(e.message ?: "")
            }

            override fun onComplete() {}
        })
    }

    /**
     * Used for both asset creation and deletion results; onException receives a message string,
     * not the Throwable.
     */
    interface AssetCallback<T> {
        fun onException(error: String?)
        fun onSuccess(assets: T)
    }
}
