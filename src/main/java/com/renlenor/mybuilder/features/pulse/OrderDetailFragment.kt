/*
 * Shows the details of one PulseOrder that is passed in the fragment arguments under
 * "extra:order". The view binding exists only between onCreateView and onDestroyView.
 * onViewCreated reads the order and then calls updateUI, which fills every text view and the
 * line-item list. Optional fields that are null hide their label and value views instead of
 * showing an empty row.
 */
package com.renlenor.mybuilder.features.pulse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentPulseOrderDetailBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toStringWithNoZeroDecimal
import com.renlenor.mybuilder.features.pulse.adapters.OrderDetailsAdapter
import com.renlenor.mybuilder.features.pulse.models.PulseOrder

class OrderDetailFragment : BaseFragment() {

    private var _binding: FragmentPulseOrderDetailBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, so it must only be used
     * while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only when arguments are present; without arguments updateUI is skipped and this
     * stays uninitialized.
     */
    private lateinit var mOrder: PulseOrder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentPulseOrderDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from keeping the destroyed view hierarchy
        // alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateMenu(view)

        // The key must match the one the caller used, and the !! throws if the bundle holds no
        // PulseOrder under it.
        arguments?.let { bundle ->
            mOrder = bundle.getParcelable<PulseOrder>("extra:order")!!
            updateUI()
        }
    }

    // region Utils
    private fun updateUI() {
        val orderPrefix = LocalizationManager.translate(getString(R.string.order))
        binding.tvOrder.text = "$orderPrefix #${mOrder.orderId}"

        // A null status hides the row rather than displaying the prefix followed by "null".
        mOrder.orderStatus?.let {
            val prefix = LocalizationManager.translate(getString(R.string.follow_up_order_status))
            binding.tvOrderStatus.text = "$prefix: $it"
        } ?: run {
            binding.tvOrderStatus.gone()
        }

        mOrder.orderSourceDescription?.let {
            val prefix = LocalizationManager.translate(getString(R.string.follow_up_order_source))
            binding.tvOrderSource.text = "$prefix: $it"
        } ?: run {
            binding.tvOrderSource.gone()
        }


        val purchasePrefix = LocalizationManager.translate(getString(R.string.order_purchase_date))
        binding.tvPurchaseDate.text = purchasePrefix + ": " + mOrder.orderDateForDisplay

        binding.rvOrders.adapter = OrderDetailsAdapter(mOrder.orderDetails)
        binding.tvDeliveryValue.text = mOrder.carrier

        // Builds four lines: street, then "city, state", zip and country; a null part is printed
        // as the text "null".
        binding.tvAddressValue.text = "${mOrder.shippingAddress1}\n${mOrder.shippingCity}, ${mOrder.shippingState}\n${mOrder.shippingZip}\n${mOrder.shippingCountry}"

        binding.tvSubtotalValue.text = mOrder.subtotalForDisplay

        // QV and CV are hidden through their label and value views, and toStringWithNoZeroDecimal
        // formats the shown number.
        mOrder.qv?.let {
            binding.tvQvValue.text = mOrder.qv?.toStringWithNoZeroDecimal().toString()
        } ?: run {
            hideQv()
        }

        mOrder.cv?.let {
            binding.tvCvValue.text = mOrder.cv?.toStringWithNoZeroDecimal().toString()
        } ?: run {
            hideCv()
        }

        // IBV and BV each write the number to two views: a bare value and a line with a translated
        // prefix.
        mOrder.ibv?.let {
            binding.tvIbvValue.text = it.toStringWithNoZeroDecimal()
            binding.tvIbv.text = LocalizationManager.translate(getString(R.string.order_detail_ibv)) + ": " + it.toStringWithNoZeroDecimal()
        } ?: run {
            hideIbv()
        }

        mOrder.bv?.let {
            binding.tvBvValue.text = it.toStringWithNoZeroDecimal()
            binding.tvBv.text = LocalizationManager.translate(getString(R.string.order_detail_bv)) + ": " + it.toStringWithNoZeroDecimal()
        } ?: run {
            hideBv()
        }

        // The container stays visible if either value exists; for example, bv null and ibv 5 shows
        // the container with only the IBV views.
        if (mOrder.bv != null || mOrder.ibv != null) {
            binding.llBvContainer.show()
        } else {
            binding.llBvContainer.gone()
        }
    }

    private fun hideQv() {
        binding.tvQvLabel.gone()
        binding.tvQvValue.gone()
    }

    private fun hideCv() {
        binding.tvCvLabel.gone()
        binding.tvCvValue.gone()
    }

    private fun hideIbv() {
        binding.tvIbvLabel.gone()
        binding.tvIbvValue.gone()
        binding.tvIbv.gone()
    }

    private fun hideBv() {
        binding.tvBvLabel.gone()
        binding.tvBvValue.gone()
        binding.tvBv.gone()
    }
    // endregion
}
