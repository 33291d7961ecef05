package com.renlenor.mybuilder.features.pulse.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A suggested follow-up for one message content type (BucketItem.getMessageContentType): the
 * message, with its "[First name]" placeholder, and the media that can go with it.
 */
class MessageContent(
        @SerializedName("type")
        @Expose
        val type: String,

        @SerializedName("message")
        @Expose
        val message: String,

        @SerializedName("media")
        @Expose
        val media: List<MessageMedia>
)
