/*
 * Maps an asset type string to an entry and its resources. Each getter goes through from, so all
 * of them share its matching rule.
 */
package com.renlenor.mybuilder.enums

import com.renlenor.mybuilder.R

/** The asset types that the API sends, with their names and icons; 0 where a type has none. */
enum class AssetTypes(val type: String, val singleRes: Int, val pluralRes: Int, val iconRes: Int) {
    VIDEO("video", R.string.video, R.string.videos, R.drawable.ic_video_gray),
    IMAGE("image", R.string.image, R.string.images, R.drawable.ic_image_gray),
    LINK("link", R.string.label_link, R.string.links, R.drawable.ic_link_gray),
    WEBSITE("panel", R.string.website, R.string.websites, R.drawable.ic_website_gray),
    PDF("pdf", R.string.pdf, R.string.pdfs, R.drawable.ic_pdf_gray),
    AUDIO("audio", R.string.audio, R.string.audios, R.drawable.ic_audio_gray);

    companion object {
        /**
         * Lowercases the input before comparing, so "PDF" and "pdf" both give PDF. A null or
         * unknown type, such as "doc", gives null.
         */
        @JvmStatic
        fun from(type: String?): AssetTypes? = values().firstOrNull { it.type == type?.lowercase() }

        /**
         * Given "Audio", from finds AUDIO and this returns R.string.audio.
         */
        @JvmStatic
        fun getSingleAssetTypeResource(type: String?) = from(type)?.singleRes ?: 0

        @JvmStatic
        fun getPluralAssetTypeResource(type: String?) = from(type)?.pluralRes ?: 0

        @JvmStatic
        fun getListIconResource(type: String?) = from(type)?.iconRes ?: 0
    }
}
