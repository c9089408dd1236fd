/*
 * Enumerates the kinds of confirmation the user profile feature asks for.
 */
package ooo.just.features.userprofile

enum class Confirmation {
    BlockUser,
    UnblockUser,
    DeleteSportsmanInfo,
    LeaveSportClub,
    RemoveFromFavorites,
    ChangeExperience
}
