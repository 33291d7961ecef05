package com.renlenor.mybuilder.utils.network

/** One item of an RSS feed (a podcast episode): its guid, title, text, picture and link. */
class RSSItem(
    var id: String? = null,
    var title: String? = null,
    var description: String? = null,
    var imageUrl: String? = null,
    var link: String? = null
)
