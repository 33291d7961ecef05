package com.renlenor.mybuilder.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.renlenor.mybuilder.interfaces.LoadImageListener

object ImageUtils {

    /**
     * Loads the image at the path or URL into the view, round when circle is set, with the
     * progress bar shown until it has loaded; the listener hears how it went.
     */
    @JvmStatic
    fun displayImage(context: Context, circle: Boolean, path: String, imageView: ImageView, progress: ProgressBar?,
                     listener: LoadImageListener<ImageView, Drawable?>?) {
        progress?.visibility = View.VISIBLE
        var request = Glide.with(context).load(path)
        if (circle) request = request.apply(RequestOptions.circleCropTransform())
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                progress?.visibility = View.GONE
                listener?.onFailed(imageView, null)
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?,
                                         isFirstResource: Boolean): Boolean {
                progress?.visibility = View.GONE
                // Heard once the view holds the picture, unless its screen has gone by then.
                imageView.post { if (imageView.isAttachedToWindow) listener?.onLoaded(imageView, resource) }
                return false
            }
        }).into(imageView)
    }
}
