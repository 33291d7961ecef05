package com.renlenor.mybuilder.base

import androidx.appcompat.app.AppCompatActivity

/** An activity that opens and closes without a transition. */
open class BaseActivityNoAnimation : AppCompatActivity()
