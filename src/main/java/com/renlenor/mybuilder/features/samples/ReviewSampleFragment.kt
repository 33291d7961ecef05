/*
 * Shows the order review screen for one sample and drives its payment. The sample is chosen by the
 * "sample_extra" argument and read from SendSampleViewModel, which is scoped to the activity and
 * shared with its other screens. LiveData from that view model fills the sample header, the charge
 * rows and the recipient list, and turns on the place-order button. That happens once a payment
 * token arrives, or once the detailed total is zero. A card is picked in a separate activity and
 * its result comes back through onActivityResult. A client secret from waitStripeConfirmation
 * starts a Stripe confirmation, and a successful payment intent ends in
 * createOrderFromPaymentIntent. Both view bindings are usable only between onCreateView and
 * onDestroyView.
 */
package com.renlenor.mybuilder.features.samples

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.RxView
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.databinding.FragmentReviewSampleBinding
import com.renlenor.mybuilder.databinding.InnerPaymentFieldsBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.samples.adapters.RecipientsAdapter
import com.renlenor.mybuilder.features.samples.data.Cost
import com.renlenor.mybuilder.features.samples.data.Credits.AllowanceSummaryRealm
import com.renlenor.mybuilder.features.samples.data.DetailedCharges
import com.renlenor.mybuilder.features.samples.viewmodels.ContactViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.ReturnAddressViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.SendSampleViewModel
import com.renlenor.mybuilder.interfaces.ItemClickListener.OnOneClickListener
import com.renlenor.mybuilder.interfaces.ItemClickListener.OnSimpleClickListener
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.StripeIntent
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlin.text.replace

class ReviewSampleFragment : BaseFragment() {

    /**
     * Both bindings are set in onCreateView and cleared in onDestroyView, so they exist only while
     * the view does.
     */
    private var _binding: FragmentReviewSampleBinding? = null
    private var _innerBinding: InnerPaymentFieldsBinding? = null

    /**
     * These accessors throw NullPointerException if read outside the view's lifetime, so any
     * callback that can outlive the view must not touch them.
     */
    private val binding get() = _binding!!
    private val innerBinding get() = _innerBinding!!

    private var adapter: RecipientsAdapter? = null
    /**
     * Holds the throttled click subscriptions of the place-order button. It is cleared in
     * onDestroyView and onDetach so old streams stop before the view goes away.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set in onAttach only when the host activity implements the matching interface, otherwise
     * null, and reset in onDetach.
     */
    private var onItemClick: OnOneClickListener<Fragment>? = null
    private var onPlaced: OnSimpleClickListener? = null
    /**
     * Created by showProgress and dismissed and dropped in onDestroyView.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Filled by the sample observer in onCreate and used as the suffix of every formatted amount
     * on this screen.
     */
    private var currency: String? = null

    /**
     * Internal visibility lets other code in the same module reach the shared view model, as it
     * can setPlaceOrderEnabled.
     */
    internal lateinit var model: SendSampleViewModel
    private lateinit var returnAddressModel: ReturnAddressViewModel
    private lateinit var pickContactsModel: ContactsPickerViewModel
    private lateinit var contactModel: ContactViewModel
    /**
     * Stays null when no public key is configured, and then every Stripe call below is skipped by
     * the safe calls.
     */
    private var stripe: Stripe? = null

