/*
 * Enum of three crop initiators, one of them Unknown.
 */
package ooo.just.common.entities

enum class ImageCropInitiator {
    UserProfile,
    ClubProfile,
    Unknown
}
