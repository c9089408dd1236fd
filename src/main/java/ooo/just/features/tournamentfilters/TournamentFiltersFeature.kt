/*
 * Keeps the editable state of a tournament search filter and turns user wishes into state changes
 * and outgoing news, built on MVICore. Each wish goes to the actor, which answers with exactly one
 * effect delivered on the Android main thread. The reducer folds that effect into a new State, and
 * the news publisher then looks at the wish together with that state to decide whether to emit a
 * News. At start the bootstrapper sends ShowFilter, which after a short delay loads the state's
 * filter into the editable fields and records it as initialFilters. NavigateBack restores those
 * recorded filters before ExitClicked, and FindTournament sends the current fields out through
 * State.toFilter.
 */
package ooo.just.features.tournamentfilters

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.TournamentStatus
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.search.TournamentFilterEntity

/**
 * The filter inside initialState seeds the defaults of every field. The bootstrapper, actor,
 * reducer and news publisher are stateless objects, so two instances differ only by their initial
 * state.
 */
class TournamentFiltersFeature(initialState: State) :
    ActorReducerFeature<TournamentFiltersFeature.Wish, TournamentFiltersFeature.Effect, TournamentFiltersFeature.State, TournamentFiltersFeature.News>(
        initialState = initialState,
        bootstrapper = TournamentFiltersFeature.TournamentFiltersBootstrapper,
        actor = TournamentFiltersFeature.TournamentFiltersActor,
        reducer = TournamentFiltersFeature.TournamentFiltersReducer,
        newsPublisher = TournamentFiltersFeature.TournamentFiltersNewsPublisher
    ) {

    /**
     * The actor maps each wish to a state effect or to NoEffect. ChooseCountry, ChooseCity,
     * FindTournament and NavigateBack also lead to news, so they matter to the host screen and not
     * only to the state.
     */
    sealed class Wish {
        object FindTournament : Wish()
        class SelectTournamentStatus(val tournamentStatus: TournamentStatus) : Wish()
        object ChooseTournamentStatus : Wish()
        object HideTournamentStatus : Wish()
        object CloseLeagues : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        class ChangeMinAge(val minAge: String) : Wish()
        class ChangeMinCountInTeam(val minCountInTeam: String) : Wish()
        class SelectSportsmenLevel(val experienceLevel: ExperienceLevel) : Wish()
        object ChooseSportsmenLevel : Wish()
        object ShowFilter : Wish()
        object HideSportsmenLevel : Wish()
        object NavigateBack : Wish()
        class ChangeWageFrom(val wageFrom: String) : Wish()
        class ChangeIncludeAmateurs(val onlyForAmateurs: Boolean) : Wish()
        class ChangeDisability(val onlyForDisabilities: Boolean) : Wish()
        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        object ClearFilters : Wish()
    }

    /**
     * Default values read from filter, so a State built from only disciplineSlug and filter
     * already mirrors that filter. A null tournamentStatus or experienceLevel becomes Any, a null
     * salaryQuery becomes an empty string, and null amateur or disability flags become false. The
     * visibility and error flags start false, and initialFilters stays null until the first
     * FilterShown.
     */
    data class State(
        val disciplineSlug: String,
        val filter: TournamentFilterEntity,
        val tournamentStatus: TournamentStatus = filter.tournamentStatus ?: TournamentStatus.Any,
        val tournamentStatusSelectionVisible: Boolean = false,
        val country: CountryEntity? = filter.country,
        val city: CityEntity? = filter.city,
        val minAge: String? = filter.minAge,
        val minCountInTeam: String? = filter.minCountInTeam,
        val experienceLevel: ExperienceLevel = filter.experienceLevel ?: ExperienceLevel.Any,
        val sportsmenLevelSelectionVisible: Boolean = false,
        val salaryQuery: String = filter.salaryQuery ?: String(),
        val isProfessional: Boolean? = filter.isProfessional,
        val onlyForAmateurs: Boolean = filter.onlyForAmateurs ?: false,
        val onlyForDisabilities: Boolean = filter.onlyForDisabilities ?: false,
        val isInitialSearch: Boolean = filter.isInitialSearch,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val initialFilters: TournamentFilterEntity? = null
    ) {
        /**
         * Maps the "nothing chosen" values back to null: Any status or level gives null, and an
         * empty minAge, minCountInTeam or salaryQuery gives null. A null minAge is not equal to
         * the empty string, so it also comes out as null. For example, minAge "" and minAge null
         * both give null, while "18" stays "18". isProfessional and isInitialSearch are copied
         * unchanged.
         */
        fun toFilter(): TournamentFilterEntity = TournamentFilterEntity(
            disciplineSlag = disciplineSlug,
            country = country,
            city = city,
            tournamentStatus = if (tournamentStatus != TournamentStatus.Any) tournamentStatus else null,
            minAge = if (minAge != String()) minAge else null,
            minCountInTeam = if (minCountInTeam != String()) minCountInTeam else null,
            experienceLevel = if (experienceLevel != ExperienceLevel.Any) experienceLevel else null,
            salaryQuery = if (salaryQuery != String()) salaryQuery else null,
            isProfessional = isProfessional,
            onlyForDisabilities = onlyForDisabilities,
            onlyForAmateurs = onlyForAmateurs,
            isInitialSearch = isInitialSearch
        )
    }

    /**
     * NoEffect leaves the state as it is but still reaches the news publisher, which is how wishes
     * such as FindTournament and ChooseCountry produce news without changing any field.
     */
    sealed class Effect {
        class CountryChanged(val country: CountryEntity) : Effect()

        class CityChanged(val city: CityEntity) : Effect()

        class MinAgeChanged(val minAge: String) : Effect()
        class MinCountInTeamChanged(val minCountInTeam: String) : Effect()
        class SportsmenLevelSelected(val experienceLevel: ExperienceLevel) : Effect()
        object SportsmenLevelShown : Effect()
        object SportsmenLevelHided : Effect()
        class FilterShown(val filter: TournamentFilterEntity) : Effect()

        class TournamentStatusSelected(val tournamentStatus: TournamentStatus) : Effect()
        object TournamentStatusShown : Effect()
        object TournamentStatusHided : Effect()
        object SelectCountryFirst : Effect()
        class WageFromChanged(val wageFrom: String) : Effect()
        class IncludeAmateursChanged(val onlyForAmateurs: Boolean) : Effect()
        class DisabilityChanged(val onlyForDisabilities: Boolean) : Effect()
        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        object FiltersCleared : Effect()
        object NoEffect : Effect()
    }

    /**
     * Single events for the host screen, produced only by the news publisher from the wish and the
     * reduced state.
     */
    sealed class News {
        object ExitClicked : News()
        object ChooseCountryClicked : News()

        class ChooseCityClicked(val country: CountryEntity) : News()

        class FindTournamentClicked(val filter: TournamentFilterEntity) : News()
    }

    /**
     * Maps each wish to a one-item Observable. Only ChooseCity, NavigateBack and ShowFilter read
     * the state: the country, the recorded initialFilters and the construction filter
     * respectively.
     */
    object TournamentFiltersActor : Actor<State, Wish, Effect> {
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return with(wish) {
                // observeOn is applied to the result of the whole when, so every effect, including
                // the delayed FilterShown from ShowFilter, is delivered on the Android main
                // thread.
                when (this) {
                    Wish.FindTournament -> noEffect()
                    is Wish.SelectTournamentStatus -> onlineStatusSelected(tournamentStatus)
                    Wish.ChooseTournamentStatus -> chooseTournamentStatus()
                    Wish.HideTournamentStatus -> hideTournamentStatus()
                    Wish.CloseLeagues -> noEffect()
                    is Wish.ChangeCountry -> changedCountry(country)
                    is Wish.ChangeCity -> changedCity(city)
                    Wish.ChooseCountry -> noEffect()
                    // Without a country the city picker is not opened: SelectCountryFirst raises
                    // the error flag, and the news publisher emits nothing because state.country
                    // is still null. With a country the effect is NoEffect, and ChooseCityClicked
                    // carries that country.
                    Wish.ChooseCity -> if (state.country != null) noEffect() else selectCountryFirst()
                    is Wish.ChangeMinAge -> changeAgeRanges(minAge)
                    is Wish.ChangeMinCountInTeam -> changeMinCountInTeam(minCountInTeam)
                    is Wish.SelectSportsmenLevel -> sportsmenLevelSelected(experienceLevel)
                    Wish.ChooseSportsmenLevel -> chooseSportsmenLevel()
                    Wish.HideSportsmenLevel -> hideSportsmenLevel()
                    // Reapplies the filter recorded by the last FilterShown, which undoes any
                    // edits made since then. If nothing has been recorded yet, the state stays as
                    // it is. In both cases the news publisher still emits ExitClicked.
                    Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                    is Wish.ChangeWageFrom -> changeWageFrom(this)
                    is Wish.ChangeIncludeAmateurs -> changeIncludeAmateurs(this)
                    is Wish.ChangeDisability -> changeDisability(this)
                    Wish.ShowOptionsMenu -> showOptionsMenu()
                    Wish.CancelOptionsMenu -> cancelOptionsMenu()
                    Wish.ClearFilters -> clearFilters()
                    // No reducer case changes state.filter, so this always reloads the filter the
                    // feature was constructed with.
                    Wish.ShowFilter -> showFilter(state.filter)
                }.observeOn(AndroidSchedulers.mainThread())
            }
        }

        private fun onlineStatusSelected(tournamentStatus: TournamentStatus): Observable<Effect> {
            return Observable.just(Effect.TournamentStatusSelected(tournamentStatus))
        }

        private fun chooseTournamentStatus(): Observable<Effect> {
            return Observable.just(Effect.TournamentStatusShown)
        }

        private fun hideTournamentStatus(): Observable<Effect> {
            return Observable.just(Effect.TournamentStatusHided)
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

        private fun changeAgeRanges(minAge: String): Observable<Effect> {
            return Observable.just(Effect.MinAgeChanged(minAge))
        }

        private fun changeMinCountInTeam(minCountInTeam: String): Observable<Effect> {
            return Observable.just(Effect.MinCountInTeamChanged(minCountInTeam))
        }

        /**
         * The explicit type argument makes the let branch an Observable<Effect>, so it has the
         * same type as the noEffect fallback on the other side of the elvis.
         */
        private fun returnInitialFilters(filter: TournamentFilterEntity?): Observable<Effect> {
            return filter?.let { Observable.just<Effect>(Effect.FilterShown(filter)) }
                ?: noEffect()
        }

        private fun sportsmenLevelSelected(experienceLevel: ExperienceLevel): Observable<Effect> {
            return Observable.just(Effect.SportsmenLevelSelected(experienceLevel))
        }

        private fun chooseSportsmenLevel(): Observable<Effect> {
            return Observable.just(Effect.SportsmenLevelShown)
        }

        private fun hideSportsmenLevel(): Observable<Effect> {
            return Observable.just(Effect.SportsmenLevelHided)
        }

        /**
         * Delivered 300 ms after the wish on a timer scheduler. Edits made before it arrives are
         * overwritten: country, city, minAge, minCountInTeam, level, salary and both flags are all
         * replaced from the filter. A null onlyForAmateurs in the filter turns into onlyForAmateurs
         * = false.
         */
        private fun showFilter(tournamentFilter: TournamentFilterEntity): Observable<Effect> {
            return Observable.just<Effect>(
                Effect.FilterShown(tournamentFilter)
            ).delay(300, TimeUnit.MILLISECONDS)
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Returns the concrete effect type. The when still accepts it because its branches unify
         * as Observable<out Effect>, which is the actor's return type.
         */
        private fun changeWageFrom(wish: Wish.ChangeWageFrom): Observable<Effect.WageFromChanged> {
            return Observable.just(Effect.WageFromChanged(wish.wageFrom))
        }

        private fun changeIncludeAmateurs(wish: Wish.ChangeIncludeAmateurs): Observable<Effect.IncludeAmateursChanged> {
            return Observable.just(Effect.IncludeAmateursChanged(wish.onlyForAmateurs))
        }

        private fun changeDisability(wish: Wish.ChangeDisability): Observable<Effect.DisabilityChanged> {
            return Observable.just(Effect.DisabilityChanged(wish.onlyForDisabilities))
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
     * Each case returns a copy of the state. Opening a selector sets its visibility flag, and
     * choosing a value in that selector clears the flag again, so the list closes on selection.
     */
    object TournamentFiltersReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State {
            // CountryChanged always drops the city, even when the same country is picked again. It
            // also clears the error that SelectCountryFirst raised.
            return with(effect) {
                when (this) {
                    is Effect.CountryChanged -> state.copy(
                        country = country,
                        city = null,
                        isSelectCountryFirstError = false
                    )

                    is Effect.CityChanged -> state.copy(city = city)
                    // Only CountryChanged lowers this flag again; picking a city, clearing filters
                    // or reloading the filter leave it set.
                    Effect.SelectCountryFirst -> state.copy(isSelectCountryFirstError = true)
                    is Effect.MinAgeChanged -> state.copy(minAge = minAge)
                    is Effect.MinCountInTeamChanged -> state.copy(minCountInTeam = minCountInTeam)
                    is Effect.SportsmenLevelSelected -> state.copy(
                        experienceLevel = experienceLevel,
                        sportsmenLevelSelectionVisible = false
                    )

                    // Only SportsmenLevelSelected and SportsmenLevelHided close this selector
                    // again.
                    Effect.SportsmenLevelShown -> state.copy(sportsmenLevelSelectionVisible = true)
                    Effect.SportsmenLevelHided -> state.copy(sportsmenLevelSelectionVisible = false)
                    is Effect.TournamentStatusSelected -> state.copy(
                        tournamentStatus = tournamentStatus,
                        tournamentStatusSelectionVisible = false
                    )

                    // Only TournamentStatusSelected and TournamentStatusHided close this selector
                    // again.
                    Effect.TournamentStatusShown -> state.copy(tournamentStatusSelectionVisible = true)
                    Effect.TournamentStatusHided -> state.copy(tournamentStatusSelectionVisible = false)
                    is Effect.IncludeAmateursChanged -> state.copy(onlyForAmateurs = onlyForAmateurs)
                    is Effect.WageFromChanged -> state.copy(salaryQuery = wageFrom)
                    is Effect.DisabilityChanged -> state.copy(onlyForDisabilities = onlyForDisabilities)
                    // Returns the same state instance unchanged.
                    Effect.NoEffect -> state
                    Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
                    Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
                    // Clears the editable fields and closes the options menu. tournamentStatus,
                    // isProfessional, the selector flags, isInitialSearch and initialFilters keep
                    // their values. minAge and minCountInTeam become null here but become empty
                    // strings after FilterShown; toFilter turns both into null.
                    Effect.FiltersCleared -> state.copy(
                        country = null,
                        city = null,
                        minAge = null,
                        minCountInTeam = null,
                        experienceLevel = ExperienceLevel.Any,
                        salaryQuery = String(),
                        onlyForAmateurs = false,
                        onlyForDisabilities = false,
                        optionsMenuVisible = false
                    )

                    is Effect.FilterShown ->
                        state.copy(
                            country = filter.country,
                            city = filter.city,
                            minAge = filter.minAge
                                ?: String(),
                            minCountInTeam = filter.minCountInTeam
                                ?: String(),
                            experienceLevel = filter.experienceLevel
                                ?: ExperienceLevel.Any,
                            salaryQuery = filter.salaryQuery
                                ?: String(),
                            // the amateurs flag is taken from the filter's own amateurs flag
                            onlyForAmateurs = filter.onlyForAmateurs
                                ?: false,
                            onlyForDisabilities = filter.onlyForDisabilities
                                ?: false,
                            initialFilters = filter
                        )
                }
            }
        }
    }

    /**
     * Emits ShowFilter once when the feature starts, so initialFilters is only filled in after
     * that delayed effect arrives.
     */
    object TournamentFiltersBootstrapper : Bootstrapper<Wish> {
        override fun invoke(): Observable<Wish> {
            return Observable.just(Wish.ShowFilter)
        }
    }

    object TournamentFiltersNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        /**
         * Called for each effect with the wish that caused it and the state after that effect was
         * reduced. The choice rests on the wish alone, except for ChooseCity, which also needs a
         * country in that state.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when (wish) {
                // Emitted for the effect that NavigateBack produced, whether that effect restored
                // initialFilters or was NoEffect.
                Wish.NavigateBack -> News.ExitClicked
                // FindTournament yields NoEffect, so the filter is built from the fields exactly
                // as they stood when the wish arrived.
                Wish.FindTournament -> News.FindTournamentClicked(state.toFilter())
                Wish.ChooseCountry -> News.ChooseCountryClicked
                Wish.ChooseCity -> state.country?.let { country -> News.ChooseCityClicked(country) }
                else -> null
            }
        }
    }
}
