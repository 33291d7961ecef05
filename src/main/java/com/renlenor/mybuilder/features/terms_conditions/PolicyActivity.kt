/*
 * Opens one policy screen. On first creation it reads the POLICY_TYPE from the intent and places a
 * PolicyFragment for it in the container.
 */
package com.renlenor.mybuilder.features.terms_conditions

import android.os.Bundle
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity

/** Hosts the policy that its "policy_type" extra names. */
class PolicyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragment itself. The extra must then hold a POLICY_TYPE, or the cast fails.
        if (savedInstanceState == null) {
            val type = intent.getSerializableExtra(PolicyFragment.EXTRA_POLICY_TYPE) as PolicyFragment.POLICY_TYPE
            supportFragmentManager.beginTransaction().replace(R.id.container, PolicyFragment.newInstance(type)).commit()
        }
    }
}
