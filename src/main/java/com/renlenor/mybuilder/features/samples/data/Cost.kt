package com.renlenor.mybuilder.features.samples.data

/**
 * What sending the sample to one recipient costs (id is the recipient's contact id), or the total
 * of all of them: money in minor units, and the credits (allowances) that cover some of it.
 */
class Cost(
    var id: String? = null,
    var product: Int? = null,
    var shipping: Int? = null,
    var tax: Int? = null,
    var total: Int? = null,
    var allowances: Int? = null
)
