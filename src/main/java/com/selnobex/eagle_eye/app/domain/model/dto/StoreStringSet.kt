/*
 * A HashSet of strings whose size, contains and remove overrides only forward to HashSet, so its
 * behaviour matches a plain HashSet; the second constructor copies the given collection.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

class StoreStringSet : HashSet<String> {
    constructor() : super()
    constructor(c: Collection<String>) : super(c)

    override val size get() = super.size

    override fun contains(element: String) = super.contains(element)
    override fun remove(element: String) = super.remove(element)
}
