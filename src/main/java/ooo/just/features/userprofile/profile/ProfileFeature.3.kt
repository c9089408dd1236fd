package ooo.just.features.userprofile.profile

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ContactStatus
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.AcceptUserRequestUseCase
import ooo.just.domain.usecases.CopyToClipboardUseCase
import ooo.just.domain.usecases.FollowUserUseCase
import ooo.just.domain.usecases.OpenNetworkUrlUseCase
import ooo.just.domain.usecases.UnfollowUserUseCase
import ooo.just.domain.usecases.billing.GetUserSubscriptionFromServerUseCase
import ooo.just.domain.usecases.share.ShareAliasUseCase
import ooo.just.domain.usecases.share.ShareTextUseCase
import ooo.just.domain.usecases.user.SaveUserInfoUseCase
import ooo.just.domain.usecases.user.UpdateSocialNetworksUseCase

/**
 * Wishes also serve as actions (wishToAction is identity), so the actor receives every wish
 * unchanged.
 */
class ProfileFeature(
    acceptUserRequestUseCase: AcceptUserRequestUseCase,
    followUserUseCase: FollowUserUseCase,
    unfollowUserUseCase: UnfollowUserUseCase,
    copyToClipboardUseCase: CopyToClipboardUseCase,
    shareTextUseCase: ShareTextUseCase,
    shareAliasUseCase: ShareAliasUseCase,
    updateSocialNetworksUseCase: UpdateSocialNetworksUseCase,
    openNetworkUrlUseCase: OpenNetworkUrlUseCase,
    saveUserInfoUseCase: SaveUserInfoUseCase,
    getUserSubscriptionFromServerUseCase: GetUserSubscriptionFromServerUseCase
) : BaseFeature<ProfileFeature.Wish, ProfileFeature.Wish, ProfileFeature.Effect, ProfileFeature.State, ProfileFeature.News>(
    initialState = State(),
    wishToAction = { it },
    bootstrapper = BootstrapperImpl(),
    reducer = ScreenReducer(),
    actor = ProfileActor(
        acceptUserRequest = acceptUserRequestUseCase,
        followUser = followUserUseCase,
        unfollowUser = unfollowUserUseCase,
        copyToClipboard = copyToClipboardUseCase,
        shareText = shareTextUseCase,
        shareAlias = shareAliasUseCase,
        updateSocialNetworks = updateSocialNetworksUseCase,
        openSocialNetworkUrl = openNetworkUrlUseCase,
        saveUserInfo = saveUserInfoUseCase,
        getUserSubscriptionFromServerUseCase = getUserSubscriptionFromServerUseCase
    ),
    newsPublisher = NewsPublisher()
) {
    // Defaults describe the screen before any user is loaded: no user, not self, no request sent.
    data class State(
        val userInfo: UserEntity? = null,
        val isSelf: Boolean = false,
        val followRequestSent: Boolean = false
    )

    sealed interface Effect {
        /**
         * isSelf defaults to false, so only an explicit true marks the profile as the viewer's
         * own.
         */
        data class UserInfoLoaded(
            val userInfo: UserEntity,
            val contactStatus: ContactStatus,
            val isSelf: Boolean = false
        ): Effect

        data object SocialNetworksShown: Effect
        data object SocialNetworksHided: Effect
        data class AddEditSocialNetworkShown(
            val configurableSocialNetwork: SocialNetwork?
        ): Effect

        data object AddEditSocialNetworkHided: Effect
        data class SocialNetworkSelected(val selectedSocialNetwork: SocialNetwork): Effect
        data object StartedUpdatingLinks: Effect
        data class SocialNetworkUpdated(val userInfo: UserEntity): Effect
        data object ErrorUpdatingSocialNetwork: Effect
        data object NoEffect: Effect
        data object TextCopiedToClipboard: Effect
        data object HideNotification: Effect

        data object ClearNotifications: Effect
        data object CancelKeyboard: Effect

        data object PhoneCopiedToClipboard: Effect

        data object AliasCopiedToClipboard: Effect
        data object ContactOptionsMenuShown: Effect
        data object RemovingUserFromContactsCanceled: Effect
        data object UserUnfollowed: Effect
        data object ContactOptionsMenuCanceled: Effect
        data object WantToRemoveUserFromContacts: Effect
        data object UserRemovedFromContactsInfoShown: Effect
        data object RemovingUserFromContactsError: Effect
        data object UserFollowed: Effect
        data object UserRequestAccepted: Effect
        data object ErrorAddingUserToContacts: Effect
        data class UserInfoUpdated(val userInfo: UserEntity): Effect
        data object ErrorUpdatingUserInfo: Effect
        data class UserSubscriptionLoaded(
            val subscription: UserSubscriptionEntity
        ): Effect
    }

    sealed interface Wish {
        data class LoadingUserInfo(val userInfo: UserEntity, val isSelf: Boolean): Wish
        data class AddPhoneChanged(val addPhone: Boolean): Wish
        data object StopUserInfoLoading: Wish
        data object ShowSocialNetworks: Wish
        data object HideSocialNetworks: Wish
        data class ShowAddEditSocialNetwork(val socialNetwork: SocialNetwork? = null):
            Wish
        data object HideAddEditSocialNetwork: Wish
        data class SelectSocialNetwork(val socialNetwork: SocialNetwork): Wish
        data class OpenSocialNetwork(val socialNetwork: SocialNetwork): Wish
        data class StartUpdateSocialNetworkLink(val link: String): Wish
        data object ClearNotifications: Wish
        data class AliasShared(val resultKey: String): Wish
        data class ContactShared(val resultKey: String): Wish
        data class PhoneCopied(val phone: String?): Wish
        data class AliasCopied(val alias: String): Wish
        data class WantToAddRemoveContact(val contactStatus: ContactStatus): Wish
        data object AddRemoveFromContactsDismissed: Wish
        data object CancelContactOptionsMenu: Wish
        data class CancelAddingToContacts(val userAlias: String): Wish
        data object CancelRemovingFromContacts: Wish
        data class ConfirmRemovingFromContacts(val userAlias: String): Wish
        data object UpdateUserInfo: Wish
        data object SaveUserProfile: Wish
        data object StopUserProfileSaving: Wish
    }

    sealed interface News

    // Turns profile wishes into streams of effects.
    class ProfileActor(
        private val acceptUserRequest: AcceptUserRequestUseCase,
        private val followUser: FollowUserUseCase,
        private val unfollowUser: UnfollowUserUseCase,
        private val copyToClipboard: CopyToClipboardUseCase,
        private val shareText: ShareTextUseCase,
        private val shareAlias: ShareAliasUseCase,
        private val updateSocialNetworks: UpdateSocialNetworksUseCase,
        private val openSocialNetworkUrl: OpenNetworkUrlUseCase,
        private val saveUserInfo: SaveUserInfoUseCase,
        private val getUserSubscriptionFromServerUseCase: GetUserSubscriptionFromServerUseCase
    ): (State, Wish) -> Observable<out Effect> {
        /**
         * Only five wishes produce real effects here; every other wish falls through to a single
         * NoEffect, so a new wish does nothing until it gets a branch.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.LoadingUserInfo -> showUserInfo(
                    userInfo = wish.userInfo,
                    isSelf = wish.isSelf
                ).mergeWith(loadUserSubscription(wish.isSelf))
                is Wish.CancelAddingToContacts -> cancelAddingToContacts(
                    alias = wish.userAlias
                )

                is Wish.CancelContactOptionsMenu -> cancelContactOptionsMenu()
                is Wish.CancelRemovingFromContacts -> cancelRemovingFromContacts()
                is Wish.ConfirmRemovingFromContacts -> confirmRemovingFromContacts(
                    alias = wish.userAlias
                )
                else -> noEffect()
            }
        }

        /**
         * Only the viewer's own profile asks the server for a subscription. UserSubscriptionLoaded
         * is emitted once, when the call succeeds.
         */
        private fun loadUserSubscription(isSelf: Boolean): Observable<Effect> {
            return if (isSelf) {
                getUserSubscriptionFromServerUseCase().toObservable()
                    .map {
                        Effect.UserSubscriptionLoaded(
                            subscription = it
                        )
                    }
            } else {
                // Another user's subscription is never requested.
                Observable.just(Effect.NoEffect)
            }
        }

        private fun addOrEditSocialNetwork(socialNetwork: SocialNetwork): Observable<Effect> {
            // Emitted right away without touching the user. Saving happens separately through the
            // link update.
            return Observable.just(Effect.SocialNetworkSelected(selectedSocialNetwork = socialNetwork))
        }

        /**
         * Both the network being edited and the user must be known. The link is saved as given,
         * with no checks here.
         */
        private fun updateSocialNetworkLink(
            link: String,
            configurableSocialNetwork: SocialNetwork?,
            user: UserEntity?
        ): Observable<Effect> {
            // Without a network being edited or a loaded user there is nothing to update, so the
            // result is one NoEffect.
            return if (configurableSocialNetwork != null &&
                user != null) {
                // The single pair links this network to the new link. Emission order:
                // StartedUpdatingLinks, then SocialNetworkUpdated, then ClearNotifications 3
                // seconds later.
                val updateSocialNetworksWithVisibility = updateSocialNetworks(
                    user = user,
                    socials = listOf(configurableSocialNetwork to link)
                )
                    .toObservable()
                    .flatMap { updatedUser ->
                        Observable.timer(3L, TimeUnit.SECONDS)
                            .map<Effect> { Effect.ClearNotifications }
                            .startWith(Effect.SocialNetworkUpdated(userInfo = updatedUser))
                    }
                    .onErrorReturn { throwable ->
                        FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(throwable))
                        // Any failure, including one inside flatMap, is recorded and turned into
                        // this effect, so the stream completes instead of erroring. No
                        // ClearNotifications follows an error.
                        Effect.ErrorUpdatingSocialNetwork
                    }
                    .startWith(Effect.StartedUpdatingLinks)
                updateSocialNetworksWithVisibility
            } else {
                Observable.just(Effect.NoEffect)
            }
        }

        private fun hideAddEditSocialNetwork(): Observable<Effect> {
            return Observable.just(Effect.AddEditSocialNetworkHided)
        }

        private fun showSocialNetworks(): Observable<Effect> {
            return Observable.just(Effect.SocialNetworksShown)
        }

        private fun hideSocialNetworks(): Observable<Effect> {
            return Observable.just(Effect.SocialNetworksHided)
        }

        private fun openSocialNetwork(
            socialNetwork: SocialNetwork,
            userInfo: UserEntity?
        ): Observable<Effect> {
            // Opening emits NoEffect only after the URL call completes. A null user or a null URL
            // for the chosen network gives NoEffect without opening anything.
            return if (userInfo != null) {
                when (socialNetwork) {
                    SocialNetwork.VK -> {
                        userInfo.vkUrl?.let { vkUrl ->
                            openSocialNetworkUrl(vkUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Facebook -> {
                        userInfo.facebookUrl?.let { facebookUrl ->
                            openSocialNetworkUrl(facebookUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Twitter -> {
                        userInfo.twitterUrl?.let { twitterUrl ->
                            openSocialNetworkUrl(twitterUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Battlenet -> {
                        userInfo.battlenetUrl?.let { battlenetUrl ->
                            openSocialNetworkUrl(battlenetUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Youtube -> {
                        userInfo.youtubeUrl?.let { youtubeUrl ->
                            openSocialNetworkUrl(youtubeUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Twitch -> {
                        userInfo.twitchUrl?.let { twitchUrl ->
                            openSocialNetworkUrl(twitchUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Instagram -> {
                        userInfo.instagramUrl?.let { instagramUrl ->
                            openSocialNetworkUrl(instagramUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.TikTok -> {
                        userInfo.tiktokUrl?.let { tiktokUrl ->
                            openSocialNetworkUrl(tiktokUrl)
                                .andThen(Observable.just(Effect.NoEffect))
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    // Web never opens a URL here, even when the user has one.
                    SocialNetwork.Web -> Observable.just(Effect.NoEffect)
                    // Skype and Discord ids are copied instead of opened
                    SocialNetwork.Skype -> {
                        // The text is copied first. TextCopiedToClipboard follows at once, and
                        // ClearNotifications follows 5 seconds later.
                        userInfo.skypeUrl?.let { skypeUrl ->
                            copyToClipboard(skypeUrl)
                                .andThen(
                                    Observable.timer(5, TimeUnit.SECONDS)
                                        .map<Effect> { Effect.ClearNotifications }
                                        .startWith(Effect.TextCopiedToClipboard)
                                )
                        } ?: Observable.just(Effect.NoEffect)
                    }
                    SocialNetwork.Discord -> {
                        userInfo.discordUrl?.let { discordUrl ->
                            copyToClipboard(discordUrl)
                                .andThen(
                                    Observable.timer(5, TimeUnit.SECONDS)
                                        .map<Effect> { Effect.ClearNotifications }
                                        .startWith(Effect.TextCopiedToClipboard)
                                )
                        } ?: Observable.just(Effect.NoEffect)
                    }
                }
            } else {
                Observable.just(Effect.NoEffect)
            }
        }

        private fun hideNotifications(): Observable<Effect> {
            // Emits nothing at first, then one HideNotification after 3 seconds.
            return Observable.timer(3L, TimeUnit.SECONDS)
                .map { Effect.HideNotification }
        }

        private fun clearNotifications(): Observable<Effect> {
            return Observable.just(Effect.ClearNotifications)
        }

        private fun aliasShare(alias: String): Observable<Effect> {
            // The share runs to completion before the single NoEffect, so the reducer sees nothing
            // until then.
            return shareAlias(alias)
                .andThen(noEffect())
        }

        private fun textShare(text: String): Observable<Effect> {
            return shareText(text)
                .andThen(noEffect())
        }

        private fun copyPhoneToClipboard(phone: String?): Observable<Effect> {
            // A null phone skips the copy entirely. Otherwise PhoneCopiedToClipboard is emitted
            // after the copy, and ClearNotifications 5 seconds later.
            return if (phone != null) {
                copyToClipboard(text = phone)
                    .andThen(
                        Observable.timer(5, TimeUnit.SECONDS)
                            .map<Effect> { Effect.ClearNotifications }
                            .startWith(Effect.PhoneCopiedToClipboard)
                    )
            } else {
                noEffect()
            }
        }

        private fun copyAliasToClipboard(alias: String): Observable<Effect> {
            // Same timing as the phone copy: the copied effect right after the copy, then the
            // clear after 5 seconds.
            return copyToClipboard(text = alias)
                .andThen(
                    Observable.timer(5, TimeUnit.SECONDS)
                        .map<Effect> { Effect.ClearNotifications }
                        .startWith(Effect.AliasCopiedToClipboard)
                )
        }

        private fun addRemoveFromContacts(
            contactStatus: ContactStatus?,
            user: UserEntity?
        ): Observable<Effect> {
            // NotInContacts sends a follow by alias, and IncomingRequest accepts the request. The
            // clear follows 3 seconds after each success effect. RequestSent and InContacts open
            // the options menu instead.
            return if (contactStatus != null && user != null) {
                when (contactStatus) {
                    ContactStatus.NotInContacts -> {
                        // The success effect is only emitted once the follow call completes.
                        followUser(userProfileId = user.alias)
                            .andThen(
                                Observable.timer(3L, TimeUnit.SECONDS)
                                    .map<Effect> { Effect.ClearNotifications }
                                    .startWith(Effect.UserFollowed)
                            )
                    }
                    ContactStatus.IncomingRequest -> {
                        acceptUserRequest(user)
                            .andThen(
                                Observable.timer(3L, TimeUnit.SECONDS)
                                    .map<Effect> { Effect.ClearNotifications }
                                    .startWith(Effect.UserRequestAccepted)
                            )
                    }
                    else -> Observable.just(Effect.ContactOptionsMenuShown)
                }
            } else {
                noEffect()
            }
        }

        private fun removeUserFromContacts(): Observable<Effect> {
            return Observable.just(Effect.WantToRemoveUserFromContacts)
        }

        private fun cancelContactOptionsMenu(): Observable<Effect> {
            return Observable.just(Effect.ContactOptionsMenuCanceled)
        }

        private fun cancelAddingToContacts(alias: String): Observable<Effect> {
            // Withdrawing a sent request reuses unfollow. UserUnfollowed is emitted only after
            // that call completes.
            return unfollowUser(alias)
                .andThen(Observable.just(Effect.UserUnfollowed))
        }

        private fun cancelRemovingFromContacts(): Observable<Effect> {
            return Observable.just(Effect.RemovingUserFromContactsCanceled)
        }

        private fun confirmRemovingFromContacts(alias: String): Observable<Effect> {
            // The confirmation effect waits for the unfollow call, so it never appears before the
            // server accepts the removal.
            return unfollowUser(alias)
                .andThen(Observable.just(Effect.UserRemovedFromContactsInfoShown))
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun showUserInfo(
            userInfo: UserEntity,
            isSelf: Boolean
        ): Observable<Effect> {
            // The contact status is derived from the entity's two follow flags rather than taken
            // from the caller.
            return Observable.just(
                Effect.UserInfoLoaded(
                    userInfo = userInfo,
                    contactStatus = getContactStatus(
                        isFollowed = userInfo.isFollowed,
                        isFollowing = userInfo.isFollowing
                    ),
                    isSelf = isSelf
                )
            )
        }

        private fun getContactStatus(
            isFollowed: Boolean,
            isFollowing: Boolean
        ): ContactStatus {
            // Both flags set means mutual contacts. For example, isFollowing = true and isFollowed
            // = false gives RequestSent, the reverse gives IncomingRequest, and both false gives
            // NotInContacts.
            return when {
                (isFollowing && !isFollowed) -> ContactStatus.RequestSent
                (isFollowed && !isFollowing) -> ContactStatus.IncomingRequest
                (isFollowed && isFollowing) -> ContactStatus.InContacts
                else -> ContactStatus.NotInContacts
            }
        }

        private fun saveUserProfile(state: State): Observable<Effect> {
            // The values come from the current state; with no user loaded, all three arguments are
            // null.
            return saveUserInfo(
                cover = state.userInfo?.cover,
                photo = state.userInfo?.photo,
                name = state.userInfo?.fullName
            )
                .flatMapObservable { userInfo ->
                    Observable.just<Effect>(Effect.UserInfoUpdated(userInfo))
                }
                .startWith(Effect.NoEffect)
        }
    }
}
