/*
 * Runs queued upload jobs, where each intent is a cancel, a pause or resume notification refresh,
 * a metadata save, or a file upload described by path, uuid, type, content type and URL.
 * onHandleWork checks the extras and routes work to saveMetadata or upload. upload subscribes to
 * uploadFile, whose CountingRequestBody pushes percentages into a Flowable that is throttled and
 * fed to the notification and RxBus. Completion, failure and rejected input mostly end in
 * finishUpload, which tells the current CreateVideoManager which part finished. Subscriptions
 * share the disposables container, so a cancel intent can clear them all.
 */
package com.renlenor.mybuilder.features.add_video.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import androidx.core.app.JobIntentService
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.extensions.toast
import com.renlenor.mybuilder.features.add_video.models.CreateVideoManager
import com.renlenor.mybuilder.features.add_video.models.MetadataJson
import com.renlenor.mybuilder.features.add_video.models.VideoAuthenticationManager
import com.renlenor.mybuilder.utils.FileUtils
import com.renlenor.mybuilder.utils.bus.RxBus
import com.renlenor.mybuilder.utils.bus.RxEvent
import com.renlenor.mybuilder.utils.network.CountingRequestBody
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Service that uploads video, image and metadata files.
 */
class UploadService : VideoManagerService() {

    /**
     * Set true once an upload is subscribed, and false on completion or on a non-image error;
     * pause and resume intents pass its current value to updateNotification.
     */
    var isUploading: Boolean = false

    /**
     * Holds every upload and metadata subscription; clearing it on cancel disposes any request
     * still in flight.
     */
    val disposables = CompositeDisposable()
    /**
     * Written by upload and by the pause and resume branches; the local fileType read in
     * onHandleWork shadows this field.
     */
    var fileType = 0

    override fun onHandleWork(intent: Intent) {
        // Checked before anything else, so a cancel intent from cancel() never starts an upload.
        if (intent.getBooleanExtra("cancel", false)) {
            disposables.clear()
            stopSelf()
            return
        }
        // Check args.
        val isActionPause = intent.getBooleanExtra("action_pause", false)
        val isActionResume = intent.getBooleanExtra("action_resume", false)
        isEditing = intent.getBooleanExtra(EXTRA_IS_EDITING, false)
        Log.d(LOG_TAG, "pause / resume: $isActionPause/$isActionResume")

        // Handle pause / resume actions.
        if (isActionPause) {
            // Both branches only redraw the notification with the percent and transfer id carried
            // by the intent, marked as video; they do not touch the running request.
            val id = intent.getIntExtra("transfer_id", 0)
            val percent = intent.getIntExtra("percent", 0)
            fileType = FILE_TYPE_VIDEO
            updateNotification(percent, id, true, isUploading)
            return
        } else if (isActionResume) {
            val id = intent.getIntExtra("transfer_id", 0)
            val percent = intent.getIntExtra("percent", 0)
            fileType = FILE_TYPE_VIDEO
            updateNotification(percent, id, true, isUploading)
            return
        }

        val filePath = intent.getStringExtra(EXTRA_FILE_PATH)
        val uuid = intent.getStringExtra(EXTRA_UUID)
        // A missing type defaults to metadata, so such an intent needs EXTRA_METADATA_CONTENT
        // rather than a file path.
        val fileType = intent.getIntExtra(EXTRA_FILE_TYPE, FILE_TYPE_METADATA)
        val contentType = intent.getStringExtra(EXTRA_CONTENT_TYPE)
        val uploadUrl = intent.getStringExtra(EXTRA_UPLOAD_URL)
        // Fetched before validation so that rejected intents can still report completion to the
        // manager.
        val createVideoManager = CreateVideoManager.getUploadingVideo()
        // Return if uploadUrl is invalid.
        if (uploadUrl == null) {
            finishUpload(fileType, createVideoManager)
            return
        }
        // Save metadata separately since it didn't require the file param to upload.
        if (fileType == FILE_TYPE_METADATA) {
            val metadata: MetadataJson? = intent.getParcelableExtra(EXTRA_METADATA_CONTENT)
            if (metadata == null) {
                finishUpload(fileType, createVideoManager)
                return
            }
            saveMetadata(metadata, uploadUrl)
            return
        }
        // Return if either filePath or uuid is invalid.
        if (filePath == null || uuid == null) {
            finishUpload(fileType, createVideoManager)
            return
        }

        // With a budget of 2, an image upload gets up to three attempts: retry 2 fails, retry 1
        // fails, retry 0 fails, and then finishUpload runs.
        upload(filePath, uuid, fileType, intent, contentType, uploadUrl, 2)
    }

