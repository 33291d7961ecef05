/*
 * Shows one text view holding the translated drip-campaigns heading, then ": ", then the full name
 * of the ContactDetail passed as the "contacts" extra.
 */
package com.renlenor.mybuilder.features.drips_campaign

import android.os.Bundle
import android.widget.TextView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.remote.ContactDetail

/** The drip campaigns of the contact passed as "contacts". */
class CampaignsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, contact is null and the text ends in ": " with nothing after
        // it.
        val contact = intent.getParcelableExtra<ContactDetail>("contacts")
        setContentView(TextView(this).apply {
            id = R.id.campaigns_title
            text = LocalizationManager.translate(getString(R.string.drips_campaigns)) + ": " + (contact?.fullName ?: "")
        })
    }
}
