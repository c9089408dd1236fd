/*
 * Moshi adapter for Payload that reads and writes a flat JSON object with keys alias, user_id and
 * is_searching_available. Reading fills three nullable locals in one pass over names matched
 * through precomputed options, and unknown names are skipped. Payload is built only after the
 * object closes. A null value throws unexpectedNull and an absent key throws missingProperty, both
 * naming the property and its JSON key. Writing emits the same three keys in a fixed order.
 */
package ooo.just.justapp.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PayloadJsonAdapter(moshi: Moshi) : JsonAdapter<Payload>() {
    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Payload").append(')')
        }

    /**
     * selectName returns 0, 1 or 2 in this order, so the when branches in fromJson must follow the
     * same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("alias", "user_id",
            "is_searching_available")

    /**
     * This single String adapter serves both alias and user_id.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "alias")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isSearchingAvailable")

    override fun fromJson(reader: JsonReader): Payload? {
        var alias: String? = null
        var userId: String? = null
        var isSearchingAvailable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 stands for a name not in options. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias",
                        "alias", reader)
                1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "user_id", reader)
                2 -> isSearchingAvailable = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSearchingAvailable",
                        "is_searching_available", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"alias":"a","user_id":"u"} reaches this point with isSearchingAvailable still
        // null and throws missingProperty for is_searching_available.
        return Payload(
                alias = alias ?: throw Util.missingProperty("alias", "alias", reader),
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                isSearchingAvailable = isSearchingAvailable ?:
                        throw Util.missingProperty("isSearchingAvailable",
                        "is_searching_available", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Payload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alias")
        stringAdapter.toJson(writer, value.alias)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("is_searching_available")
        booleanAdapter.toJson(writer, value.isSearchingAvailable)
        writer.endObject()
    }
}
