package com.renlenor.mybuilder.features.contacts

import android.content.ContentUris
import android.content.ContentValues
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.database.ContactsContentProvider
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.contacts.presenters.ContactDetailPresenter

/** The notes of the person whose local id is "_id": saved here and sent to the API. */
class NotesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getStringExtra("_id")
        val notes = EditText(this).apply {
            this.id = R.id.notes_text
            setText(ContactsDbHelper.getContactById(id)?.notes)
        }
        val save = Button(this).apply {
            this.id = R.id.notes_save
            text = LocalizationManager.translate(getString(R.string.save))
            setOnClickListener {
                contentResolver.update(ContentUris.withAppendedId(ContactsContentProvider.PEOPLE_CONTENT_URI, id!!.toLong()),
                    ContentValues().apply { put("notes", notes.text.toString()) }, null, null)
                ContactDetailPresenter.getAndSaveContact(ContactsDbHelper.getContactById(id)).subscribe({}, { it.printStackTrace() })
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(notes)
            addView(save)
        })
    }
}
