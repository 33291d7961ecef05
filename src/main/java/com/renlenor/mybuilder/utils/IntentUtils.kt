package com.renlenor.mybuilder.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Picking a picture for a screen, after asking for the permission that it needs. */
object IntentUtils {
    const val REQUEST_PERMISSION = 101
    /** The results that the screen receives with the picked picture's URI. */
    const val REQUEST_GALLERY = 102
    const val REQUEST_FILE = 103

    /** Opens the gallery (or the file picker) once the permission is granted; asks for it first. */
    @JvmStatic
    fun checkCameraOrPhotoPermissions(fragment: Fragment, permission: String, gallery: Boolean) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            pick(fragment, gallery)
        } else {
            fragment.requestPermissions(arrayOf(permission), REQUEST_PERMISSION)
        }
    }

    @JvmStatic
    fun onRequestPermissionsResult(fragment: Fragment, requestCode: Int, permissions: Array<String>, grantResults: IntArray, gallery: Boolean) {
        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            pick(fragment, gallery)
        }
    }

    private fun pick(fragment: Fragment, gallery: Boolean) {
        val intent = if (gallery) Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        else Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        fragment.startActivityForResult(intent, if (gallery) REQUEST_GALLERY else REQUEST_FILE)
    }
}
