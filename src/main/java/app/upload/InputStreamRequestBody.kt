package app.upload

import dn.b0_2
import dn.v_2
import okio.BufferedSink
import okio.Okio
import okio.Source
import java.io.IOException
import java.io.InputStream
import okhttp3.internal.Util

/**
 * HTTP request body with an input stream.
 */
class InputStreamRequestBody(private val mediaType: v_2, name: String,
                             private val length: Long, private val inputStream: InputStream) : b0_2() {

    /**
     * The declared length is returned as given and never checked against the stream.
     */
    override fun a(): Long {
        return length
    }

    override fun b(): v_2? {
        return mediaType
    }

    /**
     * Copies the whole stream into the sink. The source goes to Util.closeQuietly in finally even when
     * writeAll throws, and is still null there if Okio.source fails.
     */
    @Throws(IOException::class)
    override fun h(sink: BufferedSink) {
        var source: Source? = null
        try {
            source = Okio.source(inputStream)
            sink.writeAll(source)
        } finally {
            Util.closeQuietly(source)
        }
    }

}
