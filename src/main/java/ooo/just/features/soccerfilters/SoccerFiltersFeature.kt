/*
 * Runs a soccer-player search filter screen as an MVICore actor-reducer feature. User intents
 * (Wish) go to the actor, which maps each one to a single Effect delivered on the Android main
 * thread. The reducer folds that effect into an immutable State, and the news publisher turns a
 * few wishes into one-off News for navigation. On creation the bootstrapper sends ShowFilter,
 * which loads state.filter into the editable fields after a short delay and stores it as
 * initialFilters so NavigateBack can restore it. Numeric inputs stay as raw strings in State and
 * are parsed only in toFilter, where full-range sliders become null.
 */
package ooo.just.features.soccerfilters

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
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.search.SoccerFilterEntity

/**
 * Binds the four stateless objects declared below into one feature. initialState must already hold
 * the filter the screen opens with, because the bootstrapper's ShowFilter reads state.filter
 * rather than any argument.
 */
class SoccerFiltersFeature(
    initialState: State
) : ActorReducerFeature<SoccerFiltersFeature.Wish,
        SoccerFiltersFeature.Effect,
        SoccerFiltersFeature.State,
        SoccerFiltersFeature.News>(
    initialState = initialState,
    bootstrapper = SoccerFiltersBootstrapper,
    actor = SoccerFiltersActor,
    reducer = SoccerFiltersReducer,
    newsPublisher = SoccerFiltersNewsPublisher
) {

    /**
     * Some wishes (ChooseLeague, FindSportsmen, ChooseCountry, CloseLeagues, ChooseCity with a
     * country set) produce only NoEffect in the actor. They still matter because the news
     * publisher sees the wish together with that effect.
     */
    sealed class Wish {

        /**
         * Only sent by the bootstrapper; it is what copies state.filter into the editable fields.
         */
        object ShowFilter : Wish()

        /**
         * Changes no state; isProfessional is forwarded with the current country in
         * ChooseLeagueClicked.
         */
        class ChooseLeague(val isProfessional: Boolean) : Wish()

        /**
         * Changes no state; the news publisher builds the search filter from the current State.
         */
        object FindSportsmen : Wish()

        /**
         * Replaces the selected league outright; null is never passed here, only by FiltersCleared
         * or a loaded filter.
         */
        class ChangeLeague(val league: LeagueEntity) : Wish()

        /**
         * Emits ExitClicked and also reverts the fields to initialFilters when one was loaded.
         */
        object NavigateBack : Wish()

        object CloseLeagues : Wish()

        object ChooseTeamRole : Wish()

        object HideTeamRoles : Wish()

        /**
         * The reducer replaces the whole list, so the view must send every role with its flag, not
         * just the changed one.
         */
        class ChangeTeamRoles(
            val teamRoles: List<Pair<SoccerTeamRole, Boolean>>
        ) : Wish()

        /**
         * Raw text as typed; toFilter parses it with toIntOrNull, so "" or any non-numeric text
         * such as "1a" is sent as null.
         */
        class ChangeMatchesPlayed(
            val matchesPlayed: String
        ) : Wish()

        class ChangeGoals(
            val goals: String
        ) : Wish()

        class ChangePasses(
            val passes: String
        ) : Wish()

        object ChooseStrongLegs : Wish()

        object HideStrongLegs : Wish()

        class ChangeStrongLegs(
            val strongLegs: List<Pair<StrongLeg, Boolean>>
        ) : Wish()

        /**
         * Float slider bounds; toFilter rounds each end to an Int, or sends null when both ends
         * sit on the age sentinels.
         */
        class ChangeAgeRanges(
            val ageRange: Pair<Float, Float>
        ) : Wish()

        class ChangeHeightRanges(
            val heightRange: Pair<Float, Float>
        ) : Wish()

        class ChangeWeightRanges(
            val weightRange: Pair<Float, Float>
        ) : Wish()

        /**
         * Choosing a country also clears the city and the select-country-first error in the
         * reducer.
         */
        class ChangeCountry(val country: CountryEntity) : Wish()

        /**
         * Not checked against the current country here; the reducer stores whatever city arrives.
         */
        class ChangeCity(val city: CityEntity) : Wish()

        class ChangeWage(
            val wage: String
        ) : Wish()

        class ChangeJobStatus(
            val jobStatuses: List<Pair<JobStatus, Boolean>>
        ) : Wish()

        class ChangeYearsOfExperience(
            val years: String
        ) : Wish()

        class ChangeIncludeAmateurs(
            val includeAmateurs: Boolean
        ) : Wish()

        object ShowOptionsMenu : Wish()

        object CancelOptionsMenu : Wish()

        /**
         * Resets search fields but keeps disabilitySearch and initialFilters, so a later
         * NavigateBack can still restore the loaded filter.
         */
        object ClearFilters : Wish()

        object ChooseJobStatuses : Wish()

        object HideJobStatuses : Wish()

        object ChooseCountry : Wish()

        object ChooseCity : Wish()

        object ChooseGenders : Wish()

        object HideGenders : Wish()

        class SelectGender(val gender: Gender) : Wish()

        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()

        object ChooseDisability : Wish()

        object HideDisability : Wish()
    }

    /**
     * Each effect maps to exactly one reducer branch; every actor branch emits one of these.
     */
    sealed class Effect {

        class LeagueChanged(
            val league: LeagueEntity
        ) : Effect()

        object TeamRolesOpened : Effect()

        object TeamRolesHidden : Effect()

        object JobStatusesShown : Effect()

        object JobStatusesHidden : Effect()

        object StrongLegsShown : Effect()

        object StrongLegsHidden : Effect()

        class TeamRolesChanged(
            val teamRoles: List<Pair<SoccerTeamRole, Boolean>>
        ) : Effect()

        class MatchesPlayedChanged(
            val matchesPlayed: String
        ) : Effect()

        class GoalsChanged(
            val goals: String
        ) : Effect()

        class PassesChanged(
            val passes: String
        ) : Effect()

        class StrongLegsChanged(
            val strongLegs: List<Pair<StrongLeg, Boolean>>
        ) : Effect()

        class AgeRangeChanged(
            val range: Pair<Float, Float>
        ) : Effect()

        class HeightRangeChanged(
            val range: Pair<Float, Float>
        ) : Effect()

        class WeightRangeChanged(
            val range: Pair<Float, Float>
        ) : Effect()

        class CountryChanged(
            val country: CountryEntity
        ) : Effect()

        class CityChanged(
            val city: CityEntity
        ) : Effect()

        class WageRangesChanged(
            val wage: String
        ) : Effect()

        class JobStatusesChanged(
            val jobStatuses: List<Pair<JobStatus, Boolean>>
        ) : Effect()

        class YearsOfExperienceChanged(
            val years: String
        ) : Effect()

        class IncludeAmateursChanged(
            val includeAmateurs: Boolean
        ) : Effect()

        /**
         * Emitted for wishes that change nothing, so that the news publisher, which MVICore calls
         * once per effect, still gets a chance to publish.
         */
        object NoEffect : Effect()

        object FiltersCleared : Effect()

        /**
         * Overwrites every search field from the filter and records the filter as initialFilters.
         */
        class FilterShown(val filter: SoccerFilterEntity) : Effect()

        object OptionsMenuShown : Effect()

        object OptionsMenuHidden : Effect()

        /**
         * Raises isSelectCountryFirstError; only CountryChanged lowers it again.
         */
        object SelectCountryFirst : Effect()

        class GenderSelected(
            val gender: Gender
        ) : Effect()

        class DisabilitySelected(
            val disabilitySearch: DisabilitySearch
        ) : Effect()

        object GendersShown : Effect()

        object GendersHided : Effect()

        object DisabilityShown : Effect()

        object DisabilityHided : Effect()
    }

    /**
     * Holds the editable form. Text inputs are kept as strings and ranges as Float pairs so the
     * view can show partial input. The default lists hold every enum value paired with false,
     * meaning nothing is selected. The default ranges equal the sentinels that toFilter turns into
     * null.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: SoccerFilterEntity,
        val league: LeagueEntity? = null,
        val teamRoles: List<Pair<SoccerTeamRole, Boolean>> =
            SoccerTeamRole.values().map { it to false },
        val matchesPlayed: String = "",
        val goals: String = "",
        val passes: String = "",
        val strongLegs: List<Pair<StrongLeg, Boolean>> =
            StrongLeg.values().map { it to false },
        val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
        val heightRange: Pair<Float, Float> = MIN_HEIGHT to MAX_HEIGHT,
        val weightRange: Pair<Float, Float> = MIN_WEIGHT to MAX_WEIGHT,
        val country: CountryEntity? = null,
        val city: CityEntity? = null,
        val wage: String = "",
        val yearsOfExperience: String = "",
        val includeAmateurs: Boolean = true,
        val jobStatuses: List<Pair<JobStatus, Boolean>> =
            JobStatus.values().map { it to false },
        val teamRolesVisible: Boolean = false,
        val jobStatusesVisible: Boolean = false,
        val strongLegsVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val initialFilters: SoccerFilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false
    ) {
        // Builds the search entity from the form. Strings become Int via toIntOrNull, so "12"
        // gives 12 while "" gives null. Each range becomes null when it equals its sentinel pair
        // and is otherwise rounded end by end. For example, an age range of 18.4F to 30.6F is sent
        // as 18 to 31. List fields and nullable entities pass through unchanged.
        fun toFilter(): SoccerFilterEntity =
            SoccerFilterEntity(
                disciplineSlag = disciplineSlug,
                disabilitySearch = disabilitySearch,
                league = league,
                teamRoles = teamRoles,
                matchesPlayed = matchesPlayed.toIntOrNull(),
                goals = goals.toIntOrNull(),
                passes = passes.toIntOrNull(),
                strongLegs = strongLegs,
                ageRange = ageRange.let {
                    // Exact Float equality: a bound dragged to a value near the limit but not
                    // equal to it is sent as a real bound.
                    if (it.first == MIN_AGE && it.second == MAX_AGE)
                        null
                    else
                        it
                }?.let {
                    // roundToInt rounds halves up, so 17.5F becomes 18.
                    it.first.roundToInt() to it.second.roundToInt()
                },
                heightRange = heightRange.let {
                    // Height uses a different sentinel, 1..300, than age. Only exactly 1F to 300F
                    // becomes null; any other pair is sent as a bound.
                    if (it.first == MIN_HEIGHT && it.second == MAX_HEIGHT)
                        null
                    else
                        it
                }?.let {
                    it.first.roundToInt() to it.second.roundToInt()
                },
                weightRange = weightRange.let {
                    // Same sentinel rule as age and height, using the weight limits.
                    if (it.first == MIN_WEIGHT && it.second == MAX_WEIGHT)
                        null
                    else
                        it
                }?.let {
                    // Rounds each weight bound to the nearest Int.
                    it.first.roundToInt() to it.second.roundToInt()
                },
                country = country,
                city = city,
                wage = wage.toIntOrNull(),
                yearsOfExperience = yearsOfExperience.toIntOrNull(),
                includeAmateurs = includeAmateurs,
                jobStatuses = jobStatuses,
                gender = gender
            )
    }

    /**
     * One-off navigation events for the host; they are not stored in State.
     */
    sealed class News {
        object ExitClicked : News()
        object ChooseCountryClicked : News()
        /**
         * Only built when State has a country; the publisher returns no news otherwise.
         */
        class ChooseCityClicked(val country: CountryEntity) : News()

        class FindSportsmenClicked(
            val filter: SoccerFilterEntity
        ) : News()

        /**
         * country may be null when no country has been chosen yet.
         */
        class ChooseLeagueClicked(
            val country: CountryEntity?,
            val isProfessional: Boolean
        ) : News()
    }

    /**
     * Maps each wish to a single-item Observable with no side effects. The observeOn at the end
     * makes every effect, including the delayed one, reach the reducer on the Android main thread.
     */
    object SoccerFiltersActor : Actor<State, Wish, Effect> {

        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.ChooseLeague -> noEffect()

                Wish.FindSportsmen -> noEffect()

                // Reverts the form to the filter last loaded by FilterShown, discarding edits;
                // with no loaded filter nothing changes. The publisher emits ExitClicked either
                // way.
                Wish.NavigateBack -> returnInitialFilters(state.initialFilters)

                // Wish name is singular but it opens the team-role picker.
                Wish.ChooseTeamRole -> chooseTeamRole()

                Wish.HideTeamRoles -> hideTeamRoles()

                is Wish.ChangeJobStatus -> changeJobStatus(wish)

                Wish.ChooseJobStatuses -> chooseJobStatuses()

                Wish.HideJobStatuses -> hideJobStatuses()

                Wish.ChooseStrongLegs -> chooseStrongLegs()

                Wish.HideStrongLegs -> hideStrongLegs()

                is Wish.ChangeTeamRoles -> changeTeamRole(wish)

                is Wish.ChangeMatchesPlayed -> changeMatchedPlayed(wish)

                is Wish.ChangeGoals -> changeGoals(wish)

                is Wish.ChangePasses -> changePasses(wish)

                is Wish.ChangeStrongLegs -> changeStrongLegs(wish)

                is Wish.ChangeAgeRanges -> changeAgeRanges(wish)

                is Wish.ChangeHeightRanges -> changeHeightRanges(wish)

                is Wish.ChangeWeightRanges -> changeWeightRanges(wish)

                is Wish.ChangeWage -> changeWage(wish)

                is Wish.ChangeYearsOfExperience -> changeYearsOfExperience(wish)

                is Wish.ChangeIncludeAmateurs -> changeIncludeAmateurs(wish)

                is Wish.ChangeLeague -> Observable.just(Effect.LeagueChanged(wish.league))

                Wish.ShowOptionsMenu -> showOptionsMenu()

                Wish.CancelOptionsMenu -> cancelOptionsMenu()

                Wish.ClearFilters -> clearFilters()

                // Reads state.filter, the filter given in the initial State, not initialFilters.
                Wish.ShowFilter -> showFilter(state.filter)

                Wish.CloseLeagues -> noEffect()

                is Wish.ChangeCountry -> changedCountry(wish.country)

                is Wish.ChangeCity -> changedCity(wish.city)

                Wish.ChooseCountry -> noEffect()

                // With a country set, nothing changes and the publisher sends ChooseCityClicked.
                // Without one, SelectCountryFirst raises the error flag and the publisher's let
                // yields null, so no navigation happens.
                Wish.ChooseCity ->
                    if (state.country != null)
                        noEffect()
                    else
                        selectCountryFirst()

                // Closing the gender picker without a choice keeps the previous gender.
                Wish.HideGenders -> hideGenders()

                Wish.ChooseGenders -> chooseGenders()

                is Wish.SelectGender -> selectGender(wish.gender)

                is Wish.SelectDisability -> disabilitySelected(wish.disabilitySearch)

                Wish.ChooseDisability -> chooseDisability()

                Wish.HideDisability -> hideDisability()
            }
                .observeOn(AndroidSchedulers.mainThread())

        /**
         * Selecting a gender also closes the picker in the reducer.
         */
        private fun selectGender(gender: Gender): Observable<Effect> =
            Observable.just(Effect.GenderSelected(gender))

        private fun chooseGenders(): Observable<Effect> =
            Observable.just(Effect.GendersShown)

        private fun hideGenders(): Observable<Effect> =
            Observable.just(Effect.GendersHided)

        private fun selectCountryFirst(): Observable<Effect> =
            Observable.just(Effect.SelectCountryFirst)

        private fun changedCity(city: CityEntity): Observable<Effect> =
            Observable.just(Effect.CityChanged(city))

        private fun changedCountry(country: CountryEntity): Observable<Effect> =
            Observable.just(Effect.CountryChanged(country))

        /**
         * A null filter means no FilterShown has been reduced yet, so there is nothing to restore.
         */
        private fun returnInitialFilters(filter: SoccerFilterEntity?): Observable<Effect> =
            filter?.let { Observable.just<Effect>(Effect.FilterShown(it)) } ?: noEffect()

        /**
         * delay moves the emission to RxJava's computation scheduler by default; the actor's
         * observeOn brings it back to the main thread before the reducer runs.
         */
        private fun showFilter(filter: SoccerFilterEntity): Observable<Effect> =
            Observable.just<Effect>(Effect.FilterShown(filter))
                .delay(300, TimeUnit.MILLISECONDS)

        /**
         * Needed for wishes handled only by the news publisher: without an emitted effect MVICore
         * would not invoke the publisher.
         */
        private fun noEffect(): Observable<Effect> =
            Observable.just(Effect.NoEffect)

        /**
         * Forwards the full leg list; the reducer replaces the stored list with it.
         */
        private fun changeStrongLegs(
            wish: Wish.ChangeStrongLegs
        ): Observable<Effect.StrongLegsChanged> =
            Observable.just(Effect.StrongLegsChanged(wish.strongLegs))

        /**
         * Forwards the full job-status list unchanged.
         */
        private fun changeJobStatus(
            wish: Wish.ChangeJobStatus
        ): Observable<Effect.JobStatusesChanged> =
            Observable.just(Effect.JobStatusesChanged(wish.jobStatuses))

        private fun changeTeamRole(
            wish: Wish.ChangeTeamRoles
        ): Observable<Effect.TeamRolesChanged> =
            Observable.just(Effect.TeamRolesChanged(wish.teamRoles))

        private fun hideTeamRoles(): Observable<Effect.TeamRolesHidden> =
            Observable.just(Effect.TeamRolesHidden)

        private fun chooseTeamRole(): Observable<Effect.TeamRolesOpened> =
            Observable.just(Effect.TeamRolesOpened)

        private fun hideJobStatuses(): Observable<Effect.JobStatusesHidden> =
            Observable.just(Effect.JobStatusesHidden)

        private fun chooseJobStatuses(): Observable<Effect.JobStatusesShown> =
            Observable.just(Effect.JobStatusesShown)

        private fun hideStrongLegs(): Observable<Effect.StrongLegsHidden> =
            Observable.just(Effect.StrongLegsHidden)

        private fun chooseStrongLegs(): Observable<Effect.StrongLegsShown> =
            Observable.just(Effect.StrongLegsShown)

        /**
         * The effect name says ranges but it carries one wage string, parsed later by toFilter.
         */
        private fun changeWage(
            wish: Wish.ChangeWage
        ): Observable<Effect.WageRangesChanged> =
            Observable.just(Effect.WageRangesChanged(wish.wage))

        /**
         * The pair is stored as given; no ordering of first and second is enforced.
         */
        private fun changeWeightRanges(
            wish: Wish.ChangeWeightRanges
        ): Observable<Effect.WeightRangeChanged> =
            Observable.just(Effect.WeightRangeChanged(wish.weightRange))

        private fun changeHeightRanges(
            wish: Wish.ChangeHeightRanges
        ): Observable<Effect.HeightRangeChanged> =
            Observable.just(Effect.HeightRangeChanged(wish.heightRange))

        private fun changeAgeRanges(
            wish: Wish.ChangeAgeRanges
        ): Observable<Effect.AgeRangeChanged> =
            Observable.just(Effect.AgeRangeChanged(wish.ageRange))

        private fun changePasses(
            wish: Wish.ChangePasses
        ): Observable<Effect.PassesChanged> =
            Observable.just(Effect.PassesChanged(wish.passes))

        private fun changeGoals(
            wish: Wish.ChangeGoals
        ): Observable<Effect.GoalsChanged> =
            Observable.just(Effect.GoalsChanged(wish.goals))

        private fun changeMatchedPlayed(
            wish: Wish.ChangeMatchesPlayed
        ): Observable<Effect.MatchesPlayedChanged> =
            Observable.just(Effect.MatchesPlayedChanged(wish.matchesPlayed))

        private fun changeYearsOfExperience(
            wish: Wish.ChangeYearsOfExperience
        ): Observable<Effect.YearsOfExperienceChanged> =
            Observable.just(Effect.YearsOfExperienceChanged(wish.years))

        private fun changeIncludeAmateurs(
            wish: Wish.ChangeIncludeAmateurs
        ): Observable<Effect.IncludeAmateursChanged> =
            Observable.just(Effect.IncludeAmateursChanged(wish.includeAmateurs))

        private fun showOptionsMenu(): Observable<Effect> =
            Observable.just(Effect.OptionsMenuShown)

        private fun cancelOptionsMenu(): Observable<Effect> =
            Observable.just(Effect.OptionsMenuHidden)

        /**
         * The reducer decides which fields are reset.
         */
        private fun clearFilters(): Observable<Effect> =
            Observable.just(Effect.FiltersCleared)

        /**
         * Selecting a disability option also hides its picker in the reducer.
         */
        private fun disabilitySelected(disabilitySearch: DisabilitySearch): Observable<Effect> =
            Observable.just(Effect.DisabilitySelected(disabilitySearch))

        private fun hideDisability(): Observable<Effect> =
            Observable.just(Effect.DisabilityHided)

        private fun chooseDisability(): Observable<Effect> =
            Observable.just(Effect.DisabilityShown)
    }

    /**
     * Pure function of state and effect; every branch returns a copy except NoEffect, which
     * returns the same instance.
     */
    object SoccerFiltersReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.LeagueChanged -> state.copy(league = effect.league)
                // The six lines below only toggle picker visibility and leave selections as they
                // are.
                Effect.TeamRolesOpened -> state.copy(teamRolesVisible = true)
                Effect.TeamRolesHidden -> state.copy(teamRolesVisible = false)
                Effect.JobStatusesShown -> state.copy(jobStatusesVisible = true)
                Effect.JobStatusesHidden -> state.copy(jobStatusesVisible = false)
                Effect.StrongLegsShown -> state.copy(strongLegsVisible = true)
                Effect.StrongLegsHidden -> state.copy(strongLegsVisible = false)

                is Effect.TeamRolesChanged -> state.copy(teamRoles = effect.teamRoles)

                is Effect.StrongLegsChanged -> state.copy(strongLegs = effect.strongLegs)

                is Effect.MatchesPlayedChanged -> state.copy(matchesPlayed = effect.matchesPlayed)

                is Effect.GoalsChanged -> state.copy(goals = effect.goals)

                is Effect.PassesChanged -> state.copy(passes = effect.passes)

                is Effect.JobStatusesChanged -> state.copy(jobStatuses = effect.jobStatuses)

                is Effect.AgeRangeChanged -> state.copy(ageRange = effect.range)

                is Effect.HeightRangeChanged -> state.copy(heightRange = effect.range)

                is Effect.WeightRangeChanged -> state.copy(weightRange = effect.range)

                is Effect.WageRangesChanged -> state.copy(wage = effect.wage)

                is Effect.YearsOfExperienceChanged -> state.copy(yearsOfExperience = effect.years)

                is Effect.IncludeAmateursChanged -> state.copy(includeAmateurs = effect.includeAmateurs)

                // Keeps the instance so nothing is re-rendered for news-only wishes.
                Effect.NoEffect -> state

                // Opening the options menu touches no other flag.
                Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)

                Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)

                // This resets the search fields to the same sentinels toFilter maps to null. It
                // sets includeAmateurs to true. It leaves disabilitySearch, initialFilters and
                // every picker visibility flag except the options menu untouched.
                Effect.FiltersCleared -> state.copy(
                    league = null,
                    teamRoles = SoccerTeamRole.values().map { it to false },
                    matchesPlayed = "",
                    goals = "",
                    passes = "",
                    strongLegs = StrongLeg.values().map { it to false },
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
                        matchesPlayed = effect.filter.matchesPlayed?.toString().orEmpty(),
                        goals = effect.filter.goals?.toString().orEmpty(),
                        passes = effect.filter.passes?.toString().orEmpty(),
                        strongLegs = effect.filter.strongLegs,
                        ageRange = effect.filter.ageRange?.let {
                            // Widens the loaded Int bounds to Float for the slider; a null range
                            // becomes the sentinel pair, so toFilter turns it back into null. For
                            // example, a loaded 20 to 35 becomes 20F to 35F and is sent again as
                            // 20 to 35.
                            it.first.toFloat() to it.second.toFloat()
                        } ?: (MIN_AGE to MAX_AGE),
                        heightRange = effect.filter.heightRange?.let {
                            // Same widening for height, with the height sentinels as the fallback.
                            it.first.toFloat() to it.second.toFloat()
                        } ?: (MIN_HEIGHT to MAX_HEIGHT),
                        weightRange = effect.filter.weightRange?.let {
                            // Same widening for weight, with the weight sentinels as the fallback.
                            it.first.toFloat() to it.second.toFloat()
                        } ?: (MIN_WEIGHT to MAX_WEIGHT),
                        country = effect.filter.country,
                        city = effect.filter.city,
                        wage = effect.filter.wage?.toString().orEmpty(),
                        gender = effect.filter.gender,
                        yearsOfExperience = effect.filter.yearsOfExperience?.toString().orEmpty(),
                        jobStatuses = effect.filter.jobStatuses,
                        includeAmateurs = effect.filter.includeAmateurs,
                        disabilitySearch = effect.filter.disabilitySearch,
                        initialFilters = effect.filter
                    )

                is Effect.CountryChanged ->
                    state.copy(
                        country = effect.country,
                        city = null,
                        isSelectCountryFirstError = false
                    )

                is Effect.CityChanged ->
                    state.copy(city = effect.city)

                // Set when ChooseCity arrives before any country; the view can show an error from
                // it.
                Effect.SelectCountryFirst ->
                    state.copy(isSelectCountryFirstError = true)

                is Effect.GenderSelected -> state.copy(gender = effect.gender, genderSelectionVisible = false)

                // Only toggles visibility; the stored gender changes through GenderSelected.
                Effect.GendersShown -> state.copy(genderSelectionVisible = true)

                // Leaves the current gender as it is.
                Effect.GendersHided -> state.copy(genderSelectionVisible = false)

                is Effect.DisabilitySelected ->
                    state.copy(disabilitySearch = effect.disabilitySearch, disabilitySelectionVisible = false)

                // Only toggles visibility; disabilitySearch changes through DisabilitySelected.
                Effect.DisabilityShown -> state.copy(disabilitySelectionVisible = true)

                // Leaves the current disabilitySearch as it is.
                Effect.DisabilityHided -> state.copy(disabilitySelectionVisible = false)
            }
    }

    /**
     * Chooses news by the wish alone and ignores the effect. It is called once per effect, and
     * each actor branch emits one effect, so each wish yields at most one News.
     */
    object SoccerFiltersNewsPublisher : NewsPublisher<Wish, Effect, State, News> {

        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when (wish) {
                // Sent even when initialFilters was null and the actor emitted NoEffect.
                Wish.NavigateBack -> News.ExitClicked

                is Wish.ChooseLeague ->
                    News.ChooseLeagueClicked(
                        country = state.country,
                        isProfessional = wish.isProfessional
                    )

                // State here has already gone through the reducer for this wish's NoEffect, so it
                // is the form as the user left it.
                Wish.FindSportsmen -> News.FindSportsmenClicked(state.toFilter())

                // No country check is needed; the chosen country returns later as ChangeCountry.
                Wish.ChooseCountry -> News.ChooseCountryClicked

                // Returns null when no country is set; that case is covered by SelectCountryFirst.
                Wish.ChooseCity -> state.country?.let { News.ChooseCityClicked(it) }

                else -> null
            }
    }

    /**
     * Emits ShowFilter once when the feature starts, so the form is filled from the initial filter
     * before any user wish.
     */
    object SoccerFiltersBootstrapper : Bootstrapper<Wish> {
        /**
         * Observable.just completes after one item, so the bootstrapper never sends anything else.
         */
        override fun invoke(): Observable<Wish> =
            Observable.just(Wish.ShowFilter)
    }
}
