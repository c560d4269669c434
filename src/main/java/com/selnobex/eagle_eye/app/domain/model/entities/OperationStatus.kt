/*
 * Holds a file operation's state, progress and speed. getCompleteString fills progress into the
 * complete text only while the state is EXECUTING and progress is non-negative; for example,
 * EXECUTING with 42 gives the complete text filled with 42. Any other case shows the queued text.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.content.res.Resources

import com.selnobex.odonata.app.R

class OperationStatus(val state: FileOperation.State,
                      val progress: Int,
                      val speedByte: Long) {
    fun getCompleteString(resources: Resources): String {
        return if (state === FileOperation.State.EXECUTING && progress >= 0) {
            String.format(resources.getString(R.string.operation_complete), progress)
        } else {
            resources.getString(R.string.operation_queued)
        }
    }
}
