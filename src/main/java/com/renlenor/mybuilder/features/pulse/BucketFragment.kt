/*
 * Shows the items of the bucket currently selected in the activity-scoped PulseViewModel, choosing
 * a list adapter by the bucket's label and toggling an empty view. The view model drives
 * everything through three observers: a selected bucket rebuilds the title, menu, adapter and
 * empty state; a completed task is either removed from first-order and autoship buckets or updated
 * in place; an updated task is redrawn. Task clicks go back to the view model through openTask.
 * The bucket observer must fire before the task observers, since they read mBucket.
 */
package com.renlenor.mybuilder.features.pulse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentBucketBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.pulse.adapters.ActiveAdapter
import com.renlenor.mybuilder.features.pulse.adapters.AutoshipAdapter
import com.renlenor.mybuilder.features.pulse.adapters.BucketsAdapter
import com.renlenor.mybuilder.features.pulse.adapters.CompletedAdapter
import com.renlenor.mybuilder.features.pulse.adapters.FirstOrderAdapter
import com.renlenor.mybuilder.features.pulse.adapters.InactiveAdapter
import com.renlenor.mybuilder.features.pulse.adapters.TaskAdapter
import com.renlenor.mybuilder.features.pulse.models.Bucket
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

class BucketFragment : BaseFragment() {

    private lateinit var pulseViewModel: PulseViewModel
    private var _binding: FragmentBucketBinding? = null
    private lateinit var mBucket: Bucket

    /**
     * Non-null accessor for _binding, usable only between onCreateView and onDestroyView; outside
     * that window it throws.
     */
    private val binding get() = _binding!!

    // Listeners

    private val onTaskClick = ItemClickListener.OnOneClickListener<BucketItem> { item ->
        pulseViewModel.openTask(item)
        true
    }

    companion object {
        fun newInstance(): BucketFragment = BucketFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the host activity rather than the fragment, so the selected bucket and task
        // events are shared with whatever else uses that activity's PulseViewModel.
        pulseViewModel = ViewModelProvider(requireActivity()).get(PulseViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentBucketBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pulseViewModel.getSelectedBucket().observe(viewLifecycleOwner, { bucket ->
            mBucket = bucket
            // mBucket is assigned first because updateMenu, the title, applyAdapter and
            // checkEmptyView all read it.
            updateMenu(view)
            binding.tvBarTitle.text =
                LocalizationManager.translate(getString(BucketsAdapter.getTitleFromLabel(mBucket.bucketLabel)))
            applyAdapter()
            checkEmptyView()
        })

        pulseViewModel.getCompletedTask().observe(viewLifecycleOwner, { item ->
            item?.let {
                // Adapter and list changes are posted to the main thread.
                requireActivity().runOnUiThread {
                    // First-order and autoship buckets drop completed tasks: the adapter is told
                    // first, then the matching entry is removed from mBucket.items. Other buckets
                    // keep the task and only redraw it with toRemove cleared.
                    if (mBucket.isFirstOrder() || mBucket.isAutoship()) {
                        (binding.rvItems.adapter as TaskAdapter).completeTask(it)
                        // return@forEachIndexed only skips to the next element, so the removeIndex
                        // == -1 check keeps the first match; for task ids [5, 7, 7] and a
                        // completed 7, removeIndex ends as 1.
                        var removeIndex = -1
                        mBucket.items.forEachIndexed { index, bucketItem ->
                            if (removeIndex == -1 && bucketItem.taskId == it.taskId) {
                                removeIndex = index
                                return@forEachIndexed
                            }
                        }
                        // -1 means no item had that taskId, and the list is left as it is.
                        if (removeIndex > -1) mBucket.items.removeAt(removeIndex)
                    } else {
                        it.toRemove = false
                        (binding.rvItems.adapter as TaskAdapter).updateItem(it)
                    }
                }
            }
        })

        pulseViewModel.getUpdatedTask().observe(viewLifecycleOwner, { item ->
            item?.let {
                (binding.rvItems.adapter as TaskAdapter).updateItem(item)
            }
        })
    }

    /**
     * Picks the adapter by bucket label; autoship and subscription share one, and a label not
     * listed leaves the current adapter in place. Every adapter but CompletedAdapter gets a
     * callback that reruns checkEmptyView.
     */
    fun applyAdapter() {
        binding.rvItems.apply {
            when (mBucket.bucketLabel) {
                "active" -> {
                    adapter = ActiveAdapter(
                        mBucket.items,
                        onTaskClick
                    ) { checkEmptyView() }
                    // Active items get sticky section headers, taken from the adapter cast to
                    // StickyRecyclerHeadersAdapter.
                    addItemDecoration(
                        StickyRecyclerHeadersDecoration(
                            adapter as StickyRecyclerHeadersAdapter<*>?
                        )
                    )
                }
                "autoship", "subscription" -> {
                    adapter = AutoshipAdapter(
                        mBucket.items,
                        onTaskClick
                    ) { checkEmptyView() }
                    addItemDecoration(
                        StickyRecyclerHeadersDecoration(
                            adapter as StickyRecyclerHeadersAdapter<*>?
                        )
                    )
                }
                "inactive" -> {
                    adapter = InactiveAdapter(
                        mBucket.items,
                        onTaskClick
                    ) { checkEmptyView() }
                }
                "completed" -> {
                    adapter = CompletedAdapter(mBucket.items)
                }
                "firstorder" -> {
                    adapter = FirstOrderAdapter(
                        mBucket.items,
                        onTaskClick
                    ) { checkEmptyView() }
                }
            }
        }
    }

    /**
     * Shows the empty view exactly when the bucket has no items.
     */
    fun checkEmptyView() {
        if (mBucket.items.isEmpty()) {
            binding.llEmptyView.show()
        } else {
            binding.llEmptyView.gone()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the view
        // hierarchy.
        _binding = null
    }
}
