package com.renlenor.mybuilder.features.add_media.adapters

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.databinding.ListItemPdfThumbnailBinding

/** The pages of a PDF in a strip; a tap hands the page's picture to the callback. */
class PdfThumbnailAdapter(private val onPageClick: (Bitmap) -> Boolean) : RecyclerView.Adapter<PdfThumbnailAdapter.Holder>() {
    private val pages = mutableListOf<Bitmap>()

    class Holder(val binding: ListItemPdfThumbnailBinding) : RecyclerView.ViewHolder(binding.root)

    fun addData(bitmaps: List<Bitmap>) {
        val start = pages.size
        pages.addAll(bitmaps)
        notifyItemRangeInserted(start, bitmaps.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ListItemPdfThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val page = pages[position]
        holder.binding.root.setImageBitmap(page)
        holder.binding.root.setOnClickListener { onPageClick(page) }
    }

    override fun getItemCount() = pages.size
}
