package com.selnobex.eagle_eye.app.domain.model.state

import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import oh.JobDescriptor

/**
 * Contains the current state of the file operation job.
 *
 * @property deviceName name of the device
 * @property deviceId value used to identify the device
 * @property deviceType the type of device which contain the specified job
 * @property state is the job visible on the screen
 */
data class JobState(val openableSource: OpenableSource, val jobType: Type, var state: State) : JobDescriptor {
    /**
     * Device properties are read from openableSource on each access rather than copied at
     * construction.
     */
    val deviceId: String get() = openableSource.id
    val deviceName: String get() = openableSource.sourceName
    val deviceType: OpenableSource.Type get() = openableSource.type

    /**
     * Jobs created without a type get NOT_IMPORTANT.
     */
    constructor(openableSource: OpenableSource, state: State) : this(openableSource, Type.NOT_IMPORTANT, state)

    /**
     * Updates the state of the job
     *
     * @param state the state which needed to be set
     */
    fun updateState(state: State) {
        // state is a var in a data class, so changing it changes equals and hashCode; a JobState
        // used as a set element or map key may not be found after an update.
        this.state = state
    }

    companion object {
        /**
         * A canceled job is expressed as HIDE; there is no separate canceled state.
         */
        fun canceledState(openableSource: OpenableSource, jobType: Type): JobState {
            return JobState(openableSource, jobType, State.HIDE)
        }
    }

    /**
     * Indicates whether the source of the job is a clone target
     *
     * @return true, if the source of the job is a clone target, otherwise - false
     */
    fun isCloneTarget(): Boolean {
        // Only FileSource and VolumeDto can report a clone target; any other OpenableSource gives
        // false.
        val clonedUrl = when {
            openableSource is FileSource && openableSource.isCloneTarget -> true
            openableSource is VolumeDto && openableSource.isCloneTarget -> true
            else -> false
        }

        return clonedUrl
    }

    /**
     * Indicates the type of the job
     */
    enum class Type {
        /**
         * The job may belong to any of the below operations
         */
        NOT_IMPORTANT,

        /**
         * The job has INGEST type
         */
        INGEST,

        /**
         * The job has CLONE type
         */
        CLONE;

        companion object {
            /**
             * Overloads valueOf by parameter type. Only INGEST and CLONE map; any other
             * FileOperation.Type throws IllegalArgumentException, and nothing maps to
             * NOT_IMPORTANT.
             */
            fun valueOf(type: FileOperation.Type): Type {
                return when (type) {
                    FileOperation.Type.INGEST -> INGEST
                    FileOperation.Type.CLONE -> CLONE
                    else -> throw IllegalArgumentException("Incorrect operation type: $type")
                }
            }
        }
    }

    /**
     * Indicates job state.
     */
    enum class State {
        /**
         * If the job should be shown
         */
        SHOW,

        /**
         * If the job should be hidden
         */
        HIDE
    }
}
