package com.renlenor.mybuilder.extensions

/** The value as text, or "" for null. */
fun Any?.toStringDefaultEmpty(): String = this?.toString() ?: ""

@JvmName("toStringDefaultEmptyOf")
fun toStringDefaultEmpty(value: Any?): String = value.toStringDefaultEmpty()

/** The number without a fractional part when it has none: 12.0 gives "12", 12.5 gives "12.5". */
fun Number.toStringWithNoZeroDecimal(): String {
    val d = toDouble()
    return if (d == Math.floor(d) && !d.isInfinite()) d.toLong().toString() else d.toString()
}
