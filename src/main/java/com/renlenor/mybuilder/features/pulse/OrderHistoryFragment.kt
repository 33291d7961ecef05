/*
 * Lists the orders of the BucketItem passed under "extra:task". Tapping an order navigates to the
 * order detail screen with that order under "extra:order". The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.renlenor.mybuilder.features.pulse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentOrderHistoryBinding
import com.renlenor.mybuilder.features.pulse.adapters.OrdersAdapter
import com.renlenor.mybuilder.features.pulse.models.BucketItem

/**
 * The orders of the task's customer (the task comes under "extra:task"); a tap opens
 * one order's details.
 */
class OrderHistoryFragment : BaseFragment() {

    private var _binding: FragmentOrderHistoryBinding? = null
    /**
     * A non-null accessor: calling it before onCreateView or after onDestroyView throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrderHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMenu(view)
        binding.tvBarTitle.text = LocalizationManager.translate(getString(R.string.pulse_order_history))

        // Without a task the title is still set, but the list gets no adapter and stays empty.
        val task = arguments?.getParcelable<BucketItem>("extra:task") ?: return
        binding.rvOrders.adapter = OrdersAdapter(task.orders) { order ->
            NavHostFragment.findNavController(this).navigate(
                R.id.action_orderHistoryFragment_to_orderDetailFragment,
                Bundle().apply { putParcelable("extra:order", order) }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the views, because the fragment can outlive its view while it is
        // on the back stack.
        _binding = null
    }
}
