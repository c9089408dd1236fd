/*
 * Drives a club's list of vacancy ads as an MVICore feature. The bootstrapper asks for the
 * connection status and the first page. The Actor turns each Wish into a stream of Effects from
 * the two use cases, and the Reducer folds those Effects into State. Paging lives in State as
 * offset and limit: loadMoreAds reads where the last page started, and the Reducer advances that
 * point. A notification about an ad shows a message for three seconds, and every kind except
 * deletion ends in a ReloadAds effect, which the post processor turns back into a LoadAds wish.
 */
package ooo.just.features.adslist

import androidx.fragment.app.Fragment
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.LIMIT_150
import ooo.just.common.error.ErrorParser
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.VacancyItem
import ooo.just.common.utilits.sortAds
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.ads.AdsNotification
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.usecases.ads.GetClubAdsUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import java.util.concurrent.TimeUnit

class AdsListFeature(
    initialState: State,
    getClubAdsList: GetClubAdsUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<AdsListFeature.Wish, AdsListFeature.Wish, AdsListFeature.Effect, AdsListFeature.State, AdsListFeature.News>(
    initialState = initialState,
    bootstrapper = Bootstrapper,
    wishToAction = { it },
    actor = Actor(getClubAdsList, getInternetConnectionStatusUseCase),
    reducer = Reducer,
    postProcessor = AdsListPostProcessor(),
    newsPublisher = NewsPublisher
) {
    /** Results of actions that the [Reducer] applies to [State] */
    sealed class Effect {
        class AdsLoaded(val vacancyList: List<VacancyEntity>) : Effect()
        /**
         * newOffset is where the page just fetched starts on the server; it is stored so the next
         * loadMoreAds continues after it.
         */
        class MoreAdsLoaded(val ads: List<VacancyEntity>, val newOffset: Int) : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
        object LoadingMoreStarted : Effect()
        object LoadingStarted : Effect()
        object NoEffect : Effect()
        object ClearError : Effect()
        /**
         * Leaves State unchanged. AdsListPostProcessor answers it with Wish.LoadAds, so the whole
         * list is fetched again from offset 0.
         */
        object ReloadAds : Effect()
        /**
         * Carries the list that remains after filtering, not the removed ad, so the Reducer works
         * out how many were dropped from the difference in sizes.
         */
        class AdDeleted(val vacancyList: List<VacancyEntity>) : Effect()
        class ShowMessage(val adsNotification: AdsNotification) : Effect()
    }

    /** Represents commands that model can execute */
    sealed class Wish {
        object LoadMoreAds : Wish()
        object LoadAds : Wish()
        object NavigateBack : Wish()
        object NewAdClicked : Wish()
        class ShowEditAd(val vacancyEntity: VacancyEntity) : Wish()
        object GetInternetConnectionStatus : Wish()
        class RespondAdClicked(val vacancyEntity: VacancyEntity) : Wish()
        /**
         * idAds is only read for a Deleted notification, to find the ad to drop from the local
         * list.
         */
        class ActionAndShowMessage(val adsNotification: AdsNotification, val idAds: String) : Wish()
    }

    // offset is where the most recently loaded page starts, not how many ads are held.
    // areAllDataLoaded turns true once a page shorter than limit arrives. adsNotification holds
    // the message currently shown, until ClearError resets it.
    data class State(
        val sportClub: SportClubEntity,
        val isSelf: Boolean,
        val vacancyList: List<VacancyEntity> = emptyList(),
        val isLoading: Boolean = false,
        val isLoadingMore: Boolean = false,
        val areAllDataLoaded: Boolean = false,
        val error: Throwable? = null,
        val limit: Int = LIMIT_150,
        val offset: Int = 0,
        val adsNotification: AdsNotification? = null,
        val isConnectToInternet: Boolean = true
    ) {

        /** Own ads are sorted into sections, others are shown as plain items. */
        fun getSortedResult(fragment: Fragment): List<HeterogeneousAdapter.Item> {
            return if (isSelf) {
                sortAds(fragment, vacancyList)
            } else {
                vacancyList.map { VacancyItem(it) }
            }
        }
    }

    /** Emits the initial wishes */
    object Bootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> {
            // Both wishes go through the Actor like user wishes, and the connection status is
            // requested before the first page.
            return Observable.just(Wish.GetInternetConnectionStatus, Wish.LoadAds)
        }
    }

    /** Converts [Wish]es to [Effect]  */
    class Actor(
        private val getClubAdsList: GetClubAdsUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Function2<State, Wish, Observable<out Effect>> {
        /**
         * Every branch yields at least one Effect. Navigation and click wishes produce NoEffect,
         * so the NewsPublisher still runs once for them. Effects are delivered on the Android main
         * thread, so the Reducer and News run there.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.NavigateBack -> noEffect()
                is Wish.NewAdClicked -> noEffect()
                is Wish.LoadAds -> loadAds(state)
                is Wish.LoadMoreAds -> loadMoreAds(state)
                is Wish.ShowEditAd -> noEffect()
                is Wish.RespondAdClicked -> respondAd()
                is Wish.ActionAndShowMessage -> actionAndShowMessage(
                    state = state,
                    adsNotification = wish.adsNotification,
                    idAds = wish.idAds
                )
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onError(Effect.ClearError) { error ->
                val e = ErrorParser.parseError(error)
                // The parsed error is recorded and turned into ErrorOccurred. The stream therefore
                // ends in an effect the Reducer can use to stop both loading flags, instead of
                // propagating the failure.
                FirebaseCrashlyticsManager.recordException(e)
                return@onError Effect.ErrorOccurred(e)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun loadAds(state: State): Observable<Effect> {
            // Always requests from offset 0 whatever state.offset holds, so the same path serves
            // the first load and every reload. LoadingStarted is emitted before the request's
            // result, so isLoading is set first.
            return getClubAdsList.invoke(state.sportClub.alias, 0, state.limit)
                .toObservable()
                .map<Effect> { ads -> Effect.AdsLoaded(ads) }
                .startWith(Effect.LoadingStarted)
        }

        private fun loadMoreAds(state: State): Observable<Effect> {
            // Example: with offset 20 and a limit of 20, the request asks for ads starting at 40,
            // and MoreAdsLoaded later stores 40 as the new offset.
            val newOffset = state.offset + state.limit

            return getClubAdsList.invoke(state.sportClub.alias, newOffset, state.limit)
                .toObservable()
                .map<Effect> { ads -> Effect.MoreAdsLoaded(ads, newOffset) }
                .startWith(Effect.LoadingMoreStarted)
        }

        private fun actionAndShowMessage(
            state: State,
            adsNotification: AdsNotification,
            idAds: String
        ): Observable<Effect> {
            // Every notification kind is matched, so each one produces exactly one list effect.
            // That effect goes out first, then ShowMessage immediately, then ClearError when the
            // timer fires; ClearError also drops any error held in State.
            val newEffect = when (adsNotification) {
                AdsNotification.Created -> Effect.ReloadAds
                AdsNotification.Updated -> Effect.ReloadAds
                AdsNotification.Published -> Effect.ReloadAds
                // Deleted ads are filtered out of the local list instead of being reloaded.
                // AdDeleted keeps the pages loaded so far and whether more remain.
                AdsNotification.Deleted -> {
                    // If no ad has idAds, the list keeps its size, and the Reducer's offset shift
                    // is zero.
                    val newList = state.vacancyList.filter { it.id != idAds }
                    Effect.AdDeleted(newList)
                }
                AdsNotification.RemovedFromPublication -> Effect.ReloadAds
            }

            // The message is shown and cleared again after three seconds
            return Observable.just(newEffect).concatWith(
                Observable.timer(3, TimeUnit.SECONDS)
                    .map<Effect> { Effect.ClearError }
                    .startWith(Effect.ShowMessage(adsNotification))
            )
        }

        /**
         * RespondAdClicked has no case in NewsPublisher, so this wish neither changes State nor
         * publishes anything.
         */
        private fun respondAd(): Observable<Effect> {
            return noEffect()
        }

        private fun getInternetConnectionStatus(): Observable<Effect> {
            // A Connected status maps to true and any other status to false; each status the use
            // case emits becomes its own effect.
            return getInternetConnectionStatusUseCase.invoke()
                .map<Effect> { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
        }
    }

    /** Changes current [State] to new [State] */
    object Reducer : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State {
            // The page-size test relies on a short page. With a limit of 20, a page of 12 marks
            // everything loaded, while a full page of 20 leaves the flag false even if nothing
            // else remains. For AdDeleted, with 40 ads held at offset 20, deleting one leaves 39
            // and an offset of 19, so the next page requests from 39.
            return when (effect) {
                is Effect.AdsLoaded -> state.copy(
                    vacancyList = effect.vacancyList,
                    isLoading = false,
                    areAllDataLoaded = effect.vacancyList.size < state.limit,
                    offset = 0
                )
                is Effect.MoreAdsLoaded -> state.copy(
                    vacancyList = state.vacancyList + effect.ads,
                    isLoadingMore = false,
                    areAllDataLoaded = effect.ads.size < state.limit,
                    offset = effect.newOffset
                )
                is Effect.ErrorOccurred -> state.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    error = effect.error
                )
                is Effect.LoadingStarted -> state.copy(isLoading = true)
                is Effect.LoadingMoreStarted -> state.copy(isLoadingMore = true)
                is Effect.ClearError -> state.copy(error = null, adsNotification = null)
                is Effect.ShowMessage -> state.copy(adsNotification = effect.adsNotification)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
                is Effect.NoEffect -> state
                is Effect.ReloadAds -> state
                // The server's later ads move up by those dropped, so the next page starts as many earlier.
                is Effect.AdDeleted -> state.copy(
                    vacancyList = effect.vacancyList,
                    offset = state.offset - (state.vacancyList.size - effect.vacancyList.size)
                )
            }
        }
    }

    /** One-time events for the view */
    sealed class News {
        object BackClicked : News()
        class AdClicked(
            val sportClub: SportClubEntity,
            val vacancyEntity: VacancyEntity,
            val isSelf: Boolean
        ) : News()

        class NewAdClicked(val sportClub: SportClubEntity) : News()
    }

    object NewsPublisher : Function3<Wish, Effect, State, News?> {
        /**
         * News depends only on the wish, not on the effect or the new state; wishes without a case
         * here publish nothing.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when {
                wish is Wish.NavigateBack -> News.BackClicked
                wish is Wish.NewAdClicked -> News.NewAdClicked(state.sportClub)
                wish is Wish.ShowEditAd -> News.AdClicked(
                    state.sportClub,
                    wish.vacancyEntity,
                    state.isSelf
                )
                else -> null
            }
        }
    }

    class AdsListPostProcessor : Function3<Wish, Effect, State, Wish?> {
        /**
         * The returned wish is fed back into the feature. ReloadAds therefore triggers a fresh
         * LoadAds after the Reducer has left State unchanged, and every other effect triggers
         * nothing.
         */
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? {
            return when (effect) {
                is Effect.ReloadAds -> Wish.LoadAds
                else -> null
            }
        }
    }
}
