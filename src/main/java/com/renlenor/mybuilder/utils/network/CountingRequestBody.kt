/*
 * Wraps an OkHttp request body so that writing it goes through a counting sink. After each chunk,
 * the sink reports the running byte total and the delegate's length, e.g. 600/1000 then 1000/1000.
 */
package com.renlenor.mybuilder.utils.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/** A request body that tells its listener how many of its bytes have been written. */
class CountingRequestBody(private val delegate: RequestBody, private val listener: Listener) : RequestBody() {

    interface Listener {
        fun onRequestProgress(bytesWritten: Long, contentLength: Long)
    }

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // The counting sink is buffered, so the listener hears once per chunk that reaches it. The
        // flush pushes the last buffered bytes through before writeTo returns.
        val counting = CountingSink(sink).buffer()
        delegate.writeTo(counting)
        counting.flush()
    }

    private inner class CountingSink(sink: Sink) : ForwardingSink(sink) {
        private var written = 0L

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            written += byteCount
            listener.onRequestProgress(written, contentLength())
        }
    }
}
