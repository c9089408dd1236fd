/*
 * Reads and writes the meta object of a tournament resource through a hand-written Moshi adapter.
 * The adapter looks for two known keys, skips any other key, and turns a missing or null value
 * into false or an empty string.
 */
package ooo.just.data.entities.tournaments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

data class TournamentsMeta(
    val isRespondedByMe: Boolean? = null,
    val publisherDescription: String? = null
) {
    companion object {
        const val IS_RESPONDED_BY_ME = "isRespondedByMe"
        const val PUBLISHER_DESCRIPTION = "publisherDescription"
    }

    /**
     * Walks the object one key at a time. For example, {"isRespondedByMe": null, "extra": 1} reads
     * the null, skips "extra", and gives isRespondedByMe = false and publisherDescription = "".
     */
    class Adapter : JsonAdapter<TournamentsMeta>() {
        override fun fromJson(reader: JsonReader): TournamentsMeta {
            reader.beginObject()

            var isRespondedByMe: Boolean? = null
            var publisherDescription: String? = null

            while (reader.hasNext()) {
                if (reader.peek() == JsonReader.Token.NULL) continue

                when (reader.nextName()) {
                    IS_RESPONDED_BY_ME ->
                        isRespondedByMe = if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextBoolean()
                        } else reader.nextNull()

                    PUBLISHER_DESCRIPTION ->
                        publisherDescription = if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextString()
                        } else reader.nextNull()

                    else -> reader.skipValue()
                }
            }

            reader.endObject()

            // The defaults are applied here, so a parsed instance never holds null even though the
            // constructor allows it.
            return TournamentsMeta(
                isRespondedByMe = isRespondedByMe ?: false,
                publisherDescription = publisherDescription ?: ""
            )
        }

        override fun toJson(writer: JsonWriter, value: TournamentsMeta?) {
            writer.beginObject()
            // A null value still writes an empty object {} rather than JSON null, and null fields
            // inside a value are written as JSON null.
            value?.let {
                writer.name(IS_RESPONDED_BY_ME)
                    .value(it.isRespondedByMe)

                writer.name(PUBLISHER_DESCRIPTION)
                    .value(it.publisherDescription)
            }
            writer.endObject()
        }
    }
}
