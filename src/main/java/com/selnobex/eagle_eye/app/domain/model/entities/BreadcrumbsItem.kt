/*
 * Pairs a name with data; empty items hold a private sentinel, which isEmpty detects by identity.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

data class BreadcrumbsItem<T>(val name: String, val data: T) {

    fun isEmpty(): Boolean = data === EMPTY_DATA

    companion object {
        private val EMPTY_DATA = Any()
        fun emptyBreadcrumbsItem(name: String): BreadcrumbsItem<Any> =
            BreadcrumbsItem(name, EMPTY_DATA)
    }
}
