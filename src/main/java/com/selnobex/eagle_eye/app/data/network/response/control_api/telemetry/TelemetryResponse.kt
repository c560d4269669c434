/*
 * Groups the ten lists of telemetry event records from one response, totals them once at
 * construction, and carries a device id and an optional device-info event that are assigned after
 * creation. Event classes keep their timestamps as strings and convert them through the companion
 * parser. The parser tries a UTC pattern with milliseconds, then one without, and falls back to 0
 * after logging and reporting the failure.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.annotations.Expose
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.slf4j.Logger
import org.slf4j.LoggerFactory
class TelemetryResponse(
    val startIngestEvents: List<StartIngestEvent>,
    val startIngestVolumeEvents: List<StartIngestVolumeEvent>,
    val finishedIngestEvents: List<FinishedIngestEvent>,
    val completedVolumeIngestEvents: List<CompletedVolumeIngestEvent>,
    val failedVolumeIngestEvents: List<FailedVolumeIngestEvent>,
    val cancelledVolumeIngestEvents: List<CancelledVolumeIngestEvent>,
    val formatEvents: List<FormatEvent>,
    val formatFinishedEvents: List<FormatFinishedEvent>,
    val dateChangedEvents: List<DateChangedEvent>,
    val logTooBigEvents: List<LogTooBigEvent>
) {
    /**
     * When Gson is built to honour Expose, this field is skipped in both directions, so it keeps
     * its empty default until code assigns it.
     */
    @Expose(deserialize = false, serialize = false)
    var deviceId: String = ""
    @Expose(deserialize = false, serialize = false)
    var deviceInfoEvent: DeviceInfoEvent? = null

    /**
     * Summed once at construction from the ten list sizes; for example, 2 start events and 3
     * format events, with every other list empty, give 5.
     */
    val eventsCount = startIngestEvents.size + startIngestVolumeEvents.size + finishedIngestEvents.size +
        completedVolumeIngestEvents.size + failedVolumeIngestEvents.size + cancelledVolumeIngestEvents.size +
        formatEvents.size + formatFinishedEvents.size + dateChangedEvents.size + logTooBigEvents.size

    companion object {
        private const val HB_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        private const val HB_DATE_FORMAT_2 = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        private val log: Logger = LoggerFactory.getLogger("TelemetryResponse")

        /** Parses a telemetry timestamp with or without milliseconds; returns 0 if neither format matches. */
        fun getTimestamp(telemetryTimestamp: String): Long {
            // Both formatters are built on every call. The quoted 'Z' is matched as literal text,
            // so the zone is set to UTC.
            val fmt: DateTimeFormatter = DateTimeFormat.forPattern(HB_DATE_FORMAT).withZoneUTC()
            val fmt2: DateTimeFormatter = DateTimeFormat.forPattern(HB_DATE_FORMAT_2).withZoneUTC()
            var timestamp: Long
            try {
                val utcTime: DateTime = fmt.parseDateTime(telemetryTimestamp)
                timestamp = utcTime.millis
            } catch (e: IllegalArgumentException) {
                try {
                    val utcTime: DateTime = fmt2.parseDateTime(telemetryTimestamp)
                    timestamp = utcTime.millis
                } catch (e: IllegalArgumentException) {
                    log.warn("Can not parse datetime: {}", telemetryTimestamp)
                    FirebaseCrashlytics.getInstance().recordException(e)
                    // Zero marks a string that matched neither pattern, such as one ending in an
                    // offset like +02:00 instead of the literal Z.
                    timestamp = 0
                }
            }
            return timestamp
        }
    }
}
