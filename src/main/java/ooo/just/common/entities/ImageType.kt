/*
 * Enum of three image kinds, one of them Unknown.
 */
package ooo.just.common.entities

enum class ImageType {
    Avatar,
    Cover,
    Unknown
}
