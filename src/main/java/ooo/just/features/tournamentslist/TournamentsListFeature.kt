/*
 * Runs a user's tournaments list screen as an MVICore feature. The bootstrapper queues a
 * connectivity check and a first load. The actor turns each wish into a stream of effects from the
 * two use cases, and the reducer folds those effects into the immutable State, which holds the
 * paging position as limit and offset. A change notification either drops a tournament locally or
 * emits ReloadTournaments, which the post-processor feeds back as a LoadTournaments wish.
 * Navigation news is chosen from the wish alone.
 */
package ooo.just.features.tournamentslist

import androidx.fragment.app.Fragment
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.LIMIT_150
import ooo.just.common.error.ErrorParser
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.TournamentItem
import ooo.just.common.utilits.sortAds
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.AdsNotification
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.tournaments.GetUserTournamentsUseCase
import ooo.just.features.tournamentslist.TournamentsListFeature.Effect
import ooo.just.features.tournamentslist.TournamentsListFeature.News
import ooo.just.features.tournamentslist.TournamentsListFeature.State
import ooo.just.features.tournamentslist.TournamentsListFeature.Wish

/**
 * wishToAction is the identity, so every Wish goes straight to the actor as its action; this is
 * why Wish is given twice in the type arguments.
 */
class TournamentsListFeature(
    initialState: State,
    getUserTournamentsUseCase: GetUserTournamentsUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = Bootstrapper,
    wishToAction = { it },
    actor = Actor(
        getUserTournamentsUseCase = getUserTournamentsUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
    ),
    reducer = Reducer,
    postProcessor = AdsListPostProcessor(),
    newsPublisher = NewsPublisher,
) {
    // Both wishes are emitted in this order when the feature is created, so the connectivity check
    // is dispatched before the first page request.
    object Bootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> =
            Observable.just(
                Wish.GetInternetConnectionStatus,
                Wish.LoadTournaments
            )
    }

    class Actor(
        private val getUserTournamentsUseCase: GetUserTournamentsUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Function2<State, Wish, Observable<out Effect>> {

        /**
         * Each branch's stream goes through the same error handling and ends on the Android main
         * thread, so the reducer and news publisher get effects on that thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> =
            when (wish) {
                is Wish.NavigateBack -> noEffect()
                is Wish.NewTournamentClicked -> noEffect()
                is Wish.LoadTournaments -> loadTournaments(state)
                is Wish.LoadMoreTournaments -> loadMoreTournaments(state)
                is Wish.ShowEditTournament -> noEffect()
                is Wish.RespondTournamentClicked -> respondAd()
                is Wish.ActionAndShowMessage -> {
                    // State is passed because a deletion is computed from the list already held.
                    // The ClearError that follows after the timer clears the notification and also
                    // wipes any error being shown.
                    actionAndShowMessage(
                        state,
                        wish.adsNotification,
                        wish.idAds
                    )
                }
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onError(Effect.ClearError) { error ->
                val parsedError = ErrorParser.parseError(error)
                // Every failure is recorded in Crashlytics after parsing, and the parsed error,
                // not the raw one, is what the reducer stores.
                FirebaseCrashlyticsManager.recordException(parsedError)
                Effect.ErrorOccurred(parsedError)
            }.observeOn(AndroidSchedulers.mainThread())

        /**
         * Emitting an effect, even one that changes nothing, lets NewsPublisher run for navigation
         * wishes, since MVICore produces news per effect.
         */
        private fun noEffect(): Observable<Effect> =
            Observable.just(Effect.NoEffect)

        /**
         * A full load always restarts at offset 0 with the current limit. LoadingStarted comes
         * first, so isLoading is true before the request completes.
         */
        private fun loadTournaments(state: State): Observable<Effect> =
            getUserTournamentsUseCase(
                publisherId = state.user.id,
                limit = state.limit,
                offset = 0,
            )
                .toObservable()
                .map<Effect> { ads ->
                    Effect.TournamentsLoaded(
                        tournamentsList = ads
                    )
                }
                .startWith(Effect.LoadingStarted)

        /**
         * The next page starts one limit past the stored offset; with limit 20 and offset 40 it
         * requests offset 60. The new offset is stored only when MoreTournamentsLoaded arrives, so
         * a failed load-more leaves the offset where it was and a retry asks for the same page.
         */
        private fun loadMoreTournaments(state: State): Observable<Effect> {
            val newOffset = state.offset + state.limit

            return getUserTournamentsUseCase(
                publisherId = state.user.id,
                limit = state.limit,
                offset = newOffset,
            )
                .toObservable()
                .map<Effect> { ads ->
                    Effect.MoreTournamentsLoaded(
                        tournaments = ads,
                        newOffset = newOffset
                    )
                }
                .startWith(Effect.LoadingMoreStarted)
        }

        // Applies the result of the action, then shows the message and clears it after three seconds.
        private fun actionAndShowMessage(
            state: State,
            adsNotification: AdsNotification,
            idAds: String,
        ): Observable<Effect> =
            Observable
                .just(
                    when (adsNotification) {
                        // Created, Updated, Published and RemovedFromPublication all map to
                        // ReloadTournaments. That effect leaves the state unchanged, but it makes
                        // AdsListPostProcessor issue LoadTournaments, which refetches from offset
                        // 0.
                        AdsNotification.Created -> Effect.ReloadTournaments
                        AdsNotification.Updated -> Effect.ReloadTournaments
                        AdsNotification.Published -> Effect.ReloadTournaments
                        // A deletion is applied locally by dropping the item with that id, with no
                        // request. TournamentDeleted keeps the pages loaded so far and whether more
                        // remain.
                        AdsNotification.Deleted -> {
                            // Every item with the matching id is dropped. If none matches, the
                            // list and the derived offset stay unchanged.
                            val newTournamentsList =
                                state.tournamentsList
                                    .filter { item -> item.id != idAds }

                            Effect.TournamentDeleted(
                                tournamentsList = newTournamentsList
                            )
                        }
                        AdsNotification.RemovedFromPublication -> Effect.ReloadTournaments
                    }
                )
                .concatWith(
                    Observable
                        .timer(3, TimeUnit.SECONDS)
                        .map<Effect> { Effect.ClearError }
                        .startWith(Effect.ShowMessage(adsNotification))
                )

        /**
         * Responding produces no state change, and NewsPublisher maps this wish to no news.
         */
        private fun respondAd(): Observable<Effect> =
            noEffect()

        /**
         * Each status the use case emits becomes one effect. Any status other than Connected is
         * reported as not connected.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map<Effect> { connectionStatus ->
                    Effect.InternetConnectionStatus(
                        isConnectToInternet = connectionStatus == ConnectionStatus.Connected,
                    )
                }
    }

    // Deletions move the offset back by the number of items removed. With offset 40 and a list of
    // 60, deleting one item leaves 59 items and offset 39.
    object Reducer : Function2<State, Effect, State> {
        /**
         * areAllDataLoaded is true only when a page comes back shorter than limit. With limit 20,
         * a page of 13 ends paging, but a full page of 20 keeps it false, so a later request may
         * return nothing. Errors clear both loading flags and keep the list already shown.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.NoEffect -> state
                is Effect.TournamentsLoaded ->
                    state.copy(
                        tournamentsList = effect.tournamentsList,
                        isLoading = false,
                        areAllDataLoaded = effect.tournamentsList.size < state.limit,
                        offset = 0
                    )
                is Effect.MoreTournamentsLoaded ->
                    state.copy(
                        tournamentsList = state.tournamentsList + effect.tournaments,
                        isLoadingMore = false,
                        areAllDataLoaded = effect.tournaments.size < state.limit,
                        offset = effect.newOffset
                    )
                is Effect.ErrorOccurred -> state.copy(isLoading = false, isLoadingMore = false, error = effect.error)
                is Effect.LoadingStarted -> state.copy(isLoading = true)
                is Effect.LoadingMoreStarted -> state.copy(isLoadingMore = true)
                is Effect.ClearError -> state.copy(error = null, notification = null)
                is Effect.ShowMessage -> state.copy(notification = effect.adsNotification)
                is Effect.ReloadTournaments -> state
                // The server's later tournaments move up by those dropped, so the next page starts
                // as many earlier.
                is Effect.TournamentDeleted -> state.copy(
                    tournamentsList = effect.tournamentsList,
                    offset = state.offset - (state.tournamentsList.size - effect.tournamentsList.size)
                )
                is Effect.InternetConnectionStatus -> {
                    // Only the flag changes. Loading does not wait on connectivity.
                    state.copy(isConnectToInternet = effect.isConnectToInternet)
                }
            }

    }

    // Only ReloadTournaments produces a follow-up wish, LoadTournaments, which goes back through
    // the actor. Every other effect yields null, so no wish is fed back.
    class AdsListPostProcessor : Function3<Wish, Effect, State, Wish?> {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? =
            when (effect) {
                is Effect.ReloadTournaments -> Wish.LoadTournaments
                else -> null
            }
    }

    // News is chosen by the wish, not by the effect, so it does not depend on any load having
    // succeeded. A new tournament's form gets the tournaments' publisher, who comes fresh with
    // each list load (as the tournament view takes him), so its free-slot count is the current
    // one after a publish; with no tournaments loaded, the user the list was opened with.
    object NewsPublisher : Function3<Wish, Effect, State, News?> {
        /**
         * The edit screen always gets the list's owner, state.user, and isSelf, whatever the
         * tapped tournament's own publisher is.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when (wish) {
                is Wish.NavigateBack -> News.BackClicked
                is Wish.NewTournamentClicked -> News.NewTournamentClicked(state.tournamentsList.firstOrNull()?.publisher ?: state.user)
                is Wish.ShowEditTournament -> News.TournamentClicked(state.user, wish.tournamentEntity, state.isSelf)
                else -> null
            }
    }

    // The actor's when covers every wish, so a new wish needs a branch there. NewsPublisher's else
    // branch ignores it unless it is added there too.
    sealed class Wish {
        object LoadTournaments : Wish()

        object LoadMoreTournaments : Wish()

        object NavigateBack : Wish()

        object NewTournamentClicked : Wish()

        class ShowEditTournament(
            val tournamentEntity: TournamentEntity,
        ) : Wish()

        class RespondTournamentClicked(
            val tournamentEntity: TournamentEntity,
        ) : Wish()

        /**
         * idAds is read only when the notification is Deleted. For every other kind the list is
         * reloaded instead.
         */
        class ActionAndShowMessage(
            val adsNotification: AdsNotification,
            val idAds: String,
        ) : Wish()

        object GetInternetConnectionStatus : Wish()
    }

    // The reducer matches every effect exhaustively, so a new effect must be reduced there.
    sealed class Effect {
        object NoEffect : Effect()

        class TournamentsLoaded(
            val tournamentsList: List<TournamentEntity>,
        ) : Effect()

        /**
         * The offset travels with the result, so the reducer commits the new paging position
         * together with the appended items.
         */
        class MoreTournamentsLoaded(
            val tournaments: List<TournamentEntity>,
            val newOffset: Int,
        ) : Effect()

        object LoadingStarted : Effect()

        object LoadingMoreStarted : Effect()

        class ErrorOccurred(
            val error: Throwable,
        ) : Effect()

        /**
         * Clears the notification as well as the error, so a pending message timer also removes
         * any error shown.
         */
        object ClearError : Effect()

        class ShowMessage(
            val adsNotification: AdsNotification,
        ) : Effect()

        /**
         * Carries no data. Its only consequence is the reload wish raised by the post-processor.
         */
        object ReloadTournaments : Effect()

        class TournamentDeleted(
            val tournamentsList: List<TournamentEntity>,
        ) : Effect()

        class InternetConnectionStatus(
            val isConnectToInternet: Boolean,
        ) : Effect()
    }

    // limit is the page size used for every request. offset is the start of the last page loaded,
    // less the tournaments deleted from the list since.
    data class State(
        val user: UserEntity,
        val isSelf: Boolean,
        val tournamentsList: List<TournamentEntity> = emptyList(),
        val isLoading: Boolean = false,
        val isLoadingMore: Boolean = false,
        val areAllDataLoaded: Boolean = false,
        val error: Throwable? = null,
        val limit: Int = LIMIT_150,
        val offset: Int = 0,
        val notification: AdsNotification? = null,
        val isConnectToInternet: Boolean = true,
    ) {
        /**
         * Builds the adapter items. A user's own list goes through sortAds, which needs the
         * fragment. Anyone else's list keeps the server order, with each tournament wrapped in a
         * TournamentItem.
         */
        fun getSortedResult(fragment: Fragment): List<HeterogeneousAdapter.Item> {
            return if (isSelf) {
                sortAds(fragment, tournamentsList)
            } else {
                tournamentsList.map { TournamentItem(it) }
            }
        }
    }

    // Events for the hosting screen. They carry the user and tournament the next screen needs, not
    // anything from the loaded page.
    sealed class News {
        object BackClicked : News()

        class NewTournamentClicked(
            val user: UserEntity,
        ) : News()

        class TournamentClicked(
            val user: UserEntity,
            val tournamentEntity: TournamentEntity,
            val isSelf: Boolean,
        ) : News()
    }
}
