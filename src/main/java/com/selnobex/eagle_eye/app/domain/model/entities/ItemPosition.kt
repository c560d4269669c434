/*
 * Pairs a position with an offset; UNDEFINED marks both as -1.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

class ItemPosition(val position: Int, val offset: Int) {

    companion object {
        val UNDEFINED = ItemPosition(-1, -1)
    }
}
