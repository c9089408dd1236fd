/*
 * Club chat modes, which Moshi reads and writes under lowercase JSON names.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class SportClubChatMode {
    @Json(name = "group") Group,
    @Json(name = "chat") Chat,
    @Json(name = "feed") Feed
}
