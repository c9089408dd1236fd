/*
 * Drives the screen where a player sets their position in a club, as an MVICore actor-reducer
 * feature. At start the bootstrapper sends a wish to fetch the internet status. Each wish goes to
 * Actor, which returns a stream of effects delivered on the Android main thread. Reducer folds
 * each effect into State, and NewsPublisher turns a back wish or a PositionSet effect into one-off
 * news for the bindings. The typed position stays in State until Next sends it with the club.
 */
package ooo.just.features.setclubposition

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.sportclub.OwnProfessionalClubUseCase

/**
 * Здесь мы задаем позицию игрока в клубе.
 * */

class SetClubPositionFeature(
    initialState: State,
    ownProfessionalClub: OwnProfessionalClubUseCase,
    refreshAccessToken: RefreshAccessTokenUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : ActorReducerFeature<
        SetClubPositionFeature.Wish,
        SetClubPositionFeature.Effect,
        SetClubPositionFeature.State,
        SetClubPositionFeature.News>(
    initialState = initialState,
    bootstrapper = {
        Observable.just(Wish.GetInternetConnectionStatus)
    },
    actor = Actor(
        ownProfessionalClub,
        refreshAccessToken,
        getInternetConnectionStatusUseCase
    ),
    reducer = Reducer,
    newsPublisher = NewsPublisher
) {

    sealed class Wish {
        class YourPositionChanged(val yourPosition: String) : Wish()
        object NextClicked : Wish()
        object BackClicked : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    // yourPosition starts empty and isConnectToInternet starts true, so the screen counts as
    // online until the bootstrapped status arrives.
    data class State(
        val sportClub: SportClubEntity,
        val yourPosition: String = "",
        val isLoading: Boolean = false,
        val customError: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    sealed class Effect {
        object NoEffect : Effect()
        object LoadingStarted : Effect()
        object PositionSet : Effect()
        object ClearError : Effect()
        class PositionChanged(val yourPosition: String) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    sealed class News {
        object BackClicked : News()
        class ClubPositionSet(val discipline: JustDisciplineEntity?): News()
    }

    object NewsPublisher : Function3<Wish, Effect, State, News?> {

        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            // Back is matched on the wish, not the effect, since its actor branch yields only
            // NoEffect, which changes nothing in State.
            if (wish == Wish.BackClicked)
                return News.BackClicked

            // PositionSet comes only from a successful Next, so this news follows the save and the
            // token refresh; the discipline may be null.
            if (effect == Effect.PositionSet)
                return News.ClubPositionSet(state.sportClub.discipline)

            return null
        }
    }

    object Reducer : Function2<State, Effect, State> {

        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                Effect.NoEffect ->
                    state

                is Effect.PositionChanged ->
                    state.copy(yourPosition = effect.yourPosition)

                is Effect.ErrorOccurred ->
                    state.copy(isLoading = false, customError = effect.error)

                // PositionSet, like ErrorOccurred, ends the loading that LoadingStarted began when
                // Next was pressed.
                Effect.PositionSet ->
                    state.copy(isLoading = false)

                Effect.LoadingStarted ->
                    state.copy(isLoading = true)

                // ClearError comes only from the onError call in nextClicked; it drops the old
                // error but leaves the loading flag as it is.
                Effect.ClearError ->
                    state.copy(customError = null)

                is Effect.InternetConnectionStatus ->
                    state.copy(isConnectToInternet = effect.isConnectToInternet)

            }
    }

    class Actor(
        private val ownProfessionalClub: OwnProfessionalClubUseCase,
        private val refreshAccessToken: RefreshAccessTokenUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Function2<State, Wish, Observable<Effect>> {

        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            // Every branch yields an Observable of effects, and the shared observeOn below
            // delivers them on the Android main thread.
            val effectObservable = when (wish) {
                is Wish.YourPositionChanged ->
                    yourPositionChanged(wish.yourPosition)

                Wish.NextClicked ->
                    nextClicked(
                        state.sportClub,
                        state.yourPosition
                    )

                // Back needs no state change, because NewsPublisher reacts to the wish itself.
                Wish.BackClicked ->
                    noEffect()

                Wish.GetInternetConnectionStatus ->
                    getInternetConnectionStatus()

            }

            return effectObservable
                .observeOn(AndroidSchedulers.mainThread())
        }

        private fun yourPositionChanged(yourPosition: String): Observable<Effect> {
            return Observable.just(Effect.PositionChanged(yourPosition))
        }

        private fun nextClicked(
            sportClub: SportClubEntity,
            yourPosition: String
        ): Observable<Effect> {

            // The club is saved with the position first, then the access token is refreshed, and
            // PositionSet is emitted only when both succeed. LoadingStarted is prepended, so a
            // success gives LoadingStarted and then PositionSet.
            return ownProfessionalClub(sportClub, yourPosition)
                .andThen(refreshAccessToken.invoke())
                .map<Effect> { Effect.PositionSet }
                .toObservable()
                .startWith(Effect.LoadingStarted)
                .onError(Effect.ClearError) { error ->
                    FirebaseCrashlyticsManager.recordException(error)
                    // A failure in either step is recorded to Crashlytics and turned into
                    // ErrorOccurred, which the reducer stores as customError.
                    Effect.ErrorOccurred(error)
                }
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun getInternetConnectionStatus(): Observable<Effect> {
            // Only ConnectionStatus.Connected maps to true and any other status maps to false;
            // each emitted status becomes one effect.
            return getInternetConnectionStatusUseCase.invoke()
                .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }
    }
}
