/*
 * Hosts a NewsFeedFragment built from the intent's API contact id, inside the container layout;
 * openContactFeed is the way in.
 */
package com.renlenor.mybuilder.features.news_feed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity

/** A contact's feed, opened from the contact's screen. */
class ContactFeedActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        // The fragment is added only on first creation. After a configuration change the fragment
        // manager restores the one already added, and adding again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, NewsFeedFragment.newInstance(intent.getStringExtra(EXTRA_API_CONTACT_ID)))
                .commit()
        }
    }

    companion object {
        const val EXTRA_CONTACT_ID = "extra::contact_id"
        const val EXTRA_API_CONTACT_ID = "extra::api_contact_id"

        @JvmStatic
        fun openContactFeed(context: Context?, contactId: String, apiContactId: String) {
            context?.startActivity(Intent(context, ContactFeedActivity::class.java)
                .putExtra(EXTRA_CONTACT_ID, contactId)
                .putExtra(EXTRA_API_CONTACT_ID, apiContactId))
        }
    }
}
