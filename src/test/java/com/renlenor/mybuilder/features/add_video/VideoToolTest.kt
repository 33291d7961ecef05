package com.renlenor.mybuilder.features.add_video

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.os.NetworkOnMainThreadException
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.JobIntentService
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.add_video.services.TranscodeService
import com.renlenor.mybuilder.features.add_video.services.UploadService
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.media_list.MediaListFragment
import com.renlenor.mybuilder.features.media_list.SelectMediaTypeActivity
import com.renlenor.mybuilder.features.add_video.models.CreateVideoManager
import com.renlenor.mybuilder.stub.media
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

/** Making a video tool from the Tools tab: pick, trim, details, calls to action, upload, and editing it. */
@Config(shadows = [RecordingJobScheduler::class])
class VideoToolTest : AppTest() {
    @Before
    fun forgetWork() {
        // JobIntentService keeps each service's enqueuer, with the JobScheduler of the app that
        // first used it, in a static map that outlives a test's app.
        val field = JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }
        (field.get(null) as MutableMap<*, *>).clear()
        RecordingJobScheduler.queue.clear()
    }

    private fun openTools(main: MainActivity = openMain(MainActivity::class.java)): Pair<MainActivity, MediaListFragment> {
        openTab(main, "Tools")
        return main to main.supportFragmentManager.fragments.filterIsInstance<MediaListFragment>().first()
    }

    private fun next(activity: Activity) = nextStartedBy(activity, 30000)

    private inline fun <reified T : androidx.fragment.app.Fragment> shown(capture: CaptureActivity): View {
        waitFor(30000) { capture.supportFragmentManager.findFragmentById(R.id.container).let { it is T && it.view != null } }
        return capture.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
    }

    /** Runs the trim and upload work that the app enqueued, as the JobScheduler would, until the condition holds. */
    private fun runWorkUntil(condition: () -> Boolean) = waitFor(20000) {
        RecordingJobScheduler.queue.poll()?.let { (name, intent) ->
            val clazz = if (name == TranscodeService::class.java.name) TranscodeService::class.java else UploadService::class.java
            val service = Robolectric.buildService(clazz).create().get()
            clazz.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(service, intent)
        }
        condition()
    }

    /** Taps the asset with the title in a view-all list, once it shows. */
    private fun tap(list: RecyclerView, title: String) {
        fun row() = (0 until laidOut(list).childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.thumb_title)?.text == title }
        waitFor(30000) { row() != null }
        row()!!.performClick()
    }

    /** Taps the call to action type with the name. */
    private fun chooseAction(actions: View, name: String) {
        val types = actions.findViewById<RecyclerView>(R.id.rv_actions)
        fun row() = (0 until laidOut(types).childCount).map { types.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tvName).text == name }
        waitFor(30000) { row() != null }
        row()!!.performClick()
    }

    /** A picked video file of the given length. */
    private fun clip(activity: Activity, lengthMs: Int, name: String = "clip.mp4"): Uri {
        val file = File(activity.cacheDir, name).apply { writeText("VIDEO-BYTES") }
        val uri = Uri.fromFile(file)
        val source = DataSource.toDataSource(activity, uri)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, lengthMs.toString())
        ShadowMediaMetadataRetriever.addFrame(source, 0, android.graphics.Bitmap.createBitmap(160, 90, android.graphics.Bitmap.Config.ARGB_8888))
        return uri
    }

    // Glide decodes the picked thumbnail for real, so the test runs with native graphics.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun videoIsPickedTrimmedDescribedGivenACallToActionAndUploaded() {
        val capture = addVideo()

        shown<VideoFragment>(capture).findViewById<View>(R.id.upload_file_button).performClick()
        val pick = next(capture)
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, Intent().setData(clip(capture, 12000)))

        // The start handle, dragged a quarter along the frames, sets where the video starts.
        val trim = shown<TrimFragment>(capture)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val frames = trim.findViewById<View>(R.id.timeline).parent as View
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            frames.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, i * frames.width / 8f, 10f, 0))
        assertEquals("3.0 s to 12.0 s", trim.findViewById<TextView>(R.id.tv_range).text.toString())
        trim.findViewById<View>(R.id.bSave).performClick()

        // A picture from the gallery is the video's thumbnail.
        shadowOf(capture.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        shown<InfoPageFragment>(capture).findViewById<View>(R.id.upload_thumbnail_text).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        val picture = File(capture.cacheDir, "cover.png")
        picture.outputStream().use { Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(capture).receiveResult(next(capture), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        saveThumbnailEditor(capture)
        val info = shown<InfoPageFragment>(capture)
        // Laid out again, the info page hands the picture on as the video's thumbnail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        info.findViewById<EditText>(R.id.etTitle).setText("Team intro")
        info.findViewById<EditText>(R.id.etDescription).setText("Meet the team")
        info.findViewById<View>(R.id.bSave).performClick()

        // A call to action: a link typed in.
        val actions = shown<ActionsFragment>(capture)
        chooseAction(actions, capture.getString(R.string.label_link))
        actions.findViewById<EditText>(R.id.et_value).setText("https://example.com/shop")
        actions.findViewById<View>(R.id.b_add).performClick()
        // A call, which the user's US market offers.
        chooseAction(actions, capture.getString(R.string.call))
        actions.findViewById<EditText>(R.id.et_value).setText("555-0100")
        actions.findViewById<View>(R.id.b_add).performClick()
        actions.findViewById<View>(R.id.bSave).performClick()

        // As on a device, a request made on the main thread throws.
        wrapApi { _, call ->
            call().let { r -> if (r is Single<*>) Single.defer { if (Looper.myLooper() == Looper.getMainLooper()) throw NetworkOnMainThreadException(); r } else r }
        }
        runWorkUntil { server.media.videoMetadata.isNotEmpty() }
        val upload = server.media.files.entries.single { it.key.endsWith(".mp4") }
        assertEquals("VIDEO-BYTES", String(upload.value))
        val video = JsonParser.parseString(server.media.videoMetadata.values.single()).asJsonObject
        assertEquals("Team intro", video["video"].asJsonObject["title"].asString)
        assertEquals(server.url + upload.key, video["video"].asJsonObject["source_url"].asString)
        assertTrue(server.media.files.containsKey(video["video"].asJsonObject["thumbnail_url"].asString.removePrefix(server.url)))
        assertEquals(listOf("https://example.com/shop", "555-0100"), video["call_to_actions"].asJsonArray.map { it.asJsonObject["value"].asString })
        val asset = server.media.assets["demo"]!!.single()
        assertEquals("Team intro", asset["title"].asString)
        // Once uploaded, the upload's notice says so and the transcode's is gone.
        val notices = shadowOf(capture.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf(capture.getString(R.string.video_uploaded)), notices.map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() })
        waitFor(30000) { capture.isFinishing }
    }

    /** The Tools tab's add, then Video: the capture screen. */
    private fun addVideo(): CaptureActivity {
        val (main, tools) = openTools()
        laidOut(tools.requireView().findViewById(R.id.recycler_view)).getChildAt(0).findViewById<View>(R.id.add_button).performClick()
        val choice = start(next(main), SelectMediaTypeActivity::class.java)
        laidOut(choice.findViewById(R.id.rvMediaType)).getChildAt(0).performClick()
        return start(next(choice), CaptureActivity::class.java)
    }

    /** Runs the steps as on a device, where an error that reaches the main thread's uncaught handler ends the app. */
    private fun noCrash(steps: () -> Unit) {
        val crashes = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try { steps() } finally { Thread.currentThread().uncaughtExceptionHandler = null }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun videoScreenOpensWhileTheUserCantBeLoadedAndKeepsItsPickerForAVideoWithoutALength() = noCrash {
        val userFailed = AtomicBoolean()
        wrapApi { method, call -> if (method.name == "getUser") Observable.error<Any>(IOException("offline")).doAfterTerminate { userFailed.set(true) } else call() }
        val capture = addVideo()
        waitFor { userFailed.get() }
        shown<VideoFragment>(capture).findViewById<View>(R.id.upload_file_button).performClick()
        val file = File(capture.cacheDir, "broken.mp4").apply { writeText("NOT-A-VIDEO") }
        shadowOf(capture).receiveResult(next(capture), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shown<VideoFragment>(capture)
    }

    /** Picks the named video, keeps it whole, describes it and saves its calls to action as they are: its upload starts. */
    private fun saveVideo(capture: CaptureActivity, name: String = "clip.mp4") {
        shown<VideoFragment>(capture).findViewById<View>(R.id.upload_file_button).performClick()
        shadowOf(capture).receiveResult(next(capture), Activity.RESULT_OK, Intent().setData(clip(capture, 12000, name)))
        shown<TrimFragment>(capture).findViewById<View>(R.id.bSave).performClick()
        val info = shown<InfoPageFragment>(capture)
        info.findViewById<EditText>(R.id.etTitle).setText("Team intro")
        info.findViewById<EditText>(R.id.etDescription).setText("Meet the team")
        info.findViewById<View>(R.id.bSave).performClick()
        shown<ActionsFragment>(capture).findViewById<View>(R.id.bSave).performClick()
    }

    @Test
    fun failedVideoUploadEndsTheUpload() {
        val capture = addVideo()
        saveVideo(capture)

        // The video's upload is cut off: its steps end all the same.
        val failed = AtomicBoolean()
        wrapApi { method, call -> if (method.name == "saveFile" && failed.compareAndSet(false, true)) Single.error<Any>(IOException("cut")) else call() }
        runWorkUntil { failed.get() && CreateVideoManager.getUploadingVideo() == null }
    }

    @Test
    fun videoWithASpaceInItsFileNameIsTrimmedAndUploaded() {
        val capture = addVideo()
        saveVideo(capture, "team clip.mp4")

        // The trim reads the whole path as its input, and the upload gets the video's bytes.
        runWorkUntil { server.media.videoMetadata.isNotEmpty() }
        assertEquals("VIDEO-BYTES", String(server.media.files.entries.single { it.key.endsWith(".mp4") }.value))
    }

    /** Where the video service keeps the video's metadata: under the client and user ids that it gave the user. */
    private val videoKey get() = server.users["demo"]!!["nfusz_data"].asJsonObject.let { "${it["client_id"].asString}/${it["user_id"].asString}/vid-1" }

    /** A video that the user saved before: its file on the server, its metadata at the video service and its asset. */
    private fun savedVideo(): String {
        val path = "uploads/v1/clip.mp4"
        server.media.files[path] = "VIDEO-BYTES".toByteArray()
        server.media.videoMetadata[videoKey] = """{"video":{"title":"Welcome","thumbnail_url":"${server.url}video/thumbnail/vid-1?time=2.0",
            "video_locations":[{"video_url":"${server.url}$path","video_format":"mp4"}]},"call_to_actions":[]}"""
        server.media.addAsset("demo", "Welcome", "video").apply {
            addProperty("nfusz_id", "vid-1")
            addProperty("video_url", server.url + path)
        }
        return path
    }

    /** Opens the saved video from the Tools tab's Videos section, where the info page loads it. */
    private fun openSavedVideo(): Pair<CaptureActivity, View> {
        val (main, tools) = openTools()
        val list = tools.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fun videos() = (0 until laidOut(list).childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.asset_list_header).text == "Videos" }
        waitFor(30000) { videos() != null }
        // The section's "view all" lists its videos; a video tapped there opens for editing.
        videos()!!.findViewById<View>(R.id.view_all).performClick()
        waitFor(30000) { main.supportFragmentManager.fragments.any { it is com.renlenor.mybuilder.features.view_all.ViewAllAssetsFragment && it.view != null } }
        val all = main.supportFragmentManager.fragments.filterIsInstance<com.renlenor.mybuilder.features.view_all.ViewAllAssetsFragment>().single()
        tap(all.requireView().findViewById(R.id.recycler_view), "Welcome")
        val capture = start(next(main), CaptureActivity::class.java)
        val download = File(capture.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES), "download_video.mp4")
        val source = DataSource.toDataSource(capture, Uri.parse(download.absolutePath))
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "9000")
        ShadowMediaMetadataRetriever.addFrame(source, 0, android.graphics.Bitmap.createBitmap(160, 90, android.graphics.Bitmap.Config.ARGB_8888))
        val info = shown<InfoPageFragment>(capture)
        // The info page downloads the video and takes it as its file once written.
        val infoPage = capture.supportFragmentManager.findFragmentById(R.id.container)!!
        val filePath = InfoPageFragment::class.java.getDeclaredField("filePath").apply { isAccessible = true }
        waitFor(30000) { info.findViewById<EditText>(R.id.etTitle).text.toString() == "Welcome" && filePath.get(infoPage) == download.absolutePath }
        return capture to info
    }

    @Test
    fun savedVideoGetsANewTitleAndAPickedToolAsCallToAction() {
        val path = savedVideo()
        server.media.addAsset("demo", "Our shop", "panel").addProperty("url", "https://example.com/our-shop")
        val (capture, info) = openSavedVideo()
        info.findViewById<EditText>(R.id.etTitle).setText("Welcome to the team")
        info.findViewById<View>(R.id.bSave).performClick()

        // The call to action's target is picked from the user's websites (panels).
        val actions = shown<ActionsFragment>(capture)
        // The screen loads the video's calls to action and puts them in place of its list: a
        // choice made before they arrive would be dropped.
        val actionsModel = androidx.lifecycle.ViewModelProvider(capture).get(com.renlenor.mybuilder.features.add_video.viewmodels.ActionsViewModel::class.java)
        waitFor(30000) { actionsModel.getMetadata() != null }
        chooseAction(actions, capture.getString(R.string.label_tool))
        chooseAction(actions, capture.getString(R.string.website))
        val picker = shown<com.renlenor.mybuilder.features.view_all.ViewAllAssetsFragment>(capture)
        tap(picker.findViewById(R.id.recycler_view), "Our shop")
        val chosen = shown<ActionsFragment>(capture).findViewById<RecyclerView>(R.id.rv_interactions)
        waitFor(30000) { (0 until laidOut(chosen).childCount).any { chosen.getChildAt(it).findViewById<TextView>(R.id.tvName).text.startsWith("Our shop") } }
        shown<ActionsFragment>(capture).findViewById<View>(R.id.bSave).performClick()

        waitFor(30000) { capture.isFinishing }
        assertEquals(CaptureActivity.EDITED, shadowOf(capture).resultCode)
        val saved = JsonParser.parseString(server.media.videoMetadata[videoKey]).asJsonObject
        assertEquals("Welcome to the team", saved["video"].asJsonObject["title"].asString)
        assertEquals("Our shop", saved["call_to_actions"].asJsonArray.single().asJsonObject["label"].asString)
        // The video keeps its file and thumbnail, which the info page of a next edit loads.
        assertEquals(server.url + path, saved["video"].asJsonObject["video_locations"].asJsonArray.single().asJsonObject["video_url"].asString)
        assertEquals("${server.url}video/thumbnail/vid-1?time=2.0", saved["video"].asJsonObject["thumbnail_url"].asString)
        assertEquals("Welcome to the team", server.media.assets["demo"]!!.first { it["nfusz_id"]?.asString == "vid-1" }["title"].asString)
    }

    @Test
    fun savedVideoIsDeleted() {
        savedVideo()
        val (capture, info) = openSavedVideo()
        info.findViewById<View>(R.id.delete).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(30000) { capture.isFinishing }
        assertEquals(CaptureActivity.REMOVED, shadowOf(capture).resultCode)
        assertEquals(emptyList<Any>(), server.media.assets["demo"]!!.toList())
    }
}
