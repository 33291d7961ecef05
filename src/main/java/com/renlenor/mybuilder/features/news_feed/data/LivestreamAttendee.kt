package com.renlenor.mybuilder.features.news_feed.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One attendee of a livestream; clicked holds the titles of the interactions that they clicked. */
class LivestreamAttendee(
    val id: Long,
    val name: String,
    @SerializedName("redacted_name") val redactedName: String,
    @SerializedName("number_of_clicks") val numberOfClicks: Int,
    @SerializedName("referrer_id") val referrerId: String?,
    @SerializedName("referrer_name") val referrerName: String?,
    val clicked: List<String>?
) : Serializable
