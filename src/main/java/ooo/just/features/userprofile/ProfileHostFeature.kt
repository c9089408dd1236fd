/*
 * Drives a profile screen as an MVICore feature whose wishes go to the actor unchanged as actions.
 * Building it waits on the alias use case to decide whether the profile is the signed-in user's.
 * The bootstrapper's LoadUserInfo reaches the actor, which turns each wish into a stream of
 * effects from the use cases and delivers them on the Android main thread. The reducer folds each
 * effect into State, and the news publisher then reads the wish, the effect and the reduced state
 * to publish navigation and the data the tabs need. After an experience change the post processor
 * asks for a reload.
 */
package ooo.just.features.userprofile

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.common.error.ErrorParser
import ooo.just.common.error.ProfileError
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.ContactStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.common.ReportCause
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.Career
import ooo.just.domain.usecases.AddUserToFavoritesUseCase
import ooo.just.domain.usecases.BlockUserUseCase
import ooo.just.domain.usecases.ChangeSportsmanExperienceUseCase
import ooo.just.domain.usecases.DeleteSportsmanInfoUseCase
import ooo.just.domain.usecases.GetUserAliasUseCase
import ooo.just.domain.usecases.GetUserUseCase
import ooo.just.domain.usecases.LeaveSportClubUseCase
import ooo.just.domain.usecases.RemoveUserFromFavoritesUseCase
import ooo.just.domain.usecases.ReportClubUseCase
import ooo.just.domain.usecases.ReportUserUseCase
import ooo.just.domain.usecases.UnblockUserUseCase
import ooo.just.domain.usecases.notifications.GetNotificationsUnreadCountUseCase
import ooo.just.domain.usecases.share.ShareAliasUseCase

/**
 * The profile host: loads the user shown under [alias] and hands it to the tabs (profile, career,
 * club) through news; runs the options of the toolbar menu (block, report, favorites, share, leave
 * the club, manage the sportsman profile) behind their confirmations, and counts the unread
 * notifications of the own profile. Wish is also the action type.
 */
