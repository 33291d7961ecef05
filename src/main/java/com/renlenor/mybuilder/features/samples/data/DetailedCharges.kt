package com.renlenor.mybuilder.features.samples.data

/** The server's costs of an order, one per recipient, and their total; or the error it gave. */
class DetailedCharges(
    var costs: List<Cost> = emptyList(),
    var total: Cost? = null,
    var error: Error? = null
) {
    class Error(var message: String? = null, var id: String? = null) {
        val messageAndId: String get() = if (id == null) "$message" else "$message ($id)"
    }
}
