/*
 * Wraps an ApiErrorDto in an exception whose message is the DTO's message.
 */
package com.selnobex.eagle_eye.app.domain.model.exception

import com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto

class ApiErrorException(

    val apiErrorDto: ApiErrorDto
) : Exception(apiErrorDto.message)
