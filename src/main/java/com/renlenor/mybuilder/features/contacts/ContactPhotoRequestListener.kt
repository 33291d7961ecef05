package com.renlenor.mybuilder.features.contacts

import android.content.ContentUris
import android.content.ContentValues
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.renlenor.mybuilder.data.database.ContactsContentProvider
import com.renlenor.mybuilder.data.remote.ContactDetail

/** A person's photo that cannot be loaded any more is forgotten, so that it is not asked for again. */
class ContactPhotoRequestListener(private val contact: ContactDetail, private val fragment: Fragment) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        val context = fragment.context ?: return false
        contact.photoUrl = null
        context.contentResolver.update(ContentUris.withAppendedId(ContactsContentProvider.PEOPLE_CONTENT_URI, contact.id.toLong()),
            ContentValues().apply { putNull("photo_url") }, null, null)
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean) = false
}
