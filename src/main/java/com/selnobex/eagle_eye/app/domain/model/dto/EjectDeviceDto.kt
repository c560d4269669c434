/*
 * Tracks ejecting one source type. state is a var, so it can change in place.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource

data class EjectDeviceDto(
    val type: OpenableSource.Type,
    var state: State
) {
    enum class State {
        NONE,
        READY,
        IN_PROGRESS,
        DONE
    }
}
