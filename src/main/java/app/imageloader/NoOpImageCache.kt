/*
 * Passes each URL through unchanged as the download result; cancel does nothing.
 */
package app.imageloader

import app.fenvovio.Downloader

class NoOpImageCache : Downloader {
    override fun cancel(tag: String) {
    }

    override fun download(tag: String, url: String, size: Int): String {
        return url
    }
}
