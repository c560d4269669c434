/*
 * Finds the log folder on disk by scanning logback's configured appenders for a file appender,
 * then uses it to write diagnostic banners, expose the folder for browsing and bundle logs for
 * sharing. findLogFilePath feeds findLogsDirectory, which gives the folder holding the log file.
 * rootLogsDirectory2 goes one level up, and that parent is where the explorer item points, where
 * the downloaded archive is saved and where the zip is created. Every lookup rescans the appenders
 * and casts the SLF4J factory to logback's LoggerContext, so logback must be the bound backend.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.device.DeviceHelper
import app.device.StorageSizeFormatter
import ch.qos.logback.classic.AsyncAppender
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.core.FileAppender
import ch.qos.logback.core.LogbackException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.LogsResponse
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.domain.model.entities.SimpleOpenableSource
import dn.d0_2 as DiagnosticResult
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object LoggerUtils {
    private val logger: Logger = LoggerFactory.getLogger("LoggerUtils")

    /**
     * Day, month and four-digit year with no separators, used in the zip name built by
     * packageLogs.
     */
    private val dateFormat = SimpleDateFormat("ddMMyyyy", Locale.getDefault())

    /**
     * Iterate through logback appenders, find [FileAppender] for String logFilePath
     */
    private fun findLogFilePath(context: LoggerContext): String? {
        // Loggers are scanned in context order, and the break only leaves the current logger's
        // appender loop. A file appender found on a later logger therefore replaces one found
        // earlier.
        var fileAppender: FileAppender<*>? = null
        val loggerList = context.loggerList
        for (logger in loggerList) {
            val appenderIt = logger.iteratorForAppenders()
            while (appenderIt.hasNext()) {
                val appender = appenderIt.next()
                when (appender) {
                    is FileAppender<*> -> {
                        fileAppender = appender
                        break
                    }
                    is AsyncAppender -> {
                        // An async appender wraps other appenders; the last file appender among
                        // them is the one kept.
                        val asyncAppenderParentIt = appender.iteratorForAppenders()
                        while (asyncAppenderParentIt.hasNext()) {
                            val asyncAppenderParent = asyncAppenderParentIt.next()
                            if (asyncAppenderParent is FileAppender<*>) {
                                fileAppender = asyncAppenderParent
                            }
                        }
                    }
                    else -> continue
                }
            }
        }
        // Null when no logger has a file appender, directly or inside an async appender.
        return fileAppender?.file
    }

    private fun findLogsDirectory(context: LoggerContext): File? {
        val path = findLogFilePath(context)
        val internalFile = FileUtils.existingFile(path)
        return if (internalFile != null) {
            // Example: a log file at /x/logs/app.log gives the folder /x/logs.
            File(internalFile.parent)
        } else {
            null
        }
    }

    private fun mergePhoneLog(): File? {
        val logsDirectory = findLogsDirectory(LoggerFactory.getILoggerFactory() as LoggerContext)
        if (logsDirectory != null) {
            try {
                // The name is built from the lowercased device brand, so brand Foo gives
                // ../phone_foo.log; FileUtils.concatenateFiles receives the name and folder and
                // its file is returned on success.
                val phoneLogName = String.format("../phone_%s.log", Build.BRAND.toLowerCase())
                return FileUtils.concatenateFiles(phoneLogName, logsDirectory)
            } catch (e: IOException) {
                // The failure is logged and turned into a null result, so callers never see the
                // exception.
                logger.warn("Unable to merge log files: ", e)
            }
        }
        return null
    }

    @JvmStatic
    val rootLogsDirectory2: File?
        get() {
            val logDir = findLogsDirectory(LoggerFactory.getILoggerFactory() as LoggerContext)
            logger.debug("getRootLogsDirectory(): {}", logDir?.parentFile)
            return if (logDir != null) {
                // This is one level above the logs folder: with the log file at /x/logs/app.log
                // the result is /x.
                logDir.parentFile
            } else {
                val logbackException =
                    LogbackException("getRootLogsDirectory() returns null")
                // A missing folder is reported to Crashlytics as a non-fatal exception before null
                // is returned.
                FirebaseCrashlytics.getInstance().recordException(logbackException)
                null
            }
        }

    @JvmStatic
    fun logSystemInfo(context: Context?) {
        if (context == null) {
            return
        }
        val formatter = StorageSizeFormatter()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // This is the per-app heap limit in megabytes as reported by the system.
        val memoryClass = activityManager.memoryClass
        val runtime = Runtime.getRuntime()
        val totalRuntimeMemory = runtime.maxMemory()
        // Heap in use is what the runtime has reserved minus what is free within it, and
        // availability is measured against the max heap. For example, max 256 MB, reserved 64 and
        // free 16 give 48 used and 208 available.
        val usedRuntimeMemory = runtime.totalMemory() - runtime.freeMemory()
        val availableRuntimeMemory = totalRuntimeMemory - usedRuntimeMemory
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        val lowMemory = memoryInfo.lowMemory
        val threshold = formatter.formatSize(memoryInfo.threshold)
        val totalMemory = formatter.formatSize(memoryInfo.totalMem)
        val availableMemory = formatter.formatSize(memoryInfo.availMem)
        val totalRuntime = formatter.formatSize(totalRuntimeMemory)
        val availableRuntime = formatter.formatSize(availableRuntimeMemory)
        // trimIndent drops the blank first and last lines and the shared indent, leaving a leading
        // newline so the banner starts on its own line after the log prefix.
        val systemInfo = """

    ################ System info ################
    Memory class: ${memoryClass}MB
    Low memory: $lowMemory
    Threshold: $threshold
    Total memory: $totalMemory
    Available memory: $availableMemory
    Total memory (runtime): $totalRuntime
    Available memory (runtime): $availableRuntime
    #############################################
    
    """.trimIndent()
        logger.info(systemInfo)
    }

    @JvmStatic
    fun logDeviceInfo(fwVersion: String, deviceId: String, clientId: String) {
        val deviceInfo = """

    ################################
    Device name: ${DeviceHelper.getDeviceDisplayName()}
    App version: 01.00.45.19(10045190)
    OS version: ${Build.VERSION.RELEASE}
    HB FW version: $fwVersion
    DeviceId: $deviceId
    ClientId: $clientId
    ################################
    
    """.trimIndent()
        logger.info(deviceInfo)
        // The same firmware value is also attached to crash reports as a custom key.
        FirebaseCrashlytics.getInstance().setCustomKey("HB FW version", fwVersion)
    }

    @JvmStatic
    fun createLogsExplorerItem(): ExplorerItem? {
        // Read once into a local because each read of the property rescans the appenders and may
        // report to Crashlytics.
        val rootLogsDirectory2 = rootLogsDirectory2
        return if (rootLogsDirectory2 != null) {
            // Only the source type and the absolute folder path are filled; the other string
            // fields are empty.
            val openableSource = SimpleOpenableSource("",
                OpenableSource.Type.LOCAL,
                rootLogsDirectory2.absolutePath,
                "")
            val fileEntity = FileEntity(rootLogsDirectory2, true, "")
            ExplorerItem(ExplorerItem.Type.FOLDER, fileEntity, openableSource)
        } else {
            null
        }
    }

    @JvmStatic
    fun saveHbLogFile(responseBody: DiagnosticResult): File? {
        val logsDirectory = rootLogsDirectory2
        if (logsDirectory != null) {
            try {
                // Always yields odonata.tar.gz, written into the root logs folder from the
                // response stream.
                val fullFileName = String.format("%s.tar.gz", "odonata")
                return FileUtils.writeFile(logsDirectory, fullFileName, responseBody.byteStream())
            } catch (e: IOException) {
                logger.warn("Unable to save HB log file: ", e)
            }
        }
        return null
    }

    @JvmStatic
    @Throws(IOException::class)
    fun packageLogs(logsResponse: LogsResponse): LogsResponse {
        val hbLogFile = logsResponse.logFile
        // May be null when the logs folder cannot be found or merging fails; it is passed to
        // zipFiles as is.
        val phoneLogFile = mergePhoneLog()
        // Gives logs_odonata_ followed by the current day, month and year, so packages made on the
        // same day share a name.
        val zipName = String.format("logs_%s.zip", "odonata_" + dateFormat.format(Date()))
        val zipFile = File(rootLogsDirectory2, zipName)
        // An IOException from zipping is not caught here and reaches the caller, as the Throws
        // annotation declares.
        FileUtils.zipFiles(zipFile, hbLogFile, phoneLogFile)
        // The result keeps the incoming serial number but replaces the log file with the new zip.
        return LogsResponse(zipFile, logsResponse.serialNumber)
    }
}
