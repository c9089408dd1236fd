/*
 * Pulls a video ID out of a YouTube link with a regex and builds a thumbnail image URL on
 * img.youtube.com for the requested resolution.
 */
package ooo.just.common.vendor.youtube

/**
 * The captured ID stops at the first #, & or ?.
 */
private const val YOUTUBE_VIDEO_ID_PATTERN = ".*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*"
private const val YOUTUBE_THUMBNAIL_ADDRESS = "https://img.youtube.com/vi/"

/**
 * https://img.youtube.com/vi/<insert-youtube-video-id-here>/default.jpg
 */
fun getVideoPresentationId(address: String): String? =
    Regex(YOUTUBE_VIDEO_ID_PATTERN).matchEntire(address)?.groupValues?.getOrNull(1)

fun getThumbnailYouTube(address: String, resolution: Resolution): String =
    getVideoPresentationId(address).let {
        // No match, or an empty ID, gives an empty string instead of a URL.
        if (it.isNullOrEmpty())
            return@let ""

        when(resolution) {
            Resolution.LOW -> "$YOUTUBE_THUMBNAIL_ADDRESS$it/default.jpg"
            Resolution.MIDDLE -> "$YOUTUBE_THUMBNAIL_ADDRESS$it/mqdefault.jpg"
            Resolution.HIGH -> "$YOUTUBE_THUMBNAIL_ADDRESS$it/hqdefault.jpg"
        }
    }
