/*
 * Handles @Enveloped List<T> types for Moshi. create declines anything else by returning null, so
 * Moshi moves on to other factories. Otherwise it asks Moshi for an @Enveloped adapter of the
 * element type, and EnvelopedListAdapter applies that adapter to each array element in order.
 */
package app.json2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Unwraps lists where each item is an envelope */
class EnvelopedListAdapterFactory : JsonAdapter.Factory {
    /**
     * The raw-type name must equal java.util.List, which Kotlin List and MutableList both map to.
     * A declared ArrayList, or a raw List without a type argument, is declined.
     */
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // We're only dealing with List<T>s
        if (Types.nextAnnotations(annotations, Enveloped::class.java) == null
            || Types.getRawType(type).name != listClassName
            || type !is ParameterizedType) {
            return null
        }

        // Get a JsonAdapter for List's type parameter T
        val delegate = moshi.adapter<Any>(type.actualTypeArguments[0], Enveloped::class.java)
        return EnvelopedListAdapter(delegate)
    }

    private class EnvelopedListAdapter(private val delegate: JsonAdapter<Any>) : JsonAdapter<List<*>>() {
        /**
         * An empty array gives an empty list. Elements keep whatever the delegate returns, nulls
         * included.
         */
        override fun fromJson(reader: JsonReader): List<Any?>? {
            val l = mutableListOf<Any?>()

            reader.beginArray()
            while (reader.hasNext()) {
                l.add(delegate.fromJson(reader))
            }
            reader.endArray()

            return l
        }

        override fun toJson(writer: JsonWriter, value: List<*>?) {
            if (value == null) {
                // A null list is written as JSON null rather than an empty array.
                writer.nullValue()
            } else {
                writer.beginArray()
                for (item in value) {
                    delegate.toJson(writer, item)
                }
                writer.endArray()
            }
        }
    }

    companion object {
        /**
         * java.util.List's class name, compared against the raw type in create.
         */
        private val listClassName = List::class.java.name
    }
}
