/*
 * Shows one follow-up task (the BucketItem passed in the arguments) with the customer's name,
 * avatar, task description, an order summary, and actions to follow up now, follow up later, or
 * mark the task completed. onCreate gets the activity-scoped PulseViewModel, onCreateView inflates
 * the binding and builds AddressStrategy on it, and onViewCreated reads the task, fills every view
 * through updateUI, then watches the contact lookup to decide whether the profile button appears.
 * Two activity-result launchers take the edited task back from the follow-up screens, report it to
 * the view model and pop this fragment. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.renlenor.mybuilder.features.pulse

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentFollowupBinding
import com.renlenor.mybuilder.extensions.collapse
import com.renlenor.mybuilder.extensions.expand
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toStringWithNoZeroDecimal
import com.renlenor.mybuilder.features.pulse.adapters.OrderDetailsAdapter
import com.renlenor.mybuilder.features.pulse.adapters.OrdersAdapter
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.features.pulse.models.PulseOrder
import com.renlenor.mybuilder.features.pulse.strategies.AddressStrategy
import com.renlenor.mybuilder.utils.DateUtil
import com.renlenor.mybuilder.utils.Utils

class FollowUpFragment : BaseFragment() {

    companion object {

        /**
         * At most this many rows go into rvOrders, and the "total" link shows only when there are
         * more; with 5 entries, 3 rows are shown and tvTotal is visible, while with exactly 3
         * entries tvTotal is hidden.
         */
        const val ORDER_THRESHOLD = 3
        const val PULSE_TASK = "pulse-task"

        /**
         * The task is stored under PulseFragment.EXTRA_BUCKET_ITEM, which onViewCreated reads back
         * with !!, so the fragment should be built through this factory.
         */
        fun newInstance(bi: BucketItem) = FollowUpFragment().apply {
            arguments = Bundle().apply {
                putParcelable(PulseFragment.EXTRA_BUCKET_ITEM, bi)
            }
        }
    }

    private var _binding: FragmentFollowupBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Nothing happens unless the result is RESULT_OK and the returned task is marked completed;
     * then the task is completed with true, reported as updated, and this screen is popped.
     */
    private val followUpNow =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }

            // let runs even on a null result, so the null-safe check below covers a missing extra.
            it.data?.getParcelableExtra<BucketItem>(PulseFragment.EXTRA_TASK).let { bi ->
                if (bi?.status?.completed == true) {
                    pulseViewModel.completeTask(bi, true)
                    pulseViewModel.taskUpdated(bi)

                    // Pops only when the back stack has an entry to remove.
                    parentFragmentManager.let { fm ->
                        if (fm.backStackEntryCount > 0) {
                            fm.popBackStack()
                        }
                    }
                }
            }
        }

    /**
     * Unlike followUpNow, any returned task is reported only through taskUpdated and is not
     * completed here.
     */
    private val followUpLater =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }

            it.data?.getParcelableExtra<BucketItem>(PulseFragment.EXTRA_TASK).let { bi ->
                if (bi != null) {
                    pulseViewModel.taskUpdated(bi)

                    parentFragmentManager.let { fm ->
                        if (fm.backStackEntryCount > 0) {
                            fm.popBackStack()
                        }
                    }
                }
            }
        }

    /**
     * Set in onViewCreated from the arguments; reading it earlier throws.
     */
    private lateinit var mBucketItem: BucketItem
    private lateinit var pulseViewModel: PulseViewModel
    private lateinit var addressStrategy: AddressStrategy

    /**
     * Autoship and first-order tasks show the first order in detail; all other tasks show the list
     * of orders.
     */
    fun shouldShowDetail() = mBucketItem.isAutoship || mBucketItem.isFirstOrder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment gets the view model instance held by its
        // activity rather than one of its own.
        pulseViewModel = ViewModelProvider(requireActivity()).get(PulseViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = FragmentFollowupBinding.inflate(inflater, container, false)
        // Needs the fresh binding, so it is rebuilt every time the view is inflated.
        addressStrategy = AddressStrategy(binding)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMenu(view)

        binding.bProfile.setOnClickListener {
            pulseViewModel.openCustomer(mBucketItem.customer.email)
        }

        // The task must be read before the contact lookup below, which uses mBucketItem.
        arguments?.let { args ->
            mBucketItem = args.getParcelable<BucketItem>(PulseFragment.EXTRA_BUCKET_ITEM)!!
            updateUI()
        }

        // we do this so that clicks and touches behind the progress aren't passed through
        binding.vLoading.setOnClickListener { }
        // The overlay stays up until the contact observer hides it.
        binding.vLoading.show()

        // Tied to the view lifecycle so updates stop once the binding is cleared.
        pulseViewModel.getContact(mBucketItem).observe(viewLifecycleOwner, Observer {
            if (it == null) {
                binding.vLoading.gone()
                binding.bProfile.gone()

                return@Observer
            }

            // The profile button is shown only when the fetched contact's email matches this
            // task's customer; the server finds contacts by email whatever its case.
            if (mBucketItem.customer.email.equals(it.email, ignoreCase = true)) {
                binding.bProfile.show()
                binding.vLoading.gone()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    /**
     * Fills all views from mBucketItem and wires the click listeners; runs once per view creation.
     */
    private fun updateUI() {
        binding.tvName.text = mBucketItem.customer.name
        binding.tvLabel.text = mBucketItem.getDescriptionMessage(requireActivity())

        // The placeholder from Utils.iconFromName shows until the photo loads, and the result is
        // circle-cropped.
        Glide.with(this)
            .load(mBucketItem.customer.photo)
            .apply(RequestOptions.circleCropTransform().placeholder(Utils.iconFromName(mBucketItem.customer.name)))
            .into(binding.ivAvatar)

        // Both branches read orders[0] or the orders list; in detail mode the header shows the
        // first order's line count (order details followed by 4 in parentheses for four lines),
        // otherwise the total number of orders.
        if (shouldShowDetail()) {
            setOrderDetails(mBucketItem.orders[0])
            binding.tvOrderDetails.text = LocalizationManager.translate(getString(R.string.order_details)) + " (${mBucketItem.orders[0].orderDetails.size})"
            addressStrategy.drawAddress(mBucketItem.orders[0])
        } else {
            setOrdersDetails(mBucketItem.orders)
            binding.tvOrderDetails.text = LocalizationManager.translate(getString(R.string.pulse_order_history)) + " (${mBucketItem.orders.size})"
        }

        // The last-purchase line is shown only for inactive tasks that have a display date, with
        // DATE in the translated text replaced by that date.
        if (mBucketItem.isInactive) {
            mBucketItem.lastOrderDateForDisplay?.let {
                binding.tvPurchaseDate.show()
                binding.tvPurchaseDate.text = LocalizationManager.translate(getString(R.string.task_last_purchase_on)).replace("DATE", it)
            }
        } else {
            binding.tvPurchaseDate.gone()
        }

        // The button is shown only for a task that is not completed, not active and not inactive.
        if (mBucketItem.status.completed || mBucketItem.isActive) {
            binding.bMarkAsCompleted.gone()
        } else if (mBucketItem.isInactive) {
            binding.bMarkAsCompleted.gone()
        } else {
            binding.bMarkAsCompleted.show()
        }

        // Opens the full list: the first order's lines in detail mode, or the whole order history
        // otherwise.
        binding.tvTotal.setOnClickListener {
            if (shouldShowDetail()) {
                startActivity(OrderDetailsListActivity.newInstance(requireContext(), mBucketItem.orders[0]))
            } else {
                startActivity(OrderHistoryActivity.newInstance(requireContext(), mBucketItem))
            }
        }

        // Toggles the details panel by its current visibility; the arrow is set to 90 degrees when
        // collapsed and 270 when expanded.
        binding.rlHeader.setOnClickListener {
            if (binding.clOrderDetails.visibility == View.VISIBLE) {
                binding.clOrderDetails.collapse()
                binding.ivArrow.rotation = 90F
            } else {
                binding.clOrderDetails.expand()
                binding.ivArrow.rotation = 270F
            }
        }

        // Launching through the registered launcher sends the result back to the followUpNow
        // callback.
        binding.rlFollowUpNowContainer.setOnClickListener {
            followUpNow.launch(FollowUpNowActivity.newInstance(requireContext(), mBucketItem))
        }

        binding.rlFollowUpLaterContainer.setOnClickListener {
            followUpLater.launch(FollowUpLaterActivity.newInstance(requireContext(), mBucketItem))
        }

        // Leaves the screen first and then completes the task through the view model using its
        // default second argument.
        binding.bMarkAsCompleted.setOnClickListener {
            requireActivity().onBackPressed()

            pulseViewModel.completeTask(mBucketItem)
        }

        // SENT_DATE in the translated text is replaced by the formatted send date, shown in the
        // success colour.
        if (mBucketItem.sentMessage()) {
            binding.tvFollowUpNowDescription.text = LocalizationManager.translate(getString(R.string.task_message_sent)).replace("SENT_DATE", DateUtil.convertToPulseDate(mBucketItem.status.messageSentDate))
            binding.tvFollowUpNowDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.success))
        } else {
            binding.tvFollowUpNowDescription.text = LocalizationManager.translate(getString(R.string.follow_up_now_description))
            binding.tvFollowUpNowDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_alt))
        }

        // Three states: overdue in the error colour, scheduled in the success colour, both with
        // the follow-up date, or the default hint text.
        if (mBucketItem.hasFollowUp()) {
            if (mBucketItem.isOverdue) {
                binding.tvFollowUpLaterDescription.text = LocalizationManager.translate(getString(R.string.task_overdue)) + ": ${DateUtil.convertToPulseDate(mBucketItem.status.followupLaterDate, true)}"
                binding.tvFollowUpLaterDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.error))
            } else {
                binding.tvFollowUpLaterDescription.text = LocalizationManager.translate(getString(R.string.task_scheduled)) + ": ${DateUtil.convertToPulseDate(mBucketItem.status.followupLaterDate, true)}"
                binding.tvFollowUpLaterDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.success))
            }
        } else {
            binding.tvFollowUpLaterDescription.text = LocalizationManager.translate(getString(R.string.follow_up_later_description))
            binding.tvFollowUpLaterDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_alt))
        }

        // First-order tasks also get the order number drawn from orders[0].
        if (mBucketItem.isFirstOrder) {
            addressStrategy.drawOrderNumber(requireContext(), mBucketItem.orders[0])
        }
    }

    /**
     * Shows the single-order panel for one order, hiding rows whose values are missing.
     */
    private fun setOrderDetails(po: PulseOrder) {
        binding.groupOrderDetails.show()
        binding.tvSubtotalValue.text = po.subtotalForDisplay

        if (shouldShowDetail()) {
            // The QV and CV groups are hidden when the order has no value for them.
            if (po.qv == null) binding.groupQv.gone()
            else binding.tvQvValue.text =  po.qv.toStringWithNoZeroDecimal()

            if (po.cv == null) binding.groupCv.gone()
            else binding.tvCvValue.text =  po.cv.toStringWithNoZeroDecimal()
        }

        if (po.orderDetails.size > ORDER_THRESHOLD) {
            binding.tvTotal.show()
            binding.dividerTotal.show()
        } else {
            binding.tvTotal.gone()
            binding.dividerTotal.gone()
        }

        // The adapter gets only the first ORDER_THRESHOLD lines; the rest are reached through
        // tvTotal.
        binding.rvOrders.adapter = OrderDetailsAdapter(po.orderDetails.take(ORDER_THRESHOLD))

        // The status and source lines are hidden when the order has no value for them.
        if (po.orderStatus == null) binding.tvOrderStatus.gone()
        else binding.tvOrderStatus.text = LocalizationManager.translate(getString(R.string.follow_up_order_status)) + ": ${po.orderStatus}"

        if (po.orderSourceDescription == null) binding.tvOrderSource.gone()
        else binding.tvOrderSource.text = LocalizationManager.translate(getString(R.string.follow_up_order_source)) + ": ${po.orderSourceDescription}"
    }

    /**
     * Hides the single-order views; with 7 orders, 3 rows are listed and tvTotal is shown.
     */
    private fun setOrdersDetails(orders: List<PulseOrder>) {
        binding.groupOrderDetails.gone()
        binding.tvOrderStatus.gone()
        binding.tvOrderSource.gone()

        // The threshold is checked against mBucketItem.orders, which is the same list passed in by
        // updateUI.
        if (mBucketItem.orders.size > ORDER_THRESHOLD) {
            binding.tvTotal.show()
            binding.dividerTotal.show()
        } else {
            binding.tvTotal.gone()
            binding.dividerTotal.gone()
        }

        // A tapped row opens OrderHistoryActivity with the item the adapter passes to this lambda.
        val adapter = OrdersAdapter(orders.take(ORDER_THRESHOLD)) {
            startActivity(OrderHistoryActivity.newInstance(requireContext(), it))
        }

        binding.rvOrders.adapter = adapter
    }
}
