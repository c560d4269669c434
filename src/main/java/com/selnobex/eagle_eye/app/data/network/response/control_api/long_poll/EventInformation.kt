/*
 * Pairs a client id with the list of events it received, and answers each event query by searching
 * that list.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.long_poll

data class EventInformation(
    val clientId: String,
    val events: List<Event>?
) {

    /**
     * A null list, which Gson leaves when the field is absent, counts as holding no events; the
     * null check keeps contains from being called on null.
     */
    private fun containsEvent(event: Event): Boolean {
        return events != null && this.events.contains(event)
    }

    fun containsDebugTemperatureCritical() = containsEvent(Event.TEMPERATURE_CRITICAL)

    fun containsDebugTemperatureHigh() = containsEvent(Event.TEMPERATURE_HIGH)

    fun containsDeviceInfo() = containsEvent(Event.DEVICE_INFO)

    fun containsDevices() = containsEvent(Event.DEVICES)

    fun containsIngest() = containsEvent(Event.INGEST)
}
