/*
 * Hosts DeletedAccountFragment in the container and lets it decide back presses: when it returns
 * true the activity finishes, otherwise default back handling runs.
 */
package com.renlenor.mybuilder.features.settings

import android.os.Bundle
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity

/** Tells the user that their account is gone; leaving it logs out. */
class DeletedAccountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        // On recreation the fragment manager restores the existing fragment, and this check keeps
        // it from being replaced by a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, DeletedAccountFragment.newInstance()).commit()
        }
    }

    override fun onBackPressed() {
        // Null if another fragment is in the container, which falls through to default back
        // handling.
        val shown = supportFragmentManager.findFragmentById(R.id.container) as? DeletedAccountFragment
        if (shown?.onBackPressed() == true) finish() else super.onBackPressed()
    }
}
