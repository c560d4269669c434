/*
 * Declares copy(), which returns a T; implementers decide what that is.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

interface Copyable<T> {
    fun copy(): T
}
