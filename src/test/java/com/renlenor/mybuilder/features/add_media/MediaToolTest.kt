/*
 * Runs Tools tab flows end to end against the test server. The flows are: a website tool built
 * from a page preview, a team announcement sent along with a new tool, an image tool with an
 * edited thumbnail, a PDF tool with a gallery thumbnail, and a market and language pick that
 * survive a recreate. The helpers chain screens: openTools opens the tab, chooseType taps add and
 * then a media type, and newWebsite and pickPdf continue to the CaptureActivity whose
 * InfoPageFragment holds the title, description and save button. Results are read from
 * server.media's assets, files and announcements. Realm's MyMediaItem rows must be gone once the
 * server has the asset.
 */
package com.renlenor.mybuilder.features.add_media

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.add_video.CaptureActivity
import com.renlenor.mybuilder.features.add_video.InfoPageFragment
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.media_list.MediaListFragment
import com.renlenor.mybuilder.features.media_list.SelectMediaTypeActivity
import com.renlenor.mybuilder.stub.media
import com.renlenor.mybuilder.stub.settings
import com.renlenor.mybuilder.features.teams.TeamAnnouncementActivity
import com.github.irshulx.Editor
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renlenor.mybuilder.features.add_media.models.MyMediaItem
import io.reactivex.Single
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.GraphicsMode
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.renlenor.mybuilder.features.add_video.VideoFragment
import com.renlenor.mybuilder.helpers.LanguagePickActivity
import com.renlenor.mybuilder.helpers.MarketPickActivity
import android.view.ViewGroup
import android.widget.ListView
import org.robolectric.Robolectric
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/** Adding, editing and deleting image, website and PDF tools from the Tools tab, and their custom thumbnails. */
class MediaToolTest : AppTest() {
    /**
     * The default opens a fresh MainActivity, while a caller such as reopenTool passes one it has
     * already started.
     */
    private fun openTools(main: MainActivity = openMain(MainActivity::class.java)): Pair<MainActivity, MediaListFragment> {
        openTab(main, "Tools")
        // first() throws if the tab's MediaListFragment is not attached when openTab returns.
        return main to main.supportFragmentManager.fragments.filterIsInstance<MediaListFragment>().first()
    }

    /** The Tools tab's add button, then the media type at the position. */
    private fun chooseType(main: MainActivity, fragment: MediaListFragment, position: Int): SelectMediaTypeActivity {
        // The add button sits in the first row of the tools list, and laidOut is applied before
        // getChildAt so the list has children to click.
        laidOut(fragment.requireView().findViewById(R.id.recycler_view)).getChildAt(0).findViewById<View>(R.id.add_button).performClick()
        val choice = start(shadowOf(main).nextStartedActivity, SelectMediaTypeActivity::class.java)
        // The positions used in this file are 1 for an image, 2 for a website and 3 for a PDF.
        laidOut(choice.findViewById(R.id.rvMediaType)).getChildAt(position).performClick()
        return choice
    }

    /** The main screen opened again, and the one tool of My Tools tapped. */
    private fun reopenTool(): CaptureActivity {
        // start(null, …) launches MainActivity again, and the first row of its list holds My Tools
        // with a nested asset list.
        val (again, tools) = openTools(start(null, MainActivity::class.java))
        // The wait is for exactly one tool in the nested list, and the tap on it starts a
        // CaptureActivity for editing.
        waitFor { laidOut(tools.requireView().findViewById(R.id.recycler_view)).getChildAt(0)?.findViewById<RecyclerView>(R.id.asset_recycler_view)?.childCount == 1 }
        laidOut(tools.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById(R.id.asset_recycler_view)).getChildAt(0).performClick()
        return start(nextStartedBy(again), CaptureActivity::class.java)
    }

    private fun info(capture: CaptureActivity): View {
        // The fragment must be both attached and have created its view before its views are read.
        waitFor { capture.supportFragmentManager.fragments.any { it is InfoPageFragment && it.view != null } }
        return capture.supportFragmentManager.fragments.filterIsInstance<InfoPageFragment>().single().requireView()
    }

