/*
 * Reports a diagnostic's location, an integer progress value and a status string.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.system

class DiagnosticProgress(val location: String, val progress: Int, val status: String)
