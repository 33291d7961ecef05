package com.renlenor.mybuilder.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renlenor.mybuilder.R

/** An activity that slides in from the right and out to the right. */
open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
