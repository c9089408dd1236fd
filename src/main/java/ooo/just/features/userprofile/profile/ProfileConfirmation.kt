/*
 * Confirmation kinds in the profile feature; RemoveFromContacts is its only value.
 */
package ooo.just.features.userprofile.profile

enum class ProfileConfirmation {
    RemoveFromContacts
}
