/*
 * Wraps an optional code and an optional list of firmware label DTOs, either of which may be null.
 */
package com.selnobex.eagle_eye.app.data.network.response.upgrade_api

import com.selnobex.eagle_eye.app.domain.model.dto.FirmwareLabelDto

data class FirmwareLabelsResponse(val code: Int?, val data: List<FirmwareLabelDto>?)