    private fun saveMetadata(metadata: MetadataJson, uploadUrl: String) {
        // Create request headers / body.
        val headers = VideoAuthenticationManager.buildHeaders()
        // Execute request.
        disposables.add(
            App.apiManager.apiService
                .saveMetadata(headers, uploadUrl, metadata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Any>() {
                    override fun onSuccess(t: Any) {
                        finishUpload(FILE_TYPE_METADATA, CreateVideoManager.getUploadingVideo())
                    }

                    // Failures are only logged; finishUpload is not called and the service is not
                    // stopped.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
        )
    }

    /**
     * If the path is not an existing file, it is parsed as a URI and resolved through FileUtils,
     * and upload recurses with the resolved path and the same retry count.
     */
    private fun upload(
        filePath: String, uuid: String, fileType: Int,
        intent: Intent, contentType: String?, uploadUrl: String, retry: Int
    ) {
        val file = File(filePath)
        this.fileType = fileType
        Log.d(LOG_TAG, "Start upload: fileType = $fileType, filePath = $filePath, "
                + "uuid = $uuid, uploadUrl = $uploadUrl, retry = $retry")

        // The same uuid always gives the same id, so retries and later progress updates replace
        // one notification instead of adding new ones.
        val notificationId = uuid.hashCode()
        val createVideoManager = CreateVideoManager.getUploadingVideo()
        if (file.exists()) {
            // Execute request.
            disposables.add(
                uploadFile(contentType, uploadUrl, file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .throttleLatest(1, TimeUnit.SECONDS)
                    .subscribe({
                        Log.d(LOG_TAG, "onNext, progress = {$it}")
                        // toInt truncates, so 37.9 percent is shown as 37.
                        updateNotification(it.toInt(), notificationId, fileType == FILE_TYPE_VIDEO, isUploading)
                        //Send Rxevent here
                        RxBus.publish(RxEvent.EventVideoProgress(it.toInt()))
                    }, {
                        Log.d(LOG_TAG, "onError, error = {$it}")
                        it.printStackTrace()
                        toast(it.toString())
                        // Only image uploads retry on error.
                        if (fileType == FILE_TYPE_IMAGE) {
                            // Retry a failed image upload while retries remain.
                            if (retry > 0) {
                                upload(filePath, uuid, fileType, intent, contentType, uploadUrl, retry - 1)
                            } else {
                                finishUpload(fileType, createVideoManager)
                            }
                        } else {
                            // Video and thumbnail failures end the job at once, with no retry.
                            isUploading = false
                            finishUpload(fileType, createVideoManager)
                            stopSelf()
                        }
                    }, {
                        Log.d(LOG_TAG, "onComplete")
                        isUploading = false
                        updateNotification(100, notificationId, fileType == FILE_TYPE_VIDEO, isUploading)
                        //Send Rxevent here
                        RxBus.publish(RxEvent.EventVideoProgress(100))
                        finishUpload(fileType, createVideoManager)
                        // Only a successful upload stores the manager in dataManager, and only
                        // after finishUpload has run.
                        App.dataManager.addObject(createVideoManager)
                        stopSelf()
                    })
            )
            // The 0% notification is posted right after subscribing; progress values replace it
            // later.
            isUploading = true
            updateNotification(0, notificationId, fileType == FILE_TYPE_VIDEO, true)
        } else {
            // Resolve the path as a URI and retry with the resulting file path.
            try {
                // A null result means the URI could not be resolved to a path, so the upload ends
                // without a request.
                val s = FileUtils.getPathFromUri(this.applicationContext, Uri.parse(filePath))
                if (s == null) {
                    finishUpload(fileType, createVideoManager)
                    return
                }
                upload(s, uuid, fileType, intent, contentType, uploadUrl, retry)
            } catch (exception: Exception) {
                finishUpload(fileType, createVideoManager)
                exception.printStackTrace()
                return
            }
        }
    }

    /**
     * Dispatches on the file type; the image and thumbnail cases also delete a fixed file under
     * the external storage root if it exists, and other types match no branch.
     */
    private fun finishUpload(fileType: Int, createVideoManager: CreateVideoManager?) {
        when (fileType) {
            FILE_TYPE_VIDEO -> {
                // Finish video upload.
                createVideoManager?.finishVideoUpload(applicationContext)
            }
            FILE_TYPE_IMAGE -> {
                // Finish vm image upload.
                createVideoManager?.finishImageUpload(applicationContext)
                val file = File(Environment.getExternalStorageDirectory().toString() + "/2")
                if (file.exists()) {
                    file.delete()
                }
            }
            FILE_TYPE_THUMBNAIL_IMAGE -> {
                // Finish thumbnail image upload.
                createVideoManager?.finishThumbnailUpload(applicationContext)
                val file = File(Environment.getExternalStorageDirectory().toString() + "/3")
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    /**
     * Cold Flowable: each subscription makes one blocking saveFile call on the subscribing thread.
     * Progress arrives through onNext while the body is written, and onComplete follows the
     * response.
     */
    private fun uploadFile(contentType: String?, uploadUrl: String, file: File)
        : Flowable<Double> = Flowable.create(
        { emitter ->
            try {
                // Try response.
                App.apiManager.apiService
                    .saveFile(uploadUrl, createCountingRequestBody(file, contentType, emitter))
                    .blockingGet()
                emitter.onComplete()
            }
            // Catch exceptions.
            catch (e: Exception) {
                // tryOnError does nothing if the subscriber has already been disposed, for example
                // after a cancel, rather than reporting an undeliverable error.
                emitter.tryOnError(e)
            }
        },
        BackpressureStrategy.LATEST
    )

    /**
     * Wraps the counting body as a multipart form field named upload, carrying the file's name.
     */
    private fun createMultipartBody(
        file: File,
        contentType: String?,
        emitter: FlowableEmitter<Double>
    ): MultipartBody.Part {
        Log.d(LOG_TAG, "createMultipartBody, fileSize = ${file.length()}")
        return MultipartBody.Part.createFormData(
            "upload", file.name,
            createCountingRequestBody(file, contentType, emitter)
        )
    }

    private fun createCountingRequestBody(
        file: File,
        contentType: String?,
        emitter: FlowableEmitter<Double>
    ): RequestBody {
        val requestBody: RequestBody = createRequestBody(file, contentType)
        // Wrap for progress updates.
        return CountingRequestBody(requestBody, object : CountingRequestBody.Listener {
            override fun onRequestProgress(bytesWritten: Long, contentLength: Long) {
                // Multiplying by 100.0 first keeps floating-point arithmetic: 50,000 of 200,000
                // bytes gives 25.0.
                emitter.onNext(100.0 * bytesWritten / contentLength)
            }
        })
    }

    private fun createRequestBody(file: File, contentType: String?): RequestBody {
        val mediaType = if (!TextUtils.isEmpty(contentType)) contentType else "*/*"
        return file.asRequestBody(mediaType!!.toMediaType())
    }

    class NotifyActionReceiver : BroadcastReceiver() {

        /**
         * Forwards the received intent into the service queue, so notification actions reach
         * onHandleWork.
         */
        override fun onReceive(context: Context, intent: Intent) {
            intent.setClass(context, NotifyActionReceiver::class.java)
            UploadService.enqueueWork(context, intent)
        }
    }

    companion object {

        const val EXTRA_FILE_PATH = "file_path" // file absolute path
        const val EXTRA_UUID = "uuid" // compute the hash code as notification id
        const val EXTRA_FILE_TYPE = "file_type" // 0 = video, 1 = metadata, 2 = image, 3 = thumbnail image
        const val EXTRA_CONTENT_TYPE = "content_type" // MIME type of the upload
        const val EXTRA_UPLOAD_URL = "upload_url" // video / metadata upload url
        const val EXTRA_METADATA_CONTENT = "metadata_content" // metadata json
        const val FILE_TYPE_VIDEO = 0
        const val FILE_TYPE_METADATA = 1
        const val FILE_TYPE_IMAGE = 2
        const val FILE_TYPE_THUMBNAIL_IMAGE = 3
        const val FILE_NAME_VIDEO = "video.mp4"
        const val FILE_NAME_METADATA = "metadata.json"
        /**
         * Read into the inherited isEditing for every non-cancel intent.
         */
        const val EXTRA_IS_EDITING = "is_editing"

        private const val LOG_TAG = "UploadService"

        /**
         * Convenience method for enqueuing work in to this service.
         */
        @JvmStatic
        fun enqueueWork(context: Context, intent: Intent) {
            // Uploads and cancel share job id 4, as JobIntentService requires the same id for
            // every enqueue into one service, and no other service may use it.
            JobIntentService.enqueueWork(context, UploadService::class.java, 4, intent)
        }

        /**
         * Cancel uploading video related jobs / tasks.
         */
        fun cancel(context: Context) {
            // Carries only the cancel flag, which onHandleWork checks first.
            val intent = Intent()
            intent.putExtra("cancel", true)
            JobIntentService.enqueueWork(context, UploadService::class.java, 4, intent)
        }
    }
}
