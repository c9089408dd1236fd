/*
 * Converts MarkerZoomMeta to and from a JSON object with one markerZoom string, which is required
 * in both directions. The generateAdapter setting makes Moshi find this class by its name and its
 * Moshi constructor, so nothing refers to it directly.
 */
package ooo.just.data.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class MarkerZoomMetaJsonAdapter(moshi: Moshi) : JsonAdapter<MarkerZoomMeta>() {
    /**
     * Name table for selectName: index 0 is markerZoom, and any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("markerZoom")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "markerZoom"
    )

    override fun toString(): String = "GeneratedJsonAdapter(MarkerZoomMeta)"

    override fun fromJson(reader: JsonReader): MarkerZoomMeta {
        var markerZoom: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null from the string adapter throws unexpectedNull here, which is separate
                // from the missingProperty error thrown after the loop for an absent key; a
                // repeated key keeps its last value.
                0 -> markerZoom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "markerZoom",
                    "markerZoom",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"markerZoom":"5","x":1} yields MarkerZoomMeta("5"), while {} throws for the
        // missing property.
        return MarkerZoomMeta(
            markerZoom = markerZoom ?: throw Util.missingProperty("markerZoom",
                "markerZoom", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MarkerZoomMeta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("markerZoom")
        stringAdapter.toJson(writer, value.markerZoom)
        writer.endObject()
    }
}
