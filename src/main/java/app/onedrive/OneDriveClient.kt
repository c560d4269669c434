/*
 * Wraps Microsoft Graph drive endpoints for the app folder in blocking HttpURLConnection calls:
 * uploads (direct, or through an upload session), downloads, child listing, lookup by path, moves
 * and deletes. Each public method opens its own connection, does one request and disconnects in a
 * finally block, so calls share no connection or mapper state. Path-based methods encode the path
 * with Uri.Builder and put it into an approot URL, while id-based methods put the id into the URL
 * unchanged. Several methods pass the finished connection to checkResponse, which turns a failing
 * status into an exception, and JSON replies are read whole by readStream and mapped by a fresh
 * Jackson mapper that ignores unknown fields.
 */
package app.onedrive

import util.HttpStatusUtils
import android.net.Uri
import auth.AuthResult
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.selnobex.eagle_eye.cloudstorage.onedrive.model.DriveItem
import com.selnobex.eagle_eye.cloudstorage.onedrive.model.DriveItemList
import com.selnobex.eagle_eye.cloudstorage.onedrive.model.MoveFileRequest
import com.selnobex.eagle_eye.cloudstorage.onedrive.model.UploadSessionResponse
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.text.Charsets

/**
 * Every Graph request sends the caller's access token as a Bearer header (the upload session's
 * PUT goes to its own URL without it). Path-based calls resolve
 * against the app's own root folder ("approot:").
 */
class OneDriveClient(private val authResult: AuthResult) {

  companion object Constants {
    /**
     * The %s slot takes an encoded path that starts with a slash, so "/a b/c.txt" becomes
     * "approot:/a%20b/c.txt".
     */
    const val requestFormat = "https://graph.microsoft.com/v1.0/drive/special/approot:%s"
    const val createUploadSessionRequestFormat = "https://graph.microsoft.com/v1.0/drive/special/approot:%s:/createUploadSession"
    const val directUploadRequestFormat = "https://graph.microsoft.com/v1.0/drive/special/approot:%s:/content"
    /**
     * The formats from here on take a drive item id, which is inserted as given with no encoding.
     */
    const val childrenRequestFormat = "https://graph.microsoft.com/v1.0/drive/items/%s/children"
    const val directDownloadRequestFormat = "https://graph.microsoft.com/v1.0/drive/items/%s/content"
    const val deleteRequestFormat = "https://graph.microsoft.com/v1.0/drive/items/%s"
    /**
     * 1 MiB (1024 * 1024 bytes). This is the largest chunk copied per read in downloads and
     * small-file uploads.
     */
    const val bufferSize = 1024 * 1024 * 1
  }

  /**
   * The three TypeReference subclasses carry the target type to mapper.readValue, so Jackson knows
   * which model class to build from the reply.
   */
  class DriveItemType : TypeReference<DriveItem>()

  class DriveItemListType : TypeReference<DriveItemList>()

  class UploadSessionResponseType : TypeReference<UploadSessionResponse>()

  /**
   * Uploads a zero-byte item named "empty" under path, deletes that same item, and then fetches
   * and returns the item at path itself. For path "/backups" the temporary item is
   * "/backups/empty". If the upload or the delete fails, checkResponse throws and no lookup is
   * made.
   */
  fun createEmptyItem(path: String): DriveItem {
    val stream = ByteArrayInputStream(ByteArray(0))
    val itemFile = File(path, "empty")
    this.uploadSmallFile(itemFile.absolutePath, stream)
    this.deleteRootItem(itemFile.absolutePath)
    return this.getItemByPath(path)
  }

  /**
   * Deletes by path, not by id. The path is encoded first, so "/my docs/x" is sent as
   * approot:/my%20docs/x.
   */
  fun deleteRootItem(path: String) {
    var connection: HttpURLConnection? = null
    try {
      val senseStorage = Uri.Builder().path(path).build()
      val senseStoragePath = senseStorage.encodedPath
      val url = String.format(requestFormat, senseStoragePath)
      val actualURL = URL(url)
      connection = actualURL.openConnection() as HttpURLConnection
      connection.requestMethod = "DELETE"
      connection.setRequestProperty("Authorization", "Bearer ${this.authResult.accessToken}")

      connection.connect()
      checkResponse(connection)
    } finally {
      connection?.disconnect()
    }
  }

  /**
   * Deletes by item id through the items endpoint instead of an approot path.
   */
  fun deleteItem(id: String) {
    var connection: HttpURLConnection? = null
    try {
      val url = String.format(deleteRequestFormat, id)
      val actualURL = URL(url)
      connection = actualURL.openConnection() as HttpURLConnection
      connection.requestMethod = "DELETE"
      connection.setRequestProperty("Authorization", "Bearer ${this.authResult.accessToken}")

      connection.connect()
      checkResponse(connection)
    } finally {
      connection?.disconnect()
    }
  }

