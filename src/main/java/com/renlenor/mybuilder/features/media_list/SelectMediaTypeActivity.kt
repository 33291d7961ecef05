package com.renlenor.mybuilder.features.media_list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivitySelectMediaTypeBinding
import com.renlenor.mybuilder.databinding.ListItemMediaTypeBinding

/** The choice of the kind of tool to add; the choice opens the capture screen for that media type. */
class SelectMediaTypeActivity : BaseActivity() {
    private lateinit var binding: ActivitySelectMediaTypeBinding

    /** The media types of CaptureActivity's EXTRA_MEDIA_TYPE, with their names and icons. */
    private class MediaType(val type: Int, val titleRes: Int, val iconRes: Int, val color: String)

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
        binding.rvMediaType.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ListItemMediaTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val type = types[position]
                val item = ListItemMediaTypeBinding.bind(holder.itemView)
                item.tvMediaType.text = LocalizationManager.translate(getString(type.titleRes))
                item.ivMediaType.setImageResource(type.iconRes)
                item.ivMediaBackground.setBackgroundColor(Color.parseColor(type.color))
                item.layout.setOnClickListener { openCapture(type.type) }
            }

            override fun getItemCount() = types.size
        }
    }

    private fun openCapture(mediaType: Int) {
        startActivity(Intent().setClassName(this, CAPTURE_ACTIVITY).putExtra(EXTRA_MEDIA_TYPE, mediaType))
        finish()
    }

    companion object {
        /**
         * CaptureActivity, started by name: it joins the build with InfoPageFragment, whose
         * classes from the settings and people areas are not in it yet. The extras are its own.
         */
        const val CAPTURE_ACTIVITY = "com.renlenor.mybuilder.features.add_video.CaptureActivity"
        const val EXTRA_MEDIA_TYPE = "media_type"
        const val ASSET_EXTRA = "brightool_extra"
    }
}
