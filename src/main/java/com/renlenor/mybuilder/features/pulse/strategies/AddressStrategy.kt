/*
 * Hides the address label, value and divider, and separately the order-number view, on the
 * follow-up screen's binding; the order passed to either method does not change what is hidden.
 */
package com.renlenor.mybuilder.features.pulse.strategies

import android.content.Context
import com.renlenor.mybuilder.databinding.FragmentFollowupBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.features.pulse.models.PulseOrder

class AddressStrategy(val binding: FragmentFollowupBinding) {

    fun drawAddress(order: PulseOrder){
        binding.tvAddressLabel.gone()
        binding.tvAddressValue.gone()
        binding.dividerAddress.gone()
    }

    fun drawOrderNumber(ctx: Context, order: PulseOrder){
        binding.tvOrderNumber.gone()
    }

}
