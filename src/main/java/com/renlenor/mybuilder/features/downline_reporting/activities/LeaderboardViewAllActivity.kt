/*
 * Hosts the leaderboard view-all screen: onCreate inflates the shared container layout and, on a
 * fresh start, adds a LeaderboardViewAllFragment into R.id.container under FRAGMENT_TAG.
 */
package com.renlenor.mybuilder.features.downline_reporting.activities

import android.os.Bundle

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityOffMainBinding
import com.renlenor.mybuilder.features.downline_reporting.fragments.LeaderboardViewAllFragment

/**
 * Host for [LeaderboardViewAllFragment].
 */
class LeaderboardViewAllActivity : BaseActivity() {

    companion object {
        const val FRAGMENT_TAG = "view_all_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOffMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the fragment manager restores the earlier fragment itself, so adding one
        // here too would stack a duplicate in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, LeaderboardViewAllFragment.newInstance(), FRAGMENT_TAG)
                .commit()
        }
    }
}
