/*
 * Uploads a local JSON user-state file to S3 as a queued background job. onHandleWork first builds
 * a TransferUtility from the LMS access key, secret and bucket, with an optional endpoint
 * override, and stops early if no config exists. It then starts an upload of the file named in the
 * intent under a key built from the user UUID. Upload state reaches the shared transferListener,
 * which on completion deletes the private file named after the UUID and stops the service.
 * initTransferUtility must run before uploadWithTransferUtility, because transferUtility is
 * lateinit.
 */
package com.renlenor.mybuilder.features.learn.services

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.JobIntentService

import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.amazonaws.services.s3.model.ObjectMetadata
import com.renlenor.mybuilder.data.managers.AppConfigManager

import java.io.File
import java.net.URI
import java.util.Date

class UploadLearnService: JobIntentService() {
    private val TAG = "UploadLearnService"
    private lateinit var transferUtility: TransferUtility
    private lateinit var uploadObserver: TransferObserver

    override fun onHandleWork(intent: Intent) {
        // Without an LMS config the job ends quietly and nothing is uploaded.
        if(!initTransferUtility()) return

        val filePath = intent.getStringExtra(EXTRA_FILE_PATH)!!

        uploadWithTransferUtility(filePath)
    }

    companion object {
        /**
         * Unique job ID for this service.
         */
        private const val JOB_ID = 3
        // File uri to upload
        const val EXTRA_FILE_PATH = "file_path"

        /**
         * Convenience method to enqueue work in to this service.
         */
        @JvmStatic
        fun enqueueWork(context: Context, intent: Intent) {
            // Every request uses the same job ID, so intents queue into this one service and run
            // in order.
            JobIntentService.enqueueWork(context, UploadLearnService::class.java, JOB_ID, intent)
        }
    }

    /**
     * One listener instance receives updates for whichever upload this service starts.
     */
    private val transferListener = object: TransferListener {

        override fun onStateChanged(id: Int, state: TransferState) {
            if (TransferState.COMPLETED == state) {
                Log.v("Upload", "Completed")
                // Context.deleteFile removes a file of this name from the app's private files
                // directory, which need not be the path that was uploaded.
                deleteFile("${AppConfigManager.getInstance().getUserUUID()}.json")
                stopSelf()
            }else{
                Log.v("Upload", "State: ${state.name}")
            }
        }

        override fun onProgressChanged(id: Int, current: Long, total: Long) {

        }

        override fun onError(id: Int, ex: Exception) {
            // Failures are only printed; there is no retry and the service is not stopped here.
            ex.printStackTrace()
        }

    }

    fun initTransferUtility(): Boolean {
        val configManager = AppConfigManager.getInstance()
        val config = configManager.getLMSConfig()
        config ?: return false
        val credentials =
                BasicAWSCredentials(config.access_key, config.secret_key)
        val s3Client = AmazonS3Client(credentials)
        // The default S3 endpoint is kept unless the config manager supplies one.
        AppConfigManager.getS3Endpoint()?.let { s3Client.setEndpoint(it) }

        // Setting defaultBucket lets upload calls pass only a key.
        transferUtility = TransferUtility
                .builder()
                .context(this)
                .awsConfiguration(AWSMobileClient.getInstance().configuration)
                .s3Client(s3Client)
                .defaultBucket(config.bucket)
                .build()

        return true
    }

    private fun uploadWithTransferUtility(filePath: String) {
        // Each user always gets the same key, so a new upload replaces that user's previous state
        // object.
        val key = "user_state/${AppConfigManager.getInstance().getUserUUID()}.json"

        Log.d("learn", "Key: $key")
        // URI.create throws IllegalArgumentException on malformed input, and File(URI) rejects
        // URIs that are not absolute file: URIs.
        val file = File(URI.create(filePath))

        val objectMetadata = ObjectMetadata()
        objectMetadata.contentType = "application/json"
        objectMetadata.cacheControl = "no-cache"
        objectMetadata.expirationTime = Date()

        // If the file is missing, no transfer or listener is set up and the job simply returns.
        if(file.exists()) {
            uploadObserver = transferUtility.upload(
                    key,
                    file,
                objectMetadata,
                    CannedAccessControlList.Private
            )

            // Attach a listener to the observer to get state update and progress notifications
            uploadObserver.setTransferListener(transferListener)
        }
    }
}
