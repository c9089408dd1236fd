/*
 * Holds the markerZoom string read from a map marker's meta block.
 */
package ooo.just.data.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkerZoomMeta(
    val markerZoom: String
)
