/*
 * Hosts the send-a-sample flow: on first creation it puts a SendSampleFragment in R.id.container,
 * then wires LiveData observers on four activity-scoped view models that drive navigation, address
 * verification, OAuth login and payment. Contact ids in the intent go to the picker once the
 * sample loads. A picked contact starts address verification, whose states push verification
 * fragments, unwind the back stack or show a can't-ship dialog. Payment runs through a Stripe
 * PaymentSession, created when readyToPay turns true, or through GooglePayManager, and both get
 * their results in onActivityResult; paymentSuccess then swaps in SuccessSampleFragment. Most
 * observers call a reset method after acting, so each emitted state is handled once.
 */
package com.renlenor.mybuilder.features.samples

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivityNoAnimation
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.ActivitySamplesBinding
import com.renlenor.mybuilder.features.app_launch.contracts.OauthLoginFragmentContract
import com.renlenor.mybuilder.features.downline_reporting.OauthManager
import com.renlenor.mybuilder.features.oauth.viewmodels.OauthViewModel
import com.renlenor.mybuilder.features.samples.data.Sample
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.SendSampleViewModel
import com.renlenor.mybuilder.features.samples.viewmodels.VerifyViewModel
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.ui.ConfirmationDialog
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionConfig
import com.stripe.android.PaymentSessionData