  /**
   * Copies the item's content into outputStream in chunks of up to bufferSize bytes. The status is
   * checked only after the body has been read. The caller's outputStream is closed here, so the
   * caller must not write to it afterwards.
   */
  fun downloadItem(driveItemId: String, outputStream: OutputStream) {
    var connection: HttpURLConnection? = null
    try {
      val url = String.format(directDownloadRequestFormat, driveItemId)
      val actualURL = URL(url)
      connection = actualURL.openConnection() as HttpURLConnection
      connection.requestMethod = "GET"
      connection.setRequestProperty("Authorization", "Bearer ${this.authResult.accessToken}")

      // For a failing status, HttpURLConnection throws an IOException here, before the copy loop
      // or checkResponse runs.
      val inputStream = connection.inputStream

      val buffer = ByteArray(bufferSize)
      // read returns -1 at the end of the stream, which ends the loop.
      var bytesReadCount = inputStream.read(buffer, 0, bufferSize)
      while (bytesReadCount > 0) {
        outputStream.write(buffer, 0, bytesReadCount)
        bytesReadCount = inputStream.read(buffer, 0, bufferSize)
      }

      inputStream.close()
      outputStream.flush()
      outputStream.close()
      checkResponse(connection)
    } finally {
      connection?.disconnect()
    }
  }

  /**
   * Returns one parsed reply from the children endpoint of the given folder id. checkResponse is
   * never called, so a failing status surfaces as an IOException from connection.inputStream.
   */
  fun listChildren(directoryId: String): DriveItemList {
    val mapper = jacksonObjectMapper()
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    var connection: HttpURLConnection? = null
    try {
      val url = String.format(childrenRequestFormat, directoryId)
      val actualURL = URL(url)
      connection = actualURL.openConnection() as HttpURLConnection
      connection.requestMethod = "GET"
      connection.setRequestProperty("Authorization", "Bearer ${this.authResult.accessToken}")

      val inputStream = connection.inputStream
      return mapper.readValue(this.readStream(inputStream), DriveItemListType())
    } finally {
      connection?.disconnect()
    }
  }

  /**
   * Looks up an item's metadata by its approot-relative path. As in listChildren, errors come from
   * connection.inputStream and not from checkResponse.
   */
  fun getItemByPath(path: String): DriveItem {
    val mapper = jacksonObjectMapper()
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    var connection: HttpURLConnection? = null
    try {
      val senseStorage = Uri.Builder().path(path).build()
      val senseStoragePath = senseStorage.encodedPath
      val url = String.format(requestFormat, senseStoragePath)
      val actualURL = URL(url)
      connection = actualURL.openConnection() as HttpURLConnection
      connection.requestMethod = "GET"
      connection.setRequestProperty("Authorization", "Bearer ${this.authResult.accessToken}")

      val inputStream = connection.inputStream

      return mapper.readValue(this.readStream(inputStream), DriveItemType())
    } finally {
      connection?.disconnect()
    }
  }

  /**
   * Renames and moves the item at sourcePath in one PATCH: the JSON body carries the new name and
   * the id of the new parent folder.
   */
  fun moveItem(sourcePath: String, targetName: String, parentId: String) {
    val mapper = jacksonObjectMapper()
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    var connection: HttpURLConnection? = null
    try {
      val senseStorage = Uri.Builder().path(sourcePath).build()
      val senseStoragePath = senseStorage.encodedPath
      val url = String.format(requestFormat, senseStoragePath)
      val actualURL = URL(url)
      connection = actualURL.openConnection() as HttpURLConnection
      connection.useCaches = false
      connection.requestMethod = "PATCH"
      connection.setRequestProperty("Authorization", "Bearer ${this.authResult.accessToken}")
      connection.setRequestProperty("Content-Type", "application/json")

      val moveFileRequest = MoveFileRequest(name = targetName, parentReference = MoveFileRequest.ParentReference(id = parentId))
      val requestString = mapper.writeValueAsString(moveFileRequest)

      val outputStream = connection.outputStream

      // writeString closes the request stream, which ends the body before checkResponse reads the
      // status.
      writeString(requestString, outputStream)

      checkResponse(connection)
    } finally {
      connection?.disconnect()
    }
  }

  /**
   * Sends the whole stream as the body of a PUT to the :/content endpoint of targetPath. Both the
   * caller's inputStream and the request stream are closed here.
   */
  fun uploadSmallFile(targetPath: String, inputStream: InputStream) {
    var connection: HttpURLConnection? = null
    try {
      val senseStorage = Uri.Builder().path(targetPath).build()
      val senseStoragePath = senseStorage.encodedPath
      val directUploadUrl = String.format(directUploadRequestFormat, senseStoragePath)
      val actualURL = URL(directUploadUrl)
      connection = actualURL.openConnection() as HttpURLConnection
      connection.doInput = true
      connection.useCaches = false
      connection.requestMethod = "PUT"
      connection.setRequestProperty("Authorization", "Bearer ${this.authResult.accessToken}")

      val outputStream = connection.outputStream

      val dataOutputStream = DataOutputStream(outputStream)
      // The buffer is 1 MiB. For an empty stream the first read returns -1, and a zero-byte body
      // is sent, which createEmptyItem relies on.
      val bufferSize = Constants.bufferSize
      val buffer = ByteArray(bufferSize)
      var bytesReadCount = inputStream.read(buffer, 0, bufferSize)
      // The loop stops at the end of the stream. Each read copies at most 1 MiB.
      while (bytesReadCount > 0) {
        dataOutputStream.write(buffer, 0, bytesReadCount)

        bytesReadCount = inputStream.read(buffer, 0, bufferSize)
      }

      // The body must be flushed and closed before checkResponse, because reading responseCode
      // completes the request.
      inputStream.close()
      dataOutputStream.flush()
      dataOutputStream.close()
      checkResponse(connection)
    } finally {
      connection?.disconnect()
    }
  }

