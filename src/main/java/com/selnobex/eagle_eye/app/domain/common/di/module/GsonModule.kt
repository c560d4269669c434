package com.selnobex.eagle_eye.app.domain.common.di.module

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * The app's Gson pieces. BooleanDeserializer reads a flag written as a JSON boolean, as a number
 * (non-zero is true) or as text ("true" or "1"), as the registration opt-in is sent as a number;
 * it writes a JSON boolean.
 */
class GsonModule {

    class BooleanDeserializer : JsonDeserializer<Boolean>, JsonSerializer<Boolean> {
        // Written back as a JSON boolean (Gson finds no plain adapter to fall back on for a primitive field).
        override fun serialize(src: Boolean, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = JsonPrimitive(src)

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Boolean {
            val value = json.asJsonPrimitive
            return when {
                value.isBoolean -> value.asBoolean
                value.isNumber -> value.asInt != 0
                else -> value.asString.equals("true", ignoreCase = true) || value.asString == "1"
            }
        }
    }
}
