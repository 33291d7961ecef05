package com.renlenor.mybuilder.data.remote.assets

import com.google.gson.annotations.SerializedName

/** The API's answer to a request for an upload URL: where to PUT the file and where it is then served. */
class UploadResponse(var success: Upload? = null) {
    class Upload(
        @SerializedName("presigned_url") var presignedUrl: String = "",
        @SerializedName("source_url") var sourceUrl: String = ""
    )
}
