/*
 * Glide DataFetcher that hands an already opened InputStream straight to the callback and reports
 * it as local data.
 */
package app.cyberex.fetch

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.IOException
import java.io.InputStream

class StreamDataFetcher(private val inputStream: InputStream) : DataFetcher<InputStream> {
    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    /**
     * Both cleanup and cancel close the stream and swallow IOException, so a failing close never
     * propagates to Glide.
     */
    override fun cleanup() {
        try {
            inputStream.close()
        } catch (e: IOException) {
        }
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        callback.onDataReady(inputStream)
    }

    override fun cancel() {
        try {
            inputStream.close()
        } catch (e: IOException) {
        }
    }

    override fun getDataSource(): DataSource =
        DataSource.LOCAL

}
