package com.renlenor.mybuilder.utils.transformation

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** The contact screen's photo, loaded through Glide as that screen loads it, blurred. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SimpleBlurTransformationTest : AppTest() {
    private fun load(main: MainActivity, source: Bitmap, transformation: BitmapTransformation): Bitmap {
        val view = ImageView(main)
        main.addContentView(view, ViewGroup.LayoutParams(40, 40))
        Glide.with(main).load(source).apply(RequestOptions().fitCenter().centerCrop().transform(transformation)).into(view)
        waitFor { view.drawable is BitmapDrawable }
        return (view.drawable as BitmapDrawable).bitmap
    }

    private fun halves(): Bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
        for (x in 0 until 40) for (y in 0 until 40) setPixel(x, y, if (x < 20) Color.BLACK else Color.WHITE)
    }

    /**
     * The photo is drawn down by the sampling before it is blurred. RenderScript's blur kernel is
     * native and does nothing under Robolectric, so the sampled picture is what comes back here.
     */
    @Test
    fun contactPhotoIsSampledForTheBlur() {
        val main = openMain(MainActivity::class.java)
        val blurred = load(main, halves(), SimpleBlurTransformation(radius = 5, sampling = 2))
        assertEquals(20, blurred.width)
        assertEquals(20, blurred.height)
        assertEquals(Color.BLACK, blurred.getPixel(5, 10))
        assertEquals(Color.WHITE, blurred.getPixel(15, 10))
    }
}
