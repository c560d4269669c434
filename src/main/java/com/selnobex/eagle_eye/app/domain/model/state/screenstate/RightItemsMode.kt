/*
 * Three values for ScreenState.rightItemsMode, diffed by
 * ScreenStateDiffHelper.ifRightItemsChanged.
 */
package com.selnobex.eagle_eye.app.domain.model.state.screenstate

enum class RightItemsMode { PROOF_SHEET_CHOOSE_TEMPLATE, SAVE, NONE }
