package com.selnobex.eagle_eye.app.domain.model.entities

/**
 * Represents the state of the upgrader whilst the application is preparing and performing an upgrade.
 */
data class UpgradeStatus(val state: UpgradeState, val progress: Int) {

    /**
     * Progress defaults to 0; idle() and done() both use this constructor.
     */
    constructor(state: UpgradeState) : this(state, 0)

    /**
     * Declared in the order the upgrade passes through its states.
     */
    enum class UpgradeState {
        IDLE,
        PREPARE,
        IN_PROGRESS,
        DONE,
    }

    companion object {

        /** @return [UpgradeStatus] representing an in-active upgrade state. */
        fun idle(): UpgradeStatus {
            return UpgradeStatus(UpgradeState.IDLE)
        }

        /** @return [UpgradeStatus] representing a completed upgrade. */
        fun done(): UpgradeStatus {
            return UpgradeStatus(UpgradeState.DONE)
        }
    }
}
