package com.renlenor.mybuilder.features.sharing

import android.app.Activity
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Makes what the app shares into files that other apps can read. */
object Sharer {
    /**
     * Writes the vCard into the shared cache folder and returns its address: a file address on
     * old devices (legacy), else the app's file provider's.
     */
    @JvmStatic
    fun getVcardForShare(legacy: Boolean, activity: Activity?, vCard: String): Uri {
        val context = activity ?: throw IllegalStateException("no activity")
        val dir = File(context.cacheDir, "shared").apply { mkdirs() }
        val file = File(dir, "contact.vcf")
        file.writeText(vCard)
        return if (legacy) Uri.fromFile(file)
        else FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }
}
