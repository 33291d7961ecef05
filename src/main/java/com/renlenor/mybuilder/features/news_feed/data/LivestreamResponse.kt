package com.renlenor.mybuilder.features.news_feed.data

import com.google.gson.annotations.SerializedName
import java.util.Date

/** A livestream's attribution: who attended, what they clicked, and who referred them. */
class LivestreamResponse(
    val count: Int,
    @SerializedName("number_of_attendees") val numberOfAttenddes: Int,
    /** Seconds since the epoch. */
    @SerializedName("start_date") val startSeconds: Long,
    @SerializedName("is_my_livestream") val isMyLivestream: Boolean,
    val attendees: List<LivestreamAttendee>?,
    val interactions: List<LivestreamInteraction>?
) {
    fun getStartDate() = Date(startSeconds * 1000)

    fun getNumberOfClicks() = getLivestreamAttendees().sumOf { it.numberOfClicks }

    fun getLivestreamAttendees() = attendees.orEmpty()

    fun hasReferrers() = getLivestreamAttendees().any { !it.referrerName.isNullOrEmpty() }
}
