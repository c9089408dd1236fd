/*
 * Reads and writes the isRespondedByMe flag of an ad's meta object through a custom Moshi adapter.
 * VacancyData uses it to fill the flag on its entity.
 */
package ooo.just.data.entities.vacancy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

data class AdsMeta(val isRespondedByMe: Boolean? = null) {
    companion object {
        const val IS_RESPONDED_BY_ME = "isRespondedByMe"
    }

    class Adapter : JsonAdapter<AdsMeta>() {
        override fun fromJson(reader: JsonReader): AdsMeta {
            reader.beginObject()

            var isRespondedByMe: Boolean? = null

            while (reader.hasNext()) {
                if (reader.peek() == JsonReader.Token.NULL) continue

                // Any unknown key is skipped with skipValue, so extra meta fields never stop
                // parsing.
                when (reader.nextName()) {
                    IS_RESPONDED_BY_ME ->
                        isRespondedByMe = if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextBoolean()
                        } else reader.nextNull()

                    else -> reader.skipValue()
                }
            }

            reader.endObject()

            // A missing or null flag becomes false, so {} parses to AdsMeta(false).
            return AdsMeta(isRespondedByMe ?: false)
        }

        override fun toJson(writer: JsonWriter, value: AdsMeta?) {
            writer.beginObject()
            // A null value produces {} rather than JSON null.
            value?.let {
                writer.name(IS_RESPONDED_BY_ME)
                    .value(it.isRespondedByMe)
            }
            writer.endObject()
        }
    }
}
