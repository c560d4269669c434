/*
 * Describes an app update: version code and name, a date, a size and a State.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

import org.joda.time.LocalDate

public data class AppUpdateDto(
    val versionCode: Int,
    val versionName: String,
    val date: LocalDate,
    val state: AppUpdateDto.State,
    val size: Long
) {
    public enum class State {
        NO_UPDATE,
        AVAILABLE,
        IN_PROGRESS,
        ERROR,
        NOT_APPLICABLE
    }

    /**
     * Both factories build the same hardcoded version code and name with size 0 and today's date.
     * They differ only in state: NO_UPDATE versus NOT_APPLICABLE.
     */
    public companion object {
        public fun currentAppVersion(): AppUpdateDto =
            AppUpdateDto(
                versionCode = 10045190,
                versionName = "01.00.45.19",
                date = LocalDate.now(),
                state = State.NO_UPDATE,
                size = 0
            )

        public fun notApplicable(): AppUpdateDto =
            AppUpdateDto(
                versionCode = 10045190,
                versionName = "01.00.45.19",
                date = LocalDate.now(),
                state = State.NOT_APPLICABLE,
                size = 0
            )
    }
}
