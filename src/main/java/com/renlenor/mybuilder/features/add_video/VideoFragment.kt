/*
 * mediaType 1 means video and any other value means images. That one setting picks the MIME type,
 * the title, the camera action, the MediaStore collection and the next step. Every route ends on
 * the activity-scoped TrimViewModel: a camera result, a picked file or a tap on the grid. A video
 * goes through chosen() to the trim, and a picture goes straight to the info page as a file path.
 * The permission prompts and the grid are rebuilt in each onResume, so a return from the settings
 * or from a permission dialog shows the new state.
 */
package com.renlenor.mybuilder.features.add_video

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentVideoListBinding
import com.renlenor.mybuilder.databinding.ListItemMediaSampleBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.setShow
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.add_video.viewmodels.TrimViewModel
import com.renlenor.mybuilder.utils.FileUtils
import java.io.File

/**
 * The capture screen: record a video (or take a picture) with the camera app, pick one of the
 * device's, pick a file, or give a video's link. A video goes on to the trim, a picture to its
 * details.
 */
class VideoFragment : BaseFragment() {

    private var _binding: FragmentVideoListBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: TrimViewModel
    private var columns = 2
    private var mediaType = 1

    private val isVideo get() = mediaType == 1
    private val mimeType get() = if (isVideo) "video/*" else "image/*"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to two columns and video.
        columns = arguments?.getInt(ARG_COLUMNS, 2) ?: 2
        mediaType = arguments?.getInt(ARG_MEDIA_TYPE, 1) ?: 1
        viewModel = ViewModelProvider(requireActivity()).get(TrimViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVideoListBinding.inflate(inflater, container, false)
        val title = if (isVideo) R.string.record_or_add_video else R.string.take_or_add_image
        updateMenu(view = binding.root, title = LocalizationManager.translate(getString(title)))
        binding.videoTitle.text = LocalizationManager.translate(getString(title))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.layoutManager = GridLayoutManager(context, columns)
        binding.frame.setOnClickListener { capture() }
        binding.uploadFileButton.setOnClickListener {
            // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream. The
            // answer arrives in onActivityResult, which handles it like a capture.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE), REQUEST_PICK)
        }
        // A video may also be one that is already online.
        binding.llUrlContainer.setShow(isVideo)
        binding.trim.setShow(isVideo)
        binding.trim.setOnClickListener {
            // A blank link does nothing. Any other text is passed on without a format check.
            val url = binding.etUrl.text.toString().trim()
            if (url.isNotEmpty()) viewModel.setExternalVideoInfoPageFragment(url)
        }
        binding.settings.setOnClickListener {
            // Opens this app's page in the system settings, where permissions refused for good can
            // still be granted.
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
        }
        // Both buttons use the same request code. The grid and the prompts refresh in onResume
        // after the dialog closes.
        binding.settingsVideo.setOnClickListener { requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_PERMISSIONS) }
        binding.settingsMedia.setOnClickListener { requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_PERMISSIONS) }
    }

    override fun onResume() {
        super.onResume()
        // Querying on every resume picks up new recordings and any change in permissions.
        showMedia()
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    /** The device's media, or what to allow when the app may not read them. */
    private fun showMedia() {
        val canRead = granted(Manifest.permission.READ_EXTERNAL_STORAGE)
        val canRecord = granted(Manifest.permission.CAMERA)
        // The prompt box shows while either permission is missing, and each button and its text
        // show only for the permission it lacks.
        binding.permissionsLayout.setShow(!canRead || !canRecord)
        binding.settingsMedia.setShow(!canRead)
        binding.settingsMediaDescription.setShow(!canRead)
        binding.settingsVideo.setShow(!canRecord)
        binding.settingsVideoDescription.setShow(!canRecord)
        if (!canRead) {
            binding.mediaLayout.gone()
            return
        }
        binding.mediaLayout.show()
        // A new adapter is made each time, with the whole list read on the main thread.
        binding.list.adapter = MediaAdapter(deviceMedia())
    }

    private fun deviceMedia(): List<Uri> {
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uris = mutableListOf<Uri>()
        // Only the id column is read, newest first. A null cursor leaves the list empty, and use
        // closes the cursor.
        requireContext().contentResolver.query(collection, arrayOf(MediaStore.MediaColumns._ID), null, null,
            MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use {
            // Builds one content URI per row, such as the collection URI followed by /42 for the
            // row with id 42.
            while (it.moveToNext()) uris.add(ContentUris.withAppendedId(collection, it.getLong(0)))
        }
        return uris
    }

    private fun capture() {
        // No output file is passed, so a camera app may answer with only a small bitmap in the
        // extras, which onActivityResult also handles.
        val action = if (isVideo) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE
        val request = if (isVideo) CaptureActivity.REQUEST_VIDEO_CAPTURE else CaptureActivity.REQUEST_IMAGE_CAPTURE
        startActivityForResult(Intent(action), request)
    }

    /** A video goes to the trim, a picture to its details as a file of the app's own (its upload reads a file). */
    private fun chosen(uri: Uri) {
        if (isVideo) viewModel.setTrimFragment(uri) else viewModel.setInfoPageFragment(FileUtils.from(requireContext(), uri).absolutePath)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so a pick and a capture are handled alike. A cancel or
        // an empty answer ends here.
        if (resultCode != Activity.RESULT_OK || data == null) return
        // A returned URI wins, and the return skips the bitmap case.
        data.data?.let {
            chosen(it)
            return
        }
        // A camera app without an output file hands back the picture itself.
        (data.extras?.get("data") as? Bitmap)?.let { bitmap ->
            val file = File(requireContext().cacheDir, "picture_${System.currentTimeMillis()}.jpg")
            // Writes the bitmap as JPEG at quality 90. use closes the stream even if compress
            // fails.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            viewModel.setInfoPageFragment(file.absolutePath)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding getter throws after this.
        _binding = null
    }

    /**
     * Being an inner class, the adapter can call the fragment's chosen() on a tap.
     */
    private inner class MediaAdapter(private val items: List<Uri>) : RecyclerView.Adapter<MediaAdapter.Holder>() {
        inner class Holder(val binding: ListItemMediaSampleBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ListItemMediaSampleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val uri = items[position]
            holder.binding.thumbTitle.gone()
            /**
             * Glide loads the thumbnail from the content URI, with the request tied to the image
             * view.
             */
            Glide.with(holder.binding.thumbImage).load(uri).into(holder.binding.thumbImage)
            holder.binding.root.setOnClickListener { chosen(uri) }
        }

        override fun getItemCount() = items.size
    }

    companion object {
        private const val ARG_COLUMNS = "columns"
        private const val ARG_MEDIA_TYPE = "media_type"
        private const val REQUEST_PICK = 10
        private const val REQUEST_PERMISSIONS = 11

        /** The capture screen with the device's media in the given number of columns. */
        fun newInstance(columns: Int, mediaType: Int) = VideoFragment().apply {
            // onCreate reads these arguments back with the same keys.
            arguments = Bundle().apply {
                putInt(ARG_COLUMNS, columns)
                putInt(ARG_MEDIA_TYPE, mediaType)
            }
        }
    }
}
