/*
 * Shows the searchable line items of one PulseOrder, which it receives as an intent extra under
 * "extra:order". newInstance builds that intent. onCreate inflates the binding, sets the toolbar,
 * reads the extra and calls updateUI. updateUI wires the search view to the filter of the list
 * adapter.
 */
package com.renlenor.mybuilder.features.pulse

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivityOrderDetailsListBinding
import com.renlenor.mybuilder.features.pulse.adapters.OrderDetailsAdapter
import com.renlenor.mybuilder.features.pulse.models.PulseOrder

class OrderDetailsListActivity : BaseActivity() {

    private var _binding: ActivityOrderDetailsListBinding? = null
    /**
     * This is the same nullable binding pattern as in the fragment; it is valid from onCreate
     * until onDestroy clears it.
     */
    private val binding get() = _binding!!

    private lateinit var pulseViewModel: PulseViewModel
    private lateinit var mPulseOrder: PulseOrder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityOrderDetailsListBinding.inflate(layoutInflater)

        pulseViewModel = ViewModelProvider(this)[PulseViewModel::class.java]

        setContentView(binding.root)

        initToolbar()

        intent?.let {
            it.extras?.let { bundle ->
                mPulseOrder = bundle.getParcelable<PulseOrder>("extra:order")!!
                updateUI()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    // region Utils
    private fun initToolbar() {
        setSupportActionBar(binding.mainToolbar)
        // The !! relies on setSupportActionBar having been called on the line before.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = ""
        // SRC_ATOP keeps the shape of the back arrow but replaces its color with the theme accent.
        binding.mainToolbar.navigationIcon?.setColorFilter(
            Color.parseColor(ThemeManager.ACCENT_COLOR()),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun updateUI() {
        binding.search.apply {
            queryHint = LocalizationManager.translate(getString(R.string.search))
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning true consumes submit; filtering happens only as the text changes.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    (binding.rvOrders.adapter as OrderDetailsAdapter).filter.filter(newText)
                    return true
                }

            })
        }

        binding.rvOrders.adapter = OrderDetailsAdapter(mPulseOrder.orderDetails)
    }
    // endregion

    companion object {
        /**
         * The extra key here must match the one read in onCreate, or the !! there throws.
         */
        fun newInstance(context: Context, order: PulseOrder): Intent {
            val intent = Intent(context, OrderDetailsListActivity::class.java)
            intent.putExtra("extra:order", order)
            return intent
        }
    }
}
