/*
 * Writes a Pair whose second value is a Boolean as a one-entry JSON object, keyed by the first
 * value's toString(), and reads it back. The factory matches parameterized Pair types and builds a
 * delegate adapter for the first type argument. When reading, the key goes through that adapter,
 * with lenient parsing as a fallback.
 */
package ooo.just.common.vendor.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class PairAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Raw Pair and all other types return null, so Moshi moves on to its other factories.
        if (type is ParameterizedType && Pair::class.java == type.rawType) {
            // The second type argument is ignored, because the second value is always handled as a
            // Boolean.
            val adapter = moshi.adapter<Any>(type.actualTypeArguments[0])
            return PairAdapter(adapter)
        }
        return null
    }

    private class PairAdapter(private val firstAdapter: JsonAdapter<Any>) :
        JsonAdapter<Pair<Any, Any>>() {

        override fun fromJson(reader: JsonReader): Pair<Any, Any>? {
            reader.beginObject()
            val key = reader.nextName()
            val second = reader.nextBoolean()
            reader.endObject()

            // The JSON key is always a string, so it is first read as a string value; lenient
            // parsing is the fallback that lets other non-string first values be read back from it.
            val adapter = firstAdapter.lenient()
            val first = try {
                firstAdapter.fromJsonValue(key)
            } catch (e: JsonDataException) {
                // Parses the key text as JSON source, so a key such as 5 can come back as a
                // number.
                adapter.fromJson(key)
            } ?: return null
            return first to second
        }

        override fun toJson(writer: JsonWriter, value: Pair<Any, Any>?) {
            value ?: run { writer.nullValue(); return }
            writer.beginObject()
            writer.name(value.first.toString())
            // A non-Boolean second value throws ClassCastException here.
            writer.value(value.second as Boolean)
            writer.endObject()
        }
    }
}
