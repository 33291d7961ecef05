package com.renlenor.mybuilder.features.samples.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.features.samples.ReturnAddressFragment

/** The return address printed on the sample's package, as the user chose it. */
class ReturnAddressViewModel : ViewModel() {
    val returnAddress = MutableLiveData<ReturnAddressFragment.Address?>()
}
