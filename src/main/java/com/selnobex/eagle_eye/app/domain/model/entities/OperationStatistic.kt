/*
 * Collects figures for one file operation and renders them as a tab-aligned, multi-line text
 * report. These figures are the operation name, its endpoints, its status, speed samples, start
 * and end times and total size. incrementSpeed adds to the running sum and count used for the
 * average. It does not touch maxSpeed or minSpeed, which are plain public fields.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import app.device.StorageSizeFormatter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger

@Suppress("unused")
class OperationStatistic {
    var operationName: String? = null
    var from: String? = null
    var to: String? = null
    var status: String? = null
    /**
     * The extreme starting values mean that no sample has been recorded; toString prints 0 for a
     * field still holding its starting value.
     */
    var maxSpeed = Long.MIN_VALUE
    var minSpeed = Long.MAX_VALUE
    var sumSpeed: Long = 0
    var countSpeed: AtomicInteger
    var startTimeMillis: Long = 0
    var endTimeMillis: Long = 0
    var totalFileSize: Long = 0

    init {
        countSpeed = AtomicInteger()
    }

    /**
     * toString divides sumSpeed by the count to get the average. For example, samples of 100 and
     * 300 give a sum of 400 and a count of 2, so the average is 200 per second.
     */
    fun incrementSpeed(speed: Long) {
        countSpeed.incrementAndGet()
        sumSpeed += speed
    }

    override fun toString(): String {
        val locale = Locale.getDefault()
        // The duration is printed as a time of day. The default zone's raw offset is subtracted so
        // that formatting the difference in that zone shows elapsed time: 90500 ms prints as
        // 00:01:30.500.
        val format = SimpleDateFormat("HH:mm:ss.SSS", locale)
        val sizeFormatter = StorageSizeFormatter()
        // The average uses integer division and is skipped when the count is 0, which avoids a
        // division by zero. Total size is printed both as a raw byte count and in formatted form.
        val sb = StringBuilder()
                .append("\nOperation name:\t")
                .append(operationName).append("\n")
                .append("Status: \t\t")
                .append(status).append("\n")
                .append("From: \t\t\t")
                .append(from).append("\n")
                .append("To: \t\t\t")
                .append(to).append("\n")
                .append("Duration: \t\t")
                .append(format.format(Date(endTimeMillis - startTimeMillis - TimeZone.getDefault().rawOffset)))
                .append("\n")
                .append("Max speed: \t\t")
                .append(if (maxSpeed != Long.MIN_VALUE) sizeFormatter.formatSize(maxSpeed) else 0)
                .append("/s\n")
                .append("Min speed: \t\t")
                .append(if (minSpeed != Long.MAX_VALUE) sizeFormatter.formatSize(minSpeed) else 0)
                .append("/s\n")
                .append("Avg speed: \t\t")
                .append(if (countSpeed.get() != 0) sizeFormatter.formatSize(sumSpeed / countSpeed.get()) else 0)
                .append("/s\n")
                .append("Total size:\t\t")
                .append(totalFileSize)
                .append(" (")
                .append(sizeFormatter.formatSize(totalFileSize)).append(")")
                .append("\n")
        return sb.toString()
    }
}
