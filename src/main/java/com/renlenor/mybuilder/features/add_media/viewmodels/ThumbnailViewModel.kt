package com.renlenor.mybuilder.features.add_media.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Carries a tool's thumbnail between the info page and the thumbnail editor: the request to open
 * the editor, and the picture that it saved.
 */
class ThumbnailViewModel : ViewModel() {
    /** The picture to edit, the tool's own file (a PDF whose pages can be picked) and whether to offer its pages. */
    private val editThumbnail = MutableLiveData<Triple<String, String?, Boolean>>()
    private val savedThumbnail = MutableLiveData<Uri>()

    val thumbnailUri: LiveData<Uri> get() = savedThumbnail

    fun startEditThumbnailFragment(): LiveData<Triple<String, String?, Boolean>> = editThumbnail

    fun setEditThumbnailFragment(imagePath: String?, filePath: String?, selectPdfPage: Boolean = false) {
        editThumbnail.value = Triple(imagePath ?: filePath ?: "", filePath, selectPdfPage)
    }

    fun setThumbnailUri(uri: Uri) {
        savedThumbnail.value = uri
    }
}