    /** The Tools tab's add, Website, and the address of a page with a preview: the website's info page, once its preview shows. */
    private fun newWebsite(): Triple<CaptureActivity, View, String> {
        // The page's og:image names cover.png relative to the page, so the image is served first
        // under that name.
        server.media.addPage("cover.png", "PNG-BYTES")
        val page = server.url + server.media.addPage("shop.html", """<html><head><meta property="og:title" content="Spring shop">
            <meta property="og:description" content="New colours"><meta property="og:image" content="cover.png"></head></html>""")
        val (main, fragment) = openTools()
        val choice = chooseType(main, fragment, 2)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The address field is found by walking the dialog's decor view for its first EditText.
        firstEditText(dialog.window!!.decorView)!!.setText(page)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val capture = start(nextStartedBy(choice), CaptureActivity::class.java)
        val view = info(capture)
        val title = view.findViewById<EditText>(R.id.etTitle)
        // The title fills from og:title once the preview loads, and the description from
        // og:description.
        waitFor { title.text.toString() == "Spring shop" }
        assertEquals("New colours", view.findViewById<EditText>(R.id.etDescription).text.toString())
        // The preview's picture is copied to a file of the app's own before the save uploads it.
        val infoPage = capture.supportFragmentManager.fragments.filterIsInstance<InfoPageFragment>().single()
        // thumbnailPath is private, so it is read by reflection. It must point into the capture
        // screen's cacheDir once the preview image has been copied.
        val thumbnailField = InfoPageFragment::class.java.getDeclaredField("thumbnailPath").apply { isAccessible = true }
        waitFor { (thumbnailField.get(infoPage) as String?)?.startsWith(capture.cacheDir.path) == true }
        return Triple(capture, view, page)
    }

    @Test
    fun websiteToolIsAddedWithItsPreviewThumbnailAndDeleted() {
        val (capture, view, page) = newWebsite()
        // A new tool has nothing to delete yet.
        assertFalse(view.findViewById<View>(R.id.delete).isShown)
        // Saved while the server can't be reached, the save fails; saved again, the tool is added once, also after the app starts again.
        val port = Uri.parse(server.url).port
        server.stop()
        // The toast count is taken before the save so the wait can detect the new toast from the
        // failed attempt.
        val toasts = ShadowToast.shownToastCount()
        view.findViewById<View>(R.id.bSave).performClick()
        waitFor { ShadowToast.shownToastCount() > toasts }
        server.start(port)
        view.findViewById<View>(R.id.bSave).performClick()
        waitFor { capture.isFinishing }
        // startApp launches the app again, and the activity it starts next is brought up as
        // MainActivity.
        start(nextStartedBy(startApp()), MainActivity::class.java)
        // One server asset and no MyMediaItem rows left in Realm show the tool was added once,
        // with nothing left to send.
        waitFor { server.media.assets["demo"]?.size == 1 && Realm.getDefaultInstance().where(MyMediaItem::class.java).count() == 0L }
        val asset = server.media.assets["demo"]!!.single()
        assertEquals("Spring shop", asset["title"].asString)
        assertEquals(page, asset["url"].asString)
        val thumbnail = asset["image_url"].asString
        // The uploaded thumbnail must hold the preview image's exact bytes.
        assertEquals("PNG-BYTES", String(server.media.files[thumbnail.removePrefix(server.url)]!!))

        // Opened again from My Tools, the tool is deleted from its info page.
        val edit = reopenTool()
        val delete = info(edit).findViewById<TextView>(R.id.delete)
        // The delete label names the tool's type.
        assertEquals("Delete website", delete.text.toString())
        delete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { edit.isFinishing }
        // REMOVED is the result code the edit screen finishes with after a delete.
        assertEquals(CaptureActivity.REMOVED, shadowOf(edit).resultCode)
        assertTrue(server.media.assets["demo"]!!.isEmpty())
    }

    /**
     * Searches depth-first: it returns the view itself if it is an EditText, otherwise the first
     * match among a group's children in child order, or null.
     */
    private fun firstEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun teamLeaderSendsAnAnnouncementWrittenInTheEditorWithTheNewTool() {
        // Both team flags, plus a team with code SUN1 led by the demo user, are needed before the
        // info page offers a team announcement.
        server.users["demo"]!!.addProperty("teams_enabled", true)
        server.users["demo"]!!.addProperty("teams_leader_enabled", true)
        server.settings.addTeam("Sunrise", "SUN1", "demo")
        val (capture, view, _) = newWebsite()
        val team = view.findViewById<View>(R.id.llTeamMediaContainer)
        // The row offers the announcement once the user's team is loaded.
        waitFor { team.hasOnClickListeners() && view.findViewById<View>(R.id.rlShareWithWithTeamContainer).visibility == View.VISIBLE }
        team.performClick()
        // The row tap starts TeamAnnouncementActivity for a result, and the request is kept so the
        // result can be handed back.
        val request = nextStartedBy(capture)
        val compose = start(request, TeamAnnouncementActivity::class.java)
        waitFor { compose.supportFragmentManager.findFragmentByTag("team:media")?.view != null }
        val screen = compose.supportFragmentManager.findFragmentByTag("team:media")!!.requireView()
        screen.findViewById<EditText>(R.id.etAnnouncementTitle).setText("New shop page")
        val editor = screen.findViewById<Editor>(R.id.editor)
        editor.activeEdt.setText("Have a look, ")
        // The cursor is moved to the end so the variable chip goes after the typed text.
        editor.activeEdt.setSelection(editor.activeEdt.length())
        // The variable sheet puts the reader's first name in.
        screen.findViewById<View>(R.id.bVariable).performClick()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.bVariableFirstName)!!.performClick()
        screen.findViewById<View>(R.id.bDone).performClick()
        assertTrue(compose.isFinishing)
        // The compose screen's result code and intent are delivered to CaptureActivity by hand, as
        // the framework would on finish.
        shadowOf(capture).receiveResult(request, shadowOf(compose).resultCode, shadowOf(compose).resultIntent)

