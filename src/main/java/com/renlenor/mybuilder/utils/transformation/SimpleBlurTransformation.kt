/*
 * Blurs an image for Glide by first drawing the source into a pooled ARGB_8888 bitmap shrunk by
 * the sampling factor. It then runs RenderScript's intrinsic blur on that smaller bitmap and
 * writes the result back into it. equals, hashCode and updateDiskCacheKey all derive from radius
 * and sampling, so instances with equal values are treated as the same transformation. The
 * returned bitmap keeps the reduced size, and outWidth and outHeight are not read.
 */
package com.renlenor.mybuilder.utils.transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest

public class SimpleBlurTransformation(
    public val radius: Int = MAX_RADIUS,
    public val sampling: Int = DEFAULT_DOWN_SAMPLING
) : BitmapTransformation() {

    override fun transform(
        context: Context,
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width: Int = toTransform.width
        val height: Int = toTransform.height
        // Integer division, so a 1000x750 source with sampling 2 gives 500x375.
        val scaledWidth = width / sampling
        val scaledHeight = height / sampling
        var bitmap = pool[scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888]
        setCanvasBitmapDensity(toTransform, bitmap)
        val canvas = Canvas(bitmap)
        // Scaling the canvas by 1/sampling makes the full-size source, drawn at the origin,
        // exactly fill the smaller bitmap. The filter flag smooths this downscale.
        canvas.scale(1 / sampling.toFloat(), 1 / sampling.toFloat())
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0F, 0F, paint)
        var rs: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var theIntrinsic: ScriptIntrinsicBlur? = null
        try {
            rs = RenderScript.create(context)
            rs.messageHandler = RenderScript.RSMessageHandler()
            input = Allocation.createFromBitmap(
                rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT
            )
            output = Allocation.createTyped(rs, input.type)
            // U8_4 matches the four 8-bit channels of the ARGB_8888 bitmap.
            theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            theIntrinsic.setInput(input)
            theIntrinsic.setRadius(radius.toFloat())
            theIntrinsic.forEach(output)
            // Copying the output back overwrites the downscaled bitmap, so the blurred pixels end
            // up in the same pooled bitmap that is returned.
            output.copyTo(bitmap)
        } catch (e: RSRuntimeException) {
            e.printStackTrace()
        } finally {
            theIntrinsic?.destroy()
            output?.destroy()
            input?.destroy()
            rs?.destroy()
        }
        return bitmap
    }

    override fun toString(): String {
        return "BlurTransformation(radius=$radius, sampling=$sampling)"
    }

    override fun equals(other: Any?): Boolean {
        return other is SimpleBlurTransformation && other.radius == radius && other.sampling == sampling
    }

    override fun hashCode(): Int {
        // With radius 25 and sampling 1, this gives 1161131085 + 25000 + 10 = 1161156095.
        return 1161131085 + radius * 1000 + sampling * 10
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Radius and sampling digits follow ID with no separator, so radius 25 and sampling 1
        // append "251".
        messageDigest.update("$ID$radius$sampling".toByteArray(CHARSET))
    }

    public companion object {
        private const val VERSION = 1
        private const val DEFAULT_DOWN_SAMPLING = 1
        private const val MAX_RADIUS = 25
        private const val ID = "com.renlenor.mybuilder.utils.transformation.SimpleBlurTransformation.1"
    }
}
