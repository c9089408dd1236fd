package ooo.just.features.userprofile.profile

import android.net.Uri
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import ooo.just.domain.common.ContactStatus
import ooo.just.domain.entities.MediaEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.UserSubscriptionEntity

/**
 * Wish is used both as the wish type and as the action type.
 */
class ProfileFeature(

) : BaseFeature<ProfileFeature.Wish, ProfileFeature.Wish, ProfileFeature.Effect, ProfileFeature.State, ProfileFeature.News>() {

    // потоковые сущности
    sealed class Wish {
        object UpdateItems : Wish()
    }

    sealed interface Effect {

        //Загрузка информации о пользователе
        object LoadingStarted : Effect
        data class UserInfoLoaded(val isSelf: Boolean, val userInfo: UserEntity, val contactStatus: ContactStatus) : Effect
        data class UserSubscriptionLoaded(val userSubscriptionEntity: UserSubscriptionEntity) : Effect
        data class TournamentsLoaded(val tournaments: List<TournamentItem>) : Effect
        data class SportsmanSportClubLoaded(val sportClubs: List<SportClubItem>): Effect

        //Изображения
        object ShowAvatarFullScreen : Effect
        object HideAvatarFullScreen : Effect
        object ShowDisability : Effect
        object HideDisability : Effect

        //Обработка ошибок
        object ErrorCleared : Effect
        /**
         * The reducer also resets isLoading for this effect, so a failed load never leaves the
         * spinner running.
         */
        data class ErrorOccurred(val error: Throwable) : Effect

        //Пустой эффект - только для того чтобы не нарушать целостность стейта при исключительных ситуациях
        object NoEffect : Effect

        //Контактный лист
        object UserFollowed : Effect
        object UserRequestAccepted : Effect
        object AliasCopiedToClipboard : Effect
        object PhoneCopiedToClipboard : Effect
        object TextCopiedToClipboard : Effect
        object ClearNotifications : Effect
        object HideNotification : Effect
        object UserUnfollowed : Effect
        object ContactOptionsMenuShown : Effect
        object ContactOptionsMenuCanceled : Effect
        object RemovingUserFromContactsCanceled : Effect
        object WantToRemoveUserFromContacts : Effect
        object UserRemovedFromContactsInfoShown : Effect
        data class SocialNetworkSelected(val socialNetwork: String) : Effect
        object SocialNetworksHided: Effect
        object SocialNetworksShown: Effect
        object AddEditSocialNetworkHided: Effect
        /**
         * A null user clears userInfo in state.
         */
        data class UserUpdated(val user: UserEntity?) : Effect
        data class SocialNetworkUpdated(val user: UserEntity?) : Effect
        object ErrorUpdatingSocialNetwork : Effect
        object AvatarOptionsBecomeVisible : Effect
        object CoverOptionsBecomeVisible: Effect
        object CoverPickerBecomeVisible: Effect
        object AvatarPickerBecomeVisible : Effect
        /**
         * Closes the picker only. isAvatarPickerShown or isCoverPickerShown stays true until the
         * matching upload effect clears it.
         */
        data class ImageCropOpened(val imageUri: Uri, val imageExt: String): Effect
        data class CroppedImageShown(val croppedImageUri: String): Effect
        object ImagePickerDismissed : Effect
        object ImageOptionsDismissed : Effect
        object UserLoggedOut : Effect
        object StartedUpdatingLinks: Effect
        /**
         * Updates both avatar and avatarUrl together so they never disagree. If userInfo is still
         * null, it stays null and the upload is not recorded in state. Only the avatar picker flag
         * is cleared.
         */
        data class AvatarUploaded(val avatar: MediaEntity.Avatar) : Effect
        data class CoverUploaded(val cover: MediaEntity.Cover) : Effect
        object CoverRemoved : Effect
        object AvatarRemoved : Effect
        /**
         * Replaces userInfo as a whole. It also closes both video presentation dialogs and ends
         * loading.
         */
        data class UserInfoUpdated(val userInfo: UserEntity) : Effect
        object VideoPresentationPreviewClicked : Effect
        /**
         * The reducer stores item in videoPresentationItem. The options sheet and the edit-link
         * dialog both reuse the last stored value.
         */
        data class VideoPresentationOptionsShown(val item: Int) : Effect
        object VideoPresentationOptionsHidden: Effect
        object VideoPresentationShown : Effect
        object VideoPresentationHidden : Effect
        data class AddEditVideoPresentationLinkShown(val item: Int): Effect
        object AddEditVideoPresentationLinkHidden: Effect
        object StartedUpdatingVideoPresentationLink : Effect
        object ErrorUpdatingVideoPresentationLink: Effect
        data class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect
    }

    /**
     * Pure mapping from effect to state. The `when` covers every Effect subtype, so adding an
     * Effect will not compile until it gets a branch here.
     */
    object ProfileReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State =
                when (effect) {
                    // Clears any previous error as loading starts, so a stale error is not shown
                    // during a reload.
                    Effect.LoadingStarted -> state.copy(isLoading = true, error = null)
                    is Effect.UserInfoLoaded -> state.copy(alias = effect.userInfo.alias, isSelf = effect.isSelf, userInfo = effect.userInfo, contactStatus = effect.contactStatus, isLoading = false)
                    is Effect.UserSubscriptionLoaded -> state.copy(userSubscriptionId = effect.userSubscriptionEntity.id)
                    is Effect.TournamentsLoaded -> state.copy(tournaments = effect.tournaments)
                    is Effect.SportsmanSportClubLoaded -> state.copy(sportClubs = effect.sportClubs)
                    Effect.ShowAvatarFullScreen -> state.copy(isAvatarScaleShown = true)
                    Effect.HideAvatarFullScreen -> state.copy(isAvatarScaleShown = false)
                    Effect.ShowDisability -> state.copy(isDisabilityMenuShown = true)
                    Effect.HideDisability -> state.copy(isDisabilityMenuShown = false)
                    Effect.ErrorCleared -> state.copy(error = null)
                    is Effect.ErrorOccurred -> state.copy(error = effect.error, isLoading = false)
                    // Following moves the status to RequestSent, not straight to InContacts.
                    // InContacts is set only by UserRequestAccepted.
                    Effect.UserFollowed -> state.copy(
                            contactStatus = ContactStatus.RequestSent,
                            notification = ProfileNotification.AddToContactsRequestSent
                    )
                    Effect.UserUnfollowed -> state.copy(
                            contactStatus = ContactStatus.NotInContacts,
                            isContactOptionsMenuShown = false
                    )
                    Effect.UserRequestAccepted -> state.copy(
                            contactStatus = ContactStatus.InContacts,
                            notification = ProfileNotification.ContactsRequestAccepted
                    )
                    Effect.AliasCopiedToClipboard -> state.copy(notification = ProfileNotification.AliasCopiedToClipboard)
                    // Besides the notification, this hides the social networks list it was copied
                    // from.
                    Effect.TextCopiedToClipboard -> state.copy(
                            notification = ProfileNotification.TextCopiedToClipboard,
                            isSocialNetworksShown = false
                    )
                    Effect.ContactOptionsMenuShown -> state.copy(isContactOptionsMenuShown = true)
                    Effect.ContactOptionsMenuCanceled -> state.copy(isContactOptionsMenuShown = false)
                    // The options menu closes as the confirmation opens, so the two never overlap.
                    Effect.WantToRemoveUserFromContacts -> state.copy(
                            isContactOptionsMenuShown = false,
                            confirmation = ProfileConfirmation.RemoveFromContacts
                    )
                    // Only the confirmation is cleared. The options menu stays closed.
                    Effect.RemovingUserFromContactsCanceled -> state.copy(confirmation = null)
                    // The contact menu and the confirmation close together. The status becomes
                    // IncomingRequest here, not NotInContacts as with UserUnfollowed.
                    Effect.UserRemovedFromContactsInfoShown -> state.copy(
                            isContactOptionsMenuShown = false,
                            confirmation = null,
                            contactStatus = ContactStatus.IncomingRequest,
                            notification = ProfileNotification.RemovedFromContacts
                    )
                    Effect.ClearNotifications -> state.copy(
                            notification = null
                    )
                    Effect.PhoneCopiedToClipboard -> state.copy(notification = ProfileNotification.PhoneCopiedToClipboard)
                    Effect.HideNotification -> state.copy(notification = null)
                    is Effect.SocialNetworkSelected -> state.copy(
                            isSocialNetworksShown = false,
                            selectedSocialNetwork = effect.socialNetwork
                    )
                    Effect.SocialNetworksHided -> state.copy(isSocialNetworksShown = false)
                    Effect.SocialNetworksShown -> state.copy(isSocialNetworksShown = true)
                    Effect.AddEditSocialNetworkHided -> state.copy(selectedSocialNetwork = null)
                    // Returns the same state instance, so a failed step produces no change at all.
                    Effect.NoEffect -> state
                    is Effect.UserUpdated -> state.copy(userInfo = effect.user)
                    is Effect.SocialNetworkUpdated -> state.copy(
                            userInfo = effect.user,
                            isSocialNetworksShown = false,
                            selectedSocialNetwork = null,
                            notification = ProfileNotification.SocialNetworkUpdated
                    )
                    // Resets the flag before each attempt, so an earlier failure is not shown over
                    // a new try.
                    Effect.StartedUpdatingLinks -> state.copy(isError = false)
                    Effect.ErrorUpdatingSocialNetwork -> state.copy(isError = true)
                    is Effect.CroppedImageShown -> state
                    is Effect.ImageCropOpened -> state.copy(isImagePickerShown = false)
                    Effect.AvatarOptionsBecomeVisible -> state.copy(isAvatarOptionsShown = true)
                    // Opening the picker hides the avatar options sheet, so only one of them is
                    // visible at a time.
                    Effect.AvatarPickerBecomeVisible -> state.copy(
                            isImagePickerShown = true,
                            isAvatarPickerShown = true,
                            isAvatarOptionsShown = false
                    )
                    Effect.CoverOptionsBecomeVisible -> state.copy(isCoverOptionsShown = true)
                    // Opening the picker hides the cover options sheet, so only one of them is
                    // visible at a time.
                    Effect.CoverPickerBecomeVisible -> state.copy(
                            isImagePickerShown = true,
                            isCoverPickerShown = true,
                            isCoverOptionsShown = false
                    )
                    Effect.ImagePickerDismissed -> state.copy(isImagePickerShown = false)
                    // A single dismiss closes both the avatar and cover option sheets.
                    Effect.ImageOptionsDismissed -> state.copy(
                            isAvatarOptionsShown = false,
                            isCoverOptionsShown = false
                    )
                    is Effect.AvatarUploaded -> state.copy(
                            userInfo = state.userInfo?.copy(
                                    avatar = effect.avatar,
                                    avatarUrl = effect.avatar.location
                            ),
                            isAvatarPickerShown = false,
                            isLoading = false
                    )
                    is Effect.CoverUploaded -> state.copy(
                            userInfo = state.userInfo?.copy(
                                    cover = effect.cover,
                                    coverUrl = effect.cover.location
                            ),
                            isCoverPickerShown = false,
                            isLoading = false
                    )
                    // Clears the cover and its URL together. As with uploads, a null userInfo
                    // stays null.
                    Effect.CoverRemoved -> state.copy(
                            userInfo = state.userInfo?.copy(
                                    cover = null,
                                    coverUrl = null
                            ),
                            isCoverOptionsShown = false,
                            isLoading = false
                    )
                    // Clears the avatar and its URL together. As with uploads, a null userInfo
                    // stays null.
                    Effect.AvatarRemoved -> state.copy(
                            userInfo = state.userInfo?.copy(
                                    avatar = null,
                                    avatarUrl = null
                            ),
                            isAvatarOptionsShown = false,
                            isLoading = false
                    )
                    is Effect.UserInfoUpdated -> state.copy(
                            userInfo = effect.userInfo,
                            isVideoPresentationOptionsShown = false,
                            isAddEditVideoPresentationLinkShown = false,
                            isLoading = false
                    )
                    // Toggles on every click. Two clicks return the preview to its previous
                    // visibility.
                    Effect.VideoPresentationPreviewClicked -> state.copy(videoPresentationPreviewVisible = !state.videoPresentationPreviewVisible)
                    is Effect.VideoPresentationOptionsShown -> state.copy(
                            isVideoPresentationOptionsShown = true,
                            videoPresentationItem = effect.item
                    )
                    Effect.VideoPresentationOptionsHidden -> state.copy(isVideoPresentationOptionsShown = false)
                    is Effect.AddEditVideoPresentationLinkShown -> state.copy(
                            isVideoPresentationOptionsShown = false,
                            isAddEditVideoPresentationLinkShown = true,
                            videoPresentationItem = effect.item
                    )
                    Effect.AddEditVideoPresentationLinkHidden -> state.copy(isAddEditVideoPresentationLinkShown = false)
                    // Opening the presentation closes its options sheet.
                    Effect.VideoPresentationShown -> state.copy(
                            isVideoPresentationOptionsShown = false,
                            isVideoPresenationShown = true
                    )
                    Effect.VideoPresentationHidden -> state.copy(isVideoPresenationShown = false)
                    // Resets the flag before each attempt, so an earlier failure is not shown over
                    // a new try.
                    Effect.StartedUpdatingVideoPresentationLink -> state.copy(isVideoPresentationLinkError = false)
                    Effect.ErrorUpdatingVideoPresentationLink -> state.copy(isVideoPresentationLinkError = true)
                    is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
                    // Logging out leaves the state untouched, as does CroppedImageShown.
                    Effect.UserLoggedOut -> state
                }
    }

    /**
     * Until a load completes, alias is "", userInfo is null and contactStatus is Unknown.
     * isConnectToInternet starts true until an InternetConnectionStatus effect arrives. A null
     * tournaments or sportClubs list means that effect has not been received yet, which is not the
     * same as an empty list.
     */
    data class State (
            val alias: String = "",
            val isSelf: Boolean = false,
            val userInfo: UserEntity? = null,
            val contactStatus: ContactStatus = ContactStatus.Unknown,
            val isSocialNetworksShown: Boolean = false,
            val selectedSocialNetwork: String? = null, //тип соцсети
            val isError: Boolean = false,
            val isImagePickerShown: Boolean = false,
            val isAvatarPickerShown: Boolean = false,
            val isCoverPickerShown: Boolean = false,
            val isAvatarOptionsShown: Boolean = false,
            val isCoverOptionsShown: Boolean = false,
            val isAvatarScaleShown: Boolean = false,
            val isDisabilityMenuShown: Boolean = false,
            val videoPresentationItem: Int = 0,
            val videoPresentationPreviewVisible: Boolean = false,
            val isVideoPresentationOptionsShown: Boolean = false,
            val isAddEditVideoPresentationLinkShown: Boolean = false,
            val isVideoPresenationShown: Boolean = false,
            val isVideoPresentationLinkError: Boolean = false,
            val userSubscriptionId: Int? = null, //подписка пользователя
            val tournaments: List<TournamentItem>? = null,
            val sportClubs: List<SportClubItem>? = null,
            val confirmation: ProfileConfirmation? = null,
            val notification: ProfileNotification? = null,
            val isContactOptionsMenuShown: Boolean = false,
            val isLoading: Boolean = false,
            val error: Throwable? = null,
            val isConnectToInternet: Boolean = true
    )

    /**
     * A single flag is the only payload sent out as news.
     */
    data class News(val isUpdateData: Boolean)
}
