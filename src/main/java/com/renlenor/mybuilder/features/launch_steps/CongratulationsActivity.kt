/*
 * Builds its view once in onCreate and keeps no state; tapping done only finishes it.
 */
package com.renlenor.mybuilder.features.launch_steps

import android.os.Bundle
import android.widget.TextView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity

/** Celebrates a finished launch step, showing what the user wrote ("extra_message"). */
class CongratulationsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the lookups below, which find no views until the layout is set.
        setContentView(R.layout.activity_congratulations)
        // A missing extra gives null, which the TextView shows as empty text.
        findViewById<TextView>(R.id.congratulations_message).text = intent.getStringExtra("extra_message")
        findViewById<TextView>(R.id.congratulations_done).setOnClickListener { finish() }
    }
}
