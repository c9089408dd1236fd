package ooo.just.justapp.ui.main

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import ooo.just.domain.common.AuthEvent
import ooo.just.domain.common.SocketConnectionStatus
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Role
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.usecases.CheckAnonymityUseCase
import ooo.just.domain.usecases.CheckUserStartedRegistrationUseCase
import ooo.just.domain.usecases.GetIsProfessionalAndIsDisabilityClubUseCase
import ooo.just.domain.usecases.GetIsUserProfessionalAndIsDisabilityUseCase
import ooo.just.domain.usecases.GetUserAliasUseCase
import ooo.just.domain.usecases.GetUserUseCase
import ooo.just.domain.usecases.UserLoggedInUseCase
import ooo.just.domain.usecases.app.CheckForAppUpdatesUseCase
import ooo.just.domain.usecases.billing.IsSubscriptionExistUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.mining.IsUserActivityStartedUseCase
import ooo.just.domain.usecases.mining.SendAllCollectDataFromPreviousActivitiesUseCase
import ooo.just.domain.usecases.notifications.CheckSocketConnectionStatusUseCase
import ooo.just.domain.usecases.notifications.GetNotificationsUnreadCountUseCase
import ooo.just.domain.usecases.user.HasUserCareerUseCase
import ooo.just.justapp.navigation.JustScreen

/**
 * MainActivity's feature: picks the first screen (login for anonymous users, the roles for an
 * unfinished registration, else the user's own profile), turns the bottom navigation's choices into
 * news for the coordinator, follows sign-in and sign-out, and keeps the statuses the main view
 * shows (socket and connection badges, the mining badge, the unread count).
 */
