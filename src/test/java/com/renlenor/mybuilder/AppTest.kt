package com.renlenor.mybuilder

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.services.ApiManager
import com.renlenor.mybuilder.data.services.ApiService
import com.renlenor.mybuilder.data.services.ContactsSyncService
import com.renlenor.mybuilder.features.add_media.EditThumbnailFragment
import com.renlenor.mybuilder.features.add_video.CaptureActivity
import com.renlenor.mybuilder.features.app_launch.SplashScreenActivity
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/** Runs the app under Robolectric against the stub server, as a user starts it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer().start()
        server.loadUsers(File("stubs/server/data/users.json"))
    }

    @After
    fun stopServer() = server.stop()

    /** Lets the main looper run until the condition holds, while background requests finish. */
    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out waiting", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    fun <T : Activity> start(intent: Intent?, clazz: Class<T>): T =
        Robolectric.buildActivity(clazz, intent).setup().get()

    /** The next activity that the activity started, once it has. */
    fun nextStartedBy(activity: Activity, timeoutMs: Long = 10000): Intent {
        var next: Intent? = null
        waitFor(timeoutMs) { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    fun startApp(): SplashScreenActivity = start(null, SplashScreenActivity::class.java)

    /** Starts the app and logs in on its login screen, pointing its API URL field at the stub server. */
    fun loginFromStart(username: String = "demo", password: String = "demo123"): Intent {
        val splash = startApp()
        splash.findViewById<EditText>(R.id.apiurl).setText(server.url)
        splash.findViewById<EditText>(R.id.username_text).setText(username)
        splash.findViewById<EditText>(R.id.password_text).setText(password)
        splash.findViewById<View>(R.id.on_login_button).performClick()
        return nextStartedBy(splash)
    }

    /** The main screen of a logged-in user, as the app opens it after login. */
    fun <T : AppCompatActivity> openMain(clazz: Class<T>): T = start(loginFromStart(), clazz)

    /** The user has let the app read the device's contacts and sync them on their own. */
    fun allowContactSync() {
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        AppConfigManager.getInstance().apply {
            isContactsDataPolicyAgreed = true
            isContactsSyncDecided = true
            isContactsAutoSync = true
        }
    }

    /** Runs the contact sync that the app started, as the system would run its service. */
    /** What the device's own edit screen adds to a device contact: a data row of the given kind. */
    fun addOnDevice(contactId: Long, mimeType: String, vararg values: Pair<String, String>) {
        val raw = App.instance.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, arrayOf("_id"), "contact_id = ?",
            arrayOf(contactId.toString()), null)!!.use { it.moveToFirst(); it.getLong(0) }
        App.instance.contentResolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Data.RAW_CONTACT_ID, raw)
            put(ContactsContract.Data.MIMETYPE, mimeType)
            values.forEach { (column, value) -> put(column, value) }
        })
    }

    fun runStartedSync() {
        val intent = shadowOf(App.instance).nextStartedService!!
        val service = Robolectric.buildService(ContactsSyncService::class.java, intent).create()
        val end = System.currentTimeMillis() + 400
        waitFor { System.currentTimeMillis() > end }
        ContactsSyncService.sync(App.instance, intent.getIntExtra("sync_type", 0))
        service.destroy()
    }

    /** Taps the main screen's tab with this title. */
    fun openTab(main: MainActivity, title: String) = views(main.binding.tabs).first { it is TextView && it.text.toString() == title }.performClick()

    /** The view and all the views under it. */
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** Lays the list out on a large screen, so that it binds its rows. */
    fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 5000)
    }

    /**
     * Puts a wrapper around the app's API: each call goes to the function with its method and the call
     * on to the API in use before, which it may make. Gives that API, to put back.
     */
    fun wrapApi(wrap: (method: Method, call: () -> Any?) -> Any?): ApiManager {
        val api = App.apiManager
        App.apiManager = object : ApiManager() {
            override fun getApiService() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApiService::class.java)) { _, method, args ->
                wrap(method) { method.invoke(api.apiService, *args.orEmpty()) }
            } as ApiService
        }
        return api
    }

    /** Pulls the list down: the refresh listener runs as when the user's pull ends. */
    fun pullToRefresh(swipe: SwipeRefreshLayout) = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.let { (it.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }

    /** The thumbnail editor's Save, once it shows its picture. */
    fun saveThumbnailEditor(capture: CaptureActivity) {
        waitFor { capture.supportFragmentManager.fragments.any { it is EditThumbnailFragment && it.view != null } }
        val editor = capture.supportFragmentManager.fragments.filterIsInstance<EditThumbnailFragment>().single().requireView()
        val zoom = editor.findViewById<com.renlenor.mybuilder.ui.ZoomImageView>(R.id.image_viewer)
        // Glide waits for the view's size, which a layout pass gives only when the frame clock runs.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); zoom.drawable != null }
        editor.findViewById<View>(R.id.bSave).performClick()
    }
}
