/*
 * Two custom display modes, LIGHT and DARK, carrying no properties.
 */
package com.selnobex.eagle_eye.app.domain.model.state

enum class CustomMode(

) {
    LIGHT(),
    DARK()
}
