package com.renlenor.mybuilder.utils

import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import java.io.IOException

/** The kinds of failure a screen tells the user about, each with its message. */
enum class ErrorType(val messageRes: Int) {
    DEFAULT(R.string.error_default),
    NETWORK(R.string.error_network);

    /** The message that the user reads. */
    override fun toString(): String = LocalizationManager.translate(App.getInstance().getString(messageRes))

    companion object {
        /** A failure to reach the server is a network error; any other is the default one. */
        @JvmStatic
        fun newInstance(e: Throwable?): ErrorType = if (e is IOException) NETWORK else DEFAULT
    }
}
