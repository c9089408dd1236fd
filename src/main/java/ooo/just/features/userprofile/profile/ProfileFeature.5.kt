package ooo.just.features.userprofile.profile

import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import ooo.just.common.entities.ImageType

/**
 * wishToAction is the identity, so the actor receives each wish as its action.
 */
class ProfileFeature(
    authNew: NotifyEmitter<AuthFeatureNew.Wish>,
    authNewCommunicator: NewsCommunicator<AuthFeatureNew.Wish, AuthFeatureNew.News>,
    userProfileWrapperFactory: UserProfileWrapper.Factory,
    sportManager: SportManager,
    stringsStorage: StringsStorage,
    authStorage: AuthStorage,
    appContextWrapper: AppContextWrapper,
    commonStorage: CommonStorage,
    imageManipulationEmitter: ImageManipulationFeature.Emitter
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = State(),
    wishToAction = { it },
    actor = ProfileActor(
        userProfileWrapperFactory,
        sportManager,
        stringsStorage,
        authStorage,
        appContextWrapper,
        commonStorage,
        imageManipulationEmitter
    ),
    reducer = ProfileReducer,
    postProcessor = ProfilePostProcessor,
    newsPublisher = ProfileNewsPublisher(authNew, authNewCommunicator),
    bootstrapper = ProfileBootstrapper()
) {

    object ProfileReducer : Reducer<State, Effect> {
        /**
         * Any effect not listed returns an unchanged copy of the state.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.EmitUnsubscribeResultNotification -> state.copy(
                    userUpdateNotifier = effect.userUpdateWrapper
                )

                is Effect.ClearNotifications -> state.copy(
                    profileHeader = null,
                    userUpdateNotifier = null
                )
                else -> state.copy()
            }
    }

    // Maps an applied effect to the follow-up wish, if any.
    object ProfilePostProcessor : PostProcessor<Wish, Effect, State> {

        /**
         * Loading is chained: user info loaded leads to tournaments, and tournaments loaded leads
         * to sportsman clubs, so each step runs only after the previous effect is applied.
         */
        override fun invoke(
            action: Wish,
            effect: Effect,
            state: State
        ): Wish? = when (effect) {
            is Effect.UserInfoLoaded -> Wish.LoadTournaments
            is Effect.TournamentsLoaded -> Wish.LoadSportsmanClubs
            // Each of these effects hides notifications through a separate wish.
            Effect.UserRequestAccepted,
            Effect.UserRemovedFromContactsInfoShown,
            Effect.UserFollowed,
            Effect.ClearNotifications,
            Effect.UserLoggedOut -> Wish.HideNotifications
            is Effect.CroppedImageShown -> {
                // A cropped image is uploaded as avatar or cover by its type. Unknown yields no
                // follow-up wish, so nothing is uploaded.
                when (effect.imageType) {
                    ImageType.Avatar -> Wish.UploadAvatar(effect.croppedImage)
                    ImageType.Cover -> Wish.UploadCover(effect.croppedImage)
                    ImageType.Unknown -> null
                }
            }
            is Effect.AvatarUploaded -> Wish.SaveUserProfile
            is Effect.AvatarRemoved -> Wish.SaveUserProfile
            is Effect.CoverUploaded -> Wish.SaveUserProfile
            is Effect.CoverRemoved -> Wish.SaveUserProfile
            else -> null
        }
    }

}
