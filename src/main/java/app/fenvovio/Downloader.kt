/*
 * Contract for fetching a URL under a tag that cancel can abort.
 */
package app.fenvovio

import java.io.IOException

interface Downloader {
    @Throws(IOException::class)
    fun download(tag: String, url: String, estimatedSize: Int): String
    fun cancel(tag: String)
}
