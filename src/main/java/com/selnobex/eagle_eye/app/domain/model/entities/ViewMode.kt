/*
 * Two display modes, LIST and GRID, with no other state.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

enum class ViewMode { LIST, GRID }
