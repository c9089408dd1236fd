/*
 * Holds a club-and-agency search filter while the user edits it, built on MVICore's
 * ActorReducerFeature. At start the bootstrapper sends ShowFilter, and the filter from the initial
 * State is loaded into the editable fields after a short delay. The actor turns each Wish into
 * exactly one Effect on the main thread, and the reducer applies that Effect to State with copy().
 * The news publisher then turns navigation and search wishes into News, reading the resulting
 * State (for example the chosen country or the toFilter() snapshot).
 */
package ooo.just.features.clubandagencyfilters

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.search.ClubAndAgencyFilterEntity
import ooo.just.features.clubandagencyfilters.ClubAndAgencyFiltersFeature.Effect
import ooo.just.features.clubandagencyfilters.ClubAndAgencyFiltersFeature.News
import ooo.just.features.clubandagencyfilters.ClubAndAgencyFiltersFeature.State
import ooo.just.features.clubandagencyfilters.ClubAndAgencyFiltersFeature.Wish

/**
 * Wires the four objects below into one feature; callers supply the State, whose filter seeds
 * every editable field.
 */
class ClubAndAgencyFiltersFeature(
    initialState: State
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState,
    bootstrapper = ClubAndAgencyFiltersBootstrapper,
    actor = ClubAndAgencyFiltersActor,
    reducer = ClubAndAgencyFiltersReducer,
    newsPublisher = ClubAndAgencyFiltersNewsPublisher
) {

    /**
     * User intents; ChooseLeague, ChooseCountry, ChooseCity, FindClubOrAgency and NavigateBack
     * matter mostly through the News they cause, not through State changes.
     */
    sealed class Wish {
        class ChangeLeague(val league: LeagueEntity) : Wish()

        class ChooseLeague(val isProfessional: Boolean) : Wish()

        object CloseLeagues : Wish()

        class ChangeCountry(val country: CountryEntity) : Wish()

        object ChooseCountry : Wish()

        class ChangeCity(val city: CityEntity) : Wish()

        object ChooseCity : Wish()

        class ChangeIncludeVerified(val includeVerified: Boolean) : Wish()

        class ChangeIncludeAmateurs(val includeAmateurs: Boolean) : Wish()

        class ChangeDisability(val isDisability: Boolean) : Wish()

        object FindClubOrAgency : Wish()

        object NavigateBack : Wish()

        object ShowFilter : Wish()

        object ShowOptionsMenu : Wish()

        object CancelOptionsMenu : Wish()

        object ClearFilters : Wish()
    }

    /**
     * The defaults copy each field out of filter, and includeAmateurs is its inverse:
     * isProfessional null or false gives includeAmateurs true, isProfessional true gives false.
     */
    data class State(
        val disciplineSlug: String,
        val filter: ClubAndAgencyFilterEntity,

        val league: LeagueEntity? = filter.league,
        val country: CountryEntity? = filter.country,
        val city: CityEntity? = filter.city,
        val organizationType: OrganizationType? = filter.organizationType,
        val onlyAuthorized: Boolean = filter.onlyAuthorized ?: false,
        val includeAmateurs: Boolean = !(filter.isProfessional ?: false),
        val isDisability: Boolean = filter.isDisability ?: false,
        val onlyWithoutOwner: Boolean? = filter.onlyWithoutOwner,
        val includeWithNoManagers: Boolean? = filter.includeWithNoManagers,
        val isInitialSearch: Boolean = filter.isInitialSearch,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val initialFilters: ClubAndAgencyFilterEntity? = null
    ) {
        /**
         * Builds the search filter from the edited fields, turning includeAmateurs back into
         * isProfessional; optionsMenuVisible, isSelectCountryFirstError and initialFilters stay
         * out of it.
         */
        fun toFilter(): ClubAndAgencyFilterEntity {
            return ClubAndAgencyFilterEntity(
                disciplineSlag = disciplineSlug,
                country = country,
                city = city,
                league = league,
                onlyAuthorized = onlyAuthorized,
                organizationType = organizationType,
                isProfessional = !includeAmateurs,
                onlyWithoutOwner = onlyWithoutOwner,
                includeWithNoManagers = includeWithNoManagers,
                isDisability = isDisability,
                isInitialSearch = isInitialSearch
            )
        }
    }

    /**
     * One Effect per Wish; NoEffect leaves State unchanged, so wishes whose work is done by the
     * news publisher still pass through the reducer.
     */
    sealed class Effect {
        class LeagueChanged(val league: LeagueEntity) : Effect()

        class CountryChanged(val country: CountryEntity) : Effect()

        class CityChanged(val city: CityEntity) : Effect()

        class IncludeVerifiedChanged(val includeVerified: Boolean) : Effect()

        class IncludeAmateursChanged(val includeAmateurs: Boolean) : Effect()

        class DisabilityChanged(val isDisability: Boolean) : Effect()

        class FilterShown(val filter: ClubAndAgencyFilterEntity) : Effect()

        object NoEffect : Effect()

        object SelectCountryFirst : Effect()

        object OptionsMenuShown : Effect()

        object OptionsMenuHidden : Effect()

        object FiltersCleared : Effect()
    }

    /**
     * Events for the host screen: leaving, running the search, or opening a league, country or
     * city picker.
     */
    sealed class News {
        object ExitClicked : News()

        class FindClubOrAgencyClicked(
            val filter: ClubAndAgencyFilterEntity
        ) : News()

        class ChooseLeagueClicked(
            val disciplineSlug: String,
            val country: CountryEntity?,
            val isProfessional: Boolean
        ) : News()

        object ChooseCountryClicked : News()

        class ChooseCityClicked(val country: CountryEntity) : News()
    }

    /**
     * Runs once at startup, so the stored filter is loaded into the fields without a user action.
     */
    object ClubAndAgencyFiltersBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> = Observable.just(Wish.ShowFilter)
    }

    object ClubAndAgencyFiltersActor : Function2<State, Wish, Observable<out Effect>> {
        override fun invoke(
            state: State,
            wish: Wish
        ): Observable<out Effect> {
            // Every branch yields a single-item Observable, so each Wish gives exactly one Effect
            // and at most one News.
            return when (wish) {
                // The search needs no State change; the news publisher emits
                // FindClubOrAgencyClicked built from State.toFilter().
                Wish.FindClubOrAgency -> noEffect()
                is Wish.ChooseLeague -> noEffect()
                Wish.CloseLeagues -> noEffect()
                is Wish.ChangeLeague -> Observable.just(Effect.LeagueChanged(wish.league))
                is Wish.ChangeCountry -> changedCountry(wish.country)
                is Wish.ChangeCity -> changedCity(wish.city)
                Wish.ChooseCountry -> noEffect()
                // A city can only be picked inside a country. With no country, the error flag is
                // set instead, and the news publisher emits nothing because state.country is null.
                Wish.ChooseCity -> {
                    if (state.country != null) {
                        noEffect()
                    } else {
                        selectCountryFirst()
                    }
                }
                // Reapplies the filter recorded when the screen was shown, so unsaved edits to
                // league, country, city and the toggles are undone before ExitClicked goes out;
                // with no recorded filter, State stays as it is.
                Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                is Wish.ChangeIncludeAmateurs -> changeIncludeAmateurs(wish)
                is Wish.ChangeIncludeVerified -> changeIncludeVerified(wish)
                is Wish.ChangeDisability -> changeDisability(wish)
                Wish.ShowOptionsMenu -> showOptionsMenu()
                Wish.CancelOptionsMenu -> cancelOptionsMenu()
                Wish.ClearFilters -> clearFilters()
                // This goes through the delayed path in showFilter, unlike NavigateBack's
                // immediate restore.
                Wish.ShowFilter -> showFilter(state.filter)
            }.observeOn(AndroidSchedulers.mainThread())
        }

        private fun selectCountryFirst(): Observable<Effect> {
            return Observable.just(Effect.SelectCountryFirst)
        }

        private fun changedCity(city: CityEntity): Observable<Effect> {
            return Observable.just(Effect.CityChanged(city))
        }

        private fun changedCountry(country: CountryEntity): Observable<Effect> {
            return Observable.just(Effect.CountryChanged(country))
        }

        private fun returnInitialFilters(
            filter: ClubAndAgencyFilterEntity?
        ): Observable<Effect> {
            // A null filter means nothing was ever shown, so NoEffect is returned and State is
            // left alone.
            return filter?.let { Observable.just<Effect>(Effect.FilterShown(it)) } ?: noEffect()
        }

        private fun showFilter(
            filter: ClubAndAgencyFilterEntity
        ): Observable<Effect> {
            // The FilterShown effect reaches the reducer 300 ms after subscription, not at once.
            return Observable.just<Effect>(Effect.FilterShown(filter))
                .delay(300, TimeUnit.MILLISECONDS)
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * The boolean becomes onlyAuthorized in the reducer.
         */
        private fun changeIncludeVerified(
            wish: Wish.ChangeIncludeVerified
        ): Observable<Effect.IncludeVerifiedChanged> {
            return Observable.just(
                Effect.IncludeVerifiedChanged(wish.includeVerified)
            )
        }

        private fun changeIncludeAmateurs(
            wish: Wish.ChangeIncludeAmateurs
        ): Observable<Effect.IncludeAmateursChanged> {
            return Observable.just(
                Effect.IncludeAmateursChanged(wish.includeAmateurs)
            )
        }

        private fun changeDisability(
            wish: Wish.ChangeDisability
        ): Observable<Effect.DisabilityChanged> {
            return Observable.just(
                Effect.DisabilityChanged(wish.isDisability)
            )
        }

        private fun showOptionsMenu(): Observable<Effect> {
            return Observable.just(Effect.OptionsMenuShown)
        }

        private fun cancelOptionsMenu(): Observable<Effect> {
            return Observable.just(Effect.OptionsMenuHidden)
        }

        private fun clearFilters(): Observable<Effect> {
            return Observable.just(Effect.FiltersCleared)
        }
    }

    /**
     * A pure function: each Effect gives a new State by copy(), and any field an Effect does not
     * name keeps its value.
     */
    object ClubAndAgencyFiltersReducer : Function2<State, Effect, State> {
        override fun invoke(
            state: State,
            effect: Effect
        ): State {
            return when (effect) {
                is Effect.LeagueChanged -> state.copy(
                    league = effect.league
                )
                is Effect.CountryChanged -> state.copy(
                    country = effect.country,
                    city = null,
                    isSelectCountryFirstError = false
                )
                is Effect.CityChanged -> state.copy(
                    city = effect.city
                )
                // Set when ChooseCity arrives without a country; only a CountryChanged clears it
                // again.
                Effect.SelectCountryFirst -> state.copy(
                    isSelectCountryFirstError = true
                )
                is Effect.IncludeAmateursChanged -> state.copy(
                    includeAmateurs = effect.includeAmateurs
                )
                is Effect.IncludeVerifiedChanged -> state.copy(
                    onlyAuthorized = effect.includeVerified
                )
                is Effect.DisabilityChanged -> state.copy(
                    isDisability = effect.isDisability
                )
                // Returns the same instance, so no new State is emitted.
                Effect.NoEffect -> state
                // Only toggles visibility; the menu's actions come in as other wishes, such as
                // ClearFilters.
                Effect.OptionsMenuShown -> state.copy(
                    optionsMenuVisible = true
                )
                // Only hides the menu; the filter fields stay as they are.
                Effect.OptionsMenuHidden -> state.copy(
                    optionsMenuVisible = false
                )
                // Only these fields are reset. isDisability, organizationType and the
                // owner/manager flags are kept. includeAmateurs goes back to its default, true,
                // so toFilter() sends isProfessional = false.
                Effect.FiltersCleared -> state.copy(
                    league = null,
                    country = null,
                    city = null,
                    onlyAuthorized = false,
                    includeAmateurs = true,
                    optionsMenuVisible = false
                )
                is Effect.FilterShown -> state.copy(
                    league = effect.filter.league,
                    country = effect.filter.country,
                    city = effect.filter.city,
                    onlyAuthorized = effect.filter.onlyAuthorized ?: false,
                    includeAmateurs = !(effect.filter.isProfessional ?: false),
                    initialFilters = effect.filter
                )
            }
        }
    }

    /**
     * Maps the wish, not the effect, to News. It receives the State after the reducer, so values
     * set by the same wish are already in it.
     */
    object ClubAndAgencyFiltersNewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State
        ): News? {
            return when (wish) {
                // Emitted on every back press, whether or not initialFilters held a filter to
                // restore.
                Wish.NavigateBack -> News.ExitClicked
                is Wish.ChooseLeague -> News.ChooseLeagueClicked(
                    disciplineSlug = state.disciplineSlug,
                    country = state.country,
                    isProfessional = wish.isProfessional
                )
                // Snapshots the edited fields at the moment of the search; later edits do not
                // change this News.
                Wish.FindClubOrAgency -> News.FindClubOrAgencyClicked(
                    state.toFilter()
                )
                // Needs no State, so it is emitted whatever is already chosen.
                Wish.ChooseCountry -> News.ChooseCountryClicked
                // Returns null when no country is chosen, which matches the SelectCountryFirst
                // effect the actor gives in that case.
                Wish.ChooseCity -> {
                    state.country?.let { News.ChooseCityClicked(it) }
                }
                // These wishes only change State or the menu and produce no News.
                Wish.CloseLeagues,
                is Wish.ChangeLeague,
                is Wish.ChangeCountry,
                is Wish.ChangeCity,
                is Wish.ChangeIncludeVerified,
                is Wish.ChangeIncludeAmateurs,
                is Wish.ChangeDisability,
                Wish.ShowOptionsMenu,
                Wish.CancelOptionsMenu,
                Wish.ClearFilters,
                Wish.ShowFilter -> null
            }
        }
    }
}
