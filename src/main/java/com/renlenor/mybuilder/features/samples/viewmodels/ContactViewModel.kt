package com.renlenor.mybuilder.features.samples.viewmodels

import androidx.lifecycle.ViewModel

/**
 * The recipient shown on the samples contact screen (ContactFragment). The review screen only
 * shares it so far; the contact screen's members come with that screen.
 */
class ContactViewModel : ViewModel()
