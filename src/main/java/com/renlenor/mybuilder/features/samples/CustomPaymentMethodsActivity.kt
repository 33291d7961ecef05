/*
 * Lets the user pick one of the Stripe customer's saved card payment methods, add a new card or
 * remove one by swiping, and returns the pick to the caller. Loading waits for the view model's
 * initCustomer signal. getPaymentMethods then asks CustomerSession for the cards and hands them to
 * the adapter. A successful add-card result or a detach triggers the same reload. Tapping a row
 * stores it in paymentMethod and enables the save item, and saving puts that method in the result
 * intent under EXTRA_SELECTED_PAYMENT_METHOD.
 */
package com.renlenor.mybuilder.features.samples

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivityPaymentMethodsBinding
import com.renlenor.mybuilder.features.samples.adapters.StripePaymentMethodsAdapter
import com.renlenor.mybuilder.features.samples.viewmodels.SendSampleViewModel
import com.renlenor.mybuilder.ui.DialogFactory
import com.stripe.android.CustomerSession
import com.stripe.android.StripeError
import com.stripe.android.model.PaymentMethod

class CustomPaymentMethodsActivity : BaseActivity() {
    private var _binding: ActivityPaymentMethodsBinding? = null
    /**
     * Throws if used before onCreate inflates the layout or after onDestroy clears _binding.
     */
    private val binding get() = _binding!!

    private lateinit var model: SendSampleViewModel

    private var adapter: StripePaymentMethodsAdapter? = null
    private var saveItem: MenuItem? = null

    /**
     * Last row tapped in the list, which the save action puts in the result intent.
     */
    private var paymentMethod: PaymentMethod? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityPaymentMethodsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Activity-scoped view model; initPayment runs before initCustomer is observed, so the
        // list loads only after the customer is ready.
        model = ViewModelProviders.of(this).get(SendSampleViewModel::class.java)
        model.initPayment()
        initToolbar(binding.paymentMethodsToolbar)
        initRecycler()
        initSwipe()

        binding.paymentMethodsAddPaymentContainer.setOnClickListener {
            // The outcome comes back through onActivityResult under REQUEST_CODE_ADD_CARD.
            startActivityForResult(Intent(it.context, CustomAddSourceActivity::class.java), REQUEST_CODE_ADD_CARD)
        }

        model.initCustomer.observe(this) {
            getPaymentMethods()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun initRecycler() {
        binding.paymentMethodsRecycler.setHasFixedSize(true)
        // Row click callback: it enables save, remembers the tapped method and returns true to the
        // adapter.
        adapter = StripePaymentMethodsAdapter {
            setEnabled(true)
            paymentMethod = it
            true
        }
        binding.paymentMethodsRecycler.setAdapter(adapter)
    }

    private fun initSwipe() {

        // Up and down drag flags are passed, but onMove returns false, so only a right swipe has
        // an effect.
        val callback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.getAdapterPosition()
                val item = adapter?.getItem(position)
                if (item != null) {
                    val dialog = DialogFactory.showDeletePaymentMethod(this@CustomPaymentMethodsActivity, buildCardString(item.card)) { di: DialogInterface?, which: Int ->
                        when (which) {
                            // On cancel, the swiped row is redrawn so it slides back into place
                            // instead of staying blank.
                            DialogInterface.BUTTON_NEGATIVE -> adapter?.notifyItemChanged(position)
                            DialogInterface.BUTTON_POSITIVE -> {
                                adapter?.let {
                                    // If the selected row is being deleted, save is disabled, so
                                    // it can't be tapped until another row is chosen.
                                    if (position == it.selectedPosition) {
                                        setEnabled(false)
                                    }
                                }
                                deletePaymentMethod(item)
                            }
                        }
                        // The dialog is dismissed for either button.
                        di?.dismiss()
                    }
                    dialog.show()
                }
            }
        }

        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(binding.paymentMethodsRecycler)
    }

    private fun initToolbar(toolbar: Toolbar) {
        toolbar.title = LocalizationManager.translate(getString(R.string.title_payment_method))
        val back = toolbar.navigationIcon
        // Tints the back arrow with the theme accent color; nothing happens if the toolbar has no
        // navigation icon.
        back?.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
        setSupportActionBar(toolbar)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_add_stripe_card, menu)
        // Kept so setEnabled can recolor and toggle it later; until the menu is created it is null
        // and setEnabled does nothing.
        saveItem = menu.findItem(R.id.action_save)
        saveItem?.icon?.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_save -> {
                val intent = Intent()
                intent.putExtra(EXTRA_SELECTED_PAYMENT_METHOD, paymentMethod)
                setResult(Activity.RESULT_OK, intent)
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // dynamically set menu item state
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Save starts disabled every time the menu is prepared and is enabled again only by a row
        // tap.
        setEnabled(false)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and results without data don't trigger a reload.
        if (requestCode == REQUEST_CODE_ADD_CARD && resultCode == Activity.RESULT_OK && data != null) {
            getPaymentMethods()
        }
    }

    private fun getPaymentMethods() {
        // Asynchronous; the retrieved list is passed to the adapter whole, and on failure a toast
        // shows the translated error prefix and the message.
        CustomerSession.getInstance().getPaymentMethods(PaymentMethod.Type.Card, object : CustomerSession.PaymentMethodsRetrievalListener {
            override fun onPaymentMethodsRetrieved(paymentMethods: List<PaymentMethod>) {
                adapter?.fetchPaymentMethods(paymentMethods)
            }

            override fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?) {
                Toast.makeText(this@CustomPaymentMethodsActivity, LocalizationManager.translate(getString(R.string.error)) + ": " + errorMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun deletePaymentMethod(paymentMethod: PaymentMethod) {
        // The id is forced non-null. On a successful detach the whole list is fetched again rather
        // than the row being removed locally.
        CustomerSession.getInstance().detachPaymentMethod(paymentMethod.id!!, object : CustomerSession.PaymentMethodRetrievalListener {
            override fun onPaymentMethodRetrieved(paymentMethod: PaymentMethod) {
                getPaymentMethods()
            }

            override fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?) {
                Toast.makeText(this@CustomPaymentMethodsActivity, LocalizationManager.translate(App.instance.getString(R.string.error)) + ": " + errorMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Builds the brand, the translated "ending in" label and the last four digits, separated by
     * spaces, for the delete dialog; a null card gives an empty string.
     */
    private fun buildCardString(card: PaymentMethod.Card?): String {
        var name = ""
        if (card != null) {
            name = "${card.brand} ${LocalizationManager.translate(App.instance.getString(R.string.label_ending_in))} ${card.last4}"
        }
        return name
    }

    /**
     * Enabled tints the icon with the accent color, disabled with a fixed color; before
     * onCreateOptionsMenu runs, both branches do nothing.
     */
    private fun setEnabled(enabled: Boolean) {
        if (enabled) {
            saveItem?.icon?.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
        } else {
            saveItem?.icon?.setColorFilter(Color.parseColor("#929292"), PorterDuff.Mode.SRC_ATOP)
        }
        saveItem?.isEnabled = enabled
    }

    companion object {
        const val EXTRA_SELECTED_PAYMENT_METHOD = "EXTRA_SELECTED_PAYMENT_METHOD"
        /**
         * Matched against requestCode in onActivityResult to recognise the add-card result.
         */
        const val REQUEST_CODE_ADD_CARD = 700
    }
}
