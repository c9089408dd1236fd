/*
 * Drives a club-picking screen as an MVICore feature. Wishes pass unchanged as actions to the
 * Actor, which turns each one into a stream of effects. The Reducer folds each effect into State,
 * and then PostProcessor and NewsPublisher see the same wish and effect together with the new
 * state. At start the bootstrapper asks for the connection status and a first page of clubs. Any
 * change of search text or filter makes the PostProcessor issue LoadClubs, so the list is fetched
 * again from offset zero with the updated state, while the Actor's own subject ends older loads
 * whenever a new first-page load begins.
 */
package ooo.just.features.chooseclub

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import ooo.just.common.constants.LIMIT_50
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.search.ClubAndAgencyFilterEntity
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.search.GetClubsAndAgencyUseCase
import ooo.just.features.chooseclub.ChooseClubFeature.Effect
import ooo.just.features.chooseclub.ChooseClubFeature.News
import ooo.just.features.chooseclub.ChooseClubFeature.State
import ooo.just.features.chooseclub.ChooseClubFeature.Wish

/**
 * Wish serves as both wish and action type because wishToAction returns each wish as it is. Both
 * use cases go only to the Actor, and the bootstrapper feeds GetInternetConnectionStatus and then
 * LoadClubs through the same path as user wishes.
 */
