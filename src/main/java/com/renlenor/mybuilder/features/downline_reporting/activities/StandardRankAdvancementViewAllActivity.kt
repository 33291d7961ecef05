/*
 * Hosts the standard rank-advancement view-all screen by inflating the shared container layout and
 * adding a StandardRankAdvancementViewAllFragment to R.id.container with FRAGMENT_TAG.
 */
package com.renlenor.mybuilder.features.downline_reporting.activities

import android.os.Bundle

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityOffMainBinding
import com.renlenor.mybuilder.features.downline_reporting.fragments.StandardRankAdvancementViewAllFragment

/**
 * Full-screen host for [StandardRankAdvancementViewAllFragment]. Mirrors
 * [StandardOrderHistoryViewAllActivity].
 */
class StandardRankAdvancementViewAllActivity : BaseActivity() {

    companion object {
        const val FRAGMENT_TAG = "view_all_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOffMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Adds the fragment only on first creation; after rotation or process restore the fragment
        // manager recreates it, and repeating the add would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, StandardRankAdvancementViewAllFragment.newInstance(), FRAGMENT_TAG)
                .commit()
        }
    }
}
