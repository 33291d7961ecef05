package com.renlenor.mybuilder.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Files behind the URIs that pickers and other apps hand over. */
object FileUtils {

    /** The file of a file URI or path; a content URI's data is copied into the cache first. */
    @JvmStatic
    fun from(context: Context, uri: Uri): File {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return File(uri.path!!)
        // Named without blanks, as command lines (a transcode's) take the path as one word.
        val name = displayName(context, uri)?.substringAfterLast('/')?.replace(Regex("\\s+"), "_")
            ?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "picked_${System.currentTimeMillis()}"
        val file = File(context.cacheDir, name)
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    /** The path of the URI's file, or null when it can't be read. */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String? =
        try {
            from(context, uri).takeIf { it.exists() }?.absolutePath
        } catch (e: Exception) {
            null
        }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
}
