package com.selnobex.eagle_eye.app.domain.model.state

/**
 * Warning levels of the side menu indicators, from the lowest to the highest.
 */
enum class WarningType { NONE, CHARGING, WARNING, CRITICAL_WARNING }
