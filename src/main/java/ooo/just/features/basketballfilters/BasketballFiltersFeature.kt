/*
 * Holds the state of a basketball sportsman search form and turns user actions into state changes
 * and one-off navigation events, using MVICore's split into actor, reducer and news publisher.
 * Each Wish goes to the actor, which answers with exactly one Effect. The reducer folds that
 * Effect into a new immutable State, and the news publisher then looks at the Wish, the Effect and
 * the resulting State to decide whether to emit a News for the host screen. At start the
 * bootstrapper sends ShowFilter, which loads the filter given in the initial state into the
 * editable fields and records it as initialFilters. Numeric inputs stay as raw strings in State
 * and become numbers only when toFilter builds the search request.
 */
package ooo.just.features.basketballfilters

import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.search.BasketballFilterEntity
import ooo.just.features.basketballfilters.BasketballFiltersFeature.Effect
import ooo.just.features.basketballfilters.BasketballFiltersFeature.Effect.*
import ooo.just.features.basketballfilters.BasketballFiltersFeature.News
import ooo.just.features.basketballfilters.BasketballFiltersFeature.State
import ooo.just.features.basketballfilters.BasketballFiltersFeature.Wish
import ooo.just.features.basketballfilters.BasketballFiltersFeature.Wish.*

class BasketballFiltersFeature(
    initialState: State,
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = BasketballFiltersBootstrapper,
    actor = BasketballFiltersActor,
    reducer = BasketballFiltersReducer,
    newsPublisher = BasketballFiltersNewsPublisher,
) {

    // Editable form values plus panel visibility flags. Numeric inputs are kept as the raw text
    // the user typed, so partial input is kept as is. Multi-choice fields list every enum value
    // paired with its selected flag, so by default nothing is selected, and change wishes replace
    // the whole list. The reducer never changes filter, so ShowFilter always loads the filter
    // given at construction. initialFilters is set each time FilterShown is reduced, and it is
    // what NavigateBack restores.
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: BasketballFilterEntity,
        val league: LeagueEntity? = null,
        val teamRoles: List<Pair<BasketballTeamRole, Boolean>> = BasketballTeamRole.values().map { it to false },
        val matchesPlayed: String = "",
        val points: String = "",
        val minutesOnField: String = "",
        val passes: String = "",
        val rebounds: String = "",
        val steals: String = "",
        val strongArms: List<Pair<StrongArm, Boolean>> = StrongArm.values().map { it to false },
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
        val strongArmsVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,

        val initialFilters: BasketballFilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false,
    ) {
        // Ranges left at their full default bounds are not sent as a filter.
        fun toFilter() = BasketballFilterEntity(
            disciplineSlag = disciplineSlug,
            disabilitySearch = disabilitySearch,
            city = city,
            country = country,
            league = league,
            gender = gender,
            teamRoles = teamRoles,
            matchesPlayed = matchesPlayed.toIntOrNull(),
            points = points.toIntOrNull(),
            minutesOnField = minutesOnField.toIntOrNull(),
            passes = passes.toIntOrNull(),
            rebounds = rebounds.toIntOrNull(),
            steals = steals.toIntOrNull(),
            strongArms = strongArms,
            ageRange = ageRange.takeIf { (it.first != MIN_AGE) || (it.second != MAX_AGE) }
                ?.run { first.roundToInt() to second.roundToInt() },
            heightRange = heightRange.takeIf { (it.first != MIN_HEIGHT) || (it.second != MAX_HEIGHT) }
                ?.run { first.roundToInt() to second.roundToInt() },
            weightRange = weightRange.takeIf { (it.first != MIN_WEIGHT) || (it.second != MAX_WEIGHT) }
                ?.run { first.roundToInt() to second.roundToInt() },
            jobStatuses = jobStatuses,
            yearsOfExperience = yearsOfExperience.toIntOrNull(),
            includeAmateurs = includeAmateurs,
            wage = wage.toIntOrNull(),
        )
    }

    // User intents sent by the view; each is mapped by BasketballFiltersActor to a single Effect.
    // NavigateBack, ChooseLeague, FindSportsmen, ChooseCountry and ChooseCity also produce
    // navigation News through the news publisher.
    sealed class Wish {
        object NavigateBack : Wish()
        /**
         * Changes no state; isProfessional is passed straight into ChooseLeagueClicked together
         * with the current country, which may be null.
         */
        class ChooseLeague(val isProfessional: Boolean) : Wish()

        /**
         * Sent by the bootstrapper when the feature starts; it copies State.filter into the
         * editable fields after a short delay.
         */
        object ShowFilter : Wish()
        /**
         * Produces NoEffect, so the search request is built by the news publisher from the
         * unchanged state through toFilter.
         */
        object FindSportsmen : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()

        /**
         * Wage is stored as typed text; toFilter turns text that is not a whole number, including
         * an empty field, into null.
         */
        class ChangeWage(
            val wage: String,
        ) : Wish()

        /**
         * Picking a country also makes the reducer clear the chosen city and the
         * select-country-first error.
         */
        class ChangeCountry(val country: CountryEntity) : Wish()

        /**
         * The city is stored exactly as given; the reducer does not compare it with the selected
         * country.
         */
        class ChangeCity(val city: CityEntity) : Wish()

        object ChooseCountry : Wish()
        /**
         * Opens city selection only when a country is set; otherwise the actor raises the
         * select-country-first error and no News is sent.
         */
        object ChooseCity : Wish()
        /**
         * Range bounds arrive as floats and are rounded to whole numbers only in toFilter.
         */
        class ChangeHeightRanges(val heightRange: Pair<Float, Float>) : Wish()

        class ChangeWeightRanges(val weightRange: Pair<Float, Float>) : Wish()

        class ChangeYearsOfExperience(val years: String) : Wish()

        class ChangeIncludeAmateurs(val includeAmateurs: Boolean) : Wish()

        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        /**
         * Resets the search fields to their defaults but keeps the discipline, the disability
         * choice and the restore snapshot.
         */
        object ClearFilters : Wish()

        object CloseLeagues : Wish()
        object ChooseGenders : Wish()
        object HideGenders : Wish()
        class SelectGender(val gender: Gender) : Wish()

        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()

        object ChooseDisability : Wish()
        object HideDisability : Wish()
        /**
         * Example: a range of (MIN_AGE, 30.6f) is sent by toFilter as MIN_AGE rounded to an Int,
         * paired with 31; only a pair equal to both default bounds is sent as null.
         */
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()

        class ChangeRebounds(val rebounds: String) : Wish()

        class ChangePasses(val passes: String) : Wish()

        class ChangeSteal(val steal: String) : Wish()

        class ChangePoints(val points: String) : Wish()

        class ChangeMinutesOnField(val minutesOnField: String) : Wish()

        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()

        /**
         * Carries the complete list of roles with their selected flags, not only the toggled one;
         * the reducer replaces the stored list with it.
         */
        class ChangeTeamRoles(val teamRoles: List<Pair<BasketballTeamRole, Boolean>>) : Wish()

        class ChangeStrongArms(val strongArms: List<Pair<StrongArm, Boolean>>) : Wish()

        class ChangeJobStatus(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()

        object ChooseJobStatuses : Wish()
        object HideJobStatuses : Wish()
        object ChooseStrongArms : Wish()
        object HideStrongArms : Wish()
        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
    }

    // State changes produced by the actor and applied by the reducer. NoEffect leaves the state
    // untouched but still makes the news publisher run, for wishes that only navigate.
    sealed class Effect {
        /**
         * Overwrites every editable search field with the given filter and also stores that filter
         * as initialFilters.
         */
        class FilterShown(val filter: BasketballFilterEntity) : Effect()

        class LeagueChanged(val league: LeagueEntity) : Effect()

        class CountryChanged(val country: CountryEntity) : Effect()

        class CityChanged(val city: CityEntity) : Effect()

        /**
         * Raised when city selection is requested before a country exists; the error flag it sets
         * is cleared only by a later CountryChanged.
         */
        object SelectCountryFirst : Effect()

        object GendersShown : Effect()
        object GendersHided : Effect()
        class GenderSelected(val gender: Gender) : Effect()

        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()

        object DisabilityShown : Effect()
        object DisabilityHided : Effect()

        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        object FiltersCleared : Effect()
        /**
         * Lets a wish reach the news publisher without changing any field.
         */
        object NoEffect : Effect()

        class IncludeAmateursChanged(val includeAmateurs: Boolean) : Effect()

        class YearsOfExperienceChanged(val years: String) : Effect()

        class AgeRangeChanged(val range: Pair<Float, Float>) : Effect()

        class HeightRangeChanged(val range: Pair<Float, Float>) : Effect()

        class WeightRangeChanged(val range: Pair<Float, Float>) : Effect()

        class WageRangesChanged(
            val wage: String,
        ) : Effect()

        class JobStatusesChanged(
            val jobStatuses: List<Pair<JobStatus, Boolean>>,
        ) : Effect()

        object StrongArmsShown : Effect()
        object StrongArmsHidden : Effect()
        object JobStatusesShown : Effect()
        object JobStatusesHidden : Effect()
        class StrongArmsChanged(
            val strongArms: List<Pair<StrongArm, Boolean>>,
        ) : Effect()

        class MinutesOnFieldChanged(val minutesOnField: String) : Effect()

        object TeamRolesOpened : Effect()
        object TeamRolesHidden : Effect()
        class TeamRolesChanged(
            val teamRoles: List<Pair<BasketballTeamRole, Boolean>>,
        ) : Effect()

        class PointsChanged(val points: String) : Effect()

        class ReboundsChanged(val rebounds: String) : Effect()

        class StealsChanged(val steals: String) : Effect()

        class PassesChanged(val passes: String) : Effect()

        class MatchesPlayedChanged(val matchesPlayed: String) : Effect()
    }

    // One-off navigation events for the host screen; none of them changes State.
    sealed class News {
        object ExitClicked : News()
        object ChooseCountryClicked : News()

        /**
         * country is null when the user has not picked one yet.
         */
        class ChooseLeagueClicked(
            val country: CountryEntity?,
            val isProfessional: Boolean,
        ) : News()

        /**
         * Carries the filter built by State.toFilter from the form as it stands when the search is
         * requested.
         */
        class FindSportsmenClicked(val filter: BasketballFilterEntity) : News()

        /**
         * Only emitted with a non-null country, because the publisher returns no News when none is
         * selected.
         */
        class ChooseCityClicked(val country: CountryEntity) : News()
    }

    // Runs once when the feature is created and feeds ShowFilter into the actor, so the form is
    // filled from State.filter without the view asking.
    object BasketballFiltersBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> = Observable.just(ShowFilter)
    }

    // Maps every Wish to an Observable of exactly one Effect and reads no outside data; only
    // NavigateBack, ChooseCity and ShowFilter depend on the current state. The observeOn at the
    // end delivers every Effect to the reducer on the Android main thread.
    object BasketballFiltersActor : Function2<State, Wish, Observable<out Effect>> {
        override operator fun invoke(
            state: State,
            wish: Wish,
        ): Observable<out Effect> = when (wish) {
            ChooseTeamRole -> chooseTeamRole()
            HideTeamRoles -> hideTeamRoles()
            is ChangeTeamRoles -> changeTeamRole(wish)
            ChooseJobStatuses -> chooseJobStatuses()
            HideJobStatuses -> hideJobStatuses()
            ChooseStrongArms -> chooseStrongArms()
            HideStrongArms -> hideStrongArms()
            is ChangeMatchesPlayed -> changeMatchedPlayed(wish)
            is ChangePoints -> changePoints(wish)
            is ChangeMinutesOnField -> changeMinutesOnField(wish)
            is ChangePasses -> changePasses(wish)
            is ChangeRebounds -> changeRebounds(wish)
            is ChangeSteal -> changeSteal(wish)
            is ChangeStrongArms -> changeStrongArms(wish)
            is ChangeAgeRanges -> changeAgeRanges(wish)
            is ChangeHeightRanges -> changeHeightRanges(wish)
            is ChangeWeightRanges -> changeWeightRanges(wish)
            is ChangeWage -> changeWage(wish)
            is ChangeJobStatus -> changeJobStatus(wish)
            is ChangeYearsOfExperience -> changeYearsOfExperience(wish)
            is ChangeIncludeAmateurs -> changeIncludeAmateurs(wish)
            is ChangeLeague -> changeLeague(wish.league)
            // Searching changes nothing here; the request leaves as News built from the current
            // state.
            FindSportsmen -> noEffect()
            is ChooseLeague -> noEffect()
            // Restores the snapshot taken when a filter was last shown, so edits made since then
            // are discarded on exit. With no snapshot it yields NoEffect, and the exit News is
            // still sent.
            NavigateBack -> returnInitialFilters(state.initialFilters)
            is ChangeCountry -> changedCountry(wish.country)
            is ChangeCity -> changedCity(wish.city)
            // Country selection needs no state change; the News it triggers carries no data.
            ChooseCountry -> noEffect()
            // Example: with country null this yields SelectCountryFirst, and the publisher, also
            // seeing a null country, emits nothing; with a country set it yields NoEffect and the
            // publisher emits ChooseCityClicked for that country.
            ChooseCity -> if (state.country == null) selectCountryFirst() else noEffect()
            ShowOptionsMenu -> showOptionsMenu()
            CancelOptionsMenu -> cancelOptionsMenu()
            ClearFilters -> clearFilters()
            ShowFilter -> showFilter(state.filter)
            // Produces NoEffect and, since the publisher does not match it, no News either.
            CloseLeagues -> noEffect()
            HideGenders -> hideGenders()
            ChooseGenders -> chooseGenders()
            is SelectGender -> selectGender(wish.gender)
            is SelectDisability -> disabilitySelected(wish.disabilitySearch)
            ChooseDisability -> chooseDisability()
            HideDisability -> hideDisability()
        }.observeOn(AndroidSchedulers.mainThread())

        /**
         * Selecting a gender also closes the gender panel in the reducer.
         */
        private fun selectGender(gender: Gender) = Observable.just(GenderSelected(gender))

        private fun chooseGenders() = Observable.just(GendersShown)

        private fun hideGenders() = Observable.just(GendersHided)

        private fun selectCountryFirst() = Observable.just(SelectCountryFirst)

        private fun changedCity(city: CityEntity) = Observable.just(CityChanged(city))

        private fun changedCountry(country: CountryEntity) = Observable.just(CountryChanged(country))

        private fun changeLeague(league: LeagueEntity) =
            Observable.just<Effect>(LeagueChanged(league))

        /**
         * Emits FilterShown without the delay used by showFilter, and returns NoEffect when no
         * filter has been shown yet.
         */
        private fun returnInitialFilters(filter: BasketballFilterEntity?) =
            filter?.let { Observable.just<Effect>(FilterShown(it)) } ?: noEffect()

        /**
         * delay(long, TimeUnit) runs on RxJava's computation scheduler; the observeOn in invoke
         * moves the FilterShown back to the main thread before the reducer sees it.
         */
        private fun showFilter(filter: BasketballFilterEntity): Observable<Effect> = Observable
            .just<Effect>(FilterShown(filter))
            .delay(300L, TimeUnit.MILLISECONDS)

        /**
         * Typed as Observable<Effect> rather than Observable<NoEffect>, so it combines with other
         * Effect streams, as in the elvis branch of returnInitialFilters.
         */
        private fun noEffect() = Observable.just<Effect>(NoEffect)

        private fun changeYearsOfExperience(
            wish: ChangeYearsOfExperience,
        ) = Observable.just(YearsOfExperienceChanged(wish.years))

        private fun changeIncludeAmateurs(
            wish: ChangeIncludeAmateurs,
        ) = Observable.just(IncludeAmateursChanged(wish.includeAmateurs))

        private fun changeStrongArms(wish: ChangeStrongArms) =
            Observable.just(StrongArmsChanged(wish.strongArms))

        private fun changeJobStatus(wish: ChangeJobStatus) =
            Observable.just(JobStatusesChanged(wish.jobStatuses))

        private fun changeTeamRole(
            wish: ChangeTeamRoles,
        ) = Observable.just(TeamRolesChanged(wish.teamRoles))

        private fun hideTeamRoles() = Observable.just(TeamRolesHidden)

        private fun chooseTeamRole() = Observable.just(TeamRolesOpened)

        private fun hideJobStatuses() = Observable.just(JobStatusesHidden)

        private fun chooseJobStatuses() = Observable.just(JobStatusesShown)

        private fun hideStrongArms() = Observable.just(StrongArmsHidden)

        private fun chooseStrongArms() = Observable.just(StrongArmsShown)

        private fun changeMinutesOnField(
            wish: ChangeMinutesOnField,
        ) = Observable.just(MinutesOnFieldChanged(wish.minutesOnField))

        private fun changeWage(wish: ChangeWage) =
            Observable.just(WageRangesChanged(wish.wage))

        private fun changeWeightRanges(
            wish: ChangeWeightRanges,
        ) = Observable.just(WeightRangeChanged(wish.weightRange))

        private fun changeHeightRanges(
            wish: ChangeHeightRanges,
        ) = Observable.just(HeightRangeChanged(wish.heightRange))

        private fun changeAgeRanges(wish: ChangeAgeRanges) =
            Observable.just(AgeRangeChanged(wish.ageRange))

        private fun changeSteal(wish: ChangeSteal) = Observable.just(StealsChanged(wish.steal))

        private fun changeRebounds(wish: ChangeRebounds) =
            Observable.just(ReboundsChanged(wish.rebounds))

        private fun changePasses(wish: ChangePasses) = Observable.just(PassesChanged(wish.passes))

        private fun changePoints(wish: ChangePoints) = Observable.just(PointsChanged(wish.points))

        private fun changeMatchedPlayed(
            wish: ChangeMatchesPlayed,
        ) = Observable.just(MatchesPlayedChanged(wish.matchesPlayed))

        private fun showOptionsMenu() = Observable.just(OptionsMenuShown)

        private fun cancelOptionsMenu() = Observable.just(OptionsMenuHidden)

        private fun clearFilters() = Observable.just(FiltersCleared)

        private fun disabilitySelected(
            disabilitySearch: DisabilitySearch,
        ) = Observable.just(DisabilitySelected(disabilitySearch))

        private fun hideDisability() = Observable.just(DisabilityHided)

        private fun chooseDisability() = Observable.just(DisabilityShown)
    }

    // Pure function from the current State and one Effect to the next State. Every branch is a
    // copy, so fields not named in a branch keep their values.
    object BasketballFiltersReducer : Function2<State, Effect, State> {
        override operator fun invoke(
            state: State,
            effect: Effect,
        ): State = when (effect) {
            TeamRolesOpened -> state.copy(
                teamRolesVisible = true,
            )

            TeamRolesHidden -> state.copy(
                teamRolesVisible = false,
            )

            JobStatusesShown -> state.copy(
                jobStatusesVisible = true,
            )

            JobStatusesHidden -> state.copy(
                jobStatusesVisible = false,
            )

            StrongArmsShown -> state.copy(
                strongArmsVisible = true,
            )

            StrongArmsHidden -> state.copy(
                strongArmsVisible = false,
            )

            is TeamRolesChanged -> state.copy(
                teamRoles = effect.teamRoles,
            )

            is StrongArmsChanged -> state.copy(
                strongArms = effect.strongArms,
            )

            is MatchesPlayedChanged -> state.copy(
                matchesPlayed = effect.matchesPlayed,
            )

            is PointsChanged -> state.copy(
                points = effect.points,
            )

            is MinutesOnFieldChanged -> state.copy(
                minutesOnField = effect.minutesOnField,
            )

            is PassesChanged -> state.copy(
                passes = effect.passes,
            )

            is ReboundsChanged -> state.copy(
                rebounds = effect.rebounds,
            )

            is StealsChanged -> state.copy(
                steals = effect.steals,
            )

            is JobStatusesChanged -> state.copy(
                jobStatuses = effect.jobStatuses,
            )

            is AgeRangeChanged -> state.copy(
                ageRange = effect.range,
            )

            is LeagueChanged -> state.copy(
                league = effect.league,
            )

            is HeightRangeChanged -> state.copy(
                heightRange = effect.range,
            )

            is WeightRangeChanged -> state.copy(
                weightRange = effect.range,
            )

            is WageRangesChanged -> state.copy(
                wage = effect.wage,
            )

            is YearsOfExperienceChanged -> state.copy(
                yearsOfExperience = effect.years,
            )

            is IncludeAmateursChanged -> state.copy(
                includeAmateurs = effect.includeAmateurs,
            )

            // Returns the same instance, used for wishes that only produce News.
            NoEffect -> state
            OptionsMenuShown -> state.copy(
                optionsMenuVisible = true,
            )

            OptionsMenuHidden -> state.copy(
                optionsMenuVisible = false,
            )

            // Resets to the bounds toFilter treats as unset: age 3..65, height and weight 1..300.
            // A cleared filter therefore sends no ranges. disciplineSlug, disabilitySearch and
            // initialFilters are kept, and includeAmateurs goes back to true.
            FiltersCleared -> {
                // Rebuilt in the same shape as the State defaults: every enum value paired with
                // false.
                val teamRoles = BasketballTeamRole.values().map { it to false }
                val ageRange = MIN_AGE to MAX_AGE
                val heightRange = MIN_HEIGHT to MAX_HEIGHT
                val weightRange = MIN_WEIGHT to MAX_WEIGHT
                val jobStatuses = JobStatus.values().map { it to false }
                val strongArms = StrongArm.values().map { it to false }
                // optionsMenuVisible is closed as part of the reset, but the team role, job
                // status, strong arm, gender and disability panels and isSelectCountryFirstError
                // keep their current values.
                state.copy(
                    league = null,
                    teamRoles = teamRoles,
                    matchesPlayed = "",
                    points = "",
                    minutesOnField = "",
                    passes = "",
                    rebounds = "",
                    steals = "",
                    strongArms = strongArms,
                    ageRange = ageRange,
                    heightRange = heightRange,
                    weightRange = weightRange,
                    country = null,
                    city = null,
                    wage = "",
                    yearsOfExperience = "",
                    includeAmateurs = true,
                    jobStatuses = jobStatuses,
                    optionsMenuVisible = false,
                    gender = null,
                )
            }

            is FilterShown -> {
                // Numbers from the filter become their decimal text, and a null number becomes an
                // empty field, which toFilter again reads as null.
                val league = effect.filter.league
                val teamRoles = effect.filter.teamRoles
                // Example: matchesPlayed 12 becomes "12", and null becomes "".
                val matchesPlayed = effect.filter.matchesPlayed?.toString() ?: ""
                val points = effect.filter.points?.toString() ?: ""
                val minutesOnField = effect.filter.minutesOnField?.toString() ?: ""
                val passes = effect.filter.passes?.toString() ?: ""
                val rebounds = effect.filter.rebounds?.toString() ?: ""
                val steals = effect.filter.steals?.toString() ?: ""
                val strongArms = effect.filter.strongArms
                // A null range means no limit was set, so the slider returns to its full bounds.
                // For example, an age range of 18 to 30 becomes 18.0f to 30.0f, and toFilter later
                // rounds it back to 18 to 30.
                val ageRange = effect.filter.ageRange
                    ?.run { first.toFloat() to second.toFloat() }
                    ?: (MIN_AGE to MAX_AGE)
                val heightRange = effect.filter.heightRange
                    ?.run { first.toFloat() to second.toFloat() }
                    ?: (MIN_HEIGHT to MAX_HEIGHT)
                val weightRange = effect.filter.weightRange
                    ?.run { first.toFloat() to second.toFloat() }
                    ?: (MIN_WEIGHT to MAX_WEIGHT)
                val country = effect.filter.country
                val city = effect.filter.city
                val wage = effect.filter.wage?.toString() ?: ""
                val gender = effect.filter.gender
                val yearsOfExperience = effect.filter.yearsOfExperience?.toString() ?: ""
                val jobStatuses = effect.filter.jobStatuses
                // disciplineSlug and all visibility flags are left alone, while disabilitySearch
                // and initialFilters come from the shown filter; storing initialFilters here is
                // what lets NavigateBack undo later edits.
                state.copy(
                    league = league,
                    teamRoles = teamRoles,
                    matchesPlayed = matchesPlayed,
                    points = points,
                    minutesOnField = minutesOnField,
                    passes = passes,
                    rebounds = rebounds,
                    steals = steals,
                    strongArms = strongArms,
                    ageRange = ageRange,
                    heightRange = heightRange,
                    weightRange = weightRange,
                    country = country,
                    city = city,
                    wage = wage,
                    yearsOfExperience = yearsOfExperience,
                    includeAmateurs = effect.filter.includeAmateurs,
                    jobStatuses = jobStatuses,
                    disabilitySearch = effect.filter.disabilitySearch,
                    initialFilters = effect.filter,
                    gender = gender,
                )
            }

            is CountryChanged -> state.copy(
                country = effect.country,
                city = null,
                isSelectCountryFirstError = false,
            )

            is CityChanged -> state.copy(
                city = effect.city,
            )

            // Shows the select-country-first error. CountryChanged clears it again and also resets
            // city to null, so a city is never kept across a country change.
            SelectCountryFirst -> state.copy(
                isSelectCountryFirstError = true,
            )

            is GenderSelected -> state.copy(
                gender = effect.gender,
                genderSelectionVisible = false,
            )

            // Opens the gender panel; GenderSelected closes it while storing the choice.
            GendersShown -> state.copy(
                genderSelectionVisible = true,
            )

            GendersHided -> state.copy(
                genderSelectionVisible = false,
            )

            is DisabilitySelected -> state.copy(
                disabilitySearch = effect.disabilitySearch,
                disabilitySelectionVisible = false,
            )

            // Closes the disability panel without changing disabilitySearch; DisabilitySelected
            // both stores the choice and closes it.
            DisabilityHided -> state.copy(
                disabilitySelectionVisible = false,
            )

            DisabilityShown -> state.copy(
                disabilitySelectionVisible = true,
            )
        }
    }

    // Called after each Effect is reduced, with the Wish that caused it and the new State. It
    // chooses News by the Wish alone and returns null for every other wish, so nothing is
    // published for them.
    object BasketballFiltersNewsPublisher : Function3<Wish, Effect, State, News?> {
        override operator fun invoke(
            wish: Wish,
            effect: Effect,
            state: State,
        ): News? = when (wish) {
            // Sent even when there is no snapshot to restore, because in that case the actor still
            // emits NoEffect, which reaches this publisher.
            NavigateBack -> News.ExitClicked
            is ChooseLeague -> News.ChooseLeagueClicked(state.country, wish.isProfessional)
            // Built from the state after NoEffect, so it reflects the form as it stands; toFilter
            // drops ranges left at their full bounds and numbers that do not parse.
            FindSportsmen -> News.FindSportsmenClicked(state.toFilter())
            ChooseCountry -> News.ChooseCountryClicked
            // Returns null when no country is set, matching the actor's SelectCountryFirst path.
            ChooseCity -> state.country?.let { News.ChooseCityClicked(it) }
            else -> null
        }
    }
}
