/*
 * Holds an operation's mutable Joda-Time LocalDateTime, which carries no time zone.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

import org.joda.time.LocalDateTime

@Suppress("unused")
class OperationMetaDto(

    var localDateTime: LocalDateTime,
)
