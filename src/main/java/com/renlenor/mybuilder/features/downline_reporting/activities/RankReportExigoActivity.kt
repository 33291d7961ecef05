/*
 * Hosts the rank report screen, picking either a Qconnect or an Exigo report fragment when first
 * created and adding the chosen one to R.id.container under FRAGMENT_TAG.
 */
package com.renlenor.mybuilder.features.downline_reporting.activities

import android.os.Bundle

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityOffMainBinding
import com.renlenor.mybuilder.features.downline_reporting.fragments.RankReportExigoFragment
import com.renlenor.mybuilder.features.downline_reporting.fragments.RankReportQconnectFragment

class RankReportExigoActivity : BaseActivity() {

    companion object {
        const val FRAGMENT_TAG = "exigo_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOffMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Skipped on recreation, since the fragment manager restores whichever fragment was added
        // first.
        if (savedInstanceState == null) {
            val isQconnectPro = "prime".equals("qconnectpro", ignoreCase = true)
            // When isQconnectPro is true the Qconnect fragment is used, otherwise the Exigo one;
            // both share one tag, so a lookup by FRAGMENT_TAG finds whichever was added.
            val fragment = if (isQconnectPro) RankReportQconnectFragment.newInstance() else RankReportExigoFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, FRAGMENT_TAG)
                .commit()
        }
    }
}
