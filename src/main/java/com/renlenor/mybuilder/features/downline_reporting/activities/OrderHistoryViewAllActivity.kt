/*
 * Hosts the order-history view-all screen by inflating the shared container layout and placing an
 * OrderHistoryViewAllFragment into R.id.container, tagged FRAGMENT_TAG.
 */
package com.renlenor.mybuilder.features.downline_reporting.activities

import android.os.Bundle

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityOffMainBinding
import com.renlenor.mybuilder.features.downline_reporting.fragments.OrderHistoryViewAllFragment

/**
 * Host for [OrderHistoryViewAllFragment].
 */
class OrderHistoryViewAllActivity : BaseActivity() {

    companion object {
        const val FRAGMENT_TAG = "view_all_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOffMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only a first launch adds the fragment; after rotation or process restore the fragment
        // manager brings back the previous one, and adding again would leave two copies.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, OrderHistoryViewAllFragment.newInstance(), FRAGMENT_TAG)
                .commit()
        }
    }
}
