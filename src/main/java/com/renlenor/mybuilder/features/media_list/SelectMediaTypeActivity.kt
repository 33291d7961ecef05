/*
 * Lists four media types and forwards the choice to CaptureActivity as a type number and, for some
 * types, a path. Each row tap calls openCapture. For a website it first asks for an address in a
 * dialog, and for a PDF it first opens the system picker. Both paths come back into openCapture
 * with the path filled in, so only that final call starts CaptureActivity and finishes this
 * screen. The picked PDF returns through onActivityResult, which turns its content URI into a file
 * path with FileUtils before coming back in.
 */
package com.renlenor.mybuilder.features.media_list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivitySelectMediaTypeBinding
import com.renlenor.mybuilder.databinding.ListItemMediaTypeBinding
import com.renlenor.mybuilder.features.add_video.CaptureActivity
import com.renlenor.mybuilder.utils.FileUtils

/** The choice of the kind of tool to add; the choice opens the capture screen for that media type. */
class SelectMediaTypeActivity : BaseActivity() {
    private lateinit var binding: ActivitySelectMediaTypeBinding

    /** The media types of CaptureActivity's EXTRA_MEDIA_TYPE, with their names and icons. */
    private class MediaType(val type: Int, val titleRes: Int, val iconRes: Int, val color: String)

    /**
     * The list order is the row order. The numbers 3 and 4 must stay in step with the checks in
     * openCapture, which give those two types their extra first step.
     */
    private val types = listOf(
        MediaType(1, R.string.video, R.drawable.ic_video_gray, "#FFEBEE"),
        MediaType(2, R.string.image, R.drawable.ic_image_gray, "#E8F5E9"),
        MediaType(3, R.string.website, R.drawable.ic_website_gray, "#E3F2FD"),
        MediaType(4, R.string.pdf, R.drawable.ic_pdf_gray, "#FFF3E0")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectMediaTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.mainToolbar.title = LocalizationManager.translate(getString(R.string.select_media_type))
        binding.mainToolbar.setBackgroundColor(Color.parseColor(ThemeManager.M_HEADER_BACKGROUND()))
        binding.mainToolbar.setTitleTextColor(Color.parseColor(ThemeManager.M_TITLE_TEXT()))
        binding.mainToolbar.setNavigationIcon(R.drawable.ic_back)
        binding.mainToolbar.setNavigationOnClickListener { onBackPressed() }
        binding.rvMediaType.layoutManager = LinearLayoutManager(this)
        /**
         * The adapter is an inline one over types. Each holder is a bare ViewHolder, so
         * onBindViewHolder binds the item view again on every bind instead of keeping the binding.
         */
        binding.rvMediaType.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ListItemMediaTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val type = types[position]
                val item = ListItemMediaTypeBinding.bind(holder.itemView)
                item.tvMediaType.text = LocalizationManager.translate(getString(type.titleRes))
                item.ivMediaType.setImageResource(type.iconRes)
                item.ivMediaBackground.setBackgroundColor(Color.parseColor(type.color))
                // Only the type number reaches openCapture, so the path starts as null.
                item.layout.setOnClickListener { openCapture(type.type) }
            }

            override fun getItemCount() = types.size
        }
    }

    /** A website starts from its address and a PDF from a picked file; the others from the capture screen. */
    private fun openCapture(mediaType: Int, path: String? = null) {
        // This handles a website with no address yet. The dialog's OK comes back in with the
        // trimmed text, so an empty entry arrives as an empty string, not null, and goes straight
        // to CaptureActivity. Cancel leaves this screen open.
        if (mediaType == 3 && path == null) {
            val field = EditText(this).apply { hint = "https://"; inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI }
            AlertDialog.Builder(this).setTitle(LocalizationManager.translate(getString(R.string.add_website))).setView(field)
                .setPositiveButton(R.string.okay) { _, _ -> openCapture(3, field.text.toString().trim()) }
                .setNegativeButton(R.string.cancel, null).show()
            return
        }
        if (mediaType == 4 && path == null) {
            // The picker's result comes back in onActivityResult under REQUEST_GET_PDF, and this
            // screen stays open meanwhile.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf"), CaptureActivity.REQUEST_GET_PDF)
            return
        }
        // Types 1 and 2 reach this line at once, and types 3 and 4 once they have a path. finish
        // removes this screen, so going back from capture skips it.
        startActivity(Intent(this, CaptureActivity::class.java).putExtra(CaptureActivity.EXTRA_MEDIA_TYPE, mediaType).putExtra(CaptureActivity.EXTRA_PATH, path))
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, another request code or a result with no URI does nothing, and the
        // list stays on screen.
        if (requestCode == CaptureActivity.REQUEST_GET_PDF && resultCode == RESULT_OK && uri != null) {
            openCapture(4, FileUtils.from(this, uri).absolutePath)
        }
    }
}
