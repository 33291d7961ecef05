package com.renlenor.mybuilder.features.samples

import androidx.fragment.app.Fragment

/**
 * The samples flow's return-address screen. Only its Address is called from the people screens
 * so far; the screen itself comes with the samples area.
 */
class ReturnAddressFragment : Fragment() {
    data class Address(val address: String?, val address2: String?, val zip: String?, val city: String?,
                       val country: String?, val state: String?, val type: String? = null) {
        /** The one-line form, each present part separated by ", ". */
        fun formatted(): String = listOf(address, address2, city, state, zip, country)
            .filter { !it.isNullOrBlank() }.joinToString(", ")

        val formattedAddress: String get() = formatted()
    }
}
