package app.fenvovio

import android.graphics.Bitmap

/**
 * Interface definition for a callback to be invoked when an image
 * has finished loading.
 */
interface ImageListener {

    /**
     * Called when an image loads successfully.
     *
     * @param[image] The [Bitmap] representing the loaded image.
     */
    fun onSuccess(image: Bitmap)

    /**
     * Called when loading an image fails.
     *
     * @param[exception] The exception that caused image loading to
     *                   fail.
     */
    fun onError(exception: Throwable)

}