    companion object {
        /**
         * Tags the card-selection activity so onActivityResult can tell its result from others.
         */
        const val REQUEST_CODE_SELECT_SOURCE = 55
        @JvmStatic
        fun newInstance(): ReviewSampleFragment {
            return ReviewSampleFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The star-projected check can't verify the type argument, so the cast to
        // OnOneClickListener<Fragment> is unchecked.
        if (activity is OnOneClickListener<*>) {
            onItemClick = activity as OnOneClickListener<Fragment>?
        }
        if (activity is OnSimpleClickListener) {
            onPlaced = activity as OnSimpleClickListener?
        }
    }

    override fun onDetach() {
        super.onDetach()
        compositeDisposable.clear()
        onItemClick = null
        onPlaced = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Using requireActivity as the owner makes all four view models the same instances the
        // host activity and its other fragments see.
        model = ViewModelProvider(requireActivity())[SendSampleViewModel::class.java]
        returnAddressModel = ViewModelProvider(requireActivity())[ReturnAddressViewModel::class.java]
        pickContactsModel = ViewModelProvider(requireActivity())[ContactsPickerViewModel::class.java]
        contactModel = ViewModelProvider(requireActivity())[ContactViewModel::class.java]
        // Observed with the fragment as owner, not viewLifecycleOwner, so currency is known before
        // the view exists. A null sample emission throws here.
        model.getSample(arguments?.getString("sample_extra")).observe(this) { sample -> this@ReviewSampleFragment.currency = sample!!.currency }

        val key = AppConfigManager.getInstance().stripePublicKey
        // A Stripe client is built only for a non-empty key.
        if(key.isNotEmpty()){
            stripe = Stripe(requireContext(), key)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentReviewSampleBinding.inflate(inflater, container, false)
        val v = binding.root
        // Binds the inner payment fields on the same root, so the fragment layout has to contain
        // those views.
        _innerBinding = InnerPaymentFieldsBinding.bind(v)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions are cleared and the dialog dismissed before the bindings are nulled, so
        // nothing still holds the old views.
        compositeDisposable.clear()
        progressDialog?.dismiss()
        progressDialog = null
        _innerBinding = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val reviewOrder = LocalizationManager.translate(getString(R.string.review_order))
        binding.title.text = reviewOrder
        updateMenu(view, reviewOrder, R.drawable.ic_arrow_back_black_24dp)
        // Header, charges and place-order setup run on every view creation; initPlaceOrder also
        // starts the detailed charge load.
        initSample()
        initCharges()
        initPlaceOrder()
        // Without Stripe access the card and Google Pay rows are hidden, and initPayment never
        // runs, so no card can be chosen.
        if (AppConfigManager.hasStripeAccess()) {
            initPayment()

            model.isPaymentInProgress.observe(viewLifecycleOwner) { show : Boolean? -> showProgress(show ?: false) }
            model.cardText.observe(viewLifecycleOwner) {binding.cardSelected.text = it}
        } else {
            gone(binding.paymentDivider)
            gone(binding.paymentTitle)
            gone(binding.cardTitle)
            gone(binding.cardSelected)
            gone(binding.cardSelectOrAdd)
            gone(binding.googlePay)
        }
    }

    /**
     * A null readiness value counts as not ready and hides the button.
     */
    private fun showGooglePay(ready: Boolean?) {
        if (ready == true) {
            show(binding.googlePay)
            binding.googlePay.setOnClickListener { model.payWithGooglePay(true) }
        } else
            gone(binding.googlePay)
    }

    private fun initPayment() {
        // The observer is registered before initPayment is called, so it is in place for the
        // result that call produces. The button is enabled only for a true state, and each true
        // emission sets a fresh click listener.
        model.initCustomer.observe(viewLifecycleOwner) {state ->
            binding.cardSelectOrAdd.isEnabled = state ?: false
            if(state == true)
                binding.cardSelectOrAdd.setOnClickListener {
                    launchWithCustomer()
                }
        }
        model.initPayment()
    }

    private fun launchWithCustomer() {
        val intent = Intent(context, CustomPaymentMethodsActivity::class.java)
        // The chosen payment method comes back in onActivityResult under
        // REQUEST_CODE_SELECT_SOURCE.
        startActivityForResult(intent, REQUEST_CODE_SELECT_SOURCE)
    }

    private fun initPlaceOrder() {
        adapter = RecipientsAdapter(null).also { binding.recipientsRecyclerview.adapter = it }
        model.recipients.observe(viewLifecycleOwner) { adapter?.recipients = it }
        // Starts the recipient list in INITIAL mode; detailed costs are attached to this adapter
        // later by initDetailedCharges.
        adapter?.mode = RecipientsAdapter.State.INITIAL
        initDetailedCharges()
        // The button stays disabled until a payment token or a zero total arrives.
        setPlaceOrderEnabled(false)
        // Each non-null token adds a new click stream. throttleFirst passes the first click and
        // drops further clicks for one second, so a double tap places one order per stream.
        model.getPaymentToken().observe(viewLifecycleOwner) { id ->
            if (id != null) {
                setPlaceOrderEnabled(true)
                compositeDisposable.add(RxView.clicks(binding.placeOrderButton)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribeWith(PlaceOrderObserver(this, id)))
            }
        }
    }

    private fun initDetailedCharges() {
        model.detailedCharges.observe(viewLifecycleOwner) { charges: DetailedCharges? ->
            if (charges?.total != null) {
                // Costs are keyed by id so the adapter can look them up per recipient. Entries
                // with a null id are skipped, and a duplicate id keeps the last cost.
                val costs: MutableMap<String, Cost> = HashMap()
                for (cost in charges.costs) if (cost.id != null) costs[cost.id!!] = cost
                adapter?.setDetailedCharges(costs)
                // A zero total means nothing to pay, so the card and subtotal and tax rows are
                // hidden. Further down, the button is wired to PlaceOrderCompleteObserver.
                if (charges.total?.total == 0) {
                    gone(binding.paymentDivider)
                    gone(binding.paymentTitle)
                    gone(binding.cardTitle)
                    gone(binding.cardSelected)
                    gone(binding.cardSelectOrAdd)
                    gone(innerBinding.subtotalTv)
                    gone(innerBinding.subtotalCount)
                    gone(innerBinding.taxTv)
                    gone(innerBinding.taxCount)
                    gone(innerBinding.taxDivider)
                }
                else if(AppConfigManager.hasStripeAccess()) {
                    show(innerBinding.subtotalTv)
                    show(innerBinding.subtotalCount)
                    show(innerBinding.taxTv)
                    show(innerBinding.taxCount)
                    show(innerBinding.taxDivider)
                    show(innerBinding.total)
                    show(innerBinding.totalCount)
                    show(innerBinding.totalDivider)
                    innerBinding.subtotalCount.text =
                        getFormattedPrice(((charges.total?.product?:0) + (charges.total?.shipping?:0)))
                    innerBinding.taxCount.text = getFormattedPrice(charges.total?.tax)
                    innerBinding.totalCount.text = getFormattedPrice(charges.total?.total)
                    initGooglePay()
                }
                else {
                    gone(innerBinding.subtotalTv)
                    gone(innerBinding.subtotalCount)
                    gone(innerBinding.taxTv)
                    gone(innerBinding.taxCount)
                    gone(innerBinding.taxDivider)
                    gone(innerBinding.total)
                    gone(innerBinding.totalCount)
                    gone(innerBinding.totalDivider)
                    showGooglePay(false)
                }
                // These two texts are written in every branch; credits fall back to 0 when
                // allowances are null.
                innerBinding.creditsCount.text = "${charges.total?.allowances?:0}"
                innerBinding.totalCount.text = getFormattedPrice(charges.total?.total)

                if (charges.total?.total == 0){
                    setPlaceOrderEnabled(true)
                    compositeDisposable.add(RxView.clicks(binding.placeOrderButton)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribeWith(PlaceOrderCompleteObserver(this)))
                }
                // A null total counts as 0 here, so Google Pay is shown only for a positive
                // amount.
                if ((charges.total?.total ?: 0) > 0)
                    initGooglePay()
                else
                    showGooglePay(false)
            } else {
                // Reached when charges or its total is null. The price rows are hidden and the
                // error text, if any, is shown in a toast.
                gone(innerBinding.taxTv)
                gone(innerBinding.taxCount)
                gone(innerBinding.taxDivider)
                gone(innerBinding.total)
                gone(innerBinding.totalCount)
                gone(innerBinding.totalDivider)
                showError(charges?.error?.messageAndId)
            }
        }
        // The load is triggered only after the observer is registered, so its result reaches the
        // view.
        model.loadDetailedCharges()
    }

    private fun getFormattedPrice(price: Int?): String {
        // Amounts are in hundredths and divided by 100.0, so 1999 gives "19.99", while 1250 gives
        // "12.5" because Double printing drops trailing zeros. A null price prints as "0.0".
        return "${(price ?: 0) / 100.0} $currency"
    }

    private fun initCharges() {
        model.charges.observe(viewLifecycleOwner) { charges: SendSampleViewModel.Charges? ->
            innerBinding.quantityCount.text = charges?.samples.toString()
            innerBinding.creditsCount.text = charges?.credits.toString()
            val price = "${(charges?.money ?: 0) / 100.0} $currency"
            innerBinding.subtotalCount.text = price
        }
        // A non-null emission is the client secret of a payment intent. It is paired with the
        // current payment token, which must already be set because of the !!. Stripe reports the
        // outcome back through onActivityResult.
        model.waitStripeConfirmation().observe(viewLifecycleOwner) { id: String? ->
            if(id != null) {
                val params =
                    ConfirmPaymentIntentParams.createWithPaymentMethodId(
                        paymentMethodId = model.getPaymentToken().value!!,
                        clientSecret = id
                    )
                stripe?.confirmPayment(this, params)
            }
        }
    }

    internal fun setPlaceOrderEnabled(enabled: Boolean) {
        // Enabled uses the theme accent at full opacity; disabled uses a fixed gray at 25%
        // opacity.
        if (enabled) {
            binding.placeOrderButton.setColor(ThemeManager.ACCENT_COLOR())
            binding.placeOrderButton.alpha = 1.0f
        } else {
            binding.placeOrderButton.setColor("#929292")
            binding.placeOrderButton.alpha = 0.25f
        }
        binding.placeOrderButton.isEnabled = enabled
    }

    private fun initSample() {
        model.getSample(arguments?.getString("sample_extra")).observe(viewLifecycleOwner) { sample: com.renlenor.mybuilder.features.samples.data.Sample? ->
            if (sample != null) {
                if (sample.imageUrl != null) {
                    val options = RequestOptions()
                        .fitCenter()
                        .centerCrop()
                        .placeholder(R.drawable.ic_credits_placeholder)
                    Glide.with(this)
                        .load(sample.imageUrl)
                        .apply(options)
                        .into(binding.sampleImage)
                }
                binding.sampleName.text = sample.title
                val currency = sample.currency
                var price = "0"
                try {
                    // The price is shown with two decimals in the default locale, so "12.5"
                    // becomes "12.50", or "12,50" in comma locales. A value that isn't numeric
                    // leaves "0".
                    price = String.format(Locale.getDefault(), "%.2f", (sample.price
                        ?: "0").toDouble()
                    )
                } catch (ignored: NumberFormatException) {
                }
                var cost: String

                // Credit pricing is offered when the user setting asks for it or the stored credit
                // count is positive.
                val showSampleCredits = UserManager.isShowSampleCredits() || (App.getDataManager().creditsCount > 0)

                // There are three labels. Without Stripe the sample costs one credit. With Stripe
                // and credits the label offers credits, points or money. With Stripe and no
                // credits only the upper-cased price is shown and the credit rows are hidden.
                if (!AppConfigManager.hasStripeAccess()) {
                    cost = LocalizationManager.translate(getString(R.string.one_credit))
                    cost = cost.replace("CREDIT_COUNT", "1")
                    show(innerBinding.credits)
                    show(innerBinding.creditsCount)
                    show(innerBinding.creditsDivider)
                }
                else {
                    if (showSampleCredits) {
                        val item = App.getDataManager()
                            .getItem(AllowanceSummaryRealm::class.java, null, false)
                        // The points template fills CREDIT_COUNT, COST and POINT_COUNT, and the
                        // other template fills CREDIT_COST and SAMPLE_PRICE. The placeholder names
                        // must match the translated strings or they stay in the text.
                        if (item.hasPoints()) {
                            cost = LocalizationManager.translate(getString(R.string.credits_or_points_or_price))
                            cost =
                                cost.replace("CREDIT_COUNT", "1")
                                    .replace("COST", price)
                                    .replace("POINT_COUNT", item.anyProduct.pointsPerCredit.toString())
                        } else {
                            cost = LocalizationManager.translate(getString(R.string.credits_or_price))
                            cost = cost.replace("CREDIT_COST", "1")
                                .replace("SAMPLE_PRICE", "$price $currency")
                        }

                        show(innerBinding.credits)
                        show(innerBinding.creditsDivider)
                        show(innerBinding.creditsCount)
                    } else {
                        cost = LocalizationManager.translate(getString(R.string.price))
                        cost = "${cost.uppercase(Locale.getDefault())} $price $currency"

                        gone(innerBinding.credits)
                        gone(innerBinding.creditsDivider)
                        gone(innerBinding.creditsCount)
                    }
                }
                binding.sampleCost.text = cost
                // Called with null, so the counter request and the credits screen extra both get a
                // null sample id.
                initCreditCounter(null)
            }
        }
    }

    private fun initCreditCounter(sampleId: String?) {
        model.getCreditCounter(sampleId).observe(viewLifecycleOwner) { count: Int? ->
            if (count == null || count != -1) {
                binding.creditFrameLayout.setOnClickListener { v: View? ->
                    val creditsIntent = Intent(context, CreditsActivity::class.java)
                    creditsIntent.putExtra("extra_sample", sampleId)
                    startActivity(creditsIntent)
                    activity?.overridePendingTransition(
                        R.anim.slide_in_bottom,
                        R.anim.stay
                    )
                }
                binding.creditCount.text = "${(count ?: 0)}"
            } else {
                gone(binding.creditFrameLayout)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful card pick updates the card text and sends the method id to addCard; a
        // cancelled pick changes nothing.
        if (requestCode == REQUEST_CODE_SELECT_SOURCE && resultCode == Activity.RESULT_OK) {
            val paymentMethod = data?.getParcelableExtra<PaymentMethod>("EXTRA_SELECTED_PAYMENT_METHOD")
            binding.cardSelected.text = Html.fromHtml(buildCardString(paymentMethod?.card))
            model.addCard(paymentMethod?.id)
        }
        // Every result is forwarded, and Stripe itself decides whether the request code belongs to
        // a payment confirmation.
        stripe?.onPaymentResult(requestCode, data,
            object : ApiResultCallback<PaymentIntentResult> {
                override fun onSuccess(result: PaymentIntentResult) {
                    // An order is created only for a Succeeded intent with an id; the amount is
                    // narrowed from Long to Int. Any other status shows a payment failure toast.
                    if (result.intent.status == StripeIntent.Status.Succeeded){
                        val paymentIntentId = result.intent.id
                        if(paymentIntentId != null)
                            model.createOrderFromPaymentIntent(result.intent.amount?.toInt(), paymentIntentId)
                    } else {
                        Toast.makeText(App.getInstance(), "${LocalizationManager.translate(App.getInstance().getString(R.string.error))}: Payment Failed", Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                override fun onError(e: Exception) {
                    e.printStackTrace()
                    // The toast uses the application context, so it can still show if this
                    // fragment is detached.
                    Toast.makeText(App.getInstance(), "${LocalizationManager.translate(App.getInstance().getString(R.string.error))}: ${e.message}", Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    /**
     * Gives the brand and last four digits in bold as HTML for Html.fromHtml; a null card gives an
     * empty string and so a blank label.
     */
    private fun buildCardString(data: PaymentMethod.Card?): String {
        var card = ""
        if (data != null) {
            card = "<b>${data.brand}</b> "+ LocalizationManager.translate(getString(R.string.label_ending_in)) +" <b>${data.last4}</b>"
        }
        return card
    }

    private fun initGooglePay() {
        // Called from the detailed charges observer, so each positive total registers one more
        // readiness observer.
        model.readyToPay.observe(viewLifecycleOwner) { showGooglePay(it) }
    }

    fun showError(message: String?) {
        // The message is appended after a space; a null message leaves only the translated error
        // word.
        Toast.makeText(context, LocalizationManager.translate(getString(R.string.error)) + (message?.let { " $it" } ?: ""), Toast.LENGTH_SHORT)
            .show()
    }

    fun showProgress(show: Boolean) {
        // Each true value builds a new non-cancelable dialog, and false dismisses whichever dialog
        // the field holds at that moment.
        if (show) {
            progressDialog = ProgressDialog(context)
            progressDialog!!.setMessage(LocalizationManager.translate(getString(R.string.payment_progress)))
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        } else if (!show) {
            progressDialog?.dismiss()
        }
    }

    fun showEmpty() {
        Toast.makeText(context, LocalizationManager.translate(getString(R.string.empty)), Toast.LENGTH_SHORT).show()
    }
}
