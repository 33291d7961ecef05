package com.renlenor.mybuilder.ui

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager

/** The app's confirmation dialogs, built for the caller to show. */
object DialogFactory {

    /** Asks to remove a Pulse task's follow up; the listener gets the button pressed. */
    @JvmStatic
    fun showRemovePulseSchedule(context: Context, listener: (DialogInterface?, Int) -> Unit): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(R.string.follow_up_remove_schedule)
            .setPositiveButton(R.string.remove, listener)
            .setNegativeButton(R.string.cancel, listener)
            .create()

    /** Asks to delete the saved card named [card]; the listener gets the button pressed. */
    @JvmStatic
    fun showDeletePaymentMethod(context: Context, card: String, listener: (DialogInterface?, Int) -> Unit): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(LocalizationManager.translate(context.getString(R.string.delete_payment_method)).replace("CARD_NAME", card))
            .setPositiveButton(R.string.remove, listener)
            .setNegativeButton(R.string.cancel, listener)
            .create()

    /** Where a thumbnail comes from: the camera (positive) or the gallery (neutral). */
    @JvmStatic
    fun showChooseFileOrGalleryDialog(context: Context?, listener: (DialogInterface, Int) -> Unit): AlertDialog =
        chooseThumbnail(context, listener).create()

    /** As showChooseFileOrGalleryDialog, with a page of the PDF itself (negative). */
    @JvmStatic
    fun showChooseFileOrGalleryOrPdfThumbnailSelectionDialog(context: Context?, listener: (DialogInterface, Int) -> Unit): AlertDialog =
        chooseThumbnail(context, listener).setNegativeButton(R.string.pdf_page, listener).create()

    private fun chooseThumbnail(context: Context?, listener: (DialogInterface, Int) -> Unit): AlertDialog.Builder =
        AlertDialog.Builder(context!!)
            .setTitle(R.string.choose_thumbnail)
            .setPositiveButton(R.string.camera, listener)
            .setNeutralButton(R.string.gallery, listener)

    /** Asks to delete a media tool; the listener gets the button pressed. */
    @JvmStatic
    fun showDeleteAsset(context: Context, title: String, message: String, listener: (DialogInterface?, Int) -> Unit): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.delete, listener)
            .setNegativeButton(R.string.cancel, listener)
            .create()
}
