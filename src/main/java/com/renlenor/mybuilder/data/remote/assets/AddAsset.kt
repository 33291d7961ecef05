package com.renlenor.mybuilder.data.remote.assets

import com.google.gson.annotations.SerializedName

/** The asset that the API added or edited. */
class AddAsset(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("asset_type") var assetType: String? = null,
    @SerializedName("link_type") var linkType: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("image_url") var imageUrl: String? = null,
    @SerializedName("pdf_url") var pdfUrl: String? = null,
    @SerializedName("preview_url") var previewUrl: String? = null,
    @SerializedName("view_url") var viewUrl: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("tags") var tags: List<String>? = null
)
