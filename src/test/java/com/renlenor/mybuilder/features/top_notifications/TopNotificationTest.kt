package com.renlenor.mybuilder.features.top_notifications

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class TopNotificationTest : AppTest() {
    @Test
    fun noticeShowsOverTheScreenInItsTypeColorAndGoes() {
        val main = openMain(MainActivity::class.java)
        NotificationManager.notify(main, NotificationManager.TYPE_SYSTEM, "Error", "Video not found")
        val banner = main.findViewById<TextView>(R.id.top_notification)
        assertEquals("Error\nVideo not found", banner.text.toString())
        assertEquals(ContextCompat.getColor(main, R.color.top_notification_system), (banner.background as ColorDrawable).color)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(main.findViewById(R.id.top_notification))

        NotificationManager.notify(main, "", "The team has no members")
        assertEquals("The team has no members", main.findViewById<TextView>(R.id.top_notification).text.toString())
    }
}
