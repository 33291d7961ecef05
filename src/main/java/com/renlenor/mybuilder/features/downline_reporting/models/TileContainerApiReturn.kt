package com.renlenor.mybuilder.features.downline_reporting.models

/** The API's answer for the tile list (tileContainers) or one tile's detail (tile_container). */
class TileContainerApiReturn {
    var tileContainers: ArrayList<Widget> = ArrayList()
    var tile_container: Widget? = null
}
