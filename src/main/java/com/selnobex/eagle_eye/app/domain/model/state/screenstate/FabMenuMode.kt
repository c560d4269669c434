/*
 * Values for ScreenState.fabMenuMode, diffed by ScreenStateDiffHelper.ifFabAppearanceChanged.
 */
package com.selnobex.eagle_eye.app.domain.model.state.screenstate

enum class FabMenuMode { NONE, PROOF_SHEETS }
