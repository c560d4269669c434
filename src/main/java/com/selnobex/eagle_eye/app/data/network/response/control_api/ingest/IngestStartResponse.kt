/*
 * Holds an ingest's location, progress value and IngestStatus, all non-null.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.ingest

class IngestStartResponse(val location: String, val progress: Int, val status: IngestStatus)
