package com.renlenor.mybuilder.features.add_video.models

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.features.add_video.services.TranscodeService
import com.renlenor.mybuilder.features.add_video.services.UploadService
import com.renlenor.mybuilder.utils.FileUtils
import io.reactivex.schedulers.Schedulers
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.File
import java.util.Locale
import java.util.UUID

/**
 * The video being made, kept in the local store while it goes through its steps: the trim
 * (TranscodeService), the upload of the video and of a custom thumbnail (UploadService) and the
 * metadata saved at the video service. Each service calls the step after its own.
 */
open class CreateVideoManager : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var state: String = STATE_UPLOADING
    /** The picked or recorded video, a path or a content URI. */
    var sourcePath: String? = null
    var trimStartMs: Long = 0L
    var trimEndMs: Long = 0L
    var transcodedPath: String? = null
    var sourceUrl: String? = null
    var thumbnailPos: Double = 0.0
    var thumbnailPath: String? = null
    var thumbnailUrl: String? = null
    var metadata: MetadataJson? = null

    /** Runs the trim; the upload follows in finishTranscode. */
    fun start(context: Context) {
        App.dataManager.addObject(this)
        val input = FileUtils.getPathFromUri(context, Uri.parse(sourcePath)) ?: sourcePath
        val output = File(context.cacheDir, "video_$id.mp4").absolutePath
        transcodedPath = output
        App.dataManager.addObject(this)
        val seconds = maxOf(1.0, (trimEndMs - trimStartMs) / 1000.0)
        val command = String.format(Locale.US, "-y -ss %.3f -i \"%s\" -t %.3f -preset ultrafast -vcodec libx264 %s",
            trimStartMs / 1000.0, input, seconds, output)
        TranscodeService.enqueueWork(context, Intent().putExtra("command", command).putExtra("uuid", id))
    }

    fun finishTranscode(context: Context) {
        if (state != STATE_UPLOADING) return
        val path = transcodedPath ?: return
        upload(context, path, "video/mp4", UploadService.FILE_TYPE_VIDEO)
    }

    fun finishVideoUpload(context: Context) {
        val path = thumbnailPath
        if (!path.isNullOrEmpty() && !path.startsWith("http")) {
            upload(context, path, "image/jpeg", UploadService.FILE_TYPE_THUMBNAIL_IMAGE)
        } else {
            if (!path.isNullOrEmpty()) thumbnailUrl = path
            saveMetadata(context)
        }
    }

    fun finishImageUpload(context: Context) = saveMetadata(context)

    fun finishThumbnailUpload(context: Context) = saveMetadata(context)

    /** Asks for an upload URL for the file and hands the file to UploadService. */
    private fun upload(context: Context, path: String, contentType: String, fileType: Int) {
        App.apiManager.apiService.getPresignedUrl(File(path).name, contentType).subscribeOn(Schedulers.io()).subscribe({ response ->
            val urls = response.success
            if (fileType == UploadService.FILE_TYPE_VIDEO) sourceUrl = urls?.sourceUrl else thumbnailUrl = urls?.sourceUrl
            App.dataManager.addObject(this)
            UploadService.enqueueWork(context, Intent()
                .putExtra(UploadService.EXTRA_FILE_PATH, path)
                .putExtra(UploadService.EXTRA_UUID, id)
                .putExtra(UploadService.EXTRA_FILE_TYPE, fileType)
                .putExtra(UploadService.EXTRA_CONTENT_TYPE, contentType)
                .putExtra(UploadService.EXTRA_UPLOAD_URL, urls?.presignedUrl))
        }, { e ->
            Log.d(TAG, "No upload URL: $e")
            state = STATE_CANCELLED
            App.dataManager.addObject(this)
        })
    }

    /** The last step: the video's details and calls to action go to the video service. */
    private fun saveMetadata(context: Context) {
        val data = metadata ?: MetadataJson()
        val video = data.video ?: VideoMetadataJson()
        video.source_url = sourceUrl
        video.thumbnail_url = thumbnailUrl ?: thumbnailAtPositionUrl(id, thumbnailPos)
        video.video_locations.clear()
        video.video_locations.add(VideoLocation().apply {
            video_url = sourceUrl
            video_format = "mp4"
        })
        data.video = video
        metadata = data
        state = STATE_DONE
        App.dataManager.addObject(this)
        UploadService.enqueueWork(context, Intent()
            .putExtra(UploadService.EXTRA_FILE_TYPE, UploadService.FILE_TYPE_METADATA)
            .putExtra(UploadService.EXTRA_UPLOAD_URL, metadataUrl(id))
            .putExtra(UploadService.EXTRA_METADATA_CONTENT, data))
    }

    companion object {
        private const val TAG = "CreateVideoManager"
        const val STATE_UPLOADING = "uploading"
        const val STATE_DONE = "done"
        const val STATE_CANCELLED = "cancelled"
        private const val THUMBNAIL_AT_POSITION = "/video/thumbnail/"

        /** The video whose steps are still running, or null. */
        @JvmStatic
        fun getUploadingVideo(): CreateVideoManager? =
            App.dataManager.getItem(CreateVideoManager::class.java, "state", STATE_UPLOADING)

        /** Makes the video from the trimmed source and starts its steps. */
        @JvmStatic
        fun create(context: Context, sourcePath: String, trimStartMs: Long, trimEndMs: Long, thumbnailPos: Double,
                   thumbnailPath: String?, metadata: MetadataJson): CreateVideoManager = CreateVideoManager().apply {
            id = UUID.randomUUID().toString()
            this.sourcePath = sourcePath
            this.trimStartMs = trimStartMs
            this.trimEndMs = trimEndMs
            this.thumbnailPos = thumbnailPos
            this.thumbnailPath = thumbnailPath
            metadata.video?.status_id = id
            this.metadata = metadata
            start(context)
        }

        /** Stops the trim and the uploads and forgets the video being made. */
        @JvmStatic
        fun cancelEverything(context: Context) {
            TranscodeService.cancel(context)
            UploadService.cancel(context)
            getUploadingVideo()?.let {
                it.state = STATE_CANCELLED
                App.dataManager.addObject(it)
            }
        }

        /** Whether the thumbnail is a frame of the video ("time" holds its position) rather than a picture of its own. */
        @JvmStatic
        fun isVideoThumbnailAtPositionUrl(url: String): Boolean =
            url.contains(THUMBNAIL_AT_POSITION) && Uri.parse(url).getQueryParameter("time") != null

        private fun thumbnailAtPositionUrl(videoId: String, position: Double) =
            VideoAuthenticationManager.getVideoEndpoint() + THUMBNAIL_AT_POSITION + videoId + "?time=" + maxOf(position, 0.0)

        /** Where the video service keeps the metadata of the user's video. */
        @JvmStatic
        fun metadataUrl(videoId: String): String {
            val data = AppConfigManager.getInstance().nfuszData
            return VideoAuthenticationManager.getVideoEndpoint() + "/video/metadata/" +
                data?.clientId + "/" + data?.userId + "/" + videoId + "?schema_version=3"
        }
    }
}
