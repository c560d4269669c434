/*
 * Holds two feature flags, incremental and cloning, both false unless set.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.system

data class ApiFeatures(val incremental: Boolean = false, val cloning: Boolean = false)
