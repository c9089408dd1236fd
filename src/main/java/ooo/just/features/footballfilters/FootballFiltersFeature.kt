/*
 * Holds the state of a football sportsmen search filter form and turns user wishes into state
 * changes and one-off news, using the MVICore actor–reducer pattern. On start, the bootstrapper
 * sends ShowFilter. The actor answers with a delayed FilterShown carrying the filter passed in
 * State, and the reducer copies that filter into the editable fields and remembers it as
 * initialFilters. Each later wish becomes exactly one effect in the actor, the reducer folds that
 * effect into a new State, and the news publisher then reads the wish and the resulting state to
 * tell the screen to navigate or run the search. NavigateBack restores initialFilters before the
 * exit news is sent, and FindSportsmen packs the current State back into a FootballFilterEntity
 * with toFilter.
 */
package ooo.just.features.footballfilters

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
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.search.FootballFilterEntity
import ooo.just.features.footballfilters.FootballFiltersFeature.Effect
import ooo.just.features.footballfilters.FootballFiltersFeature.News
import ooo.just.features.footballfilters.FootballFiltersFeature.State
import ooo.just.features.footballfilters.FootballFiltersFeature.Wish

/**
 * Wires the four parts together. initialState must already carry the filter to show, because the
 * ShowFilter wish makes the actor read state.filter to fill the form.
 */
