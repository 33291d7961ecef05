/*
 * Shows the Pulse screen: a list of buckets and a list of tasks, both driven by LiveData from a
 * PulseViewModel shared at activity scope. Taps in either adapter go back to the view model. The
 * view model then emits a selected bucket, task or customer, which this fragment routes to
 * MainActivity's second container or to the contact detail screen. Results from the follow-up
 * activities come back through the registered result launchers. Those launchers call completeTask
 * or taskUpdated, and the view model's completed and updated streams then patch both adapters in
 * place.
 */
package com.renlenor.mybuilder.features.pulse

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.contacts.ContactDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.renlenor.mybuilder.base.SubscribableFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.FragmentPulseBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.pulse.adapters.BucketsAdapter
import com.renlenor.mybuilder.features.pulse.adapters.TasksAdapter
import com.renlenor.mybuilder.features.pulse.models.BucketItem

class PulseFragment : SubscribableFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null binding getter throws if used
     * outside that window.
     */
    private var _binding: FragmentPulseBinding? = null

    private lateinit var pulseViewModel: PulseViewModel

    private val binding get() = _binding!!

    /**
     * Only an OK result whose returned item has a completed status reaches completeTask; cancelled
     * results, a missing extra or an incomplete item are ignored.
     */
    private val followUpNow =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getParcelableExtra<BucketItem>(EXTRA_TASK)?.let { bucketItem ->
                    if (bucketItem.status.completed) {
                        pulseViewModel.completeTask(bucketItem)
                    }
                }
            }
        }

    /**
     * Unlike followUpNow, any OK result carrying an item is passed to taskUpdated whatever its
     * status.
     */
    private val followUpLater =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getParcelableExtra<BucketItem>(EXTRA_TASK)?.let { bucketItem ->
                    pulseViewModel.taskUpdated(bucketItem)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than the fragment, so any other component that requests it
        // from the same activity gets this instance and its LiveData.
        pulseViewModel = ViewModelProvider(requireActivity()).get(PulseViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentPulseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.mainToolbar.setBackgroundColor(Color.parseColor(ThemeManager.ACCENT_COLOR()))
        binding.vRoundedBackground.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(ThemeManager.ACCENT_COLOR()))

        // Alpha 25 of 255 gives the accent colour at roughly 10% opacity, used as a faint tint
        // behind the collapsing header.
        val color = ColorUtils.setAlphaComponent(Color.parseColor(ThemeManager.ACCENT_COLOR()), 25)
        binding.base.setBackgroundColor(color)
        binding.collapsingToolbarLayout.setBackgroundColor(color)

        binding.collapsingToolbarLayout.title =
            LocalizationManager.translate(getString(R.string.title_pulse))

        // The refresh spinner is switched off in the buckets observer, so it stays visible until
        // the view model emits a new bucket list.
        binding.swipeRefresh.setOnRefreshListener {
            pulseViewModel.fetchBuckets()
        }

        initBucketsAdapter()
        initTasksAdapter()

        // A completed task moves from the tasks list to the completed section of the buckets list.
        pulseViewModel.getCompletedTask().observe(viewLifecycleOwner) { bucketItem ->
            if (bucketItem != null) {
                val bucketsAdapter = binding.rvOrders.adapter as BucketsAdapter
                bucketsAdapter.addToCompleted(bucketItem)

                val tasksAdapter = binding.rvTasks.adapter as TasksAdapter
                tasksAdapter.removeTaskIfExists(bucketItem)
            }
        }

        // Both observers cast the host to MainActivity, so this fragment needs to be hosted by
        // that activity for selections to open anything.
        pulseViewModel.getSelectedBucket().observe(viewLifecycleOwner) { (activity as MainActivity).openInSecondContainer(BucketFragment.newInstance()) }
        pulseViewModel.getSelectedTask().observe(viewLifecycleOwner) { (activity as MainActivity).openInSecondContainer(FollowUpFragment.newInstance(it)) }
        // The contact lookup runs on the IO scheduler and opens the detail screen on the main
        // thread; errors are only printed.
        pulseViewModel.getSelectedCustomer().observe(viewLifecycleOwner) { email ->
            App.apiManager.getApiService().getContactByEmail(email).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cw -> ContactDetailActivity.openDetailedContactWithRemoteId(requireContext(), cw.contact?.id) }, Throwable::printStackTrace)
        }
        // Any data URI on the host activity's Intent is handed to the view model each time the
        // view is created, after the selection observers above are registered.
        activity?.intent?.data?.let { pulseViewModel.openFromQuery(it) }

        // An edited task is applied to both adapters, since the same item may appear in either
        // list.
        pulseViewModel.getUpdatedTask().observe(viewLifecycleOwner) { bucketItem ->
            if (bucketItem != null) {
                binding.rvOrders.adapter?.let { adapter ->
                    (adapter as BucketsAdapter).updateItem(bucketItem)
                }
                binding.rvTasks.adapter?.let { adapter ->
                    (adapter as TasksAdapter).updateItem(bucketItem)
                }
            }
        }
    }

    /**
     * The adapter starts empty; every bucket emission replaces the whole list and redraws it with
     * notifyDataSetChanged.
     */
    private fun initBucketsAdapter() {
        val adapter =
            BucketsAdapter(emptyList()) { bucket ->
                pulseViewModel.openBucket(bucket)
            }

        binding.rvOrders.adapter = adapter

        pulseViewModel.getBuckets().observe(viewLifecycleOwner) { buckets ->
            val bucketsAdapter = binding.rvOrders.adapter as BucketsAdapter
            binding.swipeRefresh.isRefreshing = false
            bucketsAdapter.items = buckets
            bucketsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The first callback only selects the task in the view model. The second marks it opened and
     * launches FollowUpLaterActivity, whose result is handled by followUpLater.
     */
    private fun initTasksAdapter() {
        val adapter =
            TasksAdapter(
                mutableListOf(),
                { item ->
                    pulseViewModel.openTask(item)
                    true
                },
                { item ->
                    pulseViewModel.justOpenTask(item)
                    followUpLater.launch(
                        FollowUpLaterActivity.newInstance(requireContext(), item),
                    )
                    true
                },
            )

        binding.rvTasks.adapter = adapter

        // The tasks section starts hidden and is shown only once the observer receives a non-empty
        // list.
        binding.rvTasks.gone()
        binding.tvTasksTitle.gone()

        pulseViewModel.getTasks().observe(viewLifecycleOwner) { tasks ->
            if (tasks == null || tasks.isEmpty()) {
                binding.rvTasks.gone()
                binding.tvTasksTitle.gone()
            } else {
                binding.rvTasks.show()
                binding.tvTasksTitle.show()
                val tasksAdapter = binding.rvTasks.adapter as TasksAdapter
                // Copied into a new mutable list because the adapter's removeTaskIfExists and
                // updateItem change its items in place.
                tasksAdapter.items = tasks.toMutableList()
                tasksAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

    companion object {
        /**
         * These keys are shared with OrderHistoryActivity and the follow-up result Intents, so
         * changing one breaks the extras exchanged between them.
         */
        const val EXTRA_TASK = "extra:task"
        const val EXTRA_BUCKET = "extra:bucket"
        const val EXTRA_BUCKET_ITEM = "extra:bucket:item"
        const val EXTRA_ORDER = "extra:order"

        fun newInstance(): PulseFragment = PulseFragment()
    }
}
