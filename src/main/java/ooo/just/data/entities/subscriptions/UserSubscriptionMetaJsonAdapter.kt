/*
 * Converts UserSubscriptionMeta to and from a JSON object. Reading walks the object's keys,
 * matches each against a fixed name table whose index picks which local a nested string or boolean
 * adapter fills, skips unknown keys, and builds the object after the closing brace. Writing emits
 * the four names in a fixed order, passing null values on to the nested adapters.
 */
package ooo.just.data.entities.subscriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserSubscriptionMetaJsonAdapter(moshi: Moshi) : JsonAdapter<UserSubscriptionMeta>() {
    /**
     * selectName returns the index into this list, so the when branches 0 to 3 must stay in the
     * same order as these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lastPaymentDate",
            "lastPaymentErrorDetails", "lastPaymentSuccess", "nextPaymentDate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "lastPaymentDate")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "lastPaymentSuccess")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UserSubscriptionMeta").append(')')
    }

    override fun fromJson(reader: JsonReader): UserSubscriptionMeta {
        reader.beginObject()
        // Each local starts null, so a key missing from the JSON yields null, and for a repeated
        // key the last value wins.
        var lastPaymentDate: String? = null
        var lastPaymentErrorDetails: String? = null
        var lastPaymentSuccess: Boolean? = null
        var nextPaymentDate: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    lastPaymentDate = this.nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    lastPaymentErrorDetails = this.nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    lastPaymentSuccess = this.nullableBooleanAdapter.fromJson(reader)
                }
                3 -> {
                    nextPaymentDate = this.nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName gives -1 for a name not in options; skipping the name and its
                    // whole value, even a nested object, keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserSubscriptionMeta(lastPaymentDate, lastPaymentErrorDetails, lastPaymentSuccess,
                nextPaymentDate)
    }

    override fun toJson(writer: JsonWriter, value_: UserSubscriptionMeta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastPaymentDate")
        this.nullableStringAdapter.toJson(writer, value_.lastPaymentDate)
        writer.name("lastPaymentErrorDetails")
        this.nullableStringAdapter.toJson(writer, value_.lastPaymentErrorDetails)
        writer.name("lastPaymentSuccess")
        this.nullableBooleanAdapter.toJson(writer, value_.lastPaymentSuccess)
        writer.name("nextPaymentDate")
        this.nullableStringAdapter.toJson(writer, value_.nextPaymentDate)
        writer.endObject()
    }
}