class SendSampleActivity :
    BaseActivityNoAnimation(),
    ItemClickListener.OnOneClickListener<@JvmSuppressWildcards Fragment>,
    OauthLoginFragmentContract.View {

    /**
     * The four view models come from ViewModelProviders.of(this), so they outlive configuration
     * changes; they are assigned in onCreate before any observer is registered.
     */
    private lateinit var model: SendSampleViewModel
    private lateinit var pickerViewModel: ContactsPickerViewModel
    private lateinit var verifyViewModel: VerifyViewModel
    private lateinit var oauthViewModel: OauthViewModel
    /**
     * Stays null until getSample emits, so a verification started before that receives a null
     * sample and the fragments receive a null key.
     */
    private var currentSample: Sample? = null
    lateinit var oauthManager: OauthManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityTopLevelBinding = ActivitySamplesBinding.inflate(layoutInflater)
        setContentView(activityTopLevelBinding.root)

        oauthManager = OauthManager(this, this)

        model = ViewModelProviders.of(this).get(SendSampleViewModel::class.java)
        pickerViewModel = ViewModelProviders.of(this).get(ContactsPickerViewModel::class.java)
        verifyViewModel = ViewModelProviders.of(this).get(VerifyViewModel::class.java)
        oauthViewModel = ViewModelProviders.of(this).get(OauthViewModel::class.java)

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate in the container.
        if (savedInstanceState == null) {
            val contact = intent.getStringExtra("detail_contact_id")
            // "sample_extra" is required, because the !! throws if it is missing; the contact id
            // may be null.
            supportFragmentManager.beginTransaction()
                .add(R.id.container, SendSampleFragment.newInstance(intent.getStringExtra("sample_extra")!!, contact)).commit()
        }

        model.paymentSuccess.observe(this, Observer { success ->
            showProgress(false)
            // Null or false is ignored. resetSuccess runs before navigating, so a re-delivered
            // value after the activity re-subscribes does not show the success screen twice.
            if (success == true) {
                model.resetSuccess()
                // Popping the top entry's id inclusively removes only that one entry: with three
                // entries, index 2 goes and two remain. The success fragment then replaces the
                // container without being added to the back stack.
                if (supportFragmentManager.backStackEntryCount > 1) {
                    supportFragmentManager.popBackStack(supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_bottom, R.anim.stay)
                    .replace(R.id.container, SuccessSampleFragment.newInstance()).commit()
            }
        })

        // Each true value builds a fresh PaymentSession, replacing any earlier one held in
        // mPaymentSession.
        model.readyToPay.observe(this, Observer {
            if (it == true) setupPaymentSession()
        })

        // Must be assigned here, because onActivityResult and onDestroy use this lateinit field
        // unconditionally.
        googlePayManager = GooglePayManager(this, model)
        googlePayManager.init()
        googlePayManager.isReadyToPay()

        model.googlePay.observe(this, Observer {
            if (it == true) {
                googlePayManager.pay()
                // The flag is set back to false straight after pay(), so a re-delivered true does
                // not launch Google Pay a second time.
                model.payWithGooglePay(false)
            }
        })

        model.getSample(intent?.getStringExtra("sample_extra")).observe(this, Observer {
            currentSample = it

            // Either id or both may be present, and each non-null one goes to selectContact, the
            // temp id last. Removing both extras keeps later emissions of the sample from
            // selecting the contact again.
            if (intent.hasExtra("detail_contact_id") || intent.hasExtra("detail_temp_contact_id")) {
                if (intent.getStringExtra("detail_contact_id") != null) pickerViewModel.selectContact(intent.getStringExtra("detail_contact_id"))
                if (intent.getStringExtra("detail_temp_contact_id") != null) pickerViewModel.selectContact(intent.getStringExtra("detail_temp_contact_id"))
                intent.removeExtra("detail_contact_id")
                intent.removeExtra("detail_temp_contact_id")
            }
        })

        // recipient.id!! throws if the picked contact has no id. resetState clears the pick so
        // this observer does not start a second verification.
        pickerViewModel.pickedContact.observe(this, Observer { recipient ->
            if (recipient != null) {
                showVerifyAddressProgress(true)
                verifyViewModel.startAddressVerification(recipient.id!!, recipient, currentSample)
                pickerViewModel.resetState()
            }
        })

        observeErrorMessage()

        // Every non-null state ends by hiding the progress dialog and calling reset, whatever its
        // type.
        verifyViewModel.state.observe(this, Observer { state ->
            if (state != null) {
                if (state is VerifyViewModel.VerifyState.VerifyScreen) {
                    onItemClicked(VerifyAddressFragment.newInstance(state.contactId, state.recipient, state.suggestedAddress, currentSample?.key))
                }

                // Popping entry 0 inclusively clears the whole back stack: with [filter, verify]
                // on the stack, both go. The first fragment stays, because it was added without a
                // back-stack entry.
                if (state is VerifyViewModel.VerifyState.VerifyFinish) {
                    if (supportFragmentManager.backStackEntryCount > 0)
                        supportFragmentManager.popBackStack(supportFragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }

                if (state is VerifyViewModel.VerifyState.VerifyCantShip) {
                    showVerifyAddressProgress(false)
                    ConfirmationDialog.cantShipToAddress(this, state.message).show()
                }

                val error = state is VerifyViewModel.VerifyState.VerifyError

                if (state is VerifyViewModel.VerifyState.VerifyUnable) {
                    onItemClicked(VerifyInfoFragment.newInstance(state.contactId, state.recipient, currentSample?.key))
                }

                showVerifyAddressProgress(false)
                verifyViewModel.reset()
            }
        })

        oauthViewModel.getState().observe(this, Observer { state ->
            if (state != null) {
                // OAuthNeeded starts login at once. OAuthPrompt asks first and starts login only
                // on the positive button.
                if (state is OauthViewModel.OAuthState.OAuthNeeded) {
                    oauthManager.requestOauthLogin(SendSampleActivity::class.java)
                }

                if (state is OauthViewModel.OAuthState.OAuthPrompt) {
                    ConfirmationDialog.showOauthAlert(this) { _, i ->
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            oauthManager.requestOauthLogin(SendSampleActivity::class.java)
                        }
                    }.show()
                }
                oauthViewModel.resetState()
            }
        })

        // Runs after the state observer is registered, so whatever state the check posts is
        // handled above.
        oauthViewModel.checkCreditsUpToDate()
    }

    /**
     * The AppAuth authorization response comes back to this activity as a new intent. The token is
     * parsed first, then the view model is told to refresh its token state.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
            oauthManager.parseOauthToken(intent.getStringExtra("net.openid.appauth.AuthorizationResponse"))
            oauthViewModel.updateToken()
        }
    }

    /**
     * A non-null message closes the address progress dialog and is passed to postEditContact.
     */
    fun observeErrorMessage() {
        verifyViewModel.errorMessage.observe(this, Observer {
            if (it != null) {
                showVerifyAddressProgress(false)
                verifyViewModel.postEditContact(it)
            }
        })
    }

    private lateinit var googlePayManager: GooglePayManager
    private var mPaymentSession: PaymentSession? = null
    private var mPaymentSessionData: PaymentSessionData? = null

    /**
     * Uses the default session configuration. The listener ignores communication-state changes,
     * turns errors into toasts and hands the selected payment method id to addCard when one is
     * present.
     */
    private fun setupPaymentSession() {
        mPaymentSession = PaymentSession(this, PaymentSessionConfig.Builder().build())
        mPaymentSession!!.init(object : PaymentSession.PaymentSessionListener {

            override fun onCommunicatingStateChanged(isCommunicating: Boolean) {
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                showError(errorMessage)
            }

            override fun onPaymentSessionDataChanged(data: PaymentSessionData) {
                mPaymentSessionData = data
                data.paymentMethod?.id?.let { model.addCard(it) }
            }
        })
    }

    private var progressDialog: ProgressDialog? = null

    /**
     * The translated error label and the message are joined by one space, for example "Error " +
     * "Card declined".
     */
    fun showError(message: String) {
        Toast.makeText(this, LocalizationManager.translate(getString(R.string.error)) + " " + message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Each true call builds and shows a new cancelable dialog and stores it in the field. A false
     * call dismisses whichever dialog the field holds, if any.
     */
    fun showProgress(show: Boolean) {
        if (show) {
            progressDialog = ProgressDialog(this)
            progressDialog?.setMessage(LocalizationManager.translate(getString(R.string.payment_progress)))
            progressDialog?.setCancelable(true)
            progressDialog?.show()
        } else {
            if (!show) progressDialog?.dismiss()
        }
    }

    private var verifyAddressProgressDialog: ProgressDialog? = null

    /**
     * Same pattern as showProgress, but with its own field and the address-verification label, so
     * the two dialogs are tracked separately.
     */
    fun showVerifyAddressProgress(show: Boolean) {
        if (show) {
            verifyAddressProgressDialog = ProgressDialog(this)
            verifyAddressProgressDialog?.setMessage(LocalizationManager.translate(getString(R.string.verify_address_loader_label)))
            verifyAddressProgressDialog?.setCancelable(true)
            verifyAddressProgressDialog?.show()
        } else {
            if (!show) verifyAddressProgressDialog?.dismiss()
        }
    }

    /**
     * ContactsFilterFragment slides up from the bottom. Every other fragment slides horizontally
     * with matching pop animations. Both paths add to the back stack, so Back returns to the
     * previous fragment, and the method always returns true.
     */
    override fun onItemClicked(item: Fragment): Boolean {
        if (item is ContactsFilterFragment) {
            supportFragmentManager.beginTransaction().addToBackStack(null)
                .setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out)
                .replace(R.id.container, item).commit()
        } else {
            val animIn = R.anim.slide_in_right
            val animOut = R.anim.slide_out_left
            val animInPop = R.anim.slide_in_left
            val animOutPop = R.anim.slide_out_right
            supportFragmentManager.beginTransaction().addToBackStack(null)
                .setCustomAnimations(animIn, animOut, animInPop, animOutPop)
                .replace(R.id.container, item).commit()
        }
        return true
    }

    override fun initOauthLogin(oauth: String?) {

    }

    /**
     * Every result goes to googlePayManager first. The Stripe session sees it only when one has
     * been created and data is non-null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        googlePayManager.handleResult(requestCode, resultCode, data)
        if (mPaymentSession != null && data != null) {
            mPaymentSession!!.handlePaymentData(requestCode, resultCode, data)
        }
    }

    /**
     * The dialogs are dismissed before super.onDestroy so a dialog still showing does not leak its
     * window once the activity is gone.
     */
    override fun onDestroy() {
        googlePayManager.clear()
        progressDialog?.dismiss()
        verifyAddressProgressDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        const val LOAD_PAYMENT_DATA_REQUEST_CODE = 333
    }
}
