/*
 * Holds the state of a search-filter screen for one fitness discipline and turns user intents into
 * filter changes and outgoing events, built on MVICore's actor-reducer feature. Each Wish goes to
 * the actor, which maps it to exactly one Effect on the Android main thread. The reducer folds
 * that Effect into a new immutable State copy, and the news publisher looks at the Wish and the
 * State to decide whether navigation or search News follows. On start the bootstrapper sends
 * ShowFilter, which loads the filter passed in State into the editable fields and remembers it for
 * NavigateBack. State.toFilter turns the typed text and slider values back into a
 * FitnessFilterEntity when a search is requested.
 */
package ooo.just.features.fitnessfilters

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.search.FitnessFilterEntity
import ooo.just.features.fitnessfilters.FitnessFiltersFeature.Effect
import ooo.just.features.fitnessfilters.FitnessFiltersFeature.News
import ooo.just.features.fitnessfilters.FitnessFiltersFeature.State
import ooo.just.features.fitnessfilters.FitnessFiltersFeature.Wish

/**
 * Wires the four nested objects into one feature. Only initialState varies per instance, so the
 * caller supplies the discipline, the disability mode and the starting filter.
 */
class FitnessFiltersFeature(
    initialState: State
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    actor = FitnessFiltersActor,
    bootstrapper = FitnessFiltersBootstrapper,
    reducer = FitnessFiltersReducer,
    newsPublisher = FitnessFiltersNewsPublisher
) {

    /**
     * Runs once when the feature is created and emits a single ShowFilter, so the starting filter
     * from initialState is loaded without any call from the UI.
     */
    object FitnessFiltersBootstrapper : Bootstrapper<Wish> {
        override fun invoke(): Observable<Wish> {
            return Observable.just(Wish.ShowFilter)
        }
    }

    /**
     * User intents. Objects are commands with no data, and classes carry the new value picked in
     * the UI. Both the actor and the news publisher switch on this type with exhaustive when
     * expressions, so a new subclass needs a branch in each.
     */
    sealed class Wish {

        /**
         * Sent by the bootstrapper rather than the UI, and it triggers the delayed load of
         * State.filter.
         */
        object ShowFilter : Wish()
        object ChooseTeamRole : Wish()
        /**
         * Also hides the options menu, because the reducer resets optionsMenuVisible together with
         * the filter fields.
         */
        object ClearFilters : Wish()
        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        object HideTeamRoles : Wish()
        object ChooseJobStatuses : Wish()
        object HideJobStatuses : Wish()
        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        object HideGenders : Wish()
        object ChooseGenders : Wish()
        object ChooseDisability : Wish()
        object HideDisability : Wish()
        class SelectGender(val gender: Gender) : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity): Wish()
        /**
         * Carries the whole role list with every flag, not a single toggled role. The reducer
         * replaces State.teamRoles with it as given.
         */
        class ChangeTeamRoles(val teamRoles: List<Pair<FitnessTeamRole, Boolean>>) : Wish()
        /**
         * Raw text from an input. It stays a String in State and becomes a number only in
         * toFilter, where text that is not a number yields null.
         */
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()
        /**
         * Slider positions as floats. toFilter rounds them to whole numbers and drops a range that
         * spans the full bounds.
         */
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        class ChangeHeightRanges(val heightRange: Pair<Float, Float>) : Wish()
        class ChangeWeightRanges(val weightRange: Pair<Float, Float>) : Wish()
        class ChangeWage(val wage: String) : Wish()
        /**
         * Like ChangeTeamRoles, this carries the complete status list, and the reducer stores it
         * unchanged.
         */
        class ChangeJobStatus(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()
        class ChangeYearsOfExperience(val years: String) : Wish()
        class ChangeIncludeAmateurs(val includeAmateurs: Boolean) : Wish()

        /**
         * Causes no state change. The news publisher turns it into ChooseLeagueClicked, carrying
         * the current country and this flag.
         */
        class ChooseLeague(val isProfessional: Boolean) : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()
        /**
         * Leaves State unchanged and produces no News.
         */
        object CloseLeagues : Wish()
        object NavigateBack : Wish()
        /**
         * Only the news publisher reacts to this, by taking a snapshot of State.toFilter into
         * FindSportsmenClicked.
         */
        object FindSportsmen : Wish()
    }

    /**
     * One-off events for the hosting screen, emitted by FitnessFiltersNewsPublisher. Each carries
     * what the receiver needs to open a picker or run the search.
     */
    sealed class News {
        /**
         * country is null when no country has been set yet.
         */
        class ChooseLeagueClicked(val country: CountryEntity?, val isProfessional: Boolean) : News()
        object ChooseCountryClicked : News()
        /**
         * Emitted only when State.country is non-null, so the city picker always receives a
         * country.
         */
        class ChooseCityClicked(val country: CountryEntity) : News()
        /**
         * Sent for the same NavigateBack wish whose effect restores initialFilters.
         */
        object ExitClicked : News()
        /**
         * Carries a new entity built by State.toFilter, not the State.filter passed in at start.
         */
        class FindSportsmenClicked(val filter: FitnessFilterEntity) : News()
    }

    /**
     * Editable copy of the filter. Text fields are kept as typed strings and ranges as floats, so
     * inputs and sliders can hold in-progress values. filter is the starting value handed in and
     * the reducer never replaces it, while initialFilters is whatever FilterShown last loaded. The
     * Boolean flags at the end only control which panels, menus and errors are visible.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: FitnessFilterEntity,
        val league: LeagueEntity? = null,
        val teamRoles: List<Pair<FitnessTeamRole, Boolean>> = FitnessTeamRole.entries.map { it to false },
        val matchesPlayed: String = "",
        val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
        val heightRange: Pair<Float, Float> = MIN_HEIGHT to MAX_HEIGHT,
        val weightRange: Pair<Float, Float> = MIN_WEIGHT to MAX_WEIGHT,
        val country: CountryEntity? = null,
        val city: CityEntity? = null,
        val wage: String = "",
        val yearsOfExperience: String = "",
        val includeAmateurs: Boolean = true,
        val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map { it to false }.toList(),
        val teamRolesVisible: Boolean = false,
        val jobStatusesVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val initialFilters: FitnessFilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false,
    ) {
        // Builds the search entity from the current fields. disabilitySearch, league, country,
        // city, gender and both flag lists pass through unchanged. Numeric text goes through
        // toIntOrNull, so empty text, text that is not a number, or text beyond the Int range
        // becomes null. For example, "12" gives 12 and "" gives null.
        fun toFilter(): FitnessFilterEntity {
            return FitnessFilterEntity(
                disciplineSlag = disciplineSlug,
                disabilitySearch = disabilitySearch,
                league = league,
                teamRoles = teamRoles,
                matchesPlayed = matchesPlayed.toIntOrNull(),
                ageRange = ageRange.let {
                    // A range left exactly at the full MIN_AGE..MAX_AGE span means no age limit
                    // and becomes null. Any other pair is rounded, so 20.4f to 30.6f gives 20 to
                    // 31. The test is exact float equality, so a value off a bound by any amount
                    // counts as a limit.
                    if (it.first == MIN_AGE && it.second == MAX_AGE) null else {
                        it.first.roundToInt() to it.second.roundToInt()
                    }
                },
                heightRange = heightRange.let {
                    // Same rule as for age, checked against the height bounds.
                    if (it.first == MIN_HEIGHT && it.second == MAX_HEIGHT) null else {
                        it.first.roundToInt() to it.second.roundToInt()
                    }
                },
                weightRange = weightRange.let {
                    // Same rule again, checked against the weight bounds.
                    if (it.first == MIN_WEIGHT && it.second == MAX_WEIGHT) null else {
                        it.first.roundToInt() to it.second.roundToInt()
                    }
                },
                country = country,
                city = city,
                wage = wage.toIntOrNull(),
                yearsOfExperience = yearsOfExperience.toIntOrNull(),
                jobStatuses = jobStatuses,
                includeAmateurs = includeAmateurs,
                gender = gender,
            )
        }
    }

    /**
     * Results of the actor, each describing one state change for the reducer. The reducer's when
     * is exhaustive, so every new subclass needs a branch there.
     */
    sealed class Effect {
        class TeamRolesChanged(val teamRoles: List<Pair<FitnessTeamRole, Boolean>>) : Effect()
        class MatchesPlayedChanged(val matchesPlayed: String) : Effect()
        class AgeRangeChanged(val range: Pair<Float, Float>) : Effect()
        class HeightRangeChanged(val range: Pair<Float, Float>) : Effect()
        class WeightRangeChanged(val range: Pair<Float, Float>) : Effect()
        class WageRangesChanged(val wage: String) : Effect()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Effect()
        class YearsOfExperienceChanged(val years: String) : Effect()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        /**
         * Loads a whole filter entity into the editable fields. It is used both at start and when
         * going back.
         */
        class FilterShown(val filter: FitnessFilterEntity) : Effect()
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        class GenderSelected(val gender: Gender) : Effect()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()
        /**
         * Leaves State as it is. In MVICore the news publisher is called for emitted effects, so
         * wishes that matter only for News still need this effect to pass through.
         */
        object NoEffect : Effect()
        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        object TeamRolesOpened : Effect()
        object TeamRolesHidden : Effect()
        object JobStatusesShown : Effect()
        object JobStatusesHidden : Effect()
        object FiltersCleared : Effect()
        /**
         * Raised when a city is requested before any country is set. It only sets the error flag,
         * which CountryChanged later clears.
         */
        object SelectCountryFirst : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()
        object DisabilityShown : Effect()
        object DisabilityHided : Effect()
    }


    /**
     * Maps each Wish to an Observable of exactly one Effect. Only ChooseCity, NavigateBack and
     * ShowFilter read the state. Every other branch ignores it and just wraps the value carried by
     * the wish, or a fixed effect.
     */
    object FitnessFiltersActor : Actor<State, Wish, Effect> {
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            val observable = when (wish) {
                // State.filter never changes after creation, so ShowFilter always loads the
                // starting filter.
                Wish.ShowFilter -> {
                    showFilter(state.filter)
                }

                Wish.ShowOptionsMenu -> {
                    showOptionsMenu()
                }

                Wish.CancelOptionsMenu -> {
                    cancelOptionsMenu()
                }

                Wish.CloseLeagues -> {
                    noEffect()
                }

                Wish.ClearFilters -> {
                    clearFilters()
                }

                is Wish.ChangeAgeRanges -> {
                    changeAgeRanges(wish)
                }

                is Wish.ChangeHeightRanges -> {
                    changeHeightRanges(wish)
                }

                is Wish.ChangeWeightRanges -> {
                    changeWeightRanges(wish)
                }

                is Wish.ChangeIncludeAmateurs -> {
                    changeIncludeAmateurs(wish)
                }

                is Wish.ChangeLeague -> {
                    Observable.just(Effect.LeagueChanged(wish.league))
                }

                is Wish.ChangeCountry -> {
                    changedCountry(wish.country)
                }

                is Wish.ChangeCity -> {
                    changedCity(wish.city)
                }

                is Wish.ChangeMatchesPlayed -> {
                    changeMatchedPlayed(wish)
                }

                is Wish.ChangeTeamRoles -> {
                    changeTeamRole(wish)
                }

                is Wish.ChangeWage -> {
                    changeWage(wish)
                }

                is Wish.ChangeJobStatus -> {
                    changeJobStatus(wish)
                }

                is Wish.ChangeYearsOfExperience -> {
                    changeYearsOfExperience(wish)
                }

                is Wish.ChooseLeague -> {
                    // League selection is not handled by an effect here. The news publisher emits
                    // ChooseLeagueClicked for this wish instead.
                    noEffect()
                }

                Wish.ChooseJobStatuses ->
                    chooseJobStatuses()

                Wish.ChooseTeamRole -> {
                    chooseTeamRole()
                }

                Wish.HideTeamRoles -> {
                    hideTeamRoles()
                }

                Wish.HideJobStatuses ->
                    hideJobStatuses()

                // The search is triggered by the News built from this wish, not by any effect.
                Wish.FindSportsmen -> {
                    noEffect()
                }

                // Restores the fields to the filter loaded by the last FilterShown, discarding
                // edits made since. For the same wish, the news publisher emits ExitClicked.
                Wish.NavigateBack -> {
                    returnInitialFilters(state.initialFilters)
                }

                Wish.ChooseCountry -> {
                    noEffect()
                }

                // With a country set this is a no-op, and the news publisher asks for the city
                // picker. Without a country it emits SelectCountryFirst to show the error, and no
                // News is sent.
                Wish.ChooseCity -> {
                    state.country?.let {
                        noEffect()
                    } ?: selectCountryFirst()
                }

                is Wish.SelectGender -> {
                    selectGender(wish.gender)
                }

                is Wish.SelectDisability -> {
                    disabilitySelected(wish.disabilitySearch)
                }

                Wish.ChooseGenders -> {
                    chooseGenders()
                }

                Wish.HideGenders -> {
                    hideGenders()
                }

                Wish.ChooseDisability -> {
                    chooseDisability()
                }

                Wish.HideDisability -> {
                    hideDisability()
                }
            }

            // Every effect, including the delayed ShowFilter one, is emitted downstream on the
            // Android main thread.
            return observable
                .observeOn(AndroidSchedulers.mainThread())
        }

        private fun selectGender(gender: Gender) : Observable<out Effect> {
            return Observable.just(
                Effect.GenderSelected(gender)
            )
        }

        private fun chooseGenders(): Observable<out Effect> {
            return Observable.just(
                Effect.GendersShown
            )
        }

        private fun hideGenders(): Observable<out Effect> {
            return Observable.just(
                Effect.GendersHided
            )
        }

        private fun selectCountryFirst(): Observable<Effect> {
            return Observable.just(
                Effect.SelectCountryFirst
            )
        }

        private fun changedCity(city: CityEntity): Observable<Effect> {
            return Observable.just(
                Effect.CityChanged(city)
            )
        }

        private fun changedCountry(country: CountryEntity): Observable<Effect> {
            return Observable.just(
                Effect.CountryChanged(country)
            )
        }

        /**
         * initialFilters stays null until the first FilterShown has been reduced, which happens
         * 300 ms after start. A NavigateBack before that changes nothing in State.
         */
        private fun returnInitialFilters(filter: FitnessFilterEntity?): Observable<Effect> {
            return filter?.let {
                Observable.just(
                    Effect.FilterShown(it)
                )
            } ?: noEffect()
        }

        /**
         * The effect is emitted 300 ms after subscription. Observable.delay moves it onto RxJava's
         * computation scheduler, and the observeOn in invoke brings it back to the main thread.
         */
        private fun showFilter(filter: FitnessFilterEntity): Observable<Effect> {
            return Observable.just<Effect>(
                Effect.FilterShown(filter)
            ).delay(300L, TimeUnit.MILLISECONDS)
        }

        /**
         * Shared by every wish that should leave State untouched.
         */
        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun changeJobStatus(wish: Wish.ChangeJobStatus): Observable<Effect.JobStatusesChanged> {
            return Observable.just(
                Effect.JobStatusesChanged(
                    jobStatuses = wish.jobStatuses
                )
            )
        }

        private fun changeTeamRole(
            wish: Wish.ChangeTeamRoles
        ): Observable<Effect.TeamRolesChanged> {
            return Observable.just(
                Effect.TeamRolesChanged(
                    teamRoles = wish.teamRoles
                )
            )
        }

        private fun hideTeamRoles(): Observable<Effect.TeamRolesHidden> {
            return Observable.just(
                Effect.TeamRolesHidden
            )
        }

        private fun chooseTeamRole(): Observable<Effect.TeamRolesOpened> {
            return Observable.just(Effect.TeamRolesOpened)
        }

        private fun hideJobStatuses(): Observable<Effect.JobStatusesHidden> {
            return Observable.just(Effect.JobStatusesHidden)
        }

        private fun chooseJobStatuses(): Observable<Effect.JobStatusesShown> {
            return Observable.just(Effect.JobStatusesShown)
        }

        private fun changeWage(
            wish: Wish.ChangeWage
        ): Observable<Effect.WageRangesChanged> {
            return Observable.just(
                Effect.WageRangesChanged(
                    wish.wage
                )
            )
        }

        private fun changeWeightRanges(
            wish: Wish.ChangeWeightRanges
        ): Observable<Effect.WeightRangeChanged> {
            return Observable.just(
                Effect.WeightRangeChanged(
                    wish.weightRange
                )
            )
        }

        private fun changeHeightRanges(
            wish: Wish.ChangeHeightRanges
        ): Observable<Effect.HeightRangeChanged> {
            return Observable.just(
                Effect.HeightRangeChanged(
                    wish.heightRange
                )
            )
        }

        private fun changeAgeRanges(
            wish: Wish.ChangeAgeRanges
        ): Observable<Effect.AgeRangeChanged> {
            return Observable.just(
                Effect.AgeRangeChanged(
                    wish.ageRange
                )
            )
        }

        private fun changeMatchedPlayed(
            wish: Wish.ChangeMatchesPlayed
        ): Observable<Effect.MatchesPlayedChanged> {
            return Observable.just(
                Effect.MatchesPlayedChanged(
                    wish.matchesPlayed
                )
            )
        }

        private fun changeYearsOfExperience(
            wish: Wish.ChangeYearsOfExperience
        ): Observable<Effect.YearsOfExperienceChanged> {
            return Observable.just(
                Effect.YearsOfExperienceChanged(
                    wish.years
                )
            )
        }

        private fun changeIncludeAmateurs(
            wish: Wish.ChangeIncludeAmateurs
        ): Observable<Effect.IncludeAmateursChanged> {
            return Observable.just(
                Effect.IncludeAmateursChanged(
                    wish.includeAmateurs
                )
            )
        }

        private fun showOptionsMenu(): Observable<Effect> {
            return Observable.just(
                Effect.OptionsMenuShown
            )
        }

        private fun cancelOptionsMenu(): Observable<Effect> {
            return Observable.just(
                Effect.OptionsMenuHidden
            )
        }

        private fun clearFilters(): Observable<Effect> {
            return Observable.just(
                Effect.FiltersCleared
            )
        }

        private fun disabilitySelected(disabilitySearch: DisabilitySearch): Observable<Effect> {
            return Observable.just(
                Effect.DisabilitySelected(disabilitySearch)
            )
        }

        private fun hideDisability(): Observable<Effect> {
            return Observable.just(
                Effect.DisabilityHided
            )
        }

        private fun chooseDisability(): Observable<Effect> {
            return Observable.just(
                Effect.DisabilityShown
            )
        }
    }

    /**
     * Computes the next State from the current State and one Effect. Every branch returns either a
     * copy made with copy or the same instance, and none mutates the old State.
     */
    object FitnessFiltersReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.TeamRolesChanged -> {
                    state.copy(
                        teamRoles = effect.teamRoles
                    )
                }

                is Effect.MatchesPlayedChanged -> {
                    state.copy(
                        matchesPlayed = effect.matchesPlayed
                    )
                }

                is Effect.AgeRangeChanged -> {
                    state.copy(
                        ageRange = effect.range
                    )
                }

                is Effect.HeightRangeChanged -> {
                    state.copy(
                        heightRange = effect.range,
                    )
                }

                is Effect.WeightRangeChanged -> {
                    state.copy(
                        weightRange = effect.range,
                    )
                }

                is Effect.WageRangesChanged -> {
                    state.copy(
                        wage = effect.wage,
                    )
                }

                is Effect.JobStatusesChanged -> {
                    state.copy(
                        jobStatuses = effect.jobStatuses
                    )
                }

                is Effect.YearsOfExperienceChanged -> {
                    state.copy(
                        yearsOfExperience = effect.years,
                    )
                }

                is Effect.IncludeAmateursChanged -> {
                    state.copy(
                        includeAmateurs = effect.includeAmateurs,
                    )
                }

                is Effect.LeagueChanged -> {
                    state.copy(
                        league = effect.league,
                    )
                }

                is Effect.FilterShown -> {
                    // This replaces every filter field from the entity and stores the entity as
                    // initialFilters, which NavigateBack later restores. disciplineSlug and all
                    // visibility flags are left as they were.
                    state.copy(
                        league = effect.filter.league,
                        teamRoles = effect.filter.teamRoles,
                        matchesPlayed = effect.filter.matchesPlayed?.toString() ?: "" ,
                        ageRange = effect.filter.ageRange?.let {
                            // Converts the stored whole numbers back into slider floats. A null
                            // range means no limit and restores the full bounds, which reverses
                            // what toFilter does.
                            it.first.toFloat() to it.second.toFloat()
                        } ?: (MIN_AGE to MAX_AGE),
                        heightRange = effect.filter.heightRange?.let {
                            it.first.toFloat() to it.second.toFloat()
                        } ?: (MIN_HEIGHT to MAX_HEIGHT),
                        weightRange = effect.filter.weightRange?.let {
                            it.first.toFloat() to it.second.toFloat()
                        } ?: (MIN_WEIGHT to MAX_WEIGHT),
                        country = effect.filter.country,
                        city = effect.filter.city,
                        wage = effect.filter.wage?.toString() ?: "",
                        yearsOfExperience = effect.filter.yearsOfExperience?.toString() ?: "",
                        includeAmateurs = effect.filter.includeAmateurs,
                        jobStatuses = effect.filter.jobStatuses,
                        disabilitySearch = effect.filter.disabilitySearch,
                        initialFilters = effect.filter,
                        gender = effect.filter.gender
                    )
                }

                is Effect.CountryChanged -> {
                    // Any city picked earlier belonged to the previous country, so it is dropped.
                    // The select-country-first error is cleared because a country now exists.
                    state.copy(
                        country = effect.country,
                        city = null,
                        isSelectCountryFirstError = false,
                    )
                }

                is Effect.CityChanged -> {
                    state.copy(
                        city = effect.city
                    )
                }

                // These panel flags are independent, so opening one panel does not close the
                // others.
                Effect.TeamRolesOpened ->
                    state.copy(
                        teamRolesVisible = true
                    )

                Effect.TeamRolesHidden ->
                    state.copy(
                        teamRolesVisible = false
                    )

                Effect.JobStatusesShown ->
                    state.copy(
                        jobStatusesVisible = true
                    )

                Effect.JobStatusesHidden ->
                    state.copy(
                        jobStatusesVisible = false
                    )

                // Returning the same instance leaves State unchanged for this effect.
                Effect.NoEffect -> state
                Effect.OptionsMenuShown -> {
                    state.copy(
                        optionsMenuVisible = true
                    )
                }

                Effect.OptionsMenuHidden -> {
                    state.copy(
                        optionsMenuVisible = false
                    )
                }

                // This resets only the filter fields and closes the options menu. It keeps
                // disciplineSlug, disabilitySearch, initialFilters, the error flag and the other
                // visibility flags. includeAmateurs goes back to true.
                Effect.FiltersCleared -> {
                    state.copy(
                        league = null,
                        teamRoles = FitnessTeamRole.entries.map { it to false },
                        matchesPlayed = "",
                        ageRange  = MIN_AGE to MAX_AGE,
                        heightRange = MIN_HEIGHT to MAX_HEIGHT,
                        weightRange = MIN_WEIGHT to MAX_WEIGHT,
                        country  = null,
                        city = null,
                        wage = "",
                        yearsOfExperience = "",
                        includeAmateurs = true,
                        jobStatuses = JobStatus.values().map { it to false }.toList(),
                        optionsMenuVisible = false,
                        gender = null
                    )
                }
                // Only sets the flag. It stays true until a CountryChanged arrives, since no other
                // branch resets it.
                Effect.SelectCountryFirst -> {
                    state.copy(
                        isSelectCountryFirstError = true
                    )
                }

                is Effect.GenderSelected -> {
                    // Choosing a gender also closes the gender panel, so the UI needs no separate
                    // hide wish afterwards.
                    state.copy(
                        gender = effect.gender,
                        genderSelectionVisible = false
                    )
                }

                Effect.GendersShown -> {
                    state.copy(
                        genderSelectionVisible = true
                    )
                }

                Effect.GendersHided -> {
                    state.copy(
                        genderSelectionVisible = false
                    )
                }

                is Effect.DisabilitySelected -> {
                    // The disability choice likewise closes its panel. Apart from FilterShown,
                    // this is the only branch that changes disabilitySearch.
                    state.copy(
                        disabilitySearch = effect.disabilitySearch,
                        disabilitySelectionVisible = false
                    )
                }

                Effect.DisabilityHided -> {
                    state.copy(
                        disabilitySelectionVisible = false
                    )
                }

                Effect.DisabilityShown -> {
                    state.copy(
                        disabilitySelectionVisible = true
                    )
                }
            }
        }

    }

    /**
     * Decides which News, if any, follows each wish. It reads the wish and the state but never the
     * effect, and returns null for every wish that only changes State.
     */
    object FitnessFiltersNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when (wish) {
                // The filter is built from the state as it stands when this runs, so every field
                // edit reduced so far is included.
                Wish.FindSportsmen -> {
                    News.FindSportsmenClicked(
                        filter = state.toFilter()
                    )
                }

                is Wish.ChooseLeague -> {
                    News.ChooseLeagueClicked(
                        country = state.country,
                        isProfessional = wish.isProfessional
                    )
                }

                Wish.NavigateBack -> {
                    News.ExitClicked
                }

                Wish.ChooseCountry -> {
                    News.ChooseCountryClicked
                }

                // Null when no country is set, matching the actor's SelectCountryFirst branch, so
                // ChooseCityClicked is never sent without a country.
                Wish.ChooseCity -> {
                    state.country?.let {
                        News.ChooseCityClicked(it)
                    }
                }

                // Team roles, job statuses, genders and disability are shown through State
                // visibility flags rather than News, so these wishes return null.
                Wish.ChooseTeamRole -> {
                    null
                }

                is Wish.ChangeCountry -> {
                    null
                }

                is Wish.ChangeLeague -> {
                    null
                }

                Wish.CloseLeagues -> {
                    null
                }

                is Wish.ChangeTeamRoles -> {
                    null
                }

                is Wish.ChangeMatchesPlayed -> {
                    null
                }

                Wish.ClearFilters -> null
                Wish.HideTeamRoles -> null
                is Wish.ChangeAgeRanges -> null
                is Wish.ChangeHeightRanges -> null
                is Wish.ChangeWeightRanges -> null
                is Wish.ChangeWage -> null
                Wish.ChooseJobStatuses -> null
                Wish.HideJobStatuses -> null
                is Wish.ChangeJobStatus -> null
                is Wish.ChangeYearsOfExperience -> null
                is Wish.ChangeIncludeAmateurs -> null
                Wish.ShowFilter -> null
                Wish.ShowOptionsMenu -> null
                is Wish.ChangeCity -> null
                Wish.CancelOptionsMenu -> null
                is Wish.SelectGender -> null
                is Wish.SelectDisability -> null
                Wish.ChooseDisability -> null
                Wish.HideDisability -> null
                Wish.ChooseGenders -> null
                Wish.HideGenders -> null
            }
        }
    }
}
