/*
 * Shows one line of text naming the contact whose local id arrives in EXTRA_CONTACT_ID;
 * shareWithPerson is the way in.
 */
package com.renlenor.mybuilder.features.media_list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.managers.LocalizationManager

/** Sharing media with one person, named by its local id. */
class ShareAssetForPersonActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contact = ContactsDbHelper.getContactById(intent.getStringExtra(EXTRA_CONTACT_ID))
        setContentView(TextView(this).apply {
            id = R.id.share_person_title
            // When no contact is found, the text is the translated prefix followed only by a
            // space.
            text = LocalizationManager.translate(getString(R.string.share_with)) + " " + (contact?.fullName ?: "")
        })
    }

    companion object {
        const val EXTRA_CONTACT_ID = "extra_contact_id"

        @JvmStatic
        fun shareWithPerson(context: Context?, contactId: String) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, ShareAssetForPersonActivity::class.java).putExtra(EXTRA_CONTACT_ID, contactId))
        }
    }
}
