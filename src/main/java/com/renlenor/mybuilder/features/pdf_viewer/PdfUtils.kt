/*
 * Each public call opens the file read-only and renders pages into white-backed bitmaps PAGE_WIDTH
 * pixels wide. The descriptor and renderer are closed before returning.
 */
package com.renlenor.mybuilder.features.pdf_viewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File

/** Renders the pages of a PDF file as pictures, for thumbnails. */
object PdfUtils {
    /** Pages are drawn this many pixels wide, keeping their proportions. */
    private const val PAGE_WIDTH = 600

    /**
     * Returns null for a page outside 0 until pageCount, for example page 3 of a three-page file.
     */
    @JvmStatic
    fun getBitmap(context: Context?, filePath: String, page: Int): Bitmap? = open(filePath) { renderer ->
        if (page in 0 until renderer.pageCount) render(renderer, page) else null
    }

    /**
     * A file with no pages gives an empty list.
     */
    @JvmStatic
    fun getBitmaps(context: Context?, filePath: String): ArrayList<Bitmap> = open(filePath) { renderer ->
        ArrayList((0 until renderer.pageCount).map { render(renderer, it) })
    }

    /**
     * use closes the renderer and then the descriptor, even when rendering throws.
     */
    private fun <T> open(filePath: String, use: (PdfRenderer) -> T): T =
        ParcelFileDescriptor.open(File(filePath), ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
            PdfRenderer(fd).use(use)
        }

    /**
     * Height keeps the page's proportions: a 612×792 page gives 600*792/612 = 776 by integer
     * division. The maxOf calls keep a zero width from dividing by zero and a zero height from
     * making an empty bitmap.
     */
    private fun render(renderer: PdfRenderer, index: Int): Bitmap = renderer.openPage(index).use { page ->
        val height = PAGE_WIDTH * page.height / maxOf(page.width, 1)
        Bitmap.createBitmap(PAGE_WIDTH, maxOf(height, 1), Bitmap.Config.ARGB_8888).also {
            // Filled white first, so areas the page leaves unpainted show white instead of
            // transparent.
            it.eraseColor(Color.WHITE)
            page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        }
    }
}
