package app.json2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * A JsonAdapter for enums that reads JSON null as [defaultValue] and writes [defaultValue] as
 * JSON null.
 */
abstract class EnumWithDefaultAdapter<T : Enum<T>> protected constructor() : JsonAdapter<T>() {
    /**
     * Round trip: reading null gives defaultValue, and writing defaultValue gives null.
     */
    final override fun fromJson(reader: JsonReader): T? = when(reader.peek()) {
        JsonReader.Token.NULL -> {
            // JSON null is read as the defaultValue
            reader.nextNull<Any>()
            // nextNull consumes the token before returning, so the reader stays positioned.
            defaultValue
        }
        else -> readValue(reader)
    }

    /**
     * Subclasses never see defaultValue in writeValue.
     */
    final override fun toJson(writer: JsonWriter, value: T?) {
        when(value) {
            // When serializing the defaultValue, write JSON null instead
            defaultValue -> writer.nullValue()
            else -> writeValue(writer, value!!)
        }
    }

    protected abstract val defaultValue: T
    protected abstract fun readValue(reader: JsonReader): T
    protected abstract fun writeValue(writer: JsonWriter, value: T)
}
