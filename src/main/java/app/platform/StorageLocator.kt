/*
 * Resolves cache, external cache and files directories from the held Context, and turns files or
 * URI paths into URIs through AndroidUtils.
 */
package app.platform

import android.content.Context
import android.net.Uri
import app.manager.CacheManager
import app.util.AndroidUtils
import java.io.File

// Provides access to locations on the file system.
class StorageLocator(
  private val context: Context
) {
  fun getCacheDirectory(): File {
    return CacheManager.createCacheDir(context)
  }

  fun getExternalCacheDirectory(): File? {
    val directories = context.externalCacheDirs
    // Entries can be null for unavailable storage, so this returns the first usable one, or null
    // when there is none.
    return directories.firstNotNullOfOrNull { it }
  }

  fun getFilesDirectory(): File {
    return context.filesDir
  }

  fun getUriForPath(uri: Uri): Uri {
    // A URI with no path maps to Uri.EMPTY.
    return uri.path?.let { getUriForFile(File(it)) } ?: Uri.EMPTY
  }

  fun getUriForFile(file: File): Uri {
    return AndroidUtils.getFileUri(context, file)
  }
}
