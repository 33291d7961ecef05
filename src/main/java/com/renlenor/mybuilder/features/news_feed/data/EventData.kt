package com.renlenor.mybuilder.features.news_feed.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One click on an interaction: who, how far into the livestream, and who referred them. */
class EventData(
    @SerializedName("attendee_id") val attendeeId: Long,
    @SerializedName("attendee_name") val attendeeName: String,
    @SerializedName("elapsed_seconds") val elapsedSeconds: Int,
    val issuer_referrer_id: Long?
) : Serializable
