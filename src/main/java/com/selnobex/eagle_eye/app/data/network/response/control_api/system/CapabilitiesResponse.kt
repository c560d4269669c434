/*
 * Answers whether a named API path appears in the supported list; an empty list reports every
 * capability missing.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.system

class CapabilitiesResponse(private val apis: List<String> = ArrayList()) {

    fun isCapabilityAvailable(capability: String): Boolean {
        return apis.contains(capability)
    }

    fun isJobCapabilityAvailable(): Boolean {
        return isCapabilityAvailable(JOB_CAPABILITY)
    }

    companion object {
        /**
         * Compared by exact string equality, so a trailing slash or different case counts as
         * absent.
         */
        private const val JOB_CAPABILITY = "/api/v1/job"
    }
}
