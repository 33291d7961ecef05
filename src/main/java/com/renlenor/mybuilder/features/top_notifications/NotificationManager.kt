/*
 * Shows a message as a colored banner across the top of the activity's content view and removes it
 * after SHOWN_MS. When the context is not an activity with a content view, it shows a long toast
 * instead. The type only picks the background color, and each call adds a banner of its own.
 */
package com.renlenor.mybuilder.features.top_notifications

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.renlenor.mybuilder.R

/**
 * Short notices shown at the top of the screen for a few seconds: a title over a description, in
 * the color of their type. Without a screen to show them on they become a toast.
 */
object NotificationManager {
    /**
     * These are the values for the type argument; any other value gets the default color.
     */
    const val TYPE_DEFAULT = 0
    const val TYPE_SYSTEM = 1
    const val TYPE_CONTACTS = 2
    const val TYPE_COPIED = 3
    private const val SHOWN_MS = 3500L

    fun notify(context: Context, title: String, description: String) = notify(context, TYPE_DEFAULT, title, description)

    fun notify(context: Context, type: Int, title: String, description: String) {
        // An empty title leaves only the description, so "" and "Saved" give "Saved". Otherwise
        // the title sits on its own line above the description.
        val text = if (title.isEmpty()) description else "$title\n$description"
        val content = (context as? Activity)?.findViewById<ViewGroup>(android.R.id.content)
        if (content == null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
            return
        }
        val color = when (type) {
            TYPE_SYSTEM -> R.color.top_notification_system
            TYPE_CONTACTS -> R.color.top_notification_contacts
            TYPE_COPIED -> R.color.top_notification_copied
            else -> R.color.top_notification_default
        }
        val banner = TextView(context)
        banner.id = R.id.top_notification
        banner.text = text
        banner.setTextColor(ContextCompat.getColor(context, R.color.top_notification_text))
        banner.setBackgroundColor(ContextCompat.getColor(context, color))
        // This is 16 dp in pixels: at a density of 2.0 it is 32 px on every side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        banner.setPadding(padding, padding, padding, padding)
        // The banner is added last to the content frame, so it draws over the screen at its top.
        content.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        // Removal runs on the main looper 3.5 s later, from the same content view the banner was
        // added to.
        Handler(Looper.getMainLooper()).postDelayed({ content.removeView(banner) }, SHOWN_MS)
    }
}
