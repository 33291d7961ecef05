package com.renlenor.mybuilder.features.samples.data

import com.renlenor.mybuilder.features.samples.ReturnAddressFragment

/**
 * The server's check of a postal address: "verified", "suggested" (with the address it suggests),
 * "unverifiable" or "cant_ship" (with its message).
 */
class AddressVerification(var status: String? = null, var address: ReturnAddressFragment.Address? = null, var message: String? = null)
