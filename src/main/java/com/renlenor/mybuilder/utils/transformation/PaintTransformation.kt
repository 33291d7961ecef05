/*
 * A Glide transformation that keeps the source bitmap's alpha and fills every visible pixel with
 * one colour. equals, hashCode and the disk cache key all depend on that colour. Glide therefore
 * caches each colour's result separately and reuses it for equal transformations.
 */
package com.renlenor.mybuilder.utils.transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest

/** Paints the image's shape in one color: each pixel keeps its alpha and takes the color. */
class PaintTransformation(val color: Int) : BitmapTransformation() {

    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output bitmap comes from Glide's pool at the source size in ARGB_8888, which has an
        // alpha channel to keep.
        val bitmap = pool[toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888]
        setCanvasBitmapDensity(toTransform, bitmap)
        val paint = Paint()
        // SRC_IN draws the colour only where the source has alpha. A pixel at alpha 128 becomes
        // the colour at alpha 128, and a transparent pixel stays transparent.
        paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        Canvas(bitmap).drawBitmap(toTransform, 0F, 0F, paint)
        return bitmap
    }

    override fun equals(other: Any?): Boolean = other is PaintTransformation && other.color == color

    override fun hashCode(): Int = ID.hashCode() + color

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is the ID followed by the colour as a decimal int, so changing the ID separates
        // new disk cache entries from old ones.
        messageDigest.update("$ID$color".toByteArray(CHARSET))
    }

    companion object {
        private const val ID = "com.renlenor.mybuilder.utils.transformation.PaintTransformation.1"
    }
}
