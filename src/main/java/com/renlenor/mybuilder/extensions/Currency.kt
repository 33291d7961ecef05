/*
 * Maps a currency code to its display symbol, matching case-insensitively.
 */
package com.renlenor.mybuilder.extensions

fun String.toSymbol(): String {
    // Matching uses the uppercased code, so "usd" gives "$"; an unlisted code such as "CHF" comes
    // back lowercased as "chf".
    return when (uppercase()) {
        "USD" -> "$"
        "MXN" -> "$"
        "CLP" -> "$"
        "CAD" -> "$"
        "COP" -> "$"
        "AUD" -> "$"
        "NZD" -> "$"
        "GBP" -> "£"
        "EUR" -> "€"
        "PLN" -> "zł"
        "UAH" -> "₴"
        "INR" -> "₹"
        "BDT" -> "৳"
        "TRY" -> "₺"
        "PHP" -> "₱"
        "BRL" -> "R$"
        "VND" -> "₫"
        "JPY" -> "¥"
        "BTC" -> "₿"
        "LTC" -> "Ł"
        "ETH" -> "Ξ"
        "SGD" -> "$"
        "THB" -> "฿"
        "RUB" -> "₽"

        else -> lowercase()
    }
}
