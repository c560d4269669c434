/*
 * One-shot wrapper: getContentIfNotHandled yields content once, then null; peekContent always
 * returns it.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

data class Event<T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else {
        hasBeenHandled = true
        content
    }

    fun peekContent(): T = content

}
