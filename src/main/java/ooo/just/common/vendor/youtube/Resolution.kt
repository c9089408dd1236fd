/*
 * Selects which thumbnail size getThumbnailYouTube builds a URL for.
 */
package ooo.just.common.vendor.youtube

enum class Resolution {
    LOW,
    MIDDLE,
    HIGH
}
