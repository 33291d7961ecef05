/*
 * Builds its screen in code: a name label and Hot and Cold buttons in a vertical LinearLayout.
 * next queries the people provider for the first person whose folders column is empty, sorted by
 * full name ignoring case, and shows that name. mark writes the chosen folder to that row, saves
 * the contact again through ContactDetailPresenter and calls next. Each marked person drops out of
 * the empty-folders query, so the queue shrinks until nobody is found and the activity finishes.
 */
package com.renlenor.mybuilder.features.swipe_contacts

import android.content.ContentUris
import android.content.ContentValues
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.database.ContactsContentProvider
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.features.contacts.presenters.ContactDetailPresenter

/** Goes through the people not marked yet, one at a time, marking each Hot or Cold; done when none is left. */
class SwipeActivity : BaseActivity() {
    private lateinit var name: TextView
    /**
     * The person on screen; null once nobody is left.
     */
    private var current: ContactDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        name = TextView(this).apply { id = R.id.swipe_name }
        // A local helper for both buttons: hot true writes the folder "Hot", false writes "Cold".
        fun button(id: Int, text: Int, hot: Boolean) = Button(this).apply {
            this.id = id
            this.text = LocalizationManager.translate(getString(text))
            setOnClickListener { mark(if (hot) "Hot" else "Cold") }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(name)
            addView(button(R.id.swipe_hot, R.string.hot, true))
            addView(button(R.id.swipe_cold, R.string.cold, false))
        })
        // If nobody is unmarked when the screen opens, next finishes the activity at once.
        next()
    }

    private fun next() {
        // use closes the cursor; a null cursor or an empty result both leave current null.
        current = contentResolver.query(ContactsContentProvider.PEOPLE_CONTENT_URI, null, "folders = ''", null, "full_name COLLATE NOCASE")
            ?.use { if (it.moveToFirst()) ContactDetail(it) else null }
        // finish returns Unit, so this both ends the activity and leaves next.
        val contact = current ?: return finish()
        name.text = contact.fullName
    }

    private fun mark(folder: String) {
        // A tap with nobody on screen does nothing.
        val contact = current ?: return
        // Updates only this person's row, addressed by appending the contact id to the people URI.
        contentResolver.update(ContentUris.withAppendedId(ContactsContentProvider.PEOPLE_CONTENT_URI, contact.id.toLong()),
            ContentValues().apply { put("folders", folder) }, null, null)
        // The contact is read from the database after the update, so the copy that gets saved
        // already carries the new folder; errors are only printed.
        ContactDetailPresenter.getAndSaveContact(ContactsDbHelper.getContactById(contact.id.toString()))
            .subscribe({}, { it.printStackTrace() })
        // Moves on at once, without waiting for the save to finish.
        next()
    }
}
