/*
 * Whether a club is private or public, mapped by Moshi to lowercase JSON names.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class SportClubEntrance {
    @Json(name = "private") Private,
    @Json(name = "public") Public
}
