/*
 * Hosts the purchase screen: onCreate inflates the shared container layout and adds a
 * PurchaseFragment to R.id.container under the tag held in FRAGMENT_TAG.
 */
package com.renlenor.mybuilder.features.downline_reporting.activities

import android.os.Bundle

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityOffMainBinding
import com.renlenor.mybuilder.features.downline_reporting.fragments.PurchaseFragment

/**
 * Host for [PurchaseFragment].
 */
class PurchaseActivity : BaseActivity() {

    companion object {
        const val FRAGMENT_TAG = "purchase_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOffMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The null check keeps a configuration change from adding a second PurchaseFragment on top
        // of the one the fragment manager already restored.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, PurchaseFragment.newInstance(), FRAGMENT_TAG)
                .commit()
        }
    }
}