  /**
   * Reads the whole input into memory and sends it in one PUT to the URL returned by
   * createUploadSession, so memory use grows with file size.
   */
  fun uploadLargeFile(targetPath: String, inputStream: InputStream) {
    // Opening the session is a separate POST that returns its own upload URL. The file bytes then
    // go only to that URL, as one byte range (Content-Range, up to 60 MiB a request) and without
    // the Authorization header, which the session URL refuses.
    val uploadSessionUrl = this.createUploadSession(targetPath)
    var connection: HttpURLConnection? = null
    try {
      val actualURL = URL(uploadSessionUrl)
      connection = actualURL.openConnection() as HttpURLConnection
      connection.doInput = true
      connection.useCaches = false
      connection.requestMethod = "PUT"
      val bytes = inputStream.readBytes()
      // The range covers every byte at once. For 5 bytes the header is "bytes 0-4/5".
      connection.setRequestProperty("Content-Range", "bytes 0-${bytes.size - 1}/${bytes.size}")

      val outputStream = connection.outputStream

      val dataOutputStream = DataOutputStream(outputStream)
      dataOutputStream.write(bytes)

      inputStream.close()
      dataOutputStream.flush()
      dataOutputStream.close()
      checkResponse(connection)
    } finally {
      connection?.disconnect()
    }
  }

  /**
   * Reads the status and throws if HttpStatusUtils.isSuccess rejects it. The message includes the
   * code, the reason phrase and the error body.
   */
  private fun checkResponse(connection: HttpURLConnection) {
    val responseCode = connection.responseCode
    if (!HttpStatusUtils.isSuccess(responseCode)) {
      // errorStream can be null. readBytes then fails inside the try, and the error text falls
      // back to "{}".
      val errorText = try {
        val inputStream = connection.errorStream
        String(inputStream.readBytes(), charset = Charsets.UTF_8)
      } catch (_: Exception) {
        "{}"
      }
      // A 404 is thrown as FileNotFoundException so that callers can tell a missing item apart
      // from other server errors. Every other failing code becomes a plain Exception.
      if (connection.responseCode == 404) {
        throw FileNotFoundException("Server error: [${connection.responseCode}] ${connection.responseMessage} : $errorText")
      } else {
        throw Exception("Server error: [${connection.responseCode}] ${connection.responseMessage} : $errorText")
      }
    }
  }

  // Opens an upload session for the target path and returns the URL to upload to
  private fun createUploadSession(path: String): String {
    // Each call builds its own mapper, with unknown-property failure turned off, so extra fields
    // in the session reply are ignored.
    val mapper = jacksonObjectMapper()
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    var connection: HttpURLConnection? = null
    try {
      val senseStorage = Uri.Builder().path(path).build()
      val senseStoragePath = senseStorage.encodedPath
      val url = String.format(createUploadSessionRequestFormat, senseStoragePath)
      val actualURL = URL(url)
      connection = actualURL.openConnection() as HttpURLConnection
      connection.doOutput = true
      connection.useCaches = false
      connection.requestMethod = "POST"
      connection.setRequestProperty("Authorization", "Bearer ${this.authResult.accessToken}")
      connection.setRequestProperty("Content-Type", "application/json; utf-8")
      connection.setRequestProperty("Accept", "application/json")

      // The status is checked before the body is read, so a failed POST throws here with the
      // server's error text.
      checkResponse(connection)

      val inputStream = connection.inputStream
      val result = mapper.readValue(readStream(inputStream), UploadSessionResponseType())

      // uploadUrl is the address uploadLargeFile sends the bytes to.
      return result.uploadUrl
    } finally {
      connection?.disconnect()
    }
  }

  /**
   * Joins the reply's lines with their line breaks removed, which leaves JSON parseable.
   * InputStreamReader decodes with the platform default charset.
   */
  private fun readStream(stream: InputStream): String {
    val stringBuilder = java.lang.StringBuilder()
    val tempInputStream = BufferedInputStream(stream)
    val reader = BufferedReader(InputStreamReader(tempInputStream))
    while (true) {
      val line = reader.readLine() ?: break
      stringBuilder.append(line)
    }
    return stringBuilder.toString()
  }

  private fun writeString(string: String, stream: OutputStream) {
    // use closes the stream even if the write throws, which also ends the request body.
    stream.use {
      val bytes = string.toByteArray(charset("UTF-8"))
      it.write(bytes, 0, bytes.size)
    }
  }

}
