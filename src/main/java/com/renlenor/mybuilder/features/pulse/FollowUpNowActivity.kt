/*
 * Hosts the follow-up-now navigation graph. The task from the launching intent is forwarded as the
 * graph's start arguments under the same "extra:task" key.
 */
package com.renlenor.mybuilder.features.pulse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityFollowupNowBinding
import com.renlenor.mybuilder.features.pulse.models.BucketItem

class FollowUpNowActivity: BaseActivity() {

    private lateinit var pulseViewModel: PulseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFollowupNowBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        pulseViewModel = ViewModelProvider(this).get(PulseViewModel::class.java)

        val bundle = Bundle()
        val navHostFragment = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        val navController = navHostFragment.navController
        intent?.extras?.let {
            // If the intent has no extras, the bundle stays empty and the graph starts without a
            // task.
            bundle.putParcelable("extra:task", it.getParcelable("extra:task"))
        }

        // Setting the graph with this bundle passes the bundle to the start destination as its
        // arguments.
        navController.setGraph(R.navigation.navigation_followup, bundle)
    }

    companion object {
        /**
         * Builds the launch intent, storing the task under the key that onCreate forwards.
         */
        fun newInstance(context: Context, task: BucketItem): Intent {
            val intent = Intent(context, FollowUpNowActivity::class.java)
            intent.putExtra("extra:task", task)
            return intent
        }
    }
}
