/*
 * Bundles purchase, user, device and locale strings with an integer opt-in value and a nested user
 * record into one value.
 */
package com.selnobex.eagle_eye.app.data.network.request

import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto

/**
 * Generated equals and hashCode also call those of the nested UserInfoDto, so comparisons depend
 * on that type.
 */
data class RegistrationRequest(
    val action: String,
    val placeOfPurchase: String,
    val optIn: Int,
    val zip: String,
    val userInfoDto: UserInfoDto,
    val serialNumber: String,
    val model: String,
    val language: String,
    val country: String,
    val oobeSw: String,
    val oobeBundle: String
)
