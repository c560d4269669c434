/*
 * Pairs an optional log file with a serial number; UNDEFINED carries no file.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import java.io.File

class LogsResponse(val logFile: File?, val serialNumber: String) {
    companion object {
        val UNDEFINED = LogsResponse(null, "")
    }
}
