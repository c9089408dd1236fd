/*
 * Claims decoded from a JWT payload. All three are required, and their snake_case JSON names are
 * mapped to the properties.
 */
package ooo.just.justapp.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Payload(
    @Json(name = "alias") val alias: String,
    @Json(name = "user_id") val userId: String,
    @Json(name = "is_searching_available") val isSearchingAvailable: Boolean
)
