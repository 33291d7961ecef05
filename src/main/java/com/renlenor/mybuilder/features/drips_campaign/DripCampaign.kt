package com.renlenor.mybuilder.features.drips_campaign

/** A drip campaign as the API gives it: its messages, each sent on its day after the campaign starts. */
class DripCampaign(val id: String? = null, val title: String? = null, val messages: List<Message> = emptyList()) {
    class Message(val day: Int = 0, val subject: String? = null)
}
