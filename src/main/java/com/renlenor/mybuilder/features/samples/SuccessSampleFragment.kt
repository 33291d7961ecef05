/*
 * Shows the confirmation screen after a sample is sent. It reads two view models scoped to the
 * host activity and fills a recipients list, the sample image and title, the return address and a
 * payment summary from their LiveData. The sample's currency is stored in a companion field in
 * onCreate and read later by getFormattedPrice. Views are bound in onCreateView and released in
 * onDestroyView, and the view-level observers use viewLifecycleOwner so they stop with the view.
 * When the view is ready it also plays a notification sound and vibrates.
 */
package com.renlenor.mybuilder.features.samples

import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.databinding.FragmentSuccessSampleBinding
import com.renlenor.mybuilder.databinding.InnerPaymentFieldsBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.samples.adapters.RecipientsAdapter
import com.renlenor.mybuilder.features.samples.data.Cost
import com.renlenor.mybuilder.features.samples.data.DetailedCharges
import com.renlenor.mybuilder.features.samples.data.Sample
import com.renlenor.mybuilder.features.samples.viewmodels.ReturnAddressViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.SendSampleViewModel
import com.renlenor.mybuilder.utils.SoundUtil

class SuccessSampleFragment : BaseFragment() {

    /**
     * The backing bindings are non-null only between onCreateView and onDestroyView, and the
     * non-null accessors throw outside that window.
     */
    private var _binding: FragmentSuccessSampleBinding? = null
    private val binding get() = _binding!!
    private var _innerBinding: InnerPaymentFieldsBinding? = null
    private val innerBinding get() = _innerBinding!!

    private lateinit var model: SendSampleViewModel
    private lateinit var returnAddressModel: ReturnAddressViewModel
    private var progressDialog: ProgressDialog? = null
    private var adapter: RecipientsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both models come from the activity's store, so they share state with other fragments of
        // the same activity.
        model = ViewModelProviders.of(requireActivity()).get(SendSampleViewModel::class.java)
        returnAddressModel = ViewModelProviders.of(requireActivity()).get(ReturnAddressViewModel::class.java)
        // This observer is tied to the fragment's own lifecycle, not the view's, and writes the
        // currency into the shared companion field. A null sample throws at the non-null
        // assertion.
        model.getSample(arguments?.getString("sample_extra"))
            .observe(
                this,
                Observer { sample -> currency = sample!!.currency }
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSuccessSampleBinding.inflate(inflater, container, false)
        val view = binding.root
        // The inner binding looks up its views inside the same root, so the payment-fields views
        // must be part of this layout.
        _innerBinding = InnerPaymentFieldsBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _innerBinding = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initRecycler must run first because the later setup and observers reach the adapter
        // through a null-safe call, which would be skipped silently if it were still null.
        initRecycler()
        initReturnAddress()
        initSample()
        initDetailedCharges()

        val title = LocalizationManager.translate(getString(R.string.success))
        updateMenu(view, title, R.drawable.ic_clear_black_24dp)
        binding.title.text = title
        // Clearing the listener keeps the return address read-only on this screen.
        binding.returnAddress.setOnClickListener(null)
        adapter?.setMode(RecipientsAdapter.State.REVIEW)
        model.paymentOrders.observe(
            viewLifecycleOwner,
            Observer { orders: HashMap<String, Int>? ->
                if (orders != null) {
                    adapter?.setOrderIds(orders)
                }
            }
        )

        val soundUtil = SoundUtil(context)
        // The sound helper is registered on the fragment lifecycle before it is used.
        lifecycle.addObserver(soundUtil)
        soundUtil.playSoundAndVibrate(R.raw.notification)
    }

