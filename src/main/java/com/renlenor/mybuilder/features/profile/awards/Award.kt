package com.renlenor.mybuilder.features.profile.awards

import java.io.Serializable

/** An award that the user has earned, with the place it takes in the list. */
data class Award(
    val id: String = "",
    val name: String? = null,
    val description: String? = null,
    val image_url: String? = null,
    val share_url: String? = null,
    val sort_order: Int = 0,
) : Serializable
