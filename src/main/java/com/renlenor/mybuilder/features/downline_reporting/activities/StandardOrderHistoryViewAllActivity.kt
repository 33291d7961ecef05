/*
 * Hosts the standard order-history view-all screen: onCreate inflates the shared container layout
 * and adds a StandardOrderHistoryViewAllFragment to R.id.container under FRAGMENT_TAG.
 */
package com.renlenor.mybuilder.features.downline_reporting.activities

import android.os.Bundle

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityOffMainBinding
import com.renlenor.mybuilder.features.downline_reporting.fragments.StandardOrderHistoryViewAllFragment

/**
 * Full-screen host for [StandardOrderHistoryViewAllFragment]. Mirrors
 * [OrderHistoryViewAllActivity].
 */
class StandardOrderHistoryViewAllActivity : BaseActivity() {

    companion object {
        const val FRAGMENT_TAG = "view_all_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOffMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The fragment is added only when no saved state exists, because on recreation the
        // fragment manager already restores it and a second add would show two overlapping copies.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, StandardOrderHistoryViewAllFragment.newInstance(), FRAGMENT_TAG)
                .commit()
        }
    }
}
