/*
 * Builds a Moshi adapter for RedditExceptionStub that picks among candidate stub types. Reading
 * first buffers the JSON object into a generic value once. Each candidate adapter then converts
 * that value in the listed order, and the first result whose containsError is true is returned.
 * Non-object input, or no candidate reporting an error, yields null.
 */
package app.json2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import net.zenvora.jraw.models.internal.GenericJsonResponse
import net.zenvora.jraw.models.internal.ObjectBasedApiExceptionStub
import net.zenvora.jraw.models.internal.RedditExceptionStub

internal class ExceptionStubAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Matches only RedditExceptionStub itself; its subtypes use their own adapters.
        if (Types.getRawType(type) != RedditExceptionStub::class.java)
            return null

        // Adapters are built in exceptionStubTypes order, which sets the order in which candidates
        // are tried.
        val delegates = exceptionStubTypes.map { moshi.adapter(it) }
        return ExceptionStubAdapter(delegates)
    }

    private class ExceptionStubAdapter(
            private val delegates: List<JsonAdapter<*>>
    ) : JsonAdapter<RedditExceptionStub<*>>() {
        override fun toJson(writer: JsonWriter?, value: RedditExceptionStub<*>?): Unit = TODO("not implemented")

        override fun fromJson(reader: JsonReader): RedditExceptionStub<*>? {
            if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                // Buffering the object lets every delegate re-parse the same tree through
                // fromJsonValue without re-reading the stream.
                val jsonValue = reader.readJsonValue()

                for (delegate in delegates) {
                    val resp = delegate.fromJsonValue(jsonValue)!! as RedditExceptionStub<*>
                    if (resp.containsError())
                        return resp
                }
            }
            return null
        }
    }

    companion object {
        /**
         * ObjectBasedApiExceptionStub is tried before GenericJsonResponse, so it wins when both
         * report an error.
         */
        private val exceptionStubTypes: List<Class<out RedditExceptionStub<*>>> = listOf(
                ObjectBasedApiExceptionStub::class.java,
                GenericJsonResponse::class.java
        )
    }
}
