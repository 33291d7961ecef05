/*
 * Hosts the rank graph OV detail screen: onCreate sets the shared container layout as content and
 * adds a ViewRankGraphOvDetailFragment to R.id.container under FRAGMENT_TAG.
 */
package com.renlenor.mybuilder.features.downline_reporting.activities

import android.os.Bundle

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityOffMainBinding
import com.renlenor.mybuilder.features.downline_reporting.fragments.ViewRankGraphOvDetailFragment

/**
 * Detail host for [ViewRankGraphOvDetailFragment]. Uses the same container pattern as
 * [RankAdvancementViewAllActivity].
 */
class ViewRankGraphOvDetailActivity : BaseActivity() {

    companion object {
        const val FRAGMENT_TAG = "view_all_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOffMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Guarded by the saved-state check so a configuration change does not add a second detail
        // fragment alongside the one the fragment manager restores.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, ViewRankGraphOvDetailFragment.newInstance(), FRAGMENT_TAG)
                .commit()
        }
    }
}
