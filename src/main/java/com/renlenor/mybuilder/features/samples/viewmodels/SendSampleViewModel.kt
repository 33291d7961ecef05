package com.renlenor.mybuilder.features.samples.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.features.samples.data.DetailedCharges
import com.renlenor.mybuilder.features.samples.data.OrdersResponse
import com.renlenor.mybuilder.features.samples.data.Sample
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel.Recipient
import com.renlenor.mybuilder.utils.ErrorType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.stripe.android.CustomerSession

/**
 * The state of one sample being sent: the sample, its recipients, what it costs, the card or
 * Google Pay chosen, and the orders that the server created. Shared by the flow's screens.
 */
class SendSampleViewModel : ViewModel() {
    /** How many samples go out, how many credits cover them, and the money (minor units) for the rest. */
    class Charges(val samples: Int, val credits: Int, val money: Int)

    private val disposable = CompositeDisposable()
    private val sample = MutableLiveData<Sample?>()
    val recipients = MutableLiveData<List<Recipient>>(emptyList())
    val charges = MutableLiveData<Charges?>()
    val detailedCharges = MutableLiveData<DetailedCharges?>()
    private val paymentToken = MutableLiveData<String?>()
    private val stripeConfirmation = MutableLiveData<String?>()
    private val creditCounter = MutableLiveData<Int?>()
    val isPaymentInProgress = MutableLiveData<Boolean?>()
    val cardText = MutableLiveData<String>()
    val initCustomer = MutableLiveData<Boolean?>()
    /** Whether Google Pay can pay here, as its manager finds out. */
    val readyToPay = MutableLiveData<Boolean?>()
    val googlePay = MutableLiveData<Boolean?>()
    val paymentSuccess = MutableLiveData<Boolean?>()
    val paymentOrders = MutableLiveData<HashMap<String, Int>?>()

    override fun onCleared() {
        disposable.clear()
    }

    /** The sample of the flow, read from the store the first time its id is given. */
    fun getSample(id: String?): LiveData<Sample?> {
        if (id != null && sample.value?.id != id) {
            sample.value = App.getDataManager().getItem(Sample::class.java, "id", id)
            updateCharges()
        }
        return sample
    }

    /** The same person: the same server contact id, or the same local row (a person only on the server has id "0"). */
    private fun Recipient.isPerson(id: String?, apiContactId: Long) = (apiContactId != 0L && this.apiContactId == apiContactId) || (id != "0" && this.id == id)

    fun addRecipient(recipient: Recipient) {
        recipients.value = recipients.value.orEmpty().filterNot { it.isPerson(recipient.id, recipient.apiContactId) } + recipient
        updateCharges()
    }

    fun removeRecipient(contactId: String, apiContactId: Long) {
        recipients.value = recipients.value.orEmpty().filterNot { it.isPerson(contactId, apiContactId) }
        updateCharges()
    }

    /** Each recipient takes a credit while the user has one left; the rest are paid at the sample's price. */
    private fun updateCharges() {
        val count = recipients.value.orEmpty().size
        val credits = minOf(count, App.getDataManager().creditsCount)
        val price = ((sample.value?.price?.toDoubleOrNull() ?: 0.0) * 100).toInt()
        charges.value = Charges(count, credits, (count - credits) * price)
    }

    /** The server knows each recipient by his server contact id; its costs and orders come back under it. */
    private fun contactIds() = recipients.value.orEmpty().map { it.apiContactId }.joinToString(",")

    private fun <T> request(call: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        disposable.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError))
    }

    /** Asks the server what the order costs, recipient by recipient. */
    fun loadDetailedCharges() {
        val id = sample.value?.id ?: return
        request(App.apiManager.apiService.getDetailedCharges(id, contactIds()), { detailedCharges.value = it }) {
            detailedCharges.value = DetailedCharges(error = DetailedCharges.Error(ErrorType.newInstance(it).toString()))
        }
    }

    /** The credits that the user has left to send samples with. */
    fun getCreditCounter(sampleId: String?): LiveData<Int?> {
        creditCounter.value = App.getDataManager().creditsCount
        return creditCounter
    }

    /** Card payments start with the customer's session; without Stripe there is none. */
    fun initPayment() {
        if (!AppConfigManager.hasStripeAccess()) return
        CustomerSession.initCustomerSession(App.getInstance())
        initCustomer.value = true
    }

    fun getPaymentToken(): LiveData<String?> = paymentToken

    /** The card (payment method id) that the order is paid with. */
    fun addCard(paymentMethodId: String?) {
        paymentToken.value = paymentMethodId
    }

    fun payWithGooglePay(pay: Boolean) {
        googlePay.value = pay
    }

    fun resetSuccess() {
        paymentSuccess.value = null
    }

    /** The client secret of the card payment to confirm with Stripe. */
    fun waitStripeConfirmation(): LiveData<String?> = stripeConfirmation

    /** Pays with the card: the server prepares the payment, which the app then confirms. */
    fun placeOrder(paymentMethodId: String) {
        val id = sample.value?.id ?: return
        isPaymentInProgress.value = true
        request(App.apiManager.apiService.createPaymentIntent(id, contactIds(), paymentMethodId), {
            isPaymentInProgress.value = false
            stripeConfirmation.value = it.clientSecret
        }, ::paymentFailed)
    }

    /** An order that the credits cover in full. */
    fun placeOrderWithCredits() = createOrder("credits", null, null)

    fun createOrderFromPaymentIntent(amount: Int?, paymentIntentId: String) = createOrder("card", paymentIntentId, amount)

    private fun createOrder(payment: String, paymentIntentId: String?, amount: Int?) {
        val id = sample.value?.id ?: return
        isPaymentInProgress.value = true
        request(App.apiManager.apiService.createOrder(id, contactIds(), payment, paymentIntentId, amount), { response: OrdersResponse ->
            isPaymentInProgress.value = false
            paymentOrders.value = response.orders
            paymentSuccess.value = true
        }, ::paymentFailed)
    }

    private fun paymentFailed(e: Throwable) {
        e.printStackTrace()
        isPaymentInProgress.value = false
        paymentSuccess.value = false
    }
}
