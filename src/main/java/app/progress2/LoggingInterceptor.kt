/*
 * Logs one HTTP exchange at debug level and returns the same response it gets back from the chain.
 * It first logs a "-->" line and a "--> END" line with the request body size. It then hands the
 * request on through the chain and times the call. When the call returns, it logs the status line,
 * each header and, when possible, the body. The whole body is buffered, a gzip body is
 * decompressed from a copy, and the charset comes from the content type with UTF-8 as the
 * fallback. Bodies with any other encoding, or ones that look binary, are omitted.
 */
package app.progress2

import dn.c0_2
import dn.s_2
import dn.u_2
import dn.y_2
import okhttp3.internal.http.HttpHeaders
import okio.Buffer
import okio.GzipSource
import org.slf4j.Logger
import java.io.EOFException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class LoggingInterceptor(private val logger: Logger) : u_2 {

    // True when the body uses an encoding other than identity or gzip, so it cannot be printed.
    private fun isEncoded(headers: s_2): Boolean {
        val contentEncoding = headers.c("Content-Encoding")
        return contentEncoding != null &&
                !contentEncoding.equals("identity", ignoreCase = true) &&
                !contentEncoding.equals("gzip", ignoreCase = true)
    }

    // Treats the body as text when its first code points contain no control characters other than whitespace.
    private fun isPrintable(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // Copies at most 64 bytes without consuming the source buffer, e.g. a 200-byte body
            // gives a 64-byte prefix.
            val byteCount = if (buffer.size() < 64) buffer.size() else 64L
            buffer.copyTo(prefix, 0, byteCount)
            var i = 0
            // Checks up to 16 code points (i runs 0 to 15); a shorter prefix stops early once
            // exhausted.
            while (i <= 15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (java.lang.Character.isISOControl(codePoint) && !java.lang.Character.isWhitespace(codePoint)) {
                    return false
                }
                i++
            }
            return true
        } catch (e: EOFException) {
            return false
        }
    }

    override fun intercept(chain: u_2.a_2): c0_2 {
        val request = chain.e()
        val requestBody = request.a()
        val connection = chain.d()
        val protocol = if (connection != null) connection.a() else y_2.HTTP_1_1
        var requestStartMessage = "--> " + request.f() + " " + request.h() + " " + protocol
        logger.debug(requestStartMessage)
        requestStartMessage = "--> END " + request.f() + " (" + (requestBody?.a() ?: 0) + "-byte body)"
        logger.debug(requestStartMessage)
        // Timing starts after the request lines are logged, so tookMs covers only the chain call.
        val startNs = System.nanoTime()
        val response: c0_2
        try {
            response = chain.c(request)
        } catch (e: Exception) {
            // The failure is logged and then rethrown unchanged, so the caller still sees the
            // original exception.
            logger.debug("<-- HTTP FAILED: " + e)
            throw e
        }

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody = response.c()
        val contentLength = responseBody!!.contentLength()
        logger.debug(
                "<-- " + response.C() +
                (if (response.k0().isEmpty()) "" else " " + response.k0()) +
                " " + response.A0().h() +
                " (" + tookMs + "ms" + ")"
        )
        val headers = response.b0()
        val headerCount = headers.h()
        var i = 0
        while (i < headerCount) {
            logger.debug(headers.e(i) + ": " + headers.i(i))
            i++
        }
        if (!HttpHeaders.hasBody(response.real)) {
            logger.debug("<-- END HTTP")
        } else if (isEncoded(response.b0())) {
            logger.debug("<-- END HTTP (encoded body omitted)")
        } else {
            val source = responseBody.source()
            // Requesting Long.MAX_VALUE buffers the entire body, so it can be inspected while it
            // stays available in the source buffer.
            source.request(java.lang.Long.MAX_VALUE)
            var buffer = source.buffer()
            var gzippedLength: Long? = null
            if ("gzip".equals(headers.c("Content-Encoding"), ignoreCase = true)) {
                // Keeps the compressed size for the end line, e.g. 300 gzipped bytes expanding to
                // 1200 log as "1200-byte, 300-gzipped-byte body".
                gzippedLength = buffer.size()
                // Decompresses a clone so the buffered gzip bytes stay untouched for whoever reads
                // the response.
                GzipSource(buffer.clone()).use { squeezed ->
                    buffer = Buffer()
                    buffer.writeAll(squeezed)
                }
            }
            var charset = UTF_8
            val contentType = responseBody.contentType()
            if (contentType != null) {
                contentType.b(charset)?.let { charset = it }
            }

            // Binary bodies are reported only by size, and the method returns before any text is
            // printed.
            if (!isPrintable(buffer)) {
                logger.debug("")
                logger.debug("<-- END HTTP (" + "binary " + buffer.size() + "-byte body omitted)")
                return response
            }

            // Only a length of exactly zero skips printing; any other value, negative included,
            // prints the text from a clone of the buffer.
            if (contentLength != 0L) {
                logger.debug("")
                logger.debug(buffer.clone().readString(charset))
            }

            if (gzippedLength != null) {
                logger.debug("<-- END HTTP (" + buffer.size() + "-byte, " + gzippedLength + "-gzipped-byte body)")
            } else {
                logger.debug("<-- END HTTP (" + buffer.size() + "-byte body)")
            }
        }
        return response
    }

    companion object {
        private val UTF_8: Charset = Charset.forName("UTF-8")
    }
}