class ChooseClubFeature(
    initialState: State,
    getClubsAndAgency: GetClubsAndAgencyUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { Observable.fromArray(Wish.GetInternetConnectionStatus, Wish.LoadClubs) },
    wishToAction = { it },
    actor = Actor(getClubsAndAgency, getInternetConnectionStatusUseCase),
    reducer = Reducer,
    postProcessor = PostProcessor,
    newsPublisher = NewsPublisher
) {

    // Holds the query inputs, the paging position and the screen flags. offset is the offset of
    // the last page fetched and limit is the page size. areAllDataLoaded turns true once a page
    // comes back shorter than limit. showOnlyVerified is nullable because the Actor sends an
    // unchecked filter as null.
    data class State(
        val discipline: JustDisciplineEntity,
        val experience: Experience?,
        val country: CountryEntity? = null,
        val city: CityEntity? = null,
        val league: LeagueEntity? = null,
        val organizationType: OrganizationType,
        val sportClubs: List<SportClubEntity> = emptyList(),
        val searchQuery: String? = null,
        val isLoading: Boolean = false,
        val isLoadingMore: Boolean = false,
        val isSearchVisible: Boolean = false,
        val isFiltersVisible: Boolean = false,
        val isFiltersAlreadyVisible: Boolean = false,
        val isNeedToUpdateFilters: Boolean = false,
        val areAllDataLoaded: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val showOnlyVerified: Boolean? = false,
        val error: Throwable? = null,
        val limit: Int = LIMIT_50,
        val offset: Int = 0,
        val includeAmateur: Boolean = false,
        val isConnectToInternet: Boolean = true
    )

    // Every wish is also the action handed to the Actor; ClubSelected, CreateClub and BackClicked
    // reach the Actor only as NoEffect and matter for the news they trigger.
    sealed class Wish {
        object LoadClubs : Wish()
        object LoadMoreClubs : Wish()
        class ClubSelected(val sportClub: SportClubEntity) : Wish()
        object CreateClub : Wish()
        object BackClicked : Wish()

        object ShowSearch : Wish()
        object HideSearch : Wish()
        class SearchClubs(val query: String) : Wish()

        object ShowFilters : Wish()
        object BeginShowFilters : Wish()
        object HideFilters : Wish()
        object CloseFilters : Wish()
        object FiltersUpdated : Wish()

        object ChooseLeague : Wish()
        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()

        class ChangeShowOnlyVerified(val newValue: Boolean) : Wish()
        class ChangeIncludeAmateur(val includeAmateur: Boolean) : Wish()

        object GetInternetConnectionStatus : Wish()
    }

    // NoEffect lets a wish that only needs news pass through the reducer, which returns the state
    // unchanged for it.
    sealed class Effect {
        object LoadingStarted : Effect()
        object LoadingMoreStarted : Effect()
        class ClubsLoaded(val clubs: List<SportClubEntity>) : Effect()
        class MoreClubsLoaded(
            val clubs: List<SportClubEntity>,
            val newOffset: Int
        ) : Effect()

        class ErrorOccurred(val error: Throwable) : Effect()
        object ClearErrorCleared : Effect()

        object SearchShown : Effect()
        object SearchHided : Effect()
        class SearchQueryChanged(val query: String) : Effect()

        object FiltersShown : Effect()
        object FiltersBeginShown : Effect()
        object FiltersHidden : Effect()
        object FiltersClose : Effect()
        object FiltersUpdated : Effect()
        object FiltersNeedToUpdate : Effect()

        object SelectCountryFirstErrorOccurred : Effect()

        class ShowOnlyVerifiedChanged(val showOnlyVerified: Boolean?) : Effect()
        class IncludeAmateurChanged(val includeAmateur: Boolean) : Effect()

        class LeagueChanged(val league: LeagueEntity) : Effect()
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        class CityOpened(val country: CountryEntity) : Effect()

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        object NoEffect : Effect()
    }

    // CountryChanged and ChooseCityClicked are derived from effects, and every other news item is
    // derived from the wish.
    sealed class News {
        class ClubChosen(val sportClub: SportClubEntity) : News()
        class NotFoundClub(
            val discipline: JustDisciplineEntity,
            val experience: Experience?,
            val organizationType: OrganizationType
        ) : News()

        object BackClicked : News()

        class ChooseLeagueClicked(
            val disciplineSlug: String,
            val country: CountryEntity?,
            val isProfessional: Boolean?
        ) : News()

        object ChooseCountryClicked : News()
        class ChooseCityClicked(val country: CountryEntity) : News()

        class CountryChanged(val country: CountryEntity) : News()
    }

    object NewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                // Effect checks come before wish checks, so when an effect matches one of the
                // first two branches, the wish is not looked at.
                effect is Effect.CountryChanged -> News.CountryChanged(country = effect.country)
                // The Actor emits CityOpened only when state.country is set, and the reducer
                // branch for it leaves country untouched, so the let finds a country here; a null
                // country would yield no news.
                effect is Effect.CityOpened -> state.country?.let { News.ChooseCityClicked(it) }
                // isProfessional here is the raw experience flag and does not take includeAmateur
                // into account, unlike the flag the Actor puts into the club query.
                wish == Wish.ChooseLeague -> News.ChooseLeagueClicked(
                    disciplineSlug = state.discipline.slug,
                    country = state.country,
                    isProfessional = state.experience?.isProfessional()
                )
                wish == Wish.ChooseCountry -> News.ChooseCountryClicked
                wish is Wish.ClubSelected -> News.ClubChosen(sportClub = wish.sportClub)
                wish == Wish.CreateClub -> News.NotFoundClub(
                    discipline = state.discipline,
                    experience = state.experience,
                    organizationType = state.organizationType
                )
                wish == Wish.BackClicked -> News.BackClicked
                else -> null
            }
    }

    // Pure state transition: each branch copies the state and changes only the fields listed.
    object Reducer : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State =
            when {
                effect == Effect.NoEffect -> state

                // A fresh first page replaces the list and rewinds offset to 0. Example: with
                // limit 50, a page of 50 clubs leaves areAllDataLoaded false, while a page of 12
                // sets it true.
                effect is Effect.ClubsLoaded ->
                    state.copy(
                        sportClubs = effect.clubs,
                        isLoading = false,
                        areAllDataLoaded = effect.clubs.size < state.limit,
                        offset = 0
                    )

                // Appends the page and stores the offset that was requested. Example: offset 0 and
                // limit 50 make the Actor ask with newOffset 50; 50 more clubs give a list of 100
                // and offset 50, so the next LoadMoreClubs asks from 100.
                effect is Effect.MoreClubsLoaded ->
                    state.copy(
                        sportClubs = state.sportClubs + effect.clubs,
                        isLoadingMore = false,
                        areAllDataLoaded = effect.clubs.size < state.limit,
                        offset = effect.newOffset
                    )

                // Both loading flags drop so that no spinner stays on after a failure; error stays
                // set until ClearErrorCleared arrives.
                effect is Effect.ErrorOccurred ->
                    state.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        error = effect.error
                    )

                // isLoadingMore is reset because a new first-page load ends any page load still in
                // flight through loadRequests in the Actor, and that load's MoreClubsLoaded would
                // never arrive to clear the flag.
                effect == Effect.LoadingStarted -> state.copy(isLoading = true, isLoadingMore = false)

                effect == Effect.LoadingMoreStarted -> state.copy(isLoadingMore = true)

                effect == Effect.ClearErrorCleared -> state.copy(error = null)

                effect == Effect.SearchShown ->
                    state.copy(
                        isSearchVisible = true
                    )

                // Hiding search also replaces the query text, and the PostProcessor then reloads
                // clubs with it.
                effect == Effect.SearchHided ->
                    state.copy(
                        isSearchVisible = false,
                        searchQuery = ""
                    )

                effect is Effect.SearchQueryChanged ->
                    state.copy(searchQuery = effect.query)

                // Showing the filters resets isFiltersAlreadyVisible, which FiltersBeginShown sets
                // later.
                effect == Effect.FiltersShown ->
                    state.copy(
                        isFiltersVisible = true,
                        isFiltersAlreadyVisible = false
                    )

                effect == Effect.FiltersBeginShown ->
                    state.copy(isFiltersAlreadyVisible = true)

                effect == Effect.FiltersHidden ->
                    state.copy(
                        isFiltersVisible = false,
                        isFiltersAlreadyVisible = false,
                        isNeedToUpdateFilters = false
                    )

                // Unlike FiltersHidden, this leaves isFiltersVisible as it is.
                effect == Effect.FiltersClose ->
                    state.copy(
                        isFiltersAlreadyVisible = false,
                        isNeedToUpdateFilters = false
                    )

                effect == Effect.FiltersUpdated ->
                    state.copy(isNeedToUpdateFilters = false)

                effect == Effect.FiltersNeedToUpdate ->
                    state.copy(isNeedToUpdateFilters = true)

                // Picking a league clears the two filter flags, and the PostProcessor follows it
                // with a reload.
                effect is Effect.LeagueChanged ->
                    state.copy(
                        league = effect.league,
                        isFiltersAlreadyVisible = false,
                        isNeedToUpdateFilters = false
                    )

                // A new country clears city, so the reload that follows runs without the city
                // picked under the previous country, and it also clears the select-country-first
                // error.
                effect is Effect.CountryChanged ->
                    state.copy(
                        country = effect.country,
                        city = null,
                        isFiltersAlreadyVisible = false,
                        isNeedToUpdateFilters = false,
                        isSelectCountryFirstError = false
                    )

                effect is Effect.CityChanged ->
                    state.copy(
                        city = effect.city,
                        isFiltersAlreadyVisible = false,
                        isNeedToUpdateFilters = false
                    )

                // Opening the city picker only marks the filters as needing an update; the picker
                // itself is requested by NewsPublisher.
                effect is Effect.CityOpened ->
                    state.copy(isNeedToUpdateFilters = true)

                // Set when ChooseCity arrives while no country is chosen.
                effect == Effect.SelectCountryFirstErrorOccurred ->
                    state.copy(isSelectCountryFirstError = true)

                effect is Effect.ShowOnlyVerifiedChanged -> {
                    state.copy(showOnlyVerified = effect.showOnlyVerified)
                }

                effect is Effect.IncludeAmateurChanged -> {
                    state.copy(includeAmateur = effect.includeAmateur)
                }

                effect is Effect.InternetConnectionStatus -> {
                    state.copy(isConnectToInternet = effect.isConnectToInternet)
                }

                else -> throw NoWhenBranchMatchedException()
            }
    }

    // Runs after the reducer, so the LoadClubs it returns reaches the Actor with the query and
    // filters already updated. Each branch is an effect that changes an input of the club query.
    object PostProcessor : Function3<Wish, Effect, State, Wish?> {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? {
            return when {
                effect is Effect.SearchQueryChanged -> Wish.LoadClubs
                effect is Effect.SearchHided -> Wish.LoadClubs
                effect is Effect.LeagueChanged -> Wish.LoadClubs
                effect is Effect.CountryChanged -> Wish.LoadClubs
                effect is Effect.CityChanged -> Wish.LoadClubs
                effect is Effect.ShowOnlyVerifiedChanged -> Wish.LoadClubs
                effect is Effect.IncludeAmateurChanged -> Wish.LoadClubs
                else -> null
            }
        }
    }

    // Maps each wish to an Observable of effects. Most branches emit a single effect at once; only
    // the two load paths and the connection check call a use case.
    class Actor(
        private val getClubsAndAgency: GetClubsAndAgencyUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Function2<State, Wish, Observable<out Effect>> {

        /**
         * Fired when a first-page load begins. Every load and load-more stream ends through
         * takeUntil when it fires, so an older response cannot overwrite newer results.
         */
        private val loadRequests = PublishSubject.create<Unit>()

        /**
         * The when has no else, so each new Wish needs a branch here. The lambda passed to onError
         * turns a failure into ErrorOccurred, and effects are then delivered on the Android main
         * thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.LoadClubs -> loadClubs(state)
                is Wish.LoadMoreClubs -> loadMoreClubs(state)
                is Wish.BackClicked -> noEffect()
                is Wish.ClubSelected -> noEffect()
                is Wish.CreateClub -> noEffect()
                is Wish.ShowSearch -> showSearch()
                is Wish.HideSearch -> hideSearch()
                is Wish.SearchClubs -> searchClubs(wish.query)
                is Wish.ShowFilters -> showFilters()
                is Wish.BeginShowFilters -> beginShowFilters()
                is Wish.HideFilters -> hideFilters()
                is Wish.CloseFilters -> closeFilters()
                is Wish.FiltersUpdated -> filtersUpdated()
                is Wish.ChooseLeague -> filtersNeedToUpdated()
                is Wish.ChooseCountry -> filtersNeedToUpdated()
                is Wish.ChooseCity -> chooseCity(state.country)
                is Wish.ChangeLeague -> changeLeague(wish.league)
                is Wish.ChangeCountry -> changeCountry(wish.country)
                is Wish.ChangeCity -> changeCity(wish.city)
                is Wish.ChangeShowOnlyVerified -> changeShowOnlyVerified(wish.newValue)
                is Wish.ChangeIncludeAmateur -> changeIncludeAmateur(wish.includeAmateur)
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onError(Effect.ClearErrorCleared) { throwable ->
                val error = ErrorParser.parseError(throwable)
                // The parsed error, not the raw throwable, is what gets recorded and carried in
                // the effect.
                FirebaseCrashlyticsManager.recordException(error)
                Effect.ErrorOccurred(error)
            }.observeOn(AndroidSchedulers.mainThread())

        // An unchecked filter is sent as null so that it doesn't restrict the search
        private fun changeShowOnlyVerified(newValue: Boolean) =
            Effect.ShowOnlyVerifiedChanged(if (newValue) true else null)
                .let { Observable.just<Effect>(it) }

        private fun changeIncludeAmateur(includeAmateur: Boolean) =
            Effect.IncludeAmateurChanged(includeAmateur)
                .let { Observable.just<Effect>(it) }

        /**
         * Used for wishes that only need news.
         */
        private fun noEffect() = Effect.NoEffect.let { Observable.just<Effect>(it) }

        /**
         * Chooses the professional filter for the query. Example: professional experience without
         * includeAmateur gives true; with includeAmateur it gives null, so there is no
         * restriction; non-professional experience gives false; no experience gives null.
         */
        private fun isProfessional(state: State) =
            when {
                state.experience == null -> null
                state.experience.isProfessional() && state.includeAmateur -> null
                state.experience.isProfessional() && !state.includeAmateur -> true
                else -> false
            }

        private fun loadClubs(state: State): Observable<Effect> =
            with(state) {
                // Fired before the new stream is built and subscribed. A PublishSubject does not
                // replay, so this signal ends only earlier streams and not this one.
                loadRequests.onNext(Unit)
                // Always asks from offset 0 with the current query and filters, which matches the
                // reducer resetting offset on ClubsLoaded.
                getClubsAndAgency(
                    ClubAndAgencyFilterEntity(
                        disciplineSlag = discipline.slug,
                        limit = limit,
                        offset = 0,
                        textQuery = searchQuery,
                        country = country,
                        city = city,
                        league = league,
                        onlyAuthorized = showOnlyVerified,
                        isProfessional = isProfessional(this),
                        organizationType = organizationType
                    )
                )
                    .toObservable()
                    .map<Effect> { newClubs -> Effect.ClubsLoaded(newClubs) }
                    .takeUntil(loadRequests)
                    .startWith(Effect.LoadingStarted)
            }

        /**
         * Does not fire loadRequests, so it never ends another stream, but it ends itself if a
         * first-page load starts in the meantime.
         */
        private fun loadMoreClubs(state: State): Observable<Effect> {
            // Example: offset 50 and limit 50 give 100; the value travels in MoreClubsLoaded so
            // that the reducer stores the offset actually requested.
            val newOffset: Int = state.offset + state.limit
            return with(state) {
                getClubsAndAgency(
                    ClubAndAgencyFilterEntity(
                        disciplineSlag = discipline.slug,
                        limit = limit,
                        offset = newOffset,
                        textQuery = searchQuery,
                        country = country,
                        city = city,
                        league = league,
                        onlyAuthorized = showOnlyVerified,
                        isProfessional = isProfessional(this),
                        organizationType = organizationType
                    )
                )
                    .toObservable()
                    .map<Effect> { newClubs -> Effect.MoreClubsLoaded(newClubs, newOffset) }
                    .takeUntil(loadRequests)
                    .startWith(Effect.LoadingMoreStarted)
            }
        }

        /**
         * Only records the text; the reload comes from the PostProcessor.
         */
        private fun searchClubs(query: String) =
            Effect.SearchQueryChanged(query)
                .let { Observable.just<Effect>(it) }

        private fun hideSearch() =
            Effect.SearchHided
                .let { Observable.just<Effect>(it) }

        private fun showSearch() =
            Effect.SearchShown
                .let { Observable.just<Effect>(it) }

        private fun hideFilters() =
            Effect.FiltersHidden
                .let { Observable.just<Effect>(it) }

        private fun showFilters() =
            Effect.FiltersShown
                .let { Observable.just<Effect>(it) }

        private fun closeFilters() =
            Effect.FiltersClose
                .let { Observable.just<Effect>(it) }

        private fun beginShowFilters(): Observable<Effect> =
            Effect.FiltersBeginShown
                .let { Observable.just<Effect>(it) }

        private fun filtersUpdated(): Observable<Effect> =
            Effect.FiltersUpdated
                .let { Observable.just<Effect>(it) }

        private fun filtersNeedToUpdated(): Observable<Effect> =
            Effect.FiltersNeedToUpdate
                .let { Observable.just<Effect>(it) }

        private fun changeLeague(league: LeagueEntity) =
            Effect.LeagueChanged(league)
                .let { Observable.just<Effect>(it) }

        /**
         * Without a country this emits SelectCountryFirstErrorOccurred instead of CityOpened, so
         * the city picker is not requested.
         */
        private fun chooseCity(country: CountryEntity?): Observable<Effect> =
            (
                country
                    ?.let(Effect::CityOpened)
                    ?: Effect.SelectCountryFirstErrorOccurred
                )
                .let { Observable.just<Effect>(it) }

        private fun changeCountry(country: CountryEntity) =
            Effect.CountryChanged(country)
                .let { Observable.just<Effect>(it) }

        private fun changeCity(city: CityEntity) =
            Effect.CityChanged(city)
                .let { Observable.just<Effect>(it) }

        /**
         * Only ConnectionStatus.Connected counts as connected; every other status gives false.
         */
        private fun getInternetConnectionStatus() =
            getInternetConnectionStatusUseCase()
                .map<Effect> {
                    Effect.InternetConnectionStatus(
                        isConnectToInternet = it == ConnectionStatus.Connected
                    )
                }
    }
}
