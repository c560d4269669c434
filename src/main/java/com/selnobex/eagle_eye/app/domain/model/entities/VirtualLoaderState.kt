package com.selnobex.eagle_eye.app.domain.model.entities

enum class VirtualLoaderState {
    IDLE,
    LOADING,
    CREATING,
    RESOLVING,
    SAVING;

    /** @return `true` if not [IDLE]. */
    fun inProgress(): Boolean {
        return inProgress(this)
    }

    /** @return `true` if the state comes after [CREATING]. */
    fun isCreated(): Boolean {
        return isCreated(this)
    }

    /** @return `true` if the state comes after [LOADING]. */
    fun isLoaded(): Boolean {
        return isLoaded(this)
    }

    /** @return `true` if the state comes after [RESOLVING]. */
    fun isResolved(): Boolean {
        return isResolved(this)
    }

    /** @return `true` if the state comes after [SAVING]. */
    fun isSaved(): Boolean {
        return isSaved(this)
    }

    /**
     * These checks compare ordinals, so reordering or inserting constants changes every result;
     * with the current order, isLoaded is true for CREATING, RESOLVING and SAVING.
     */
    companion object {
        fun inProgress(state: VirtualLoaderState): Boolean {
            // Every state except IDLE counts as in progress.
            return state !== IDLE
        }

        fun isCreated(state: VirtualLoaderState): Boolean {
            // Ordinals run IDLE 0, LOADING 1, CREATING 2, RESOLVING 3, SAVING 4, so this is true
            // for RESOLVING and SAVING.
            return state.ordinal > CREATING.ordinal
        }

        fun isLoaded(state: VirtualLoaderState): Boolean {
            return state.ordinal > LOADING.ordinal
        }

        fun isResolved(state: VirtualLoaderState): Boolean {
            return state.ordinal > RESOLVING.ordinal
        }

        fun isSaved(state: VirtualLoaderState): Boolean {
            return state.ordinal > SAVING.ordinal
        }
    }
}
