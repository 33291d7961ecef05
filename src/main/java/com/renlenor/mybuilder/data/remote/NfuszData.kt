package com.renlenor.mybuilder.data.remote

import com.google.gson.annotations.SerializedName

/** The user's account at the video service: the ids that its metadata paths are built from. */
class NfuszData(
    @SerializedName("client_id") var clientId: String? = null,
    @SerializedName("user_id") var userId: String? = null
)
