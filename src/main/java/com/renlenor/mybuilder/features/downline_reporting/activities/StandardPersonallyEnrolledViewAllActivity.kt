/*
 * Hosts the list of personally enrolled members in standard mode, inflating the shared container
 * layout and adding a StandardPersonallyEnrolledViewAllFragment into R.id.container tagged
 * FRAGMENT_TAG.
 */
package com.renlenor.mybuilder.features.downline_reporting.activities

import android.os.Bundle

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityOffMainBinding
import com.renlenor.mybuilder.features.downline_reporting.fragments.StandardPersonallyEnrolledViewAllFragment

/**
 * Full-screen host for [StandardPersonallyEnrolledViewAllFragment]. Mirrors
 * [StandardOrderHistoryViewAllActivity].
 */
class StandardPersonallyEnrolledViewAllActivity : BaseActivity() {

    companion object {
        const val FRAGMENT_TAG = "view_all_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOffMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With saved state present, the fragment manager has already put back the earlier
        // fragment, so adding here only on a fresh launch keeps exactly one instance in the
        // container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, StandardPersonallyEnrolledViewAllFragment.newInstance(), FRAGMENT_TAG)
                .commit()
        }
    }
}
