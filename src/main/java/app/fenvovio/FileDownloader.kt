/*
 * Fetches a URL into a downloads subfolder of the given cache directory and returns the file's
 * absolute path. The file is named after the last path segment of the URL. Each in-flight call is
 * stored under its tag in a map locked on itself, so cancel can find and cancel that call from
 * another thread.
 */
package app.fenvovio

import dn.a0_2
import dn.d_2
import dn.x_2
import java.io.File
import java.io.IOException
import java.util.HashMap
import okio.Okio

class FileDownloader(cacheDirectory: File) : Downloader {
    private val directory: File = File(cacheDirectory, "downloads")
    private val client: x_2 = x_2()
    private val activeCalls: HashMap<String, d_2>

    init {
        directory.mkdirs()
        activeCalls = HashMap()
    }

    @Throws(IOException::class)
    private fun downloadToFile(tag: String, url: String, dest: File) {
        val request = a0_2.a_2().k(url).b()
        val call = client.a(request)
        synchronized(activeCalls) {
            activeCalls[tag] = call
        }

        val response = call.execute()
        // When e0() is false, the response is closed before the IOException carrying C() is
        // thrown.
        if (!response.e0()) response.use { throw IOException("HTTP ${response.C()} for $url") }
        response.c()?.let { body ->
            val source = body.source()
            try {
                val sink = Okio.buffer(Okio.sink(dest))
                try {
                    val sinkBuffer = sink.buffer()
                    val segmentSize = 8192L
                    // Reads at most 8192 bytes at a time into the sink's buffer and writes
                    // complete segments to the file as they fill, so memory use stays bounded for
                    // large bodies.
                    while (source.read(sinkBuffer, segmentSize) != -1L) {
                        sink.emitCompleteSegments()
                    }
                    sink.flush()
                } finally {
                    sink.close()
                }
            } finally {
                source.close()
            }
        }
    }

    override fun cancel(tag: String) {
        synchronized(activeCalls) {
            activeCalls[tag]?.let { call ->
                if (!call.c()) {
                    call.cancel()
                }
            }
            activeCalls.remove(tag)
        }
    }

    @Throws(IOException::class)
    override fun download(tag: String, url: String, estimatedSize: Int): String {
        val filename = File(url).name
        val savePath = File(directory, filename)
        downloadToFile(tag, url, savePath)
        return savePath.absolutePath
    }
}
