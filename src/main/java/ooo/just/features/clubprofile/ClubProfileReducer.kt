/*
 * Computes the next club profile screen state from the current state and one effect, with no side
 * effects. Every branch builds a new state with copy, so any field a branch does not name keeps
 * its previous value. The effects cover loading the profile, its members and vacancies, avatar and
 * cover uploads and removal, social network editing, join requests, and the visibility of menus,
 * pickers and notices. isLoading is raised only by LoadingStarted and lowered by the upload,
 * removal, update and error effects, so a flow that starts loading needs one of those effects to
 * end it.
 */
package ooo.just.features.clubprofile

/**
 * Implements the function type itself, so an instance is called as reducer(state, effect).
 */
class ClubProfileReducer :
    (ClubProfileFeature.State, ClubProfileFeature.Effect) -> ClubProfileFeature.State {
    /**
     * The when is the return value and has no else branch, so it must cover every Effect, and the
     * compiler rejects a new Effect until a branch is added here.
     */
    override fun invoke(state: ClubProfileFeature.State, effect: ClubProfileFeature.Effect) =
        when (effect) {
            is ClubProfileFeature.Effect.AdsLoaded -> {
                // Replaces the list wholesale and leaves isLoading untouched.
                state.copy(vacancyList = effect.vacancyList)
            }
            is ClubProfileFeature.Effect.AvatarUploaded -> {
                // The safe call skips the profile update when no profile is loaded, but the flags
                // are still reset. For example, with clubProfile null the result keeps clubProfile
                // null and sets isUploadingAvatar and isLoading to false.
                state.copy(
                    clubProfile = state.clubProfile?.copy(
                        avatarUrl = effect.avatar.location,
                        logo = effect.avatar
                    ),
                    isUploadingAvatar = false,
                    isLoading = false
                )
            }
            is ClubProfileFeature.Effect.ClubInfoLoaded -> {
                // organizationType, disabilitySupport and alias are copied into separate
                // fields only here. ClubInfoUpdated replaces clubProfile without refreshing them.
                state.copy(
                    isSelf = effect.isSelf,
                    // The own profile's club is the one its user manages.
                    isSportClubManager = effect.isSelf,
                    clubProfile = effect.clubProfile,
                    organizationType = effect.clubProfile.organizationType,
                    disabilitySupport = effect.clubProfile.isWorkingWithDisabledPeople,
                    alias = effect.clubProfile.alias,
                    clubMemberStatus = effect.clubMemberStatus
                )
            }
            is ClubProfileFeature.Effect.ClubInfoUpdated -> {
                // Only the profile and isLoading change. isSelf and clubMemberStatus also stay as
                // the last ClubInfoLoaded set them.
                state.copy(
                    clubProfile = effect.clubInfo,
                    isLoading = false
                )
            }
            is ClubProfileFeature.Effect.ClubManagersLoaded -> {
                state.copy(managers = effect.managers)
            }
            is ClubProfileFeature.Effect.ClubSportsmenLoaded -> {
                state.copy(sportsmen = effect.sportsmen)
            }
            is ClubProfileFeature.Effect.CoverUploaded -> {
                // Mirrors the avatar branch. coverUrl takes the location and cover takes the whole
                // object, so the two fields stay paired.
                state.copy(
                    clubProfile = state.clubProfile?.copy(
                        coverUrl = effect.cover.location,
                        cover = effect.cover
                    ),
                    isUploadingCover = false,
                    isLoading = false
                )
            }
            is ClubProfileFeature.Effect.ErrorOccurred -> {
                // The error stays stored until ErrorCleared sets it back to null, and any open
                // menus stay as they are.
                state.copy(
                    error = effect.error,
                    isLoading = false
                )
            }
            is ClubProfileFeature.Effect.SocialNetworkUpdated -> {
                // Ends the editing flow. The returned profile replaces the current one, and both
                // the list and the selected network are closed.
                state.copy(
                    clubProfile = effect.clubProfile,
                    isAddEditSocialNetworksListVisible = false,
                    configurableSocialNetwork = null
                )
            }
            // Clears only the selection. isAddEditSocialNetworksListVisible is left unchanged.
            ClubProfileFeature.Effect.AddEditSocialNetworkHided -> {
                state.copy(
                    configurableSocialNetwork = null
                )
            }
            ClubProfileFeature.Effect.AvatarOptionsBecomeVisible -> {
                state.copy(avatarOptionsMenuVisible = true)
            }
            ClubProfileFeature.Effect.AvatarPickerBecomeVisible -> {
                // imageSelectionVisible is shared with the cover flow, and only isUploadingAvatar
                // marks the picker as being for the avatar. That flag stays true until
                // AvatarUploaded, because hiding the picker or opening the crop does not reset it.
                state.copy(
                    imageSelectionVisible = true,
                    isUploadingAvatar = true,
                    avatarOptionsMenuVisible = false
                )
            }
            // avatarUrl and logo are cleared together so they never disagree. The same applies to
            // coverUrl and cover below.
            ClubProfileFeature.Effect.AvatarRemoved -> {
                state.copy(
                    clubProfile = state.clubProfile?.copy(
                        avatarUrl = null,
                        logo = null
                    ),
                    avatarOptionsMenuVisible = false,
                    isLoading = false
                )
            }
            is ClubProfileFeature.Effect.ChangeAdsDescriptionShow -> {
                // Set from the effect's own value, so the same effect both shows and hides the
                // description.
                state.copy(isAdsDescriptionShow = effect.isShow)
            }
            ClubProfileFeature.Effect.ClearTextCopiedToClipboardNotification -> {
                state.copy(
                    isTextCopiedNotificationVisible = false
                )
            }
            ClubProfileFeature.Effect.ClubMemberOptionsBecomeVisible -> {
                state.copy(clubMemberOptionsVisible = true)
            }
            ClubProfileFeature.Effect.ClubMemberOptionsCanceled -> {
                state.copy(clubMemberOptionsVisible = false)
            }
            ClubProfileFeature.Effect.CoverOptionsBecomeVisible -> {
                state.copy(coverOptionsMenuVisible = true)
            }
            ClubProfileFeature.Effect.CoverPickerBecomeVisible -> {
                // Cover counterpart of the avatar picker. isUploadingCover stays true until
                // CoverUploaded.
                state.copy(
                    isUploadingCover = true,
                    imageSelectionVisible = true,
                    coverOptionsMenuVisible = false
                )
            }
            ClubProfileFeature.Effect.CoverRemoved -> {
                state.copy(
                    clubProfile = state.clubProfile?.copy(
                        coverUrl = null,
                        cover = null
                    ),
                    coverOptionsMenuVisible = false,
                    isLoading = false
                )
            }
            is ClubProfileFeature.Effect.CroppedImageShown -> state

            // Besides clearing the error, this closes the club member options and ends loading.
            // The image menus and the social networks list are left as they are.
            ClubProfileFeature.Effect.ErrorCleared -> {
                state.copy(
                    error = null,
                    isLoading = false,
                    clubMemberOptionsVisible = false
                )
            }
            // Keeps configurableSocialNetwork, so the selected network survives the failure.
            // StartedUpdatingLinks resets the flag before the next attempt.
            ClubProfileFeature.Effect.ErrorUpdatingSocialNetwork -> {
                state.copy(isUpdatingSocialNetworkError = true)
            }
            // Only the profile is reset. Managers, sportsmen, vacancies,
            // isSelf and alias keep their previous values.
            ClubProfileFeature.Effect.SportClubInfoCleared -> {
                state.copy(
                    clubProfile = null
                )
            }

            is ClubProfileFeature.Effect.ImageCropOpened -> {
                // Hides the picker as cropping begins, with the same state change as
                // ImagePickerBecomeInvisible.
                state.copy(
                    imageSelectionVisible = false
                )
            }

            is ClubProfileFeature.Effect.RequestToJoinToClubSent -> {
                // The safe call drops candidateRequestId when no profile is loaded, while
                // clubMemberStatus is still updated.
                state.copy(
                    clubMemberStatus = effect.clubMemberStatus,
                    clubProfile = state.clubProfile?.copy(
                        candidateRequestId = effect.candidateRequestId
                    )
                )
            }
            ClubProfileFeature.Effect.ImageOptionsDismissed -> {
                // Closes both image menus at once, whichever was open, and leaves the picker flag
                // untouched.
                state.copy(
                    coverOptionsMenuVisible = false,
                    avatarOptionsMenuVisible = false
                )
            }

            ClubProfileFeature.Effect.ImagePickerBecomeInvisible -> {
                state.copy(
                    imageSelectionVisible = false
                )
            }

            // The only branch that sets isLoading to true.
            ClubProfileFeature.Effect.LoadingStarted -> {
                state.copy(isLoading = true)
            }

            // Returns the incoming state object itself rather than a copy.
            ClubProfileFeature.Effect.NoEffect -> {
                state
            }
            is ClubProfileFeature.Effect.RequestToJoinToClubCanceled -> {
                // Updates the status, but any candidateRequestId already stored in the profile is
                // kept.
                state.copy(
                    clubMemberStatus = effect.clubMemberStatus,
                    clubMemberOptionsVisible = false
                )
            }
            // Hides the list but keeps any selected network, unlike SocialNetworkUpdated.
            ClubProfileFeature.Effect.SocialNetworksHided -> {
                state.copy(
                    isAddEditSocialNetworksListVisible = false
                )
            }
            ClubProfileFeature.Effect.SocialNetworksShown -> {
                state.copy(
                    isAddEditSocialNetworksListVisible = true
                )
            }

            is ClubProfileFeature.Effect.SocialNetworkSelected -> {
                // Closes the list and remembers the choice in configurableSocialNetwork until
                // AddEditSocialNetworkHided or SocialNetworkUpdated clears it.
                state.copy(
                    configurableSocialNetwork = effect.socialNetwork,
                    isAddEditSocialNetworksListVisible = false
                )
            }
            // Clears a previous update error at the start of a new attempt, keeping the selection
            // and list visibility.
            ClubProfileFeature.Effect.StartedUpdatingLinks -> {
                state.copy(
                    isUpdatingSocialNetworkError = false,
                )
            }
            // Shows the copied notice until ClearTextCopiedToClipboardNotification hides it, and
            // closes the social networks list.
            ClubProfileFeature.Effect.TextCopiedToClipboard -> {
                state.copy(
                    isTextCopiedNotificationVisible = true,
                    isAddEditSocialNetworksListVisible = false
                )
            }
            is ClubProfileFeature.Effect.InternetConnectionStatus -> {
                // Stores the flag as given. No other field changes with connectivity here.
                state.copy(
                    isConnectToInternet = effect.isConnectToInternet
                )
            }
        }
}
