package com.renlenor.mybuilder.features.add_video.models

import com.google.gson.annotations.SerializedName

/** The video service's answer to a request for a video's metadata. */
class GetMetadataJson(@SerializedName("metadata") var metadataJson: MetadataJson? = null)
