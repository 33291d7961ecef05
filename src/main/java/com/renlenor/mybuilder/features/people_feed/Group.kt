package com.renlenor.mybuilder.features.people_feed

/** A group of the device's contacts, with how many contacts it holds. */
data class Group(val id: String, val title: String, val count: Int)