    private fun initDetailedCharges() {
        model.detailedCharges.observe(
            viewLifecycleOwner,
            Observer { detailedCharges: DetailedCharges? ->
                if (detailedCharges?.total == null) {
                    innerBinding.taxTv.gone()
                    innerBinding.taxCount.gone()
                    innerBinding.taxDivider.gone()
                    innerBinding.total.gone()
                    innerBinding.totalCount.gone()
                    innerBinding.totalDivider.gone()
                    showError(detailedCharges?.error?.let { error -> error.messageAndId })
                    return@Observer
                }

                // Costs are keyed by recipient id. Costs with no id are skipped, and for a
                // duplicate id the last one wins.
                val costsMap = HashMap<String, Cost>()
                for (cost: Cost in detailedCharges.costs) {
                    val recipientId = cost.id ?: continue
                    costsMap[recipientId] = cost
                }

                adapter?.setDetailedCharges(costsMap)
                // The quantity counts every cost, including those that were left out of the map
                // for having no id.
                val costsCount = detailedCharges.costs.size
                innerBinding.quantityCount.text = costsCount.toString()
                // The credits row appears if the user flag is set or any credits remain, and shows
                // the allowances, or 0 when they are absent.
                if (UserManager.isShowSampleCredits() || App.dataManager.creditsCount > 0) {
                    innerBinding.creditsCount.text = (detailedCharges.total?.allowances ?: 0).toString()
                    innerBinding.credits.show()
                    innerBinding.creditsCount.show()
                    innerBinding.creditsDivider.show()
                } else {
                    innerBinding.credits.gone()
                    innerBinding.creditsCount.gone()
                    innerBinding.creditsDivider.gone()
                }

                // A zero total hides the subtotal and tax rows. A null total value falls into the
                // else branch and is formatted as 0.0.
                if (detailedCharges.total?.total == 0) {
                    innerBinding.subtotalTv.gone()
                    innerBinding.subtotalCount.gone()
                    innerBinding.taxTv.gone()
                    innerBinding.taxCount.gone()
                    innerBinding.taxDivider.gone()
                } else {
                    innerBinding.subtotalTv.show()
                    innerBinding.subtotalCount.show()
                    innerBinding.taxTv.show()
                    innerBinding.taxCount.show()
                    innerBinding.taxDivider.show()
                    // Subtotal is product plus shipping in minor units. For example, 1500 + 500 =
                    // 2000, which shows as "20.0" followed by the currency.
                    val subtotal = (detailedCharges.total?.product ?: 0) + (detailedCharges.total?.shipping ?: 0)
                    innerBinding.subtotalCount.text = getFormattedPrice(subtotal)
                    innerBinding.taxCount.text = getFormattedPrice(detailedCharges.total?.tax)
                }
                innerBinding.totalCount.text = getFormattedPrice(detailedCharges.total?.total)
            }
        )
    }

    private fun initSample() {
        model.getSample(arguments?.getString("sample_extra"))
            .observe(
                viewLifecycleOwner,
                Observer { sample: Sample? ->
                    if (sample != null) {
                        val url = sample.imageUrl

                        if (url != null) {
                            val options = RequestOptions()
                                .fitCenter()
                                .centerCrop()
                                .placeholder(R.drawable.ic_credits_placeholder)
                            Glide.with(this)
                                .load(url)
                                .apply(options)
                                .into(binding.placedImage)
                        }

                        binding.placedSubtitle.text = sample.title
                    }
                }
            )
    }

    private fun initReturnAddress() {
        returnAddressModel.returnAddress.observe(
            viewLifecycleOwner,
            Observer { address: ReturnAddressFragment.Address? ->
                val name = UserManager.getDisplayName().toString() + "\n" + address?.formattedAddress
                binding.returnAddress.text = name
                // An address arriving switches the field to full opacity, black text and the
                // default typeface.
                binding.returnAddress.alpha = 1f
                binding.returnAddress.setTextColor(Color.BLACK)
                binding.returnAddress.typeface = Typeface.DEFAULT
            }
        )
    }

    private fun initRecycler() {
        binding.recipientsRecyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recipientsRecyclerview.setHasFixedSize(true)

        // The adapter starts with no data, and recipients are pushed in by the observer below. A
        // null recipients value throws at the assertion.
        adapter = RecipientsAdapter(null)
        binding.recipientsRecyclerview.adapter = adapter
        model.recipients.observe(
            viewLifecycleOwner,
            Observer { recipients -> adapter?.recipients = recipients!! }
        )
    }

    fun showError(error: String?) {
        // The error text is appended after a space only when it is non-null, so otherwise only the
        // translated "error" label shows.
        Toast.makeText(context, LocalizationManager.translate(getString(R.string.error)) + (error?.let { " $it" } ?: ""), Toast.LENGTH_SHORT).show()
    }

    fun showProgress(show: Boolean) {
        if (show) {
            // Each call with true builds a new dialog and overwrites the reference, so a later
            // call with false dismisses only the latest one.
            progressDialog = ProgressDialog(context)
            progressDialog!!.setMessage(LocalizationManager.translate(getString(R.string.payment_progress)))
            progressDialog!!.setCancelable(true)
            progressDialog!!.show()
        } else if (!show) {
            progressDialog?.dismiss()
        }
    }

    fun showEmpty() {
        Toast.makeText(context, LocalizationManager.translate(getString(R.string.empty)), Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * The currency is shared by all instances and stays null until a sample emits, so prices
         * would end in "null" before then.
         */
        private var currency: String? = null

        @JvmStatic
        fun newInstance(): SuccessSampleFragment {
            return SuccessSampleFragment()
        }

        fun getFormattedPrice(price: Int?): String {
            // The price is in minor units divided by 100. For example, 1999 gives "19.99" plus a
            // space and the currency, and a null price gives "0.0".
            return ((price?.toDouble() ?: 0.0) / 100.0).toString() + " " + currency
        }
    }
}