        view.findViewById<View>(R.id.bSave).performClick()
        // Saving the tool also sends the announcement, so the test waits for both.
        waitFor { capture.isFinishing && server.media.announcements.isNotEmpty() }
        val sent = server.media.announcements.single()
        assertEquals("New shop page", sent["title"].asString)
        assertEquals("SUN1", sent["team_code"].asString)
        // The sent content is the editor's HTML, with the first-name variable written as a
        // placeholder right after the typed text.
        assertEquals(editor.contentAsHTML, sent["content"].asString)
        assertTrue(sent["content"].asString.contains("Have a look, [First Name]"))
        // The tool itself is saved too, with the preview's title.
        assertEquals("Spring shop", server.media.assets["demo"]!!.single()["title"].asString)
    }

    // Glide decodes the picked file for real, so the test runs with native graphics.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun imageToolIsSavedWithACustomThumbnailFromTheEditorAndEdited() {
        val (main, fragment) = openTools()
        val capture = start(nextStartedBy(chooseType(main, fragment, 1)), CaptureActivity::class.java)
        // Choosing an image opens the capture screen on a VideoFragment, whose upload button
        // starts the file picker.
        waitFor { capture.supportFragmentManager.fragments.any { it is VideoFragment && it.view != null } }
        capture.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().single().requireView().findViewById<View>(R.id.upload_file_button).performClick()
        val picture = File(capture.cacheDir, "picture.png")
        // The source image is a 200 by 100 red PNG written to the cache, and its file URI answers
        // the picker.
        picture.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(capture).receiveResult(nextStartedBy(capture), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        info(capture).findViewById<View>(R.id.edit_thumbnail_text).performClick()
        saveThumbnailEditor(capture)

        // Back on the info page with the editor's picture, the tool is saved: the picture and its thumbnail are uploaded.
        info(capture)
        val infoPage = capture.supportFragmentManager.fragments.filterIsInstance<InfoPageFragment>().single()
        val thumbnailField = InfoPageFragment::class.java.getDeclaredField("thumbnailPath").apply { isAccessible = true }
        // Unlike the website preview, which lands in cacheDir, the edited thumbnail's path must be
        // under filesDir.
        waitFor { (thumbnailField.get(infoPage) as String?)?.startsWith(capture.filesDir.path) == true }
        infoPage.requireView().findViewById<EditText>(R.id.etTitle).setText("Red")
        infoPage.requireView().findViewById<EditText>(R.id.etDescription).setText("A red one")
        // The save is cut off once the picture and its thumbnail went up: the app started again adds the tool.
        val cut = AtomicBoolean()
        // addAsset is answered with a Single that never emits, which stops the save after the
        // uploads, and cut records that it was reached. Every other call goes through.
        val api = wrapApi { method, call -> if (method.name == "addAsset") Single.never<Any>().also { cut.set(true) } else call() }
        infoPage.requireView().findViewById<View>(R.id.bSave).performClick()
        waitFor { cut.get() }
        // Two files means the picture and its thumbnail were both uploaded before addAsset was
        // called.
        assertEquals(2, server.media.files.size)
        App.apiManager = api
        start(nextStartedBy(startApp()), MainActivity::class.java)
        // The wait is extended to 30 seconds for the restarted app to finish the interrupted save.
        waitFor(30000) { server.media.assets["demo"]?.size == 1 && Realm.getDefaultInstance().where(MyMediaItem::class.java).count() == 0L }
        val asset = server.media.assets["demo"]!!.single()
        assertEquals("image", asset["link_type"].asString)
        assertTrue(server.media.files[asset["url"].asString.removePrefix(server.url)]!!.contentEquals(picture.readBytes()))
        val saved = server.media.files[asset["image_url"].asString.removePrefix(server.url)]!!.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // Unzoomed, the whole picture is kept (Glide scales it to the view, keeping its shape).
        assertEquals(2 * saved.height, saved.width)

        // Opened again from My Tools and retitled, the tool is edited without uploading its picture again.
        val uploads = server.media.files.size
        val edit = reopenTool()
        val title = info(edit).findViewById<EditText>(R.id.etTitle)
        assertEquals("Red", title.text.toString())
        title.setText("Ruby")
        info(edit).findViewById<View>(R.id.bSave).performClick()
        waitFor { edit.isFinishing }
        assertEquals("Ruby", server.media.assets["demo"]!!.single()["title"].asString)
        // The file count matches the count taken before the edit, so the retitle uploaded nothing.
        assertEquals(uploads, server.media.files.size)
    }

    /** A new PDF tool from the Tools tab: the flyer picked, its info page open on the capture screen. */
    private fun pickPdf(): CaptureActivity {
        val (main, fragment) = openTools()
        val choice = chooseType(main, fragment, 3)
        // The file starts with a PDF header and is written to the choice screen's cache. The file
        // picker opened by choosing PDF is answered with it.
        val pdf = File(choice.cacheDir, "flyer.pdf").apply { writeText("%PDF-1.4 flyer") }
        shadowOf(choice).receiveResult(nextStartedBy(choice), Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        return start(nextStartedBy(choice), CaptureActivity::class.java)
    }

    // The PDF's own first page can't be drawn under Robolectric (PdfRenderer), so the thumbnail is picked from the gallery.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pdfToolIsSavedWithAThumbnailFromTheGallery() {
        val capture = pickPdf()
        // The storage permission is granted before the gallery option is tapped.
        shadowOf(capture.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        info(capture).findViewById<View>(R.id.upload_thumbnail_text).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // The thumbnail source is a 100 by 100 blue PNG.
        val picture = File(capture.cacheDir, "cover.png")
        picture.outputStream().use { Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(capture).receiveResult(nextStartedBy(capture), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        saveThumbnailEditor(capture)

        val view = info(capture)
        view.findViewById<EditText>(R.id.etTitle).setText("Flyer")
        view.findViewById<EditText>(R.id.etDescription).setText("This month's flyer")
        // Save is enabled only after the thumbnail, title and description are in place, so the
        // test waits for it.
        waitFor { view.findViewById<View>(R.id.bSave).isEnabled }
        view.findViewById<View>(R.id.bSave).performClick()
        waitFor { capture.isFinishing }
        val asset = server.media.assets["demo"]!!.single()
        assertEquals("pdf", asset["asset_type"].asString)
        // The PDF is uploaded byte for byte as written.
        assertEquals("%PDF-1.4 flyer", String(server.media.files[asset["pdf_url"].asString.removePrefix(server.url)]!!))
        assertTrue(server.media.files.containsKey(asset["image_url"].asString.removePrefix(server.url)))
        // Not shared with the team, the tool is saved private, as its tags on the info page show.
        assertEquals(listOf("My Tools", "Private"), asset["tags"].asJsonArray.map { it.asString })
    }

    @Test
    fun marketPickedForAToolIsKeptWhenItsScreenIsRecreatedWhileTheLanguageIsPicked() {
        val capture = pickPdf()
        // The market row starts MarketPickActivity for a result.
        info(capture).findViewById<View>(R.id.rlMarketContainer).performClick()
        val pickMarket = nextStartedBy(capture)
        // The market picker is built through a controller so it can be recreated later in the
        // test.
        val markets = Robolectric.buildActivity(MarketPickActivity::class.java, pickMarket).setup()
        // Each picker's list is the first child of its content view.
        fun list(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // Both lists are expected to hold two entries, and the second one (index 1) is picked in
        // each.
        waitFor { list(markets.get()).adapter?.count == 2 }
        list(markets.get()).performItemClick(null, 1, 1)
        // Picking a market starts LanguagePickActivity for a result, and the request is kept for
        // its code.
        val pickLanguage = shadowOf(markets.get()).nextStartedActivityForResult
        val languages = start(pickLanguage.intent, LanguagePickActivity::class.java)
        waitFor { list(languages).adapter?.count == 2 }
        list(languages).performItemClick(null, 1, 1)

        // Turned while the language was picked, the market screen hands back both picks.
        markets.recreate()
        // After recreate, markets.get() is the new instance, and the language result is delivered
        // to it under the request code from before.
        shadowOf(markets.get()).callOnActivityResult(pickLanguage.requestCode, Activity.RESULT_OK, shadowOf(languages).resultIntent)
        shadowOf(capture).receiveResult(pickMarket, shadowOf(markets.get()).resultCode, shadowOf(markets.get()).resultIntent)
        // The second entries are expected to be Canada and French, and the info page must show
        // both picks.
        assertEquals("Canada", info(capture).findViewById<TextView>(R.id.tvMarket).text.toString())
        assertEquals("French", info(capture).findViewById<TextView>(R.id.tvLanguage).text.toString())
    }
}