class FootballFiltersFeature(initialState: State) :
    ActorReducerFeature<Wish, Effect, State, News>(
        initialState = initialState,
        bootstrapper = FootballFiltersBootstrapper,
        actor = FootballFiltersActor,
        reducer = FootballFiltersReducer,
        newsPublisher = FootballFiltersNewsPublisher
    ) {

    /**
     * Wishes are the inputs from the view. FindSportsmen, ChooseLeague, ChooseCountry, and
     * ChooseCity when a country is set all produce NoEffect, so they leave State as it is and
     * matter only for the news they trigger.
     */
    sealed class Wish {
        object NavigateBack : Wish()
        class ChooseLeague(val isProfessional: Boolean) : Wish()
        object CloseLeagues : Wish()
        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        object ChooseJobStatuses : Wish()
        object HideJobStatuses : Wish()
        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        object HideGenders : Wish()
        object ChooseGenders : Wish()
        object HideDisability : Wish()
        object ChooseDisability : Wish()
        class SelectGender(val gender: Gender) : Wish()
        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()

        /**
         * Carries the whole list of roles with their checked flags, not a single toggle; the
         * reducer replaces State.teamRoles with it exactly as given.
         */
        class ChangeTeamRoles(val teamRoles: List<Pair<FootballTeamRole, Boolean>>) : Wish()

        class ChangeCountry(val country: CountryEntity) : Wish()

        class ChangeCity(val city: CityEntity) : Wish()

        class ChangeLeague(val league: LeagueEntity) : Wish()
        /**
         * Kept as raw text and turned into a number only in toFilter, where anything toIntOrNull
         * rejects, such as "" or "12a", is sent as null.
         */
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()
        /**
         * Range wishes carry slider positions as floats; toFilter rounds them and treats a range
         * still equal to the MIN and MAX constants as no limit.
         */
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        class ChangeHeightRanges(val heightRange: Pair<Float, Float>) : Wish()
        class ChangeWeightRanges(val weightRange: Pair<Float, Float>) : Wish()
        class ChangeWage(val wage: String) : Wish()
        class ChangeYearsOfExperience(val years: String) : Wish()
        class ChangeIncludeAmateurs(val includeAmateurs: Boolean) : Wish()

        class ChangeJobStatus(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()
        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        object ClearFilters : Wish()
        object FindSportsmen : Wish()
        object ShowFilter : Wish()
    }

    /**
     * Effects are what the reducer understands. Most copy one wish payload into one State field,
     * while FiltersCleared, FilterShown, CountryChanged and the Selected effects change several
     * fields at once.
     */
    sealed class Effect {
        class TeamRolesChanged(val teamRoles: List<Pair<FootballTeamRole, Boolean>>) : Effect()

        object TeamRolesHidden : Effect()

        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Effect()

        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        object TeamRolesOpened : Effect()
        object JobStatusesHidden : Effect()
        object JobStatusesShown : Effect()

        class LeagueChanged(val league: LeagueEntity) : Effect()
        class MatchesPlayedChanged(val matchesPlayed: String) : Effect()
        class AgeRangeChanged(val range: Pair<Float, Float>) : Effect()
        class HeightRangeChanged(val range: Pair<Float, Float>) : Effect()
        class WeightRangeChanged(val range: Pair<Float, Float>) : Effect()

        class CountryChanged(val country: CountryEntity) : Effect()

        class CityChanged(val city: CityEntity) : Effect()
        /**
         * Emitted instead of NoEffect when ChooseCity arrives before any country is chosen; it
         * raises isSelectCountryFirstError, which only CountryChanged lowers again.
         */
        object SelectCountryFirst : Effect()
        class WageRangesChanged(val wage: String) : Effect()
        class YearsOfExperienceChanged(val years: String) : Effect()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : Effect()
        object FiltersCleared : Effect()

        /**
         * Loads a whole filter into the form. Int ranges turn back into float pairs, or into the
         * full bounds when null; nullable numbers turn into text, with null becoming ""; and the
         * filter itself is stored as initialFilters.
         */
        class FilterShown(val filter: FootballFilterEntity) : Effect()
        class GenderSelected(val gender: Gender) : Effect()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()
        object DisabilityShown : Effect()
        object DisabilityHided : Effect()
        /**
         * Lets the actor answer a wish without changing State while still emitting an effect,
         * because the news publisher is only called per emitted effect; an empty Observable would
         * lose the news for that wish.
         */
        object NoEffect : Effect()
    }

    /**
     * One-off events for the screen, published after the reducer has applied the effect of the
     * same wish, so any state they carry is already updated.
     */
    sealed class News {

        /**
         * country is null when no country has been picked yet; the league wish does not require
         * one.
         */
        class ChooseLeagueClicked(val country: CountryEntity?,
                                  val isProfessional: Boolean) : News()
        object ChooseCountryClicked : News()

        /**
         * Only built when State.country is set, so the receiver always gets a country to list
         * cities for.
         */
        class ChooseCityClicked(val country: CountryEntity) : News()
        object ExitClicked : News()

        /**
         * Carries State.toFilter() taken from the state at the moment FindSportsmen is handled.
         */
        class FindSportsmenClicked(val filter: FootballFilterEntity) : News()
    }

    /**
     * Form state. filter is the filter the screen was opened with and is read only by the
     * ShowFilter wish, while initialFilters stays null until the first FilterShown and is what
     * NavigateBack restores. The Visible flags drive the pickers and the options menu, and
     * teamRoles and jobStatuses list every enum value with a checked flag, all unchecked by
     * default.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: FootballFilterEntity,
        val league: LeagueEntity? = null,
        val teamRoles: List<Pair<FootballTeamRole, Boolean>>
        = FootballTeamRole.values().map { it to false },
        val matchesPlayed: String = "",
        val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
        val heightRange: Pair<Float, Float> = MIN_HEIGHT to MAX_HEIGHT,
        val weightRange: Pair<Float, Float> = MIN_WEIGHT to MAX_WEIGHT,
        val country: CountryEntity? = null,
        val city: CityEntity? = null,
        val wage: String = "",
        val yearsOfExperience: String = "",
        val includeAmateurs: Boolean = true,
        val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map { it to false },
        val teamRolesVisible: Boolean = false,
        val jobStatusesVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val initialFilters: FootballFilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false,
    ) {

        // A range left at its full bounds is sent as no restriction
        fun toFilter() = FootballFilterEntity(
            disciplineSlag = disciplineSlug,
            disabilitySearch = disabilitySearch,
            country = country,
            city = city,
            league = league,
            teamRoles = teamRoles,
            matchesPlayed = matchesPlayed.toIntOrNull(),
            ageRange = ageRange
                .let {
                    // Float equality is exact. Only a range whose two ends both still sit on the
                    // bounds is dropped; moving just one end sends both ends.
                    if (it.first == MIN_AGE && it.second == MAX_AGE)
                        null
                    else it
                }
                ?.let {
                    // Rounds each end to the nearest whole number, e.g. 18.4 to 30.6 becomes 18 to
                    // 31, so a fractional slider value reloaded through FilterShown comes back
                    // whole.
                    it.first.roundToInt() to it.second.roundToInt()
                },
            weightRange = weightRange
                .let {
                    // Same rule as for age, using the weight bounds.
                    if (it.first == MIN_WEIGHT && it.second == MAX_WEIGHT)
                        null
                    else it
                }
                ?.let {
                    it.first.roundToInt() to it.second.roundToInt()
                },
            heightRange = heightRange
                .let {
                    // Same rule as for age, using the height bounds.
                    if (it.first == MIN_HEIGHT && it.second == MAX_HEIGHT)
                        null
                    else it
                }
                ?.let {
                    it.first.roundToInt() to it.second.roundToInt()
                },
            wage = wage.toIntOrNull(),
            gender = gender,
            yearsOfExperience = yearsOfExperience.toIntOrNull(),
            includeAmateurs = includeAmateurs,
            jobStatuses = jobStatuses
        )
    }

    /**
     * Maps each wish to a one-element Observable of effects. No branch does any I/O, and the only
     * state read is initialFilters, filter and country.
     */
    object FootballFiltersActor : Actor<State, Wish, Effect> {

        /**
         * The when is an expression over the sealed Wish, so a new wish fails to compile until it
         * gets a branch here. observeOn moves every effect, including the delayed FilterShown,
         * onto the Android main thread before the reducer sees it.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                // NoEffect here still lets the news publisher send FindSportsmenClicked with the
                // current form.
                Wish.FindSportsmen -> noEffect()
                is Wish.ChooseLeague -> noEffect()
                // Resets the form to the filter loaded at start before the exit news goes out. If
                // no FilterShown has arrived yet, initialFilters is null and nothing is reset.
                Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                Wish.ChooseTeamRole -> chooseTeamRole()
                Wish.HideTeamRoles -> hideTeamRoles()
                Wish.ChooseJobStatuses -> chooseJobStatuses()
                Wish.HideJobStatuses -> hideJobStatuses()
                is Wish.ChangeTeamRoles -> changeTeamRole(wish)
                is Wish.ChangeAgeRanges -> changeAgeRanges(wish)
                is Wish.ChangeHeightRanges -> changeHeightRanges(wish)
                is Wish.ChangeWeightRanges -> changeWeightRanges(wish)
                is Wish.ChangeWage -> changeWage(wish)
                is Wish.ChangeJobStatus -> changeJobStatus(wish)
                is Wish.ChangeYearsOfExperience -> changeYearsOfExperience(wish)
                is Wish.ChangeIncludeAmateurs -> changeIncludeAmateurs(wish)
                is Wish.ChangeLeague -> Observable.just(Effect.LeagueChanged(wish.league))
                Wish.ShowOptionsMenu -> showOptionsMenu()
                Wish.CancelOptionsMenu -> cancelOptionsMenu()
                Wish.ClearFilters -> clearFilters()
                // Uses state.filter, the constructor value, not the edited fields.
                Wish.ShowFilter -> showFilter(state.filter)
                Wish.CloseLeagues -> noEffect()
                is Wish.ChangeMatchesPlayed -> changeMatchedPlayed(wish)
                is Wish.ChangeCountry -> changedCountry(wish.country)
                is Wish.ChangeCity -> changedCity(wish.city)
                Wish.ChooseCountry -> noEffect()
                // Without a country, the user gets the error flag instead of NoEffect, and the
                // news publisher sends nothing for this wish.
                Wish.ChooseCity -> {
                    if (state.country != null) noEffect() else selectCountryFirst()
                }
                Wish.HideGenders -> hideGenders()
                Wish.ChooseGenders -> chooseGenders()
                is Wish.SelectGender -> selectGender(wish.gender)
                is Wish.SelectDisability -> disabilitySelected(wish.disabilitySearch)
                Wish.ChooseDisability -> chooseDisability()
                Wish.HideDisability -> hideDisability()
            }.observeOn(AndroidSchedulers.mainThread())
        }

        private fun selectGender(gender: Gender): Observable<out Effect> {
            return Observable.just(Effect.GenderSelected(gender))
        }

        private fun chooseGenders(): Observable<out Effect> {
            return Observable.just(Effect.GendersShown)
        }

        private fun hideGenders(): Observable<out Effect> {
            return Observable.just(Effect.GendersHided)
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

        /**
         * A null filter yields NoEffect rather than an empty stream, so ExitClicked is still
         * published.
         */
        private fun returnInitialFilters(filter: FootballFilterEntity?): Observable<Effect> {
            return filter?.let { Observable.just<Effect>(Effect.FilterShown(it)) } ?: noEffect()
        }

        /**
         * Emits after 300 ms on the scheduler RxJava's delay uses by default, and observeOn in
         * invoke brings the effect back to the main thread. Until then, State holds the
         * constructor defaults.
         */
        private fun showFilter(filter: FootballFilterEntity): Observable<Effect> {
            return Observable.just<Effect>(Effect.FilterShown(filter))
                .delay(300, TimeUnit.MILLISECONDS)
        }

        /**
         * Shared by every wish that must reach the news publisher without changing State.
         */
        private fun noEffect() : Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun changeJobStatus(wish: Wish.ChangeJobStatus): Observable<Effect.JobStatusesChanged> {
            return Observable.just(Effect.JobStatusesChanged(wish.jobStatuses))
        }

        private fun changeTeamRole(wish: Wish.ChangeTeamRoles): Observable<Effect.TeamRolesChanged> {
            return Observable.just(Effect.TeamRolesChanged(wish.teamRoles))
        }

        private fun hideTeamRoles(): Observable<Effect.TeamRolesHidden> {
            return Observable.just(Effect.TeamRolesHidden)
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

        private fun changeWage(wish: Wish.ChangeWage): Observable<Effect.WageRangesChanged> {
            return Observable.just(Effect.WageRangesChanged(wish.wage))
        }

        private fun changeWeightRanges(wish: Wish.ChangeWeightRanges): Observable<Effect.WeightRangeChanged> {
            return Observable.just(Effect.WeightRangeChanged(wish.weightRange))
        }

        private fun changeHeightRanges(wish: Wish.ChangeHeightRanges): Observable<Effect.HeightRangeChanged> {
            return Observable.just(Effect.HeightRangeChanged(wish.heightRange))
        }

        private fun changeAgeRanges(wish: Wish.ChangeAgeRanges): Observable<Effect.AgeRangeChanged> {
            return Observable.just(Effect.AgeRangeChanged(wish.ageRange))
        }

        private fun changeMatchedPlayed(wish: Wish.ChangeMatchesPlayed): Observable<Effect.MatchesPlayedChanged> {
            return Observable.just(Effect.MatchesPlayedChanged(wish.matchesPlayed))
        }

        private fun changeYearsOfExperience(wish: Wish.ChangeYearsOfExperience): Observable<Effect.YearsOfExperienceChanged> {
            return Observable.just(Effect.YearsOfExperienceChanged(wish.years))
        }

        private fun changeIncludeAmateurs(wish: Wish.ChangeIncludeAmateurs): Observable<Effect.IncludeAmateursChanged> {
            return Observable.just(Effect.IncludeAmateursChanged(wish.includeAmateurs))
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

        private fun disabilitySelected(disabilitySearch: DisabilitySearch): Observable<Effect> {
            return Observable.just(Effect.DisabilitySelected(disabilitySearch))
        }

        private fun hideDisability(): Observable<Effect> {
            return Observable.just(Effect.DisabilityHided)
        }

        private fun chooseDisability(): Observable<Effect> {
            return Observable.just(Effect.DisabilityShown)
        }
    }

    /**
     * Sends ShowFilter once at start, which leads to State.filter being loaded into the form
     * fields.
     */
    object FootballFiltersBootstrapper : Bootstrapper<Wish> {
        override fun invoke(): Observable<Wish> = Observable.just(Wish.ShowFilter)
    }

    /**
     * Runs for each effect with the state after that effect was reduced, but picks the news from
     * the wish alone; every wish not listed publishes nothing.
     */
    object FootballFiltersNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when (wish) {
                // By now the reducer has already applied the FilterShown built from
                // initialFilters, if there was one.
                Wish.NavigateBack -> News.ExitClicked
                is Wish.ChooseLeague -> News.ChooseLeagueClicked(state.country, wish.isProfessional)
                // toFilter reads the form as the user left it; for example, matchesPlayed "" and
                // untouched ranges go out as nulls.
                Wish.FindSportsmen -> News.FindSportsmenClicked(state.toFilter())
                Wish.ChooseCountry -> News.ChooseCountryClicked
                // Returns null when no country is set, which matches the actor reporting
                // SelectCountryFirst for the same wish.
                Wish.ChooseCity -> state.country?.let { News.ChooseCityClicked(it) }
                else -> null
            }
    }

    /**
     * Each effect only produces a copy of State. The when is exhaustive over the sealed Effect, so
     * a new effect needs a branch here.
     */
    object FootballFiltersReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.TeamRolesChanged ->
                    state.copy(teamRoles = effect.teamRoles)
                is Effect.LeagueChanged ->
                    state.copy(league = effect.league)
                // Opening or hiding a picker only flips its flag; the choices inside it are kept.
                Effect.TeamRolesOpened ->
                    state.copy(teamRolesVisible = true)
                Effect.TeamRolesHidden ->
                    state.copy(teamRolesVisible = false)
                is Effect.JobStatusesChanged ->
                    state.copy(jobStatuses = effect.jobStatuses)
                Effect.JobStatusesShown ->
                    state.copy(jobStatusesVisible = true)
                Effect.JobStatusesHidden ->
                    state.copy(jobStatusesVisible = false)
                is Effect.MatchesPlayedChanged ->
                    state.copy(matchesPlayed = effect.matchesPlayed)
                is Effect.AgeRangeChanged ->
                    state.copy(ageRange = effect.range)
                is Effect.HeightRangeChanged ->
                    state.copy(heightRange = effect.range)
                is Effect.WeightRangeChanged ->
                    state.copy(weightRange = effect.range)
                is Effect.WageRangesChanged ->
                    state.copy(wage = effect.wage)
                is Effect.YearsOfExperienceChanged ->
                    state.copy(yearsOfExperience = effect.years)
                is Effect.IncludeAmateursChanged -> state.copy(includeAmateurs = effect.includeAmateurs)
                // Returns the same State unchanged.
                Effect.NoEffect -> state
                Effect.OptionsMenuShown ->
                    state.copy(optionsMenuVisible = true)
                Effect.OptionsMenuHidden ->
                    state.copy(optionsMenuVisible = false)
                // Resets the editable fields and closes the options menu, but keeps
                // disciplineSlug, disabilitySearch, filter, initialFilters, the error flag and the
                // other visibility flags as they were.
                Effect.FiltersCleared ->
                    state.copy(
                        league = null,
                        teamRoles = FootballTeamRole.values().map { it to false },
                        matchesPlayed = "",
                        ageRange = MIN_AGE to MAX_AGE,
                        heightRange = MIN_HEIGHT to MAX_HEIGHT,
                        weightRange = MIN_WEIGHT to MAX_WEIGHT,
                        country = null,
                        city = null,
                        wage = "",
                        yearsOfExperience = "",
                        includeAmateurs = true,
                        jobStatuses = JobStatus.values().map { it to false },
                        optionsMenuVisible = false,
                        gender = null
                    )
                is Effect.FilterShown ->
                    state.copy(
                        league = effect.filter.league,
                        teamRoles = effect.filter.teamRoles,
                        matchesPlayed = "${effect.filter.matchesPlayed ?: ""}",
                        ageRange = effect.filter.ageRange
                            ?.let { it.first.toFloat() to it.second.toFloat() }
                            ?: MIN_AGE to MAX_AGE,
                        heightRange = effect.filter.heightRange
                            ?.let { it.first.toFloat() to it.second.toFloat() }
                            ?: MIN_HEIGHT to MAX_HEIGHT,
                        weightRange = effect.filter.weightRange
                            ?.let { it.first.toFloat() to it.second.toFloat() }
                            ?: MIN_WEIGHT to MAX_WEIGHT,
                        country = effect.filter.country,
                        city = effect.filter.city,
                        wage = "${effect.filter.wage ?: ""}",
                        gender = effect.filter.gender,
                        yearsOfExperience = "${effect.filter.yearsOfExperience ?: ""}",
                        includeAmateurs = effect.filter.includeAmateurs,
                        jobStatuses = effect.filter.jobStatuses,
                        disabilitySearch = effect.filter.disabilitySearch,
                        initialFilters = effect.filter
                    )
                is Effect.CountryChanged -> state.copy(
                    country = effect.country,
                    city = null,
                    isSelectCountryFirstError = false
                )
                is Effect.CityChanged -> state.copy(city = effect.city)
                // The only place the flag is raised; it stays up through FiltersCleared and
                // FilterShown.
                Effect.SelectCountryFirst -> state.copy(isSelectCountryFirstError = true)
                is Effect.GenderSelected ->
                    state.copy(gender = effect.gender, genderSelectionVisible = false)
                // Showing the picker only opens it; GenderSelected closes it again together with
                // storing the choice.
                Effect.GendersShown -> state.copy(genderSelectionVisible = true)
                Effect.GendersHided -> state.copy(genderSelectionVisible = false)
                is Effect.DisabilitySelected ->
                    state.copy(
                        disabilitySearch = effect.disabilitySearch,
                        disabilitySelectionVisible = false
                    )
                // Same pattern as gender: DisabilitySelected both stores the value and closes the
                // picker.
                Effect.DisabilityShown -> state.copy(disabilitySelectionVisible = true)
                Effect.DisabilityHided -> state.copy(disabilitySelectionVisible = false)
            }
    }
}
