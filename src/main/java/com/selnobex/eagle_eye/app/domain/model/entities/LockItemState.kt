/*
 * Records whether an item is locked and which file-operation type caused the lock; isReleased is
 * true only when both are cleared.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

class LockItemState(var isLocked: Boolean,
                    var reason: FileOperation.Type?) {
    internal fun isReleased(): Boolean {
        return !isLocked && reason == null
    }

    override fun toString(): String {
        return "LockItemState{" +
                "locked=" + isLocked +
                ", reason=" + reason +
                '}'
    }
}
