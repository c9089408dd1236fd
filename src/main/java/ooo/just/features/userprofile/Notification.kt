/*
 * Enumerates profile notification kinds, pairing outcomes such as reports, blocks, favorites and
 * club departures with Error-prefixed failures.
 */
package ooo.just.features.userprofile

enum class Notification {
    UserReported,
    ClubReported,
    UserBlocked,
    UserUnblocked,
    SportsmanProfileDeleted,
    ErrorDeletingSportsman,
    LeftSportClub,
    ErrorLeavingSportClub,
    AddedToFavorites,
    RemovedFromFavorites,
    ErrorUserAlreadyReported,
    ErrorClubAlreadyReported,
    ErrorUserAlreadyBlocked,
    ErrorChangingExperience
}
