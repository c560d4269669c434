/*
 * Holds user details and flags for JSON mapping, with optIn read through a custom Boolean
 * deserializer and two body properties flagged for Gson to skip when Expose filtering is on.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.selnobex.eagle_eye.app.domain.common.di.module.GsonModule

data class UserInfoDto(
    var firstName: String = "",
    var lastName: String = "",
    var email: String = "",
    var registered: Boolean = false,
    var oobeSent: Boolean = false,
    @JsonAdapter(GsonModule.BooleanDeserializer::class)
    var optIn: Boolean = false
) : Cloneable {
    @Expose(deserialize = false, serialize = false)
    var serialNumber: String? = null
    @Expose(deserialize = false, serialize = false)
    var productId: String? = null

    public override fun clone(): UserInfoDto = UserInfoDto(
        firstName = this.firstName,
        lastName = this.lastName,
        email = this.email,
        registered = this.registered,
        oobeSent = this.oobeSent,
        optIn = this.optIn
    ).apply {
        // serialNumber and productId are not constructor parameters, so they are set here or the
        // clone would leave them null.
        serialNumber = this@UserInfoDto.serialNumber
        productId = this@UserInfoDto.productId
    }
}
