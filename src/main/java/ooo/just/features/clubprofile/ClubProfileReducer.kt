package ooo.just.features.clubprofile

/**
 * Pure reducer: each effect yields a new State through copy() and never mutates the old one. The
 * when is an expression with no else branch, so adding an Effect type requires adding a branch
 * here.
 */
class ClubProfileReducer :
    (ClubProfileFeature.State, ClubProfileFeature.Effect) -> ClubProfileFeature.State {
    override fun invoke(state: ClubProfileFeature.State, effect: ClubProfileFeature.Effect) =
        when (effect) {
            is ClubProfileFeature.Effect.AdsLoaded -> {
                // Replaces the whole vacancy list rather than appending to it.
                state.copy(vacancyList = effect.vacancyList)
            }
            is ClubProfileFeature.Effect.AvatarUploaded -> {
                // Uses ?.copy, so if no profile is loaded the uploaded avatar is dropped. The
                // selector and loading flags are still reset.
                state.copy(
                    clubProfile = state.clubProfile?.copy(
                        avatar = effect.avatar.location,
                        fullImagePath = effect.avatar
                    ),
                    isAvatarSelectorShown = false,
                    isLoading = false
                )
            }
            is ClubProfileFeature.Effect.ClubInfoLoaded -> {
                // organizationType, isWorkingWithDisabledPeople and alias are copied into separate
                // fields only here. ClubInfoUpdated replaces clubProfile without refreshing them.
                state.copy(
                    isSelf = effect.isSelf,
                    clubProfile = effect.clubProfile,
                    organizationType = effect.clubProfile.organizationType,
                    isWorkingWithDisabledPeople = effect.clubProfile.isWorkingWithDisabledPeople,
                    alias = effect.clubProfile.alias,
                    isDataLoaded = true,
                    clubMemberStatus = effect.clubMemberStatus
                )
            }
            is ClubProfileFeature.Effect.ClubInfoUpdated -> {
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
                // Mirrors the avatar branch. cover takes the location and fullCoverPath takes the
                // whole object, so the two fields stay paired.
                state.copy(
                    clubProfile = state.clubProfile?.copy(
                        cover = effect.cover.location,
                        fullCoverPath = effect.cover
                    ),
                    isCoverSelectorShown = false,
                    isLoading = false
                )
            }
            is ClubProfileFeature.Effect.ErrorOccurred -> {
                // Only loading is stopped. Open selectors and sheets stay as they were.
                state.copy(
                    error = effect.error,
                    isLoading = false
                )
            }
            is ClubProfileFeature.Effect.SocialNetworkUpdated -> {
                // The server copy replaces the whole profile, and the pending selection is cleared
                // so the edit form closes.
                state.copy(
                    clubProfile = effect.clubProfile,
                    isSocialMediaShow = false,
                    socialNetworkBondDto = null
                )
            }
            // Clears only the selection. isSocialMediaShow is left unchanged.
            ClubProfileFeature.Effect.AddEditSocialNetworkHided -> {
                state.copy(
                    socialNetworkBondDto = null
                )
            }
            ClubProfileFeature.Effect.AvatarOptionsBecomeVisible -> {
                state.copy(isAvatarOptionsShow = true)
            }
            ClubProfileFeature.Effect.AvatarPickerBecomeVisible -> {
                state.copy(
                    isPhotoPickerShow = true,
                    isAvatarSelectorShown = true,
                    isAvatarOptionsShow = false
                )
            }
            // avatar and fullImagePath are cleared together so they never disagree. The same
            // applies to cover and fullCoverPath below.
            ClubProfileFeature.Effect.AvatarRemoved -> {
                state.copy(
                    clubProfile = state.clubProfile?.copy(
                        avatar = null,
                        fullImagePath = null
                    ),
                    isAvatarOptionsShow = false,
                    isLoading = false
                )
            }
            is ClubProfileFeature.Effect.ChangeAdsDescriptionShow -> {
                state.copy(isAllAdsDescriptionShow = effect.isShow)
            }
            ClubProfileFeature.Effect.ClearTextCopiedToClipboardNotification -> {
                state.copy(
                    isTextCopiedToClipboard = false
                )
            }
            ClubProfileFeature.Effect.ClubMemberOptionsBecomeVisible -> {
                state.copy(isClubMemberOptionsShow = true)
            }
            ClubProfileFeature.Effect.ClubMemberOptionsCanceled -> {
                state.copy(isClubMemberOptionsShow = false)
            }
            ClubProfileFeature.Effect.CoverOptionsBecomeVisible -> {
                state.copy(isCoverOptionsShow = true)
            }
            ClubProfileFeature.Effect.CoverPickerBecomeVisible -> {
                state.copy(
                    isCoverSelectorShown = true,
                    isPhotoPickerShow = true,
                    isCoverOptionsShow = false
                )
            }
            ClubProfileFeature.Effect.CoverRemoved -> {
                state.copy(
                    clubProfile = state.clubProfile?.copy(
                        cover = null,
                        fullCoverPath = null
                    ),
                    isCoverOptionsShow = false,
                    isLoading = false
                )
            }
            is ClubProfileFeature.Effect.CroppedImageShown -> state

            // Dismissing an error also closes the club member options.
            ClubProfileFeature.Effect.ErrorCleared -> {
                state.copy(
                    error = null,
                    isLoading = false,
                    isClubMemberOptionsShow = false
                )
            }
            ClubProfileFeature.Effect.ErrorUpdatingSocialNetwork -> {
                state.copy(isErrorUpdatingSocialNetwork = true)
            }
            // Only the profile and the loaded flag are reset. Managers, sportsmen, vacancies,
            // isSelf and alias keep their previous values.
            ClubProfileFeature.Effect.SportClubInfoCleared -> {
                state.copy(
                    clubProfile = null,
                    isDataLoaded = false
                )
            }

            is ClubProfileFeature.Effect.ImageCropOpened -> {
                // Hides the picker while leaving the avatar or cover selector flag set. Those
                // flags are cleared only when the upload succeeds.
                state.copy(
                    isPhotoPickerShow = false
                )
            }

            is ClubProfileFeature.Effect.RequestToJoinToClubSent -> {
                // The request id is stored only if a profile is present.
                state.copy(
                    clubMemberStatus = effect.clubMemberStatus,
                    clubProfile = state.clubProfile?.copy(
                        pendingRequestId = effect.candidateRequestId
                    )
                )
            }
            ClubProfileFeature.Effect.ImageOptionsDismissed -> {
                state.copy(
                    isCoverOptionsShow = false,
                    isAvatarOptionsShow = false
                )
            }

            ClubProfileFeature.Effect.ImagePickerBecomeInvisible -> {
                state.copy(
                    isPhotoPickerShow = false
                )
            }

            ClubProfileFeature.Effect.LoadingStarted -> {
                state.copy(isLoading = true)
            }

            ClubProfileFeature.Effect.NoEffect -> {
                state
            }
            is ClubProfileFeature.Effect.RequestToJoinToClubCanceled -> {
                // Updates the status, but any pendingRequestId already stored in the profile is
                // kept.
                state.copy(
                    clubMemberStatus = effect.clubMemberStatus,
                    isClubMemberOptionsShow = false
                )
            }
            ClubProfileFeature.Effect.SocialNetworksHided -> {
                state.copy(
                    isSocialMediaShow = false
                )
            }
            ClubProfileFeature.Effect.SocialNetworksShown -> {
                state.copy(
                    isSocialMediaShow = true
                )
            }

            is ClubProfileFeature.Effect.SocialNetworkSelected -> {
                state.copy(
                    socialNetworkBondDto = effect.socialNetwork,
                    isSocialMediaShow = false
                )
            }
            // Clears a previous failure flag before a new update attempt.
            ClubProfileFeature.Effect.StartedUpdatingLinks -> {
                state.copy(
                    isErrorUpdatingSocialNetwork = false,
                )
            }
            // Copying a link also closes the social media sheet.
            ClubProfileFeature.Effect.TextCopiedToClipboard -> {
                state.copy(
                    isTextCopiedToClipboard = true,
                    isSocialMediaShow = false
                )
            }
            is ClubProfileFeature.Effect.InternetConnectionStatus -> {
                state.copy(
                    isConnectedToInternet = effect.isConnectToInternet
                )
            }
        }
}
