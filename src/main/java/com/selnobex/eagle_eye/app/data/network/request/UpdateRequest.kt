package com.selnobex.eagle_eye.app.data.network.request

/**
 * Request body that starts a firmware update from the given download URL.
 */
class UpdateRequest(val downloadUrl: String)
