/*
 * Shows one screen whose text is the contacts learn-more string, passed through
 * LocalizationManager.translate before it is set on the view.
 */
package com.renlenor.mybuilder.features.people_feed

import android.os.Bundle
import android.widget.TextView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager

/** Tells why the app asks for the device's contacts. */
class ContactsLearnMoreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contacts_learn_more)
        findViewById<TextView>(R.id.learn_more_text).text = LocalizationManager.translate(getString(R.string.contacts_learn_more_text))
    }
}
