// The players' and learning's part of the stub server: podcast audio files, and the storage
// bucket (S3's PUT and GET of an object by path) that the learning progress is backed up to.
package com.renlenor.mybuilder.stub

import java.util.concurrent.ConcurrentHashMap

fun StubServer.playersRoutes() {
    // A podcast: mono 8 kHz 8-bit PCM WAV of the given seconds (1 to 15), sent as its bytes.
    route("GET", "podcasts/(\\d+)s\\.wav", open = true) { req ->
        val seconds = req.match.groupValues[1].toInt()
        if (seconds !in 1..15) return@route error(404, "No such podcast.")
        StubServer.Response(200, "", "audio/wav", wav(seconds * 8000))
    }
    // The bucket: objects by "bucket/key", for signed requests. This server sends no headers of
    // its own, so a PUT's answer carries no ETag (S3 sends the body's MD5 there).
    val objects = ConcurrentHashMap<String, ByteArray>()
    route("PUT", "([^/]+)/(user_state/[^/]+)", open = true) { req ->
        if (req.headers["authorization"]?.startsWith("AWS4-HMAC-SHA256 Credential=") != true) {
            return@route error(403, "AccessDenied")
        }
        val streamed = req.headers["x-amz-content-sha256"]?.startsWith("STREAMING-") == true
        objects[req.path] = if (streamed) decodeAwsChunked(req.body) else req.body
        StubServer.Response(200, "", "application/xml")
    }
    route("GET", "([^/]+)/(user_state/[^/]+)", open = true) { req ->
        objects[req.path]?.let { StubServer.Response(200, String(it), "application/json") } ?: error(404, "NoSuchKey")
    }
}

/** The data of an aws-chunked body: chunks of "hex size;chunk-signature=..\r\n data \r\n", ended by size 0. */
private fun decodeAwsChunked(body: ByteArray): ByteArray {
    val out = java.io.ByteArrayOutputStream()
    var i = 0
    while (i < body.size) {
        var eol = i
        while (eol + 1 < body.size && !(body[eol] == '\r'.code.toByte() && body[eol + 1] == '\n'.code.toByte())) eol++
        val size = String(body, i, eol - i).substringBefore(';').trim().toInt(16)
        if (size == 0) break
        out.write(body, eol + 2, size)
        i = eol + 2 + size + 2
    }
    return out.toByteArray()
}

private fun wav(samples: Int): ByteArray {
    val out = java.io.ByteArrayOutputStream()
    fun int32(v: Int) = (0..3).forEach { out.write((v shr (8 * it)) and 0xFF) }
    fun int16(v: Int) = (0..1).forEach { out.write((v shr (8 * it)) and 0xFF) }
    out.write("RIFF".toByteArray()); int32(36 + samples); out.write("WAVEfmt ".toByteArray()); int32(16)
    int16(1); int16(1); int32(8000); int32(8000); int16(1); int16(8)
    out.write("data".toByteArray()); int32(samples)
    repeat(samples) { out.write(0x7F) }
    return out.toByteArray()
}
