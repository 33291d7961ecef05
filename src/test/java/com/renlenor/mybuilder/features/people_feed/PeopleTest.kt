/*
 * Checks the People tab's list against three device contacts: their order, search filtering, tab
 * filtering, and marking a person Hot, which pushes that person to the stub server. Device
 * contacts are added in the setup, but the app database gets them only when a test calls synced
 * before opening MainActivity. names and row read only the rows currently laid out, which the tall
 * screen qualifier gives room for.
 */
package com.renlenor.mybuilder.features.people_feed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.services.ContactsSyncService
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.stub.DeviceContactsProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config

/** The People tab: browsing, searching and marking people. */
@Config(qualifiers = "w400dp-h1600dp")
class PeopleTest : AppTest() {
    lateinit var device: DeviceContactsProvider

    @Before
    fun deviceContacts() {
        device = DeviceContactsProvider.install()
        device.addContact("Ann", "Lee", phone = "555-0101", email = "ann@example.com")
        device.addContact("Bob", "Stone", phone = "555-0102")
        // Annie has an email but no phone, and her first name begins with Ann's, which the search
        // check relies on.
        device.addContact("Annie", "Hall", email = "annie@example.com")
    }

    /** A user who chose earlier to sync all their contacts, and whose contacts were synced. */
    fun synced() {
        allowContactSync()
        ContactsSyncService.sync(App.instance, 1)
    }

    fun names(main: MainActivity): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.people_feed_recycler_view)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.people_name)?.text?.toString() }
    }

    /**
     * The first laid-out row whose name matches exactly; first throws when none matches.
     */
    fun row(main: MainActivity, name: String): View {
        val list = main.findViewById<RecyclerView>(R.id.people_feed_recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.people_name)?.text == name }
    }

    fun tab(main: MainActivity, position: Int) =
        main.findViewById<TabLayout>(R.id.people_feed_tab_layout).getTabAt(position)!!.select()

    @Test
    fun browseSearchAndTabs() {
        synced()
        val main = openMain(MainActivity::class.java)
        waitFor { names(main).size == 3 }
        // Rows are sorted by full name, and Ann Lee comes before Annie Hall because a space sorts
        // before a letter.
        assertEquals(listOf("Ann Lee", "Annie Hall", "Bob Stone"), names(main))

        val search = main.findViewById<SearchView>(R.id.menu_item_search)
        search.findViewById<View>(R.id.search_button).performClick()
        // The query ann matches both Ann and Annie whatever the case, but not Bob.
        search.setQuery("ann", false)
        waitFor { names(main) == listOf("Ann Lee", "Annie Hall") }

        // An empty query brings all three back.
        search.setQuery("", false)
        waitFor { names(main).size == 3 }
        tab(main, ContactsFragment.HOT_TAB)
        // No one is marked yet, so the Hot tab is empty.
        waitFor { names(main).isEmpty() }
        tab(main, ContactsFragment.ALL_TAB)
        waitFor { names(main).size == 3 }
    }

    @Test
    fun markHotSendsFoldersToServer() {
        synced()
        val main = openMain(MainActivity::class.java)
        waitFor { names(main).size == 3 }
        row(main, "Ann Lee").findViewById<View>(R.id.people_hot).performClick()
        // Only the marked contact is pushed, so the server holds exactly one.
        waitFor { server.users["demo"]!!.getAsJsonObject("contacts")?.size() == 1 }
        // The local row, found by server id 1, gets apiContactId 1 once the reply is written back.
        waitFor { ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId("1"))!!.apiContactId == 1L }
        val stored = server.users["demo"]!!.getAsJsonObject("contacts")["1"].asJsonObject
        assertEquals("Hot", stored["tags_complete"].asString)
        // The push carries the device email along with the Hot tag.
        assertEquals("ann@example.com", stored["email"].asString)

        tab(main, ContactsFragment.HOT_TAB)
        waitFor { names(main) == listOf("Ann Lee") }
        tab(main, ContactsFragment.COLD_TAB)
        // Ann is in Hot, and nobody is in Cold.
        waitFor { names(main).isEmpty() }
    }
}
