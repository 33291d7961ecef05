package com.renlenor.mybuilder.features.contacts.viewmodels

import androidx.lifecycle.ViewModel

/** The state shared by the screens of a contact that is not on the device. */
class ExternalContactViewModel : ViewModel()