class MainFeature(
    checkAnonymityUseCase: CheckAnonymityUseCase,
    checkUserStartedRegistrationUseCase: CheckUserStartedRegistrationUseCase,
    userLoggedInUseCase: UserLoggedInUseCase,
    getUserAliasUseCase: GetUserAliasUseCase,
    getUserUseCase: GetUserUseCase,
    getIsUserProfessionalAndIsDisabilityUseCase: GetIsUserProfessionalAndIsDisabilityUseCase,
    getIsProfessionalAndIsDisabilityClubUseCase: GetIsProfessionalAndIsDisabilityClubUseCase,
    hasUserCareerUseCase: HasUserCareerUseCase,
    isSubscriptionExistUseCase: IsSubscriptionExistUseCase,
    checkForAppUpdatesUseCase: CheckForAppUpdatesUseCase,
    getNotificationsUnreadCountUseCase: GetNotificationsUnreadCountUseCase,
    checkSocketConnectionStatusUseCase: CheckSocketConnectionStatusUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    isUserActivityStartedUseCase: IsUserActivityStartedUseCase,
    sendAllCollectDataFromPreviousActivitiesUseCase: SendAllCollectDataFromPreviousActivitiesUseCase,
) : BaseFeature<MainFeature.Wish, MainFeature.Action, MainFeature.Effect, MainFeature.State, MainFeature.News>(
    initialState = State(),
    bootstrapper = { Observable.just(Action.ChooseFirstScreen, Action.ObserveAuthEvents, Action.ObserveStatuses) },
    wishToAction = { wish -> Action.Execute(wish) },
    actor = MainActor(
        checkAnonymityUseCase,
        checkUserStartedRegistrationUseCase,
        userLoggedInUseCase,
        getUserAliasUseCase,
        getUserUseCase,
        getIsUserProfessionalAndIsDisabilityUseCase,
        getIsProfessionalAndIsDisabilityClubUseCase,
        hasUserCareerUseCase,
        isSubscriptionExistUseCase,
        checkForAppUpdatesUseCase,
        getNotificationsUnreadCountUseCase,
        checkSocketConnectionStatusUseCase,
        getInternetConnectionStatusUseCase,
        isUserActivityStartedUseCase,
        sendAllCollectDataFromPreviousActivitiesUseCase,
    ),
    reducer = MainReducer(),
    newsPublisher = MainNewsPublisher()
) {

    sealed class Wish {
        class ShowOtherProfile(val slug: String) : Wish()
        object CheckForAppUpdates : Wish()
        object ShowSearch : Wish()
        object ShowNftHub : Wish()
        object ShowMining : Wish()
        object ShowWallet : Wish()
        object ShowProfile : Wish()
        object CheckUserStartedRegistration : Wish()
        class ChangeScreen(val screen: JustScreen) : Wish()
    }

    sealed class Action {
        object ChooseFirstScreen : Action()
        object ObserveAuthEvents : Action()
        object ObserveStatuses : Action()
        class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        object NoEffect : Effect()
        object AnonymousUserEntered : Effect()
        object UserNotFinishedRegistration : Effect()
        class RegisteredUserEntered(val alias: String) : Effect()
        class ProfileShown(val alias: String) : Effect()
        class OtherProfileShown(val alias: String) : Effect()
        object SearchCategoriesShown : Effect()
        class SportsmanSearchShown(val news: News.SportsmanSearchShown) : Effect()
        class ClubSearchShown(val news: News.ClubSearchShown) : Effect()
        object NftHubShown : Effect()
        class MiningShown(val hasCareer: Boolean, val hasSubscription: Boolean) : Effect()
        class WalletShown(val hasSubscription: Boolean) : Effect()
        class UserLoggedIn(val alias: String) : Effect()
        object UserLoggedOut : Effect()
        class ScreenChanged(val screen: JustScreen) : Effect()
        class UnreadCountChanged(val count: Int) : Effect()
        class SocketStatusChanged(val status: SocketConnectionStatus) : Effect()
        class ConnectionStatusChanged(val status: ConnectionStatus) : Effect()
        class UserActivityChanged(val isStarted: Boolean) : Effect()
    }

    data class State(
        val selectedItem: BottomNavItem = BottomNavItem.Profile,
        val messageUnreadCount: Int = 0,
        val isBottomNavigationVisible: Boolean = false,
        val currentScreen: JustScreen? = null,
        val socketConnectionStatus: SocketConnectionStatus = SocketConnectionStatus.Disconnected,
        val connectionStatus: ConnectionStatus = ConnectionStatus.Disconnected,
        val isUserActivityStarted: Boolean = false,
    )

    sealed class News {
        class ProfileShown(val alias: String) : News()
        object AnonymousUserEntered : News()
        object UserNotFinishedRegistration : News()
        class WalletShown(val hasSubscription: Boolean) : News()
        object NftHubShown : News()
        class MiningShown(val hasCareer: Boolean, val hasSubscription: Boolean) : News()
        object UserLoggedOut : News()
        class OtherProfileShown(val aliasToView: String) : News()
        object SearchCategoriesShown : News()
        class SportsmanSearchShown(
            val discipline: JustDisciplineEntity,
            val country: CountryEntity?,
            val isProfessionalClub: Boolean,
            val isDisability: Boolean,
            val role: Role
        ) : News()
        class ClubSearchShown(
            val discipline: JustDisciplineEntity,
            val country: CountryEntity?,
            val isProfessional: Boolean,
            val isDisability: Boolean,
            val role: Role
        ) : News()
        class UserLoggedIn(val alias: String) : News()
    }

    class MainActor(
        private val checkAnonymity: CheckAnonymityUseCase,
        private val checkUserStartedRegistration: CheckUserStartedRegistrationUseCase,
        private val userLoggedIn: UserLoggedInUseCase,
        private val getUserAlias: GetUserAliasUseCase,
        private val getUser: GetUserUseCase,
        private val getIsUserProfessionalAndIsDisability: GetIsUserProfessionalAndIsDisabilityUseCase,
        private val getIsProfessionalAndIsDisabilityClub: GetIsProfessionalAndIsDisabilityClubUseCase,
        private val hasUserCareer: HasUserCareerUseCase,
        private val isSubscriptionExist: IsSubscriptionExistUseCase,
        private val checkForAppUpdates: CheckForAppUpdatesUseCase,
        private val getNotificationsUnreadCount: GetNotificationsUnreadCountUseCase,
        private val checkSocketConnectionStatus: CheckSocketConnectionStatusUseCase,
        private val getInternetConnectionStatus: GetInternetConnectionStatusUseCase,
        private val isUserActivityStarted: IsUserActivityStartedUseCase,
        private val sendAllCollectDataFromPreviousActivities: SendAllCollectDataFromPreviousActivitiesUseCase,
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Every branch ends its own errors in NoEffect, so one failing lookup never ends the
         * feature's streams. Work runs on io and effects arrive on the main thread.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            Action.ChooseFirstScreen -> chooseFirstScreen()
            Action.ObserveAuthEvents -> userLoggedIn().map { event ->
                when (event) {
                    is AuthEvent.LoggedIn -> Effect.UserLoggedIn(event.alias)
                    AuthEvent.LoggedOut -> Effect.UserLoggedOut
                }
            }
            Action.ObserveStatuses -> Observable.merge(
                getNotificationsUnreadCount().map<Effect> { Effect.UnreadCountChanged(it) },
                checkSocketConnectionStatus().map<Effect> { Effect.SocketStatusChanged(it) },
                getInternetConnectionStatus().map<Effect> { Effect.ConnectionStatusChanged(it) },
                isUserActivityStarted().map<Effect> { Effect.UserActivityChanged(it) },
            )
            is Action.Execute -> execute(action.wish)
        }
            .onErrorReturn { Effect.NoEffect }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        private fun execute(wish: Wish): Observable<Effect> = when (wish) {
            is Wish.ShowOtherProfile -> Observable.just<Effect>(Effect.OtherProfileShown(wish.slug))
            Wish.CheckForAppUpdates -> checkForAppUpdates().andThen(Observable.just<Effect>(Effect.NoEffect))
            Wish.ShowSearch -> showSearch()
            Wish.ShowNftHub -> Observable.just<Effect>(Effect.NftHubShown)
            Wish.ShowMining -> hasUserCareer()
                .zipWith(isSubscriptionExist(), ShowMiningPair)
                .map<Effect> { (hasCareer, hasSubscription) -> Effect.MiningShown(hasCareer, hasSubscription) }
                .toObservable()
            Wish.ShowWallet -> isSubscriptionExist().map<Effect> { Effect.WalletShown(it) }.toObservable()
            Wish.ShowProfile -> getUserAlias().map<Effect> { Effect.ProfileShown(it) }.toObservable()
            Wish.CheckUserStartedRegistration -> checkAnonymity().flatMapObservable { isAnonymous ->
                if (isAnonymous) Observable.just<Effect>(Effect.NoEffect)
                else checkUserStartedRegistration().map<Effect> { started ->
                    if (started) Effect.UserNotFinishedRegistration else Effect.NoEffect
                }.toObservable()
            }
            is Wish.ChangeScreen -> Observable.just<Effect>(Effect.ScreenChanged(wish.screen))
        }

        /**
         * Anonymous users go to login; a user who started but did not finish registering goes back
         * to it; anyone else to their own profile.
         */
        private fun chooseFirstScreen(): Observable<Effect> = checkAnonymity().flatMapObservable { isAnonymous ->
            if (isAnonymous) Observable.just<Effect>(Effect.AnonymousUserEntered)
            else checkUserStartedRegistration().flatMap { started ->
                if (started) Single.just<Effect>(Effect.UserNotFinishedRegistration)
                else sendAllCollectDataFromPreviousActivities().andThen(getUserAlias()).map<Effect> { Effect.RegisteredUserEntered(it) }
            }.toObservable()
        }

        /**
         * A sportsman searches clubs and agencies of his discipline, a club's manager searches
         * sportsmen of the club's discipline, in the user's country; anyone else, a fan, gets the
         * search categories.
         */
        private fun showSearch(): Observable<Effect> = getUserAlias()
            .flatMap { alias -> getUser(alias, true) }
            .flatMap<Effect> { user ->
                val discipline = user.discipline
                when {
                    discipline != null && user.sportsmanProfile != null ->
                        getIsUserProfessionalAndIsDisability().map { (isProfessional, isDisability) ->
                            Effect.ClubSearchShown(
                                News.ClubSearchShown(discipline, user.country, isProfessional, isDisability, Role.Sportsman)
                            )
                        }
                    discipline != null && user.managerProfile != null ->
                        getIsProfessionalAndIsDisabilityClub().map { (isProfessional, isDisability) ->
                            Effect.SportsmanSearchShown(
                                News.SportsmanSearchShown(discipline, user.country, isProfessional, isDisability, Role.Manager)
                            )
                        }
                    else -> Single.just<Effect>(Effect.SearchCategoriesShown)
                }
            }
            .toObservable()
    }

    class MainReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            Effect.AnonymousUserEntered,
            Effect.UserLoggedOut,
            Effect.UserNotFinishedRegistration -> state.copy(isBottomNavigationVisible = false)
            is Effect.RegisteredUserEntered -> state.copy(
                isBottomNavigationVisible = true,
                selectedItem = BottomNavItem.Profile
            )
            is Effect.UserLoggedIn -> state.copy(isBottomNavigationVisible = true)
            is Effect.ProfileShown -> state.copy(selectedItem = BottomNavItem.Profile)
            Effect.SearchCategoriesShown,
            is Effect.SportsmanSearchShown,
            is Effect.ClubSearchShown -> state.copy(selectedItem = BottomNavItem.Search)
            Effect.NftHubShown -> state.copy(selectedItem = BottomNavItem.NftHub)
            is Effect.MiningShown -> state.copy(selectedItem = BottomNavItem.Mining)
            is Effect.WalletShown -> state.copy(selectedItem = BottomNavItem.Wallet)
            is Effect.ScreenChanged -> state.copy(currentScreen = effect.screen)
            is Effect.UnreadCountChanged -> state.copy(messageUnreadCount = effect.count)
            is Effect.SocketStatusChanged -> state.copy(socketConnectionStatus = effect.status)
            is Effect.ConnectionStatusChanged -> state.copy(connectionStatus = effect.status)
            is Effect.UserActivityChanged -> state.copy(isUserActivityStarted = effect.isStarted)
            is Effect.OtherProfileShown,
            Effect.NoEffect -> state
        }
    }

    class MainNewsPublisher : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? = when (effect) {
            Effect.AnonymousUserEntered -> News.AnonymousUserEntered
            Effect.UserNotFinishedRegistration -> News.UserNotFinishedRegistration
            is Effect.RegisteredUserEntered -> News.ProfileShown(effect.alias)
            is Effect.ProfileShown -> News.ProfileShown(effect.alias)
            is Effect.OtherProfileShown -> News.OtherProfileShown(effect.alias)
            Effect.SearchCategoriesShown -> News.SearchCategoriesShown
            is Effect.SportsmanSearchShown -> effect.news
            is Effect.ClubSearchShown -> effect.news
            Effect.NftHubShown -> News.NftHubShown
            is Effect.MiningShown -> News.MiningShown(effect.hasCareer, effect.hasSubscription)
            is Effect.WalletShown -> News.WalletShown(effect.hasSubscription)
            is Effect.UserLoggedIn -> News.UserLoggedIn(effect.alias)
            Effect.UserLoggedOut -> News.UserLoggedOut
            else -> null
        }
    }
}
