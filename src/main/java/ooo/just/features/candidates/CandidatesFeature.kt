/*
 * Holds the state of a candidates search screen as an MVICore feature: search visibility and
 * query, a filter panel, country and city, gender, sort order, video-only flag and age range.
 * Wishes pass through unchanged as actions into Actor. Actor turns each wish into one effect,
 * observed on the Android main thread. Reducer folds each effect into a new immutable State.
 * NewsPublisher then inspects the wish, the effect and the reduced state, and emits one-off News
 * for the host to act on, such as navigation or a finished filter. With no bootstrapper, nothing
 * happens until the first wish arrives.
 */
package ooo.just.features.candidates

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.LIMIT_50
import ooo.just.common.entities.CandidatesFilter
import ooo.just.common.entities.City
import ooo.just.common.entities.Country
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.Gender
import ooo.just.domain.common.SortingType
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.SportClubSportsmanRequestEntity

/**
 * Because wishToAction is the identity function, Wish serves as both the wish type and the action
 * type. The actor therefore always receives exactly the wish the UI sent.
 */
class CandidatesFeature :
    BaseFeature<CandidatesFeature.Wish, CandidatesFeature.Wish, CandidatesFeature.Effect, CandidatesFeature.State, CandidatesFeature.News>(
        initialState = State(),
        bootstrapper = null,
        wishToAction = { it },
        actor = Actor(),
        reducer = Reducer,
        newsPublisher = NewsPublisher
    ) {

    // Every field has a default, so State() is a complete initial state. isSelectCountryFirstError
    // is raised when a city is requested while filter.country is null. A CountryChanged effect
    // clears it again.
    data class State(
        val filter: CandidatesFilter = CandidatesFilter(),
        val candidates: List<SportClubSportsmanRequestEntity> = emptyList(),
        val isSearchVisible: Boolean = false,
        val isFiltersVisible: Boolean = false,
        val genderSelectionVisible: Boolean = false,
        val areAllDataLoaded: Boolean = false,
        val optionsMenuVisible: Boolean = true,
        val error: Throwable? = null,
        val isSelectCountryFirstError: Boolean = false,
        val limit: Int = LIMIT_50,
        val offset: Int = 0
    )

    sealed class Wish {
        object NavigateBack : Wish()
        /**
         * Actor maps this wish to NoEffect, and no NewsPublisher branch matches it, so it changes
         * neither state nor news.
         */
        class ShowUserProfile(val alias: String) : Wish()
        /**
         * Only rewrites filter.searchQuery through SearchQueryChanged. No candidate loading is
         * triggered from this feature.
         */
        class SearchCandidates(val query: String) : Wish()
        object ShowSearch : Wish()
        object HideSearch : Wish()
        object ShowFilters : Wish()
        object HideFilters : Wish()
        /**
         * Produces NoEffect. Its only result is the ChooseCountryClicked news, which NewsPublisher
         * matches on the wish itself.
         */
        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeOrderBy(val orderBy: SortingType) : Wish()
        class ChangeOnlyWithVideoPresentation(val videoPresentation: Boolean) : Wish()
        class SelectGender(val gender: Gender) : Wish()
        /**
         * The pair is copied into filter.ageRange as it is. Nothing here checks its bounds or that
         * the first value is not above the second.
         */
        class ChangeAgeRanges(val ageRange: Pair<Int, Int>) : Wish()
        object ChooseGenders : Wish()
        object HideGenders : Wish()
        object ApplyFilters : Wish()
    }

    // Each branch returns a single-item Observable.just, so every wish yields exactly one effect.
    // The chain is routed through the project's onError helper with ClearError. Its error lambda
    // parses the throwable with ErrorParser, records the parsed result in Crashlytics and wraps it
    // in ErrorOccurred. observeOn moves effect delivery to the Android main thread.
    class Actor : Function2<State, Wish, Observable<out Effect>> {
        /**
         * The when is exhaustive over the sealed Wish, so adding a new Wish subclass will not
         * compile until a branch is added here.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> =
            when (wish) {
                is Wish.NavigateBack -> noEffect()
                is Wish.ShowUserProfile -> noEffect()
                is Wish.ShowSearch -> showSearch()
                is Wish.HideSearch -> hideSearch()
                is Wish.ApplyFilters -> applyFilters()
                is Wish.SearchCandidates -> searchCandidates(wish.query)
                is Wish.ShowFilters -> showFilters()
                is Wish.HideFilters -> hideFilters()
                is Wish.ChooseCountry -> noEffect()
                is Wish.ChooseCity -> chooseCity(state.filter.country?.entity)
                is Wish.ChangeCountry -> changeCountry(wish.country)
                is Wish.ChangeCity -> changeCity(wish.city)
                is Wish.ChangeOrderBy -> changeOrderBy(wish.orderBy)
                is Wish.ChangeOnlyWithVideoPresentation -> changeOnlyWithVideoPresentation(
                    wish.videoPresentation
                )
                is Wish.HideGenders -> hideGenders()
                is Wish.ChooseGenders -> chooseGenders()
                is Wish.SelectGender -> selectGender(wish.gender)
                is Wish.ChangeAgeRanges -> changeAgeRanges(wish.ageRange)
            }.onError(Effect.ClearError) { error ->
                ErrorParser.parseError(error).also { FirebaseCrashlyticsManager.recordException(it) }
                    .let { Effect.ErrorOccurred(it) }
            }.observeOn(AndroidSchedulers.mainThread())

        /**
         * The reducer leaves state untouched for NoEffect. The wish still reaches NewsPublisher,
         * which is how NavigateBack and ChooseCountry produce news.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        private fun applyFilters(): Observable<Effect> = Observable.just(Effect.FiltersApplied)

        private fun hideFilters(): Observable<Effect> = Observable.just(Effect.FiltersHidden)

        private fun showFilters(): Observable<Effect> = Observable.just(Effect.FiltersShown)

        private fun searchCandidates(query: String): Observable<Effect> =
            Observable.just(Effect.SearchQueryChanged(query))

        private fun hideSearch(): Observable<Effect> = Observable.just(Effect.SearchHided)

        private fun showSearch(): Observable<Effect> = Observable.just(Effect.SearchShown)

        /**
         * Example: if filter.country is null, the result is SelectCountryFirstErrorOccurred and
         * the reducer sets the error flag. If a country is set, the result is CityOpened carrying
         * it. The reducer ignores CityOpened, and NewsPublisher turns it into ChooseCityClicked.
         */
        private fun chooseCity(country: CountryEntity?): Observable<Effect> =
            Observable.just(country?.let(Effect::CityOpened)
                ?: Effect.SelectCountryFirstErrorOccurred)

        private fun changeCountry(country: CountryEntity): Observable<Effect> =
            Observable.just(Effect.CountryChanged(country))

        private fun changeCity(city: CityEntity): Observable<Effect> =
            Observable.just(Effect.CityChanged(city))

        private fun changeOrderBy(orderBy: SortingType): Observable<Effect> =
            Observable.just(Effect.OrderByChanged(orderBy))

        private fun changeOnlyWithVideoPresentation(videoPresentation: Boolean): Observable<Effect> =
            Observable.just(Effect.OnlyWithVideoPresentationChanged(videoPresentation))

        private fun selectGender(gender: Gender): Observable<Effect> =
            Observable.just(Effect.GenderSelected(gender))

        private fun chooseGenders(): Observable<Effect> = Observable.just(Effect.GendersShown)

        private fun hideGenders(): Observable<Effect> = Observable.just(Effect.GendersHided)

        private fun changeAgeRanges(ageRange: Pair<Int, Int>): Observable<Effect> =
            Observable.just(Effect.AgeRangesChanged(ageRange))
    }

    // The outcomes Actor can emit. Several of them only toggle a visibility flag, and CityOpened
    // exists only to trigger news.
    sealed class Effect {
        object NoEffect : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object ClearError : Effect()
        object SearchShown : Effect()
        object SearchHided : Effect()
        class SearchQueryChanged(val query: String) : Effect()
        object FiltersShown : Effect()
        object FiltersHidden : Effect()
        object FiltersApplied : Effect()
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        object SelectCountryFirstErrorOccurred : Effect()
        class CityOpened(val country: CountryEntity) : Effect()
        class OrderByChanged(val orderBy: SortingType) : Effect()
        class OnlyWithVideoPresentationChanged(val videoPresentation: Boolean) : Effect()
        class GenderSelected(val gender: Gender) : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()
        class AgeRangesChanged(val ageRange: Pair<Int, Int>) : Effect()
    }

    // A pure function that returns a copied State for each effect and never mutates the one it
    // receives.
    object Reducer : Function2<State, Effect, State> {
        /**
         * ErrorOccurred also hides the options menu, and ClearError only nulls the error.
         * SearchHided empties the query as well as hiding the search. FiltersApplied only closes
         * the panel, because the filter values are already in state and reach the host through
         * news. GenderSelected also closes the gender selector.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.NoEffect -> state
                is Effect.CityOpened -> state
                is Effect.ErrorOccurred -> state.copy(
                    optionsMenuVisible = false,
                    error = effect.error
                )
                is Effect.ClearError -> state.copy(error = null)
                is Effect.SearchShown -> state.copy(isSearchVisible = true)
                is Effect.SearchHided -> state.copy(
                    filter = state.filter.copy(searchQuery = ""),
                    isSearchVisible = false
                )
                is Effect.SearchQueryChanged -> state.copy(
                    filter = state.filter.copy(
                        searchQuery = effect.query
                    )
                )
                is Effect.FiltersShown -> state.copy(isFiltersVisible = true)
                is Effect.FiltersHidden -> state.copy(isFiltersVisible = false)
                is Effect.FiltersApplied -> state.copy(isFiltersVisible = false)
                // A new country invalidates the chosen city
                is Effect.CountryChanged -> state.copy(
                    filter = state.filter.copy(
                        country = Country(effect.country),
                        city = null
                    ),
                    isSelectCountryFirstError = false
                )
                is Effect.CityChanged -> state.copy(
                    filter = state.filter.copy(
                        city = City(effect.city)
                    )
                )
                is Effect.SelectCountryFirstErrorOccurred -> state.copy(
                    isSelectCountryFirstError = true
                )
                is Effect.OrderByChanged -> state.copy(
                    filter = state.filter.copy(
                        orderBy = effect.orderBy
                    )
                )
                is Effect.OnlyWithVideoPresentationChanged -> state.copy(
                    filter = state.filter.copy(
                        onlyWithVideoPresentation = effect.videoPresentation
                    )
                )
                is Effect.GenderSelected -> state.copy(
                    filter = state.filter.copy(gender = effect.gender),
                    genderSelectionVisible = false
                )
                is Effect.GendersShown -> state.copy(genderSelectionVisible = true)
                is Effect.GendersHided -> state.copy(genderSelectionVisible = false)
                is Effect.AgeRangesChanged -> state.copy(
                    filter = state.filter.copy(ageRange = effect.ageRange)
                )
            }
    }

    // One-off events for the host screen, which does the navigation and applies filters outside
    // this feature.
    sealed class News {
        object BackClicked : News()
        class FilterApplied(val filter: CandidatesFilter) : News()
        class ChooseCityClicked(val country: CountryEntity) : News()
        object ChooseCountryClicked : News()
    }

    // The when takes the first matching branch, so effect-based checks win over wish-based ones.
    // These never collide in practice, since NavigateBack and ChooseCountry both map to NoEffect.
    object NewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                // Reads the country again from the already reduced state. CityOpened leaves state
                // unchanged, so this is the same country the actor saw. A null country yields no
                // news.
                effect is Effect.CityOpened -> state.filter.country?.entity?.let {
                    News.ChooseCityClicked(
                        it
                    )
                }
                // Sends the whole accumulated filter as it stands after reduction, including every
                // change made while the panel was open.
                effect == Effect.FiltersApplied -> News.FilterApplied(state.filter)
                // The equality check works because NavigateBack is a singleton object, so ==
                // compares against its one instance.
                wish == Wish.NavigateBack -> News.BackClicked
                wish == Wish.ChooseCountry -> News.ChooseCountryClicked
                else -> null
            }
    }

}
