package com.renlenor.mybuilder.features.pulse.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The Pulse API's answer: what was asked for, under "data". */
class PulseResponse<T>(
        @SerializedName("data")
        @Expose
        val data: T
)
