package com.selnobex.eagle_eye.app.data.network.request

/**
 * Request body that starts formatting the device storage; it carries no options.
 */
class FormatRequest
