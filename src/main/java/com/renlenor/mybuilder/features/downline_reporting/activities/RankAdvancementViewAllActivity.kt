/*
 * Hosts the rank-advancement view-all screen, setting the shared container layout as content and
 * adding a RankAdvancementViewAllFragment to R.id.container with FRAGMENT_TAG.
 */
package com.renlenor.mybuilder.features.downline_reporting.activities

import android.os.Bundle

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityOffMainBinding
import com.renlenor.mybuilder.features.downline_reporting.fragments.RankAdvancementViewAllFragment

/**
 * Host for [RankAdvancementViewAllFragment].
 */
class RankAdvancementViewAllActivity : BaseActivity() {

    companion object {
        const val FRAGMENT_TAG = "view_all_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOffMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A non-null savedInstanceState means the fragment manager is restoring the earlier
        // fragment, so the transaction runs only on a fresh start to avoid duplicates.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, RankAdvancementViewAllFragment.newInstance(), FRAGMENT_TAG)
                .commit()
        }
    }
}
