/*
 * Hosts the award screens in one container: a fresh start shows the award list, and each non-null
 * award emitted by the LearnViewModel swaps in a share fragment for it, pushed onto the back stack
 * so Back returns to the list.
 */
package com.renlenor.mybuilder.features.profile.awards

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityAwardListBinding
import com.renlenor.mybuilder.features.learn.LearnViewModel

class AwardsActivity : BaseActivity() {

    private lateinit var learnViewModel: LearnViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAwardListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        learnViewModel = ViewModelProviders.of(this).get(LearnViewModel::class.java)

        // Skipped on recreation, because the fragment manager restores the current fragment
        // itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AwardListFragment.newInstance()).commit()
        }

        // The observer is tied to this activity's lifecycle, and null awards are ignored.
        learnViewModel.award.observe(this, { award ->
            if (award != null) {
                supportFragmentManager.beginTransaction()
                    .addToBackStack(null)
                    .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                    .replace(R.id.container, AwardShareFragment.newInstance(award)).commit()
            }
        })
    }
}