class ProfileHostFeature(
    alias: String,
    isShowCareerFirst: Boolean?,
    getUserAlias: GetUserAliasUseCase,
    getUser: GetUserUseCase,
    reportUser: ReportUserUseCase,
    reportClub: ReportClubUseCase,
    blockUser: BlockUserUseCase,
    unblockUser: UnblockUserUseCase,
    addUserToFavorites: AddUserToFavoritesUseCase,
    removeUserFromFavorites: RemoveUserFromFavoritesUseCase,
    deleteSportsmanInfo: DeleteSportsmanInfoUseCase,
    leaveSportClub: LeaveSportClubUseCase,
    changeSportsmanExperience: ChangeSportsmanExperienceUseCase,
    shareAlias: ShareAliasUseCase,
    getNotificationsUnreadCount: GetNotificationsUnreadCountUseCase
) : BaseFeature<ProfileHostFeature.Wish, ProfileHostFeature.Wish, ProfileHostFeature.Effect, ProfileHostFeature.State, ProfileHostFeature.News>(
    initialState = State(
        alias = alias,
        // The own profile is the one whose alias is the signed-in user's.
        isSelf = getUserAlias().blockingGet() == alias,
        isShowCareerFirst = isShowCareerFirst ?: false
    ),
    bootstrapper = ProfileHostBootstrapper,
    wishToAction = { it },
    actor = ProfileHostActor(
        getUser, reportUser, reportClub, blockUser, unblockUser, addUserToFavorites,
        removeUserFromFavorites, deleteSportsmanInfo, leaveSportClub, changeSportsmanExperience,
        shareAlias, getNotificationsUnreadCount
    ),
    reducer = ProfileHostReducer,
    postProcessor = ProfileHostPostProcessor,
    newsPublisher = ProfileHostNewsPublisher
) {

    // Holds everything the screen draws. userInfo stays null until the first load, and every
    // derived value below reads false or null until then. contactStatus is kept beside userInfo so
    // UpdateContactStatus can change it without a reload, while each UserInfoLoaded recomputes it
    // from the user's follow flags. At most one confirmation and one notification show at a time,
    // each replaced by the next.
    data class State(
        val alias: String,
        val isSelf: Boolean,
        val isShowCareerFirst: Boolean = false,
        val userInfo: UserEntity? = null,
        val contactStatus: ContactStatus? = null,
        val notificationUnreadCount: Int = 0,
        val wantReportUser: Boolean = false,
        val wantReportClub: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val manageSportsmanProfileMenuVisible: Boolean = false,
        val confirmation: Confirmation? = null,
        val notification: Notification? = null,
        val isLoading: Boolean = false,
        val error: Throwable? = null
    ) {
        /**
         * With userInfo null these read false or null, and sportClub also needs a manager profile,
         * so a user without one has no club.
         */
        val isBlocked: Boolean get() = userInfo?.isBlocked == true
        val isInFavorites: Boolean get() = userInfo?.isInFavorites == true
        val sportClub: SportClubEntity? get() = userInfo?.managerProfile?.sportClub
        val sportsmanProfile: SportsmanProfileEntity? get() = userInfo?.sportsmanProfile
        val hasCareer: Boolean get() = userInfo?.career != null
        val hasSportsmanProfile: Boolean get() = sportsmanProfile != null

        // Another user's career tab shows only with a career the user doesn't hide; the own one
        // always shows, offering to become a sportsman while there is none.
        val isCareerTabHidden: Boolean
            get() = !isSelf && (!hasCareer || userInfo?.userSettings?.isCareerTabHidden == true)

        // The club tab shows only with a club, and not on another user's profile that hides it.
        val isClubTabHidden: Boolean
            get() = sportClub == null || (!isSelf && userInfo?.userSettings?.isSportClubTabHidden == true)
    }

    // Sent by the view and by other screens, and handed to the actor as they are because
    // wishToAction returns its input.
    sealed class Wish {
        object LoadUserInfo : Wish()
        /**
         * Puts a user already at hand on screen without a fetch; the actor emits the same three
         * effects a load does.
         */
        class ShowUserInfo(val userInfo: UserEntity) : Wish()
        class UpdateContactStatus(val contactStatus: ContactStatus) : Wish()
        /**
         * Replaces the club inside the loaded user and reaches the club tab through the news
         * publisher; nothing is sent to the server.
         */
        class UpdateClubProfile(val sportClub: SportClubEntity) : Wish()
        /**
         * Unlike UpdateClubProfile, this reloads the whole user and shows the loading state again.
         */
        object UpdateClubInfo : Wish()
        object UpdateCareerEvent : Wish()
        object ShowClubEvent : Wish()
        object OnResume : Wish()

        object Exit : Wish()
        object Message : Wish()
        object EditProfile : Wish()
        object EditCareer : Wish()
        object EditClubProfile : Wish()
        object ShareContact : Wish()
        object OpenNotification : Wish()
        object VerifyAccount : Wish()
        object ShowSettings : Wish()

        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        object ClearNotifications : Wish()

        object ShowUserReportCauses : Wish()
        object ShowClubReportCauses : Wish()
        class SendReportWithReason(val cause: ReportCause) : Wish()
        class SendClubReportWithReason(val cause: ReportCause) : Wish()
        object CancelReportingUser : Wish()

        object BlockUser : Wish()
        object ConfirmBlockingUser : Wish()
        object CancelBlockingUser : Wish()
        object UnblockUser : Wish()
        object ConfirmUnblockingUser : Wish()
        object CancelUnblockingUser : Wish()

        object AddUserToFavorites : Wish()
        object RemoveUserFromFavorites : Wish()
        object ConfirmRemovingFromFavorites : Wish()
        object CancelRemovingFromFavorites : Wish()

        object WantManageSportsmanProfile : Wish()
        object ManageSportsmanProfileMenuCanceled : Wish()
        object WantDeleteSportsmanInfo : Wish()
        object DeleteSportsmanInfoConfirmed : Wish()
        object CancelSportsmanInfoDeletion : Wish()
        object WantChangeExperience : Wish()
        object ConfirmExperienceChange : Wish()
        object CancelExperienceChange : Wish()

        object WantLeaveSportClub : Wish()
        object LeaveSportClubConfirmed : Wish()
        object CancelLeavingSportClub : Wish()
    }

    // Each effect either changes State in the reducer or exists only so the news publisher runs
    // for the wish that caused it.
    sealed class Effect {
        object NoEffect : Effect()
        object LoadingStarted : Effect()
        class UserInfoLoaded(val userInfo: UserEntity) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class ContactStatusUpdated(val contactStatus: ContactStatus) : Effect()
        class SportClubUpdated(val sportClub: SportClubEntity) : Effect()
        // Asks the career and club tabs to show what is loaded.
        object CareerShown : Effect()
        object SportClubShown : Effect()
        class NotificationsUnreadCountLoaded(val count: Int) : Effect()

        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        object ManageSportsmanProfileMenuShown : Effect()
        object ManageSportsmanProfileMenuHidden : Effect()
        object UserReportCausesShown : Effect()
        object ClubReportCausesShown : Effect()
        object ReportCausesHidden : Effect()
        class ConfirmationShown(val confirmation: Confirmation) : Effect()
        object ConfirmationHidden : Effect()
        class NotificationShown(val notification: Notification) : Effect()
        object NotificationsCleared : Effect()

        object UserBlocked : Effect()
        object UserUnblocked : Effect()
        object AddedToFavorites : Effect()
        object RemovedFromFavorites : Effect()
        object ExperienceChanged : Effect()
        class LeftSportClub(val userInfo: UserEntity) : Effect()
    }

    // Published after the state has taken the effect, so the data these carry is the state's
    // current data.
    sealed class News {
        object BackClicked : News()
        class UserInfoLoaded(val userInfo: UserEntity, val isSelf: Boolean) : News()
        /**
         * career may be null because the own profile shows a career tab before any career exists;
         * sportsmanInfo may not, since nothing is published without a sportsman profile.
         */
        class CareerLoaded(
            val sportsmanInfo: SportsmanProfileEntity,
            val career: Career?,
            val settings: UserSettingsEntity?
        ) : News()
        class SportClubLoaded(val sportClub: SportClubEntity, val isSelf: Boolean) : News()
        object LeftSportClub : News()
        class Chat(val chat: ChatEntity) : News()
        class EditProfileClicked(val userInfo: UserEntity) : News()
        class EditCareer(val sportsmanInfo: SportsmanProfileEntity, val career: Career) : News()
        class EditClubProfileClicked(val sportClub: SportClubEntity) : News()
        class VerificationClicked(val userInfo: UserEntity) : News()
        object SettingsClicked : News()
        object OpenNotification : News()
        class ActivityNotFinished(val userActivitiesEntity: UserActivitiesEntity) : News()
    }

    // The user is loaded at once; the unread count is followed on the own profile only.
    object ProfileHostBootstrapper : Bootstrapper<Wish> {
        /**
         * A single LoadUserInfo at start; later loads come from UpdateClubInfo and the post
         * processor.
         */
        override fun invoke(): Observable<Wish> = Observable.just(Wish.LoadUserInfo)
    }

    // Holds every use case the screen calls and keeps no state of its own, so a wish's result
    // depends only on the State passed in.
    class ProfileHostActor(
        private val getUser: GetUserUseCase,
        private val reportUser: ReportUserUseCase,
        private val reportClub: ReportClubUseCase,
        private val blockUser: BlockUserUseCase,
        private val unblockUser: UnblockUserUseCase,
        private val addUserToFavorites: AddUserToFavoritesUseCase,
        private val removeUserFromFavorites: RemoveUserFromFavoritesUseCase,
        private val deleteSportsmanInfo: DeleteSportsmanInfoUseCase,
        private val leaveSportClub: LeaveSportClubUseCase,
        private val changeSportsmanExperience: ChangeSportsmanExperienceUseCase,
        private val shareAlias: ShareAliasUseCase,
        private val getNotificationsUnreadCount: GetNotificationsUnreadCountUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Each branch is one stream of effects, and the trailing observeOn delivers it on the
         * Android main thread. Errors become effects in loadUserInfo, in withNotification and in
         * ConfirmExperienceChange.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            Wish.LoadUserInfo -> loadUserInfo(state)
            is Wish.ShowUserInfo -> userInfoLoaded(wish.userInfo)
            is Wish.UpdateContactStatus -> just(Effect.ContactStatusUpdated(wish.contactStatus))
            is Wish.UpdateClubProfile -> just(Effect.SportClubUpdated(wish.sportClub))
            // Reloads the whole user, so the screen shows its loading state and every tab gets
            // fresh news.
            Wish.UpdateClubInfo -> loadUserInfo(state)
            // These re-publish tab news from the state already held, with no request. The reducer
            // keeps State as it is, and the news publisher reads the career or club from it.
            Wish.UpdateCareerEvent -> just(Effect.CareerShown)
            Wish.ShowClubEvent -> just(Effect.SportClubShown)

            Wish.ShowOptionsMenu -> just(Effect.OptionsMenuShown)
            Wish.CancelOptionsMenu -> just(Effect.OptionsMenuHidden)
            Wish.ClearNotifications -> just(Effect.NotificationsCleared)
            // The options sheet closes only once the share call completes; the alias shared is the
            // one this screen was opened with.
            Wish.ShareContact -> shareAlias(state.alias).andThen(just(Effect.OptionsMenuHidden))

            Wish.ShowUserReportCauses -> just(Effect.UserReportCausesShown)
            Wish.ShowClubReportCauses -> just(Effect.ClubReportCausesShown)
            // Both report wishes below first hide the cause list through startWith, before their
            // call runs; a club report with no club loaded only hides it.
            Wish.CancelReportingUser -> just(Effect.ReportCausesHidden)
            is Wish.SendReportWithReason -> withNotification(
                reportUser(state.alias, wish.cause),
                Notification.UserReported,
                Notification.ErrorUserAlreadyReported
            ).startWith(Effect.ReportCausesHidden)
            is Wish.SendClubReportWithReason -> state.sportClub?.let { sportClub ->
                withNotification(
                    reportClub(sportClub.alias, wish.cause),
                    Notification.ClubReported,
                    Notification.ErrorClubAlreadyReported
                ).startWith(Effect.ReportCausesHidden)
            } ?: just(Effect.ReportCausesHidden)

            // Blocking takes two steps: this shows the confirmation, and ConfirmBlockingUser below
            // makes the call.
            Wish.BlockUser -> just(Effect.ConfirmationShown(Confirmation.BlockUser))
            // On success the effects run ConfirmationHidden, UserBlocked,
            // NotificationShown(UserBlocked), then NotificationsCleared 3 seconds later. On
            // failure they run ConfirmationHidden, then
            // NotificationShown(ErrorUserAlreadyBlocked), and isBlocked stays as it was.
            Wish.ConfirmBlockingUser -> withNotification(
                blockUser(state.alias).andThen(just(Effect.UserBlocked)),
                Notification.UserBlocked,
                Notification.ErrorUserAlreadyBlocked
            )
            Wish.UnblockUser -> just(Effect.ConfirmationShown(Confirmation.UnblockUser))
            // No failure notification is given here, so an error only closes the confirmation and
            // is recorded to Crashlytics.
            Wish.ConfirmUnblockingUser -> withNotification(
                unblockUser(state.alias).andThen(just(Effect.UserUnblocked)),
                Notification.UserUnblocked,
                null
            )

            // Adding needs no confirmation and sends the whole loaded user rather than the alias;
            // before the first load there is no user and nothing happens.
            Wish.AddUserToFavorites -> state.userInfo?.let { user ->
                withNotification(
                    addUserToFavorites(user).andThen(just(Effect.AddedToFavorites)),
                    Notification.AddedToFavorites,
                    null
                )
            } ?: noEffect()
            // Removing, unlike adding, asks for confirmation first.
            Wish.RemoveUserFromFavorites -> just(Effect.ConfirmationShown(Confirmation.RemoveFromFavorites))
            Wish.ConfirmRemovingFromFavorites -> withNotification(
                removeUserFromFavorites(state.alias).andThen(just(Effect.RemovedFromFavorites)),
                Notification.RemovedFromFavorites,
                null
            )

            // Opening this sheet also closes the options menu, as the reducer shows.
            Wish.WantManageSportsmanProfile -> just(Effect.ManageSportsmanProfileMenuShown)
            Wish.ManageSportsmanProfileMenuCanceled -> just(Effect.ManageSportsmanProfileMenuHidden)
            Wish.WantDeleteSportsmanInfo -> just(Effect.ConfirmationShown(Confirmation.DeleteSportsmanInfo))
            // The use case returns the updated user, which goes through userInfoLoaded so the tabs
            // get new news. The effects run ConfirmationHidden, UserInfoLoaded, CareerShown,
            // SportClubShown, then the success notification and its clearing.
            Wish.DeleteSportsmanInfoConfirmed -> withNotification(
                deleteSportsmanInfo().toObservable().flatMap { userInfoLoaded(it) },
                Notification.SportsmanProfileDeleted,
                Notification.ErrorDeletingSportsman
            )
            // ConfirmExperienceChange below does not use withNotification. It shows no success
            // notice, and its ExperienceChanged makes the post processor reload the user.
            Wish.WantChangeExperience -> just(Effect.ConfirmationShown(Confirmation.ChangeExperience))
            // Professional turns amateur; amateur, or no sportsman profile yet, turns professional.
            Wish.ConfirmExperienceChange -> changeSportsmanExperience(
                if (state.sportsmanProfile?.experience == Experience.Professional) Experience.Amateur
                else Experience.Professional
            ).andThen(just(Effect.ExperienceChanged))
                .onErrorReturn { error -> notificationOnError(error, Notification.ErrorChangingExperience) }
                .startWith(Effect.ConfirmationHidden)

            Wish.WantLeaveSportClub -> just(Effect.ConfirmationShown(Confirmation.LeaveSportClub))
            // The use case returns the user as it is after leaving, which replaces userInfo as a
            // whole. It does not pass through userInfoLoaded, so no CareerShown or SportClubShown
            // follows and contactStatus is not recomputed.
            Wish.LeaveSportClubConfirmed -> withNotification(
                leaveSportClub().toObservable().map { Effect.LeftSportClub(it) },
                Notification.LeftSportClub,
                Notification.ErrorLeavingSportClub
            )

            // Cancelling any confirmation only closes it; no call is made.
            Wish.CancelBlockingUser,
            Wish.CancelUnblockingUser,
            Wish.CancelRemovingFromFavorites,
            Wish.CancelSportsmanInfoDeletion,
            Wish.CancelExperienceChange,
            Wish.CancelLeavingSportClub -> just(Effect.ConfirmationHidden)

            // Chosen from the options sheet, which closes; the news publisher turns them into news.
            Wish.EditProfile,
            Wish.VerifyAccount,
            Wish.ShowSettings -> just(Effect.OptionsMenuHidden)
            // Chosen from the manage-experience sheet, which closes likewise.
            Wish.EditCareer -> just(Effect.ManageSportsmanProfileMenuHidden)

            // Navigation only: the news publisher turns these into news.
            Wish.Exit,
            Wish.Message,
            Wish.EditClubProfile,
            Wish.OpenNotification,
            Wish.OnResume -> noEffect()
        }.observeOn(AndroidSchedulers.mainThread())

        /**
         * A failed load keeps the screen on its retry, with ProfileNotLoaded as the error. The own
         * profile also follows its unread notifications count once the user is there.
         */
        private fun loadUserInfo(state: State): Observable<Effect> =
            getUser(state.alias, state.isSelf)
                .toObservable()
                .flatMap { user ->
                    val loaded = userInfoLoaded(user)
                    // concatWith asks for the count only after the user effects are out. A failure
                    // of the count is recorded and gives NoEffect, so the previous count and the
                    // loaded user both stay.
                    if (state.isSelf) {
                        loaded.concatWith(
                            getNotificationsUnreadCount().map<Effect> { Effect.NotificationsUnreadCountLoaded(it) }
                                .onErrorReturn { error -> notificationOnError(error, null) }
                        )
                    } else {
                        // Another user's profile stops at the three user effects.
                        loaded
                    }
                }
                .onErrorReturn { error ->
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
                    // Only failures of getUser reach this handler, since the count stream handles
                    // its own. The real error goes to Crashlytics and the state gets
                    // ProfileNotLoaded. A good load of the own profile yields LoadingStarted,
                    // UserInfoLoaded, CareerShown, SportClubShown, NotificationsUnreadCountLoaded.
                    Effect.ErrorOccurred(ProfileError.ProfileNotLoaded)
                }
                .startWith(Effect.LoadingStarted)

        // The tabs get the career and the club once the user is in the state.
        private fun userInfoLoaded(user: UserEntity): Observable<Effect> =
            Observable.just(Effect.UserInfoLoaded(user), Effect.CareerShown, Effect.SportClubShown)

        /**
         * Runs the call, then shows the success notification and clears it 3 seconds later; a failure
         * shows the error notification instead, or just closes the confirmation without one.
         */
        private fun withNotification(
            call: Observable<out Effect>,
            success: Notification,
            failure: Notification?
        ): Observable<Effect> =
            Observable.concat<Effect>(
                call,
                Observable.timer(3L, TimeUnit.SECONDS)
                    .map<Effect> { Effect.NotificationsCleared }
                    .startWith(Effect.NotificationShown(success))
            ).onErrorReturn { error -> notificationOnError(error, failure) }
                .startWith(Effect.ConfirmationHidden)

        /**
         * A Completable call emits one NoEffect when it completes, so the success notification
         * still follows; the reducer leaves state unchanged for that NoEffect.
         */
        private fun withNotification(
            call: io.reactivex.Completable,
            success: Notification,
            failure: Notification?
        ): Observable<Effect> = withNotification(call.andThen(noEffect()), success, failure)

        /**
         * Every failure handled here is recorded; without a failure notification the returned
         * NoEffect leaves the state untouched.
         */
        private fun notificationOnError(error: Throwable, failure: Notification?): Effect {
            FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(error))
            return failure?.let { Effect.NotificationShown(it) } ?: Effect.NoEffect
        }

        private fun just(effect: Effect): Observable<Effect> = Observable.just(effect)

        /**
         * Navigation wishes still emit this, because MVICore calls the news publisher once per
         * effect; an empty stream would publish nothing.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)
    }

    // Each effect gives a new State by copy. Effects that change the user change nothing while
    // userInfo is null.
    object ProfileHostReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            // These three exist only so the news publisher runs.
            Effect.NoEffect,
            Effect.CareerShown,
            Effect.SportClubShown -> state
            // Clearing error here lets a retry after a failed load drop the error view while it
            // loads.
            Effect.LoadingStarted -> state.copy(isLoading = true, error = null)
            is Effect.UserInfoLoaded -> state.copy(
                userInfo = effect.userInfo,
                contactStatus = effect.userInfo.contactStatus,
                isLoading = false,
                error = null
            )
            is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
            is Effect.ContactStatusUpdated -> state.copy(contactStatus = effect.contactStatus)
            is Effect.SportClubUpdated -> state.copy(
                userInfo = state.userInfo?.let { user ->
                    user.copy(managerProfile = user.managerProfile?.copy(sportClub = effect.sportClub))
                }
            )
            is Effect.NotificationsUnreadCountLoaded -> state.copy(notificationUnreadCount = effect.count)
            Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
            Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
            // The manage sheet replaces the options menu; showing either list of report causes
            // closes that menu the same way.
            Effect.ManageSportsmanProfileMenuShown -> state.copy(
                optionsMenuVisible = false,
                manageSportsmanProfileMenuVisible = true
            )
            Effect.ManageSportsmanProfileMenuHidden -> state.copy(manageSportsmanProfileMenuVisible = false)
            Effect.UserReportCausesShown -> state.copy(optionsMenuVisible = false, wantReportUser = true)
            Effect.ClubReportCausesShown -> state.copy(optionsMenuVisible = false, wantReportClub = true)
            // Hides either cause list, so the same effect ends user and club reports.
            Effect.ReportCausesHidden -> state.copy(wantReportUser = false, wantReportClub = false)
            // A confirmation replaces the menu it was asked from.
            is Effect.ConfirmationShown -> state.copy(
                optionsMenuVisible = false,
                manageSportsmanProfileMenuVisible = false,
                confirmation = effect.confirmation
            )
            Effect.ConfirmationHidden -> state.copy(confirmation = null)
            is Effect.NotificationShown -> state.copy(notification = effect.notification)
            Effect.NotificationsCleared -> state.copy(notification = null)
            // Block and favorite results are applied to the local user, not reloaded; with
            // userInfo null it stays null.
            Effect.UserBlocked -> state.copy(userInfo = state.userInfo?.copy(isBlocked = true))
            Effect.UserUnblocked -> state.copy(userInfo = state.userInfo?.copy(isBlocked = false))
            Effect.AddedToFavorites -> state.copy(userInfo = state.userInfo?.copy(isInFavorites = true))
            Effect.RemovedFromFavorites -> state.copy(userInfo = state.userInfo?.copy(isInFavorites = false))
            // The new experience arrives with the reload the post processor starts.
            Effect.ExperienceChanged -> state
            is Effect.LeftSportClub -> state.copy(userInfo = effect.userInfo)
        }

        // Both flags set means mutual contacts; one of them alone a request either way.
        private val UserEntity.contactStatus: ContactStatus
            get() = when {
                isFollowing && isFollowed -> ContactStatus.InContacts
                isFollowing -> ContactStatus.RequestSent
                isFollowed -> ContactStatus.IncomingRequest
                else -> ContactStatus.NotInContacts
            }
    }

    // A changed experience is reloaded from the server.
    object ProfileHostPostProcessor : PostProcessor<Wish, Effect, State> {
        /**
         * Only ExperienceChanged yields a follow-up wish. It is a LoadUserInfo, which brings back
         * LoadingStarted and the reloaded user.
         */
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? = when (effect) {
            Effect.ExperienceChanged -> Wish.LoadUserInfo
            else -> null
        }
    }

    /**
     * Wishes that only navigate are checked first; each needs the data it carries, so a wish made
     * before the user is loaded publishes nothing.
     */
    object ProfileHostNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        /**
         * state here already holds the effect, so the effect branches read the new user and club.
         * The wish checks come first, so for EditProfile the OptionsMenuHidden effect publishes
         * EditProfileClicked.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            val user = state.userInfo
            return when {
                wish == Wish.Exit -> News.BackClicked
                wish == Wish.OpenNotification -> News.OpenNotification
                wish == Wish.ShowSettings -> News.SettingsClicked
                // The chat is built from the loaded user; before the first load nothing is
                // published.
                wish == Wish.Message -> user?.let { News.Chat(ChatEntity(it)) }
                wish == Wish.EditProfile -> user?.let { News.EditProfileClicked(it) }
                wish == Wish.VerifyAccount -> user?.let { News.VerificationClicked(it) }
                wish == Wish.EditClubProfile -> state.sportClub?.let { News.EditClubProfileClicked(it) }
                // Both the sportsman profile and an existing career are needed. If either is
                // missing, the sheet still closes but no news goes out.
                wish == Wish.EditCareer -> {
                    val sportsmanProfile = state.sportsmanProfile
                    val career = user?.career
                    if (sportsmanProfile != null && career != null) News.EditCareer(sportsmanProfile, career) else null
                }
                // Reached for each UserInfoLoaded, whether it comes from a load, from ShowUserInfo
                // or from a deleted sportsman profile.
                effect is Effect.UserInfoLoaded -> News.UserInfoLoaded(effect.userInfo, state.isSelf)
                // Career news needs a sportsman profile; the career and settings inside it may be
                // null.
                effect == Effect.CareerShown -> state.sportsmanProfile?.let {
                    News.CareerLoaded(it, user?.career, user?.userSettings)
                }
                // SportClubUpdated has already put the new club into userInfo, so the news carries
                // it. Without a manager profile the reducer leaves the club null and nothing is
                // sent.
                effect == Effect.SportClubShown || effect is Effect.SportClubUpdated ->
                    state.sportClub?.let { News.SportClubLoaded(it, state.isSelf) }
                effect is Effect.LeftSportClub -> News.LeftSportClub
                else -> null
            }
        }
    }
}
