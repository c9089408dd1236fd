/*
 * Holds the state of an editable rugby search filter screen and turns user wishes into state
 * changes and one-off navigation news, using MVICore's actor-reducer feature. On start the
 * bootstrapper emits ShowFilter, which loads the given filter into the editable fields after a
 * short delay. After that, each wish goes to the actor, which maps it to exactly one effect. The
 * reducer folds that effect into a new State, and the news publisher then reads the wish and the
 * updated state to emit navigation events. Numbers are kept as raw text and ranges as floats until
 * State.toFilter converts them back into a filter entity.
 */
package ooo.just.features.rugbyfilters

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
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.search.RugbyFilterEntity

/**
 * Wires the four parts below into one store. initialState must already carry the filter to load,
 * because the bootstrapper's first wish reads state.filter.
 */
class RugbyFiltersFeature(initialState: RugbyFiltersFeature.State) :
        ActorReducerFeature<RugbyFiltersFeature.Wish, RugbyFiltersFeature.Effect, RugbyFiltersFeature.State, RugbyFiltersFeature.News>(
            initialState,
            RugbyFiltersFeature.RugbyFiltersBootstrapper,
            RugbyFiltersFeature.RugbyFiltersActor,
            RugbyFiltersFeature.RugbyFiltersReducer,
            RugbyFiltersFeature.RugbyFiltersNewsPublisher
        ) {

    /**
     * User intents. Change wishes carry a new value and only update state. ChooseLeague,
     * ChooseCountry and ChooseCity lead to news, while the other Choose and Hide pairs toggle a
     * picker's visibility flag.
     */
    sealed class Wish {
        object NavigateBack : Wish()
        object ShowFilter : Wish()
        object ChooseTeamRole : Wish()
        object ChooseJobStatuses : Wish()
        object HideTeamRoles : Wish()
        object HideJobStatuses : Wish()
        /**
         * Text as typed. It is parsed only in toFilter, so non-numeric input is kept here and sent
         * as null.
         */
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()
        /**
         * Carries the full list of roles with their selected flags, not only the role that
         * changed, and it replaces State.teamRoles whole.
         */
        class ChangeTeamRoles(val teamRoles: List<Pair<RugbyTeamRole, Boolean>>) : Wish()
        /**
         * Slider values as floats; rounding to whole numbers happens only in toFilter.
         */
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        class ChangeHeightRanges(val heightRange: Pair<Float, Float>) : Wish()
        class ChangeWeightRanges(val weightRange: Pair<Float, Float>) : Wish()
        class ChangeWage(val wage: String) : Wish()
        class ChangeYearsOfExperience(val years: String) : Wish()
        class ChangeIncludeAmateurs(val includeAmateurs: Boolean) : Wish()
        class ChangeJobStatus(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        class SelectGender(val gender: Gender) : Wish()
        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()
        /**
         * Changes no state. The resulting news carries the current country, which may be null,
         * together with this flag.
         */
        class ChooseLeague(val isProfessional: Boolean) : Wish()
        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        object ChooseGenders : Wish()
        object HideGenders : Wish()
        object ClearFilters : Wish()
        /**
         * Changes no state; the publisher builds the search filter from the state at that moment.
         */
        object FindSportsmen : Wish()
        object CloseLeagues : Wish()
        object ChooseDisability : Wish()
        object HideDisability : Wish()
    }

    /**
     * Results of the actor that the reducer applies. NoEffect leaves state untouched but still
     * lets the news publisher run for wishes that only navigate.
     */
    sealed class Effect {
        object NoEffect : Effect()
        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        object FiltersCleared : Effect()
        object TeamRolesOpened : Effect()
        object TeamRolesHidden : Effect()
        object JobStatusesShown : Effect()
        object JobStatusesHidden : Effect()
        /**
         * Emitted when the city picker is asked for before a country is set. It raises an error
         * flag that CountryChanged clears.
         */
        object SelectCountryFirst : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()
        object DisabilityShown : Effect()
        object DisabilityHided : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        class TeamRolesChanged(val teamRoles: List<Pair<RugbyTeamRole, Boolean>>) : Effect()
        class MatchesPlayedChanged(val matchesPlayed: String) : Effect()
        class AgeRangeChanged(val range: Pair<Float, Float>) : Effect()
        class HeightRangeChanged(val range: Pair<Float, Float>) : Effect()
        class WeightRangeChanged(val range: Pair<Float, Float>) : Effect()
        class WageRangesChanged(val wage: String) : Effect()
        class YearsOfExperienceChanged(val years: String) : Effect()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : Effect()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Effect()
        /**
         * Carries a whole filter to load into the fields, both from the startup ShowFilter and
         * from NavigateBack.
         */
        class FilterShown(val filter: RugbyFilterEntity) : Effect()
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        class GenderSelected(val gender: Gender) : Effect()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()
    }

    /**
     * Fields hold values in the form the screen edits them: numbers as text, ranges as float
     * pairs, and role and status lists as every enum value paired with a selected flag. filter is
     * the filter the screen was opened with and is never changed by the reducer. Example of
     * toFilter: ageRange 18.4f to 30.6f gives 18 to 31, matchesPlayed "12" gives 12, "" gives
     * null, and a range left at its full span gives null.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: RugbyFilterEntity,
        val league: LeagueEntity? = null,
        val teamRoles: List<Pair<RugbyTeamRole, Boolean>> = RugbyTeamRole.values().map { it to false },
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
        val initialFilters: RugbyFilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false
    ) {

        // Ranges left at their full span are sent as no filter at all
        fun toFilter(): RugbyFilterEntity = RugbyFilterEntity(
            disciplineSlag = disciplineSlug,
            disabilitySearch = disabilitySearch,
            league = league,
            teamRoles = teamRoles,
            matchesPlayed = matchesPlayed.toIntOrNull(),
            ageRange = ageRange
                .takeIf { it.first != MIN_AGE || it.second != MAX_AGE }
                ?.let { it.first.roundToInt() to it.second.roundToInt() },
            heightRange = heightRange
                .takeIf { it.first != MIN_HEIGHT || it.second != MAX_HEIGHT }
                ?.let { it.first.roundToInt() to it.second.roundToInt() },
            weightRange = weightRange
                .takeIf { it.first != MIN_WEIGHT || it.second != MAX_WEIGHT }
                ?.let { it.first.roundToInt() to it.second.roundToInt() },
            wage = wage.toIntOrNull(),
            jobStatuses = jobStatuses,
            yearsOfExperience = yearsOfExperience.toIntOrNull(),
            gender = gender,
            includeAmateurs = includeAmateurs,
            country = country,
            city = city
        )
    }

    /**
     * One-off events for the screen's host, published after the reducer has run, so they see the
     * updated state.
     */
    sealed class News {
        object ExitClicked : News()
        class FindSportsmenClicked(val filter: RugbyFilterEntity) : News()
        class ChooseLeagueClicked(
            val country: CountryEntity?,
            val isProfessional: Boolean
        ) : News()

        object ChooseCountryClicked : News()
        /**
         * Only published when state.country is non-null; see the publisher.
         */
        class ChooseCityClicked(val country: CountryEntity) : News()
    }

    /**
     * Emits a single ShowFilter when the feature starts, which loads state.filter into the fields.
     */
    object RugbyFiltersBootstrapper : Bootstrapper<Wish> {
        override fun invoke(): Observable<Wish> {
            return Observable.just(Wish.ShowFilter)
        }
    }

    /**
     * Maps each wish to an Observable of exactly one effect. Only NavigateBack, ShowFilter and
     * ChooseCity read the state.
     */
    object RugbyFiltersActor : Actor<State, Wish, Effect> {
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            // observeOn moves every effect, including the delayed one from showFilter, back to the
            // Android main thread before the reducer sees it.
            return when (wish) {
                // Restores the filter loaded at start. If that load has not happened yet, nothing
                // is restored, but ExitClicked is still published.
                Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                Wish.ShowFilter -> showFilter(state.filter)
                Wish.ChooseTeamRole -> chooseTeamRole()
                Wish.HideTeamRoles -> hideTeamRoles()
                Wish.ChooseJobStatuses -> chooseJobStatuses()
                Wish.HideJobStatuses -> hideJobStatuses()
                is Wish.ChangeMatchesPlayed -> changeMatchedPlayed(wish)
                is Wish.ChangeTeamRoles -> changeTeamRole(wish)
                is Wish.ChangeJobStatus -> changeJobStatus(wish)
                is Wish.ChangeAgeRanges -> changeAgeRanges(wish)
                is Wish.ChangeHeightRanges -> changeHeightRanges(wish)
                is Wish.ChangeWeightRanges -> changeWeightRanges(wish)
                is Wish.ChangeWage -> changeWage(wish)
                is Wish.ChangeYearsOfExperience -> changeYearsOfExperience(wish)
                is Wish.ChangeIncludeAmateurs -> changeIncludeAmateurs(wish)
                Wish.ShowOptionsMenu -> showOptionsMenu()
                Wish.CancelOptionsMenu -> cancelOptionsMenu()
                Wish.ClearFilters -> clearFilters()
                is Wish.ChooseLeague,
                Wish.FindSportsmen,
                Wish.CloseLeagues -> noEffect()
                Wish.ChooseGenders -> chooseGenders()
                Wish.HideGenders -> hideGenders()
                // Like ChooseLeague, FindSportsmen and CloseLeagues above, ChooseCountry emits
                // NoEffect. State stays the same, but the news publisher is still called for the
                // wish.
                Wish.ChooseCountry -> noEffect()
                // Without a country the city picker is not opened. For example, with country null
                // the error flag becomes true and no news is sent; with a country set, NoEffect is
                // emitted and ChooseCityClicked follows.
                Wish.ChooseCity -> if (state.country != null) noEffect() else selectCountryFirst()
                is Wish.ChangeCountry -> changedCountry(wish.country)
                is Wish.ChangeCity -> changedCity(wish.city)
                is Wish.SelectGender -> selectGender(wish.gender)
                is Wish.ChangeLeague -> Observable.just(Effect.LeagueChanged(league = wish.league))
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

        private fun selectCountryFirst(): Observable<Effect> = Observable.just(Effect.SelectCountryFirst)

        private fun changedCity(city: CityEntity): Observable<Effect> {
            return Observable.just(Effect.CityChanged(city))
        }

        private fun changedCountry(country: CountryEntity): Observable<Effect> {
            return Observable.just(Effect.CountryChanged(country))
        }

        /**
         * A null filter means nothing was loaded yet. NoEffect is still emitted so that
         * ExitClicked can be published.
         */
        private fun returnInitialFilters(filter: RugbyFilterEntity?): Observable<Effect> {
            return filter?.let { Observable.just<Effect>(Effect.FilterShown(it)) } ?: noEffect()
        }

        /**
         * The 300 ms delay runs on RxJava's computation scheduler by default; observeOn in invoke
         * brings the effect back to the main thread.
         */
        private fun showFilter(filter: RugbyFilterEntity): Observable<Effect> {
            return Observable.just<Effect>(Effect.FilterShown(filter))
                .delay(300, TimeUnit.MILLISECONDS)
        }

        /**
         * Used by wishes that only produce news; the reducer returns the same state for it.
         */
        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun changeJobStatus(wish: Wish.ChangeJobStatus): Observable<Effect.JobStatusesChanged> {
            return Observable.just(Effect.JobStatusesChanged(wish.jobStatuses))
        }

        /**
         * Passes the list through unchanged, and the reducer swaps in the whole list.
         */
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

        /**
         * Holds one text value, which toFilter later parses to an Int or null.
         */
        private fun changeWage(wish: Wish.ChangeWage): Observable<Effect.WageRangesChanged> {
            return Observable.just(Effect.WageRangesChanged(wish.wage))
        }

        private fun changeWeightRanges(wish: Wish.ChangeWeightRanges): Observable<Effect.WeightRangeChanged> {
            return Observable.just(Effect.WeightRangeChanged(wish.weightRange))
        }

        private fun changeHeightRanges(wish: Wish.ChangeHeightRanges): Observable<Effect.HeightRangeChanged> {
            return Observable.just(Effect.HeightRangeChanged(wish.heightRange))
        }

        /**
         * No clamping or ordering of the two ends happens here or in the reducer; they reach State
         * as given.
         */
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

        private fun showOptionsMenu(): Observable<Effect> = Observable.just(Effect.OptionsMenuShown)

        private fun cancelOptionsMenu(): Observable<Effect> =
            Observable.just(Effect.OptionsMenuHidden)

        /**
         * Only a signal; the reducer's FiltersCleared branch decides which fields are reset.
         */
        private fun clearFilters(): Observable<Effect> = Observable.just(Effect.FiltersCleared)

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
     * Turns state and effect into the next state. Every effect is handled, so the when needs no
     * else branch, and no branch touches filter or disciplineSlug.
     */
    object RugbyFiltersReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
            Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
            Effect.TeamRolesOpened -> state.copy(teamRolesVisible = true)
            Effect.TeamRolesHidden -> state.copy(teamRolesVisible = false)
            Effect.JobStatusesShown -> state.copy(jobStatusesVisible = true)
            Effect.JobStatusesHidden -> state.copy(jobStatusesVisible = false)
            is Effect.FilterShown -> state.changeFields(effect.filter)
            is Effect.TeamRolesChanged -> state.copy(teamRoles = effect.teamRoles)
            is Effect.JobStatusesChanged -> state.copy(jobStatuses = effect.jobStatuses)
            is Effect.MatchesPlayedChanged -> state.copy(matchesPlayed = effect.matchesPlayed)
            is Effect.AgeRangeChanged -> state.copy(ageRange = effect.range)
            is Effect.HeightRangeChanged -> state.copy(heightRange = effect.range)
            is Effect.WeightRangeChanged -> state.copy(weightRange = effect.range)
            is Effect.WageRangesChanged -> state.copy(wage = effect.wage)
            is Effect.YearsOfExperienceChanged -> state.copy(yearsOfExperience = effect.years)
            is Effect.IncludeAmateursChanged -> state.copy(includeAmateurs = effect.includeAmateurs)
            is Effect.CountryChanged -> state.copy(country = effect.country, city = null, isSelectCountryFirstError = false)
            is Effect.CityChanged -> state.copy(city = effect.city)
            is Effect.GenderSelected -> state.copy(gender = effect.gender, genderSelectionVisible = false)
            is Effect.LeagueChanged -> state.copy(league = effect.league)
            // NoEffect returns the same instance. The CountryChanged branch above also drops the
            // city, because a city is chosen under a country, and it clears the
            // select-country-first error.
            Effect.NoEffect -> state
            // Restores the constructor defaults for the search fields and closes the options menu.
            // disabilitySearch, initialFilters, the error flag and the other pickers' visibility
            // flags keep their values, so NavigateBack can still restore the loaded filter
            // afterwards.
            Effect.FiltersCleared -> state.copy(
                league = null,
                teamRoles = RugbyTeamRole.values().map { it to false },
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
            // Only ChooseCity without a country leads here; CountryChanged sets the flag back to
            // false.
            Effect.SelectCountryFirst -> state.copy(isSelectCountryFirstError = true)
            Effect.GendersShown -> state.copy(genderSelectionVisible = true)
            Effect.GendersHided -> state.copy(genderSelectionVisible = false)
            is Effect.DisabilitySelected -> state.copy(disabilitySearch = effect.disabilitySearch, disabilitySelectionVisible = false)
            // Picking a disability value also closes this picker, through DisabilitySelected
            // above.
            Effect.DisabilityShown -> state.copy(disabilitySelectionVisible = true)
            Effect.DisabilityHided -> state.copy(disabilitySelectionVisible = false)
        }

        /**
         * Loads a saved filter into the editable fields and records it as initialFilters, so
         * NavigateBack can restore it later. Null numbers become empty text. Null ranges fall back
         * to the full spans: age 3..65, height and weight 1..300. toFilter turns those spans back
         * into null, so a null range survives the round trip. disciplineSlug is left as it is.
         */
        private fun State.changeFields(filter: RugbyFilterEntity): State {
            // teamRoles and jobStatuses are taken from the filter as they are, replacing the
            // all-false defaults. For example, matchesPlayed 12 becomes "12", and an ageRange of
            // 18 to 30 becomes 18.0f to 30.0f.
            return copy(
                league = filter.league,
                teamRoles = filter.teamRoles,
                matchesPlayed = filter.matchesPlayed?.toString().orEmpty(),
                ageRange = filter.ageRange?.let { it.first.toFloat() to it.second.toFloat() }
                    ?: (MIN_AGE to MAX_AGE),
                heightRange = filter.heightRange?.let { it.first.toFloat() to it.second.toFloat() }
                    ?: (MIN_HEIGHT to MAX_HEIGHT),
                weightRange = filter.weightRange?.let { it.first.toFloat() to it.second.toFloat() }
                    ?: (MIN_WEIGHT to MAX_WEIGHT),
                country = filter.country,
                city = filter.city,
                wage = filter.wage?.toString().orEmpty(),
                gender = filter.gender,
                yearsOfExperience = filter.yearsOfExperience?.toString().orEmpty(),
                includeAmateurs = filter.includeAmateurs,
                jobStatuses = filter.jobStatuses,
                disabilitySearch = filter.disabilitySearch,
                initialFilters = filter
            )
        }
    }

    /**
     * Chooses news by wish, reading the state after its effect has been reduced. Wishes not listed
     * publish nothing.
     */
    object RugbyFiltersNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
            // By now a FilterShown effect has already put initialFilters back into the fields, if
            // there was one.
            Wish.NavigateBack -> News.ExitClicked
            is Wish.ChooseLeague -> News.ChooseLeagueClicked(
                country = state.country,
                isProfessional = wish.isProfessional
            )
            // FindSportsmen's own effect is NoEffect, so the filter reflects the state just before
            // the wish.
            Wish.FindSportsmen -> News.FindSportsmenClicked(state.toFilter())
            Wish.ChooseCountry -> News.ChooseCountryClicked
            // Null when no country is set, which matches the actor's SelectCountryFirst branch, so
            // the city picker only opens with a country.
            Wish.ChooseCity -> state.country?.let { News.ChooseCityClicked(country = it) }
            else -> null
        }
    }
}
