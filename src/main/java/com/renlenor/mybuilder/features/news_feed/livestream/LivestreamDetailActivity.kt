/*
 * Hosts the livestream detail navigation graph. It copies the parcelable message from the
 * launching intent into the graph's start arguments. It also creates the activity-scoped
 * LiveStreamViewModel, which the detail fragment shares by asking for it with the activity as
 * owner.
 */
package com.renlenor.mybuilder.features.news_feed.livestream

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityLivestreamDetailBinding
import com.renlenor.mybuilder.utils.LogUtils

class LivestreamDetailActivity : BaseActivity() {

    private val TAG: String = LogUtils.makeTag(LivestreamDetailActivity::class.java)
    private lateinit var liveVieWModel: LiveStreamViewModel

    companion object {
        const val EXTRA_MESSAGE = "extra::message"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityLivestreamDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only EXTRA_MESSAGE is carried over, and all other intent extras are dropped; when the
        // intent has no extras, the graph starts with this empty bundle.
        val bundle = Bundle()

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.livestream_nav_host) as NavHostFragment
        val navController = navHostFragment.navController

        val extras = intent.extras
        if (extras != null) {
            bundle.putParcelable(
                EXTRA_MESSAGE,
                extras.getParcelable(EXTRA_MESSAGE)
            )
        }


        // Passing the bundle here makes it the start destination's arguments, which is where the
        // fragment reads EXTRA_MESSAGE.
        navController.setGraph(R.navigation.navigation_livestream_detail, bundle)

        // Using the activity as the owner means fragments that call
        // ViewModelProvider(requireActivity()) get this same instance.
        liveVieWModel = ViewModelProvider(this).get(LiveStreamViewModel::class.java)


    }
}
