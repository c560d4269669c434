/*
 * Holds one memory sample: total, used and buffers values plus a date string.
 */
package com.selnobex.eagle_eye.app.data.network.response.hwmonitoring

class RamResponse(val total: Int, val used: Int, val buffers: Int, val date: String)
