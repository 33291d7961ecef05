/*
 * Opens the order history navigation graph at a screen chosen by which object the launching Intent
 * carries. The two newInstance builders each put either a BucketItem under EXTRA_TASK or a
 * PulseOrder under EXTRA_ORDER. onCreate reads both extras back, picks the graph's start
 * destination from whichever is present, and forwards the same objects as the start destination's
 * arguments.
 */
package com.renlenor.mybuilder.features.pulse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityOrderHistoryBinding
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.features.pulse.models.PulseOrder

class OrderHistoryActivity : BaseActivity() {

    private lateinit var pulseViewModel: PulseViewModel

    private var mBucketItem: BucketItem? = null
    private var mOrder: PulseOrder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityOrderHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pulseViewModel = ViewModelProvider(this).get(PulseViewModel::class.java)

        val bundle = Bundle()

        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.nav_host_fragment
        ) as NavHostFragment

        val navController = navHostFragment.navController

        // The keys match the ones written by newInstance, so an Intent built there always yields
        // exactly one non-null field.
        intent.extras?.apply {
            mBucketItem = getParcelable(PulseFragment.EXTRA_TASK)
            mOrder = getParcelable(PulseFragment.EXTRA_ORDER)
        }

        val graph = navController.navInflater.inflate(R.navigation.navigation_order_history)

        mBucketItem?.let { bucketItem ->
            bundle.putParcelable(PulseFragment.EXTRA_TASK, bucketItem)
            graph.setStartDestination(R.id.orderHistoryFragment)
        }

        // This block runs after the bucket block, so if both extras were present the order detail
        // screen wins, though the bundle would carry both objects.
        mOrder?.let { order ->
            bundle.putParcelable(PulseFragment.EXTRA_ORDER, order)
            graph.setStartDestination(R.id.orderDetailFragment)
        }

        // If neither extra is set, the graph keeps its inflated default start destination and
        // receives an empty argument bundle.
        navController.setGraph(graph, bundle)
    }

    companion object {
        fun newInstance(context: Context, task: BucketItem): Intent =
            Intent(context, OrderHistoryActivity::class.java).apply {
                putExtra(PulseFragment.EXTRA_TASK, task)
            }

        fun newInstance(context: Context, order: PulseOrder): Intent =
            Intent(context, OrderHistoryActivity::class.java).apply {
                putExtra(PulseFragment.EXTRA_ORDER, order)
            }
    }
}
