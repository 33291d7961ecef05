/*
 * Hosts the contact-selection screens in one container and reports the chosen user ids through its
 * activity result. It starts with a ContactsSelectFragment and swaps in each fragment passed to
 * onItemClicked, adding a back-stack entry. It also owns the ContactsSelectViewModel instance that
 * its fragments share, and watches its users to refresh the result.
 */
package com.renlenor.mybuilder.features.people_feed

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityContactsSelectBinding
import com.renlenor.mybuilder.interfaces.ItemClickListener
import java.util.ArrayList

class ContactsSelectActivity : BaseActivity(), ItemClickListener.OnOneClickListener<Fragment> {

    private lateinit var model: ContactsSelectViewModel

    /**
     * One list reused for every emission; it is cleared, refilled and attached to the result
     * intent.
     */
    private val usersToSync = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ActivityContactsSelectBinding.inflate(layoutInflater).root)
        // Result code REQUEST_SELECT_CONTACTS stands until the model emits users. After that,
        // SYNC_STATUS with the ids replaces it.
        setResult(ContactsFragment.REQUEST_SELECT_CONTACTS)
        model = ViewModelProviders.of(this).get(ContactsSelectViewModel::class.java)
        // Each emitted set is the whole current selection, so it replaces the ids that the result
        // carries.
        model.users.observe(this) {
            it?.let {
                usersToSync.clear()
                usersToSync.addAll(it)
                setResult(SYNC_STATUS, Intent().putStringArrayListExtra(EXTRA_SYNC_IDS, usersToSync))
            }
        }

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, ContactsSelectFragment()).commit()
        }
    }

    override fun onItemClicked(item: Fragment): Boolean {
        // The back-stack entry lets Back return to the previous screen, where the last two
        // animations play on the way back.
        supportFragmentManager
                .beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.container, item)
                .commit()
        return true
    }

    companion object {

        /**
         * Result code used when the intent carries the selected ids under EXTRA_SYNC_IDS.
         */
        const val SYNC_STATUS = 111
        const val GROUP_ID = "extra_group"
        const val GROUP_TITLE = "extra_title"
        const val EXTRA_SYNC_IDS = "extra_ids"
    }
}
