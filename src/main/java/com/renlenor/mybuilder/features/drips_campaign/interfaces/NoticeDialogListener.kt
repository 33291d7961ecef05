package com.renlenor.mybuilder.features.drips_campaign.interfaces

/** Hears which button of a notice dialog was pressed. */
interface NoticeDialogListener {
    fun onDialogPositiveClick(status: Int)
    fun onDialogNegativeClick()
}
