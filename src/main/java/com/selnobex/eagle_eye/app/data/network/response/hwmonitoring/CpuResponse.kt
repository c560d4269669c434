/*
 * Holds one CPU sample: average, user and system values plus a date string.
 */
package com.selnobex.eagle_eye.app.data.network.response.hwmonitoring

class CpuResponse(val cpuAverage: Int, val cpuUser: Int, val cpuSystem: Int, val date: String)
