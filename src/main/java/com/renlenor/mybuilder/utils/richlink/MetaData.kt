package com.renlenor.mybuilder.utils.richlink

/** What a web page tells about itself: its title, description and picture. */
class MetaData(
    var title: String? = null,
    var description: String? = null,
    var imageurl: String? = null
)
