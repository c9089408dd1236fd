/*
 * Drives an ice hockey search filter screen with the MVICore actor–reducer pattern. Each Wish goes
 * to the actor, which maps it to exactly one Effect and delivers it on the Android main thread.
 * The reducer folds that Effect into a new immutable State, and the news publisher then reads the
 * wish, effect and state to raise at most one News for the host. At start the bootstrapper sends
 * ShowFilter, which after a short delay loads the incoming filter into the editable fields. Inputs
 * stay as strings and Float pairs until FindSportsmen builds an entity with State.toFilter.
 */
package ooo.just.features.icehockeyfilters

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
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.search.IceHockeyFilterEntity
import ooo.just.features.icehockeyfilters.IceHockeyFiltersFeature.Effect
import ooo.just.features.icehockeyfilters.IceHockeyFiltersFeature.News
import ooo.just.features.icehockeyfilters.IceHockeyFiltersFeature.State
import ooo.just.features.icehockeyfilters.IceHockeyFiltersFeature.Wish

/**
 * Only the starting State is injected. Its filter is what the bootstrapped ShowFilter copies into
 * the fields, and its disciplineSlug is never changed afterwards, so both must be set correctly by
 * the caller.
 */
class IceHockeyFiltersFeature(
    initialState: State
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    actor = IceHockeyFiltersActor,
    reducer = IceHockeyFiltersReducer,
    bootstrapper = IceHockeyFiltersBootstrapper,
    newsPublisher = IceHockeyFiltersNewsPublisher
) {
    /**
     * Change wishes carry the raw new value, and the Choose and Hide pairs for team roles, job
     * statuses, strong arms, genders and disability toggle a selector's visibility. ChooseLeague,
     * ChooseCountry, ChooseCity, NavigateBack and FindSportsmen matter mostly for the News they
     * lead to.
     */
    sealed class Wish {
        object CloseLeagues : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        /**
         * The reducer replaces State.teamRoles with this whole list, so the sender must pass every
         * role with its flag, not just the changed one; an entry left out disappears from state
         * and from the built filter.
         */
        class ChangeTeamRoles(val teamRoles: List<Pair<IceHockeyTeamRole, Boolean>>) : Wish()
        /**
         * This and the other String-valued Change wishes store text exactly as typed. Parsing
         * happens only in toFilter, where "12" becomes 12 while "", "1a" or an overflowing number
         * become null.
         */
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()
        class ChangeGoals(val goals: String) : Wish()
        class ChangeMinutesOnField(val minutesOnField: String) : Wish()
        class ChangeMissedPucks(val missedPucks: String) : Wish()
        class ChangePasses(val passes: String) : Wish()
        class ChangeStrongArms(val strongArms: List<Pair<StrongArm, Boolean>>) : Wish()
        class ChangeJobStatus(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()
        object ChooseTeamRole : Wish()
        object HideTeamRoles : Wish()
        object ChooseJobStatuses : Wish()
        object HideJobStatuses : Wish()
        object ChooseStrongArms : Wish()
        object HideStrongArms : Wish()
        /**
         * The actor makes no state change for this; isProfessional goes straight to
         * News.ChooseLeagueClicked along with the current country.
         */
        class ChooseLeague(val isProfessional: Boolean) : Wish()
        object ShowFilter : Wish()
        /**
         * Produces a filter snapshot of the state as it is when the wish is handled, which the
         * host receives as News.FindSportsmenClicked.
         */
        object FindSportsmen : Wish()
        /**
         * Restores the fields to the filter captured at start-up and also publishes ExitClicked.
         */
        object NavigateBack : Wish()
        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        object ClearFilters : Wish()
        /**
         * The pair is stored as given; toFilter rounds each end to the nearest Int, so 18.4f to
         * 30.6f is sent as 18 to 31.
         */
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        class ChangeHeightRanges(val heightRange: Pair<Float, Float>) : Wish()
        class ChangeWeightRanges(val weightRange: Pair<Float, Float>) : Wish()
        object ChooseCountry : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        /**
         * Opens the city picker only when a country is already set; otherwise it raises
         * isSelectCountryFirstError instead.
         */
        object ChooseCity : Wish()
        class ChangeWage(val wage: String) : Wish()
        class ChangeYearsOfExperience(val years: String) : Wish()
        class ChangeIncludeAmateurs(val includeAmateurs: Boolean) : Wish()
        class SelectGender(val gender: Gender) : Wish()
        object ChooseGenders : Wish()
        object HideGenders : Wish()
        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()
        object ChooseDisability : Wish()
        object HideDisability : Wish()
    }

    /**
     * Each effect names a single state change for the reducer. NoEffect and FindSportsmenClicked
     * leave the state untouched, yet because an effect is emitted the news publisher is still
     * called for that wish.
     */
    sealed class Effect {
        object NoEffect : Effect()
        object TeamRolesOpened : Effect()
        object TeamRolesHidden : Effect()
        object JobStatusesShown : Effect()
        object JobStatusesHidden : Effect()
        object StrongArmsShown : Effect()
        object StrongArmsHidden : Effect()
        class TeamRolesChanged(val teamRoles: List<Pair<IceHockeyTeamRole, Boolean>>) : Effect()
        class MatchesPlayedChanged(val matchesPlayed: String) : Effect()
        class GoalsChanged(val goals: String) : Effect()
        class MinutesOnFieldChanged(val minutesOnField: String) : Effect()
        class MissedPucksChanged(val missedPucks: String) : Effect()
        class StrongArmsChanged(val strongArms: List<Pair<StrongArm, Boolean>>) : Effect()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Effect()
        class PassesChanged(val passes: String) : Effect()
        class AgeRangeChanged(val range: Pair<Float, Float>) : Effect()
        class HeightRangeChanged(val range: Pair<Float, Float>) : Effect()
        class WeightRangeChanged(val range: Pair<Float, Float>) : Effect()
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        class YearsOfExperienceChanged(val years: String) : Effect()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : Effect()
        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        /**
         * Loads a whole filter entity into the editable fields; it comes from both the
         * bootstrapped ShowFilter and NavigateBack.
         */
        class FilterShown(val filter: IceHockeyFilterEntity) : Effect()
        class FindSportsmenClicked(val filter: IceHockeyFilterEntity) : Effect()
        class WageRangesChanged(val wage: String) : Effect()
        object FiltersCleared : Effect()
        /**
         * Emitted when a city is requested with no country set. It only raises the error flag,
         * which a later CountryChanged clears.
         */
        object SelectCountryFirst : Effect()
        class GenderSelected(val gender: Gender) : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()
        object DisabilityShown : Effect()
        object DisabilityHided : Effect()
    }

    /**
     * One-off events for the screen's host. A wish yields at most one of these, since the actor
     * emits a single effect per wish.
     */
    sealed class News {
        /**
         * country is the current state's country and is null when none has been chosen yet.
         */
        class ChooseLeagueClicked(val country: CountryEntity?, val isProfessional: Boolean) : News()
        class FindSportsmenClicked(val filter: IceHockeyFilterEntity) : News()
        /**
         * Published only when a country is set, so country is always non-null here.
         */
        class ChooseCityClicked(val country: CountryEntity) : News()
        object ChooseCountryClicked : News()
        object ExitClicked : News()
    }

    /**
     * filter is the entity to show first, and disciplineSlug is passed into every built filter.
     * Numeric inputs are kept as typed strings, ranges as Float slider pairs, and each
     * multi-select list pairs every enum value with a flag, all false by default. The Visible
     * flags say which selectors are open, isSelectCountryFirstError marks a city request made with
     * no country, and initialFilters is filled by FilterShown so NavigateBack can restore it.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: IceHockeyFilterEntity,
        val league: LeagueEntity? = null,
        val teamRoles: List<Pair<IceHockeyTeamRole, Boolean>> = IceHockeyTeamRole.values().map { it to false },
        val matchesPlayed: String = "",
        val goals: String = "",
        val minutesOnField: String = "",
        val missedPucks: String = "",
        val passes: String = "",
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
        val initialFilters: IceHockeyFilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false
    ) {
        // A range left at its full default span is sent as no restriction
        fun toFilter() = IceHockeyFilterEntity(
            disciplineSlag = disciplineSlug,
            disabilitySearch = disabilitySearch,
            country = country,
            city = city,
            league = league,
            teamRoles = teamRoles,
            matchesPlayed = matchesPlayed.toIntOrNull(),
            goals = goals.toIntOrNull(),
            minutesOnField = minutesOnField.toIntOrNull(),
            missedPucks = missedPucks.toIntOrNull(),
            passes = passes.toIntOrNull(),
            strongArms = strongArms,
            ageRange = ageRange.takeUnless { (from, to) -> from == MIN_AGE && to == MAX_AGE }?.let { (from, to) -> from.roundToInt() to to.roundToInt() },
            heightRange = heightRange.takeUnless { (from, to) -> from == MIN_HEIGHT && to == MAX_HEIGHT }?.let { (from, to) -> from.roundToInt() to to.roundToInt() },
            weightRange = weightRange.takeUnless { (from, to) -> from == MIN_WEIGHT && to == MAX_WEIGHT }?.let { (from, to) -> from.roundToInt() to to.roundToInt() },
            wage = wage.toIntOrNull(),
            gender = gender,
            yearsOfExperience = yearsOfExperience.toIntOrNull(),
            includeAmateurs = includeAmateurs,
            jobStatuses = jobStatuses
        )
    }

    /**
     * The effect depends on the wish alone, except for FindSportsmen, NavigateBack, ShowFilter and
     * ChooseCity, which also read the current state. Every branch is a single Observable.just,
     * with only ShowFilter delayed.
     */
    object IceHockeyFiltersActor : Actor<State, Wish, Effect> {
        /**
         * The whole when result is wrapped in observeOn(main thread), so effects reach the reducer
         * on the Android main thread. This matters for ShowFilter, whose delay emits on another
         * scheduler.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                Wish.ChooseTeamRole -> chooseTeamRole()
                Wish.HideTeamRoles -> hideTeamRoles()
                Wish.ChooseJobStatuses -> chooseJobStatuses()
                Wish.HideJobStatuses -> hideJobStatuses()
                Wish.ChooseStrongArms -> chooseStrongArms()
                Wish.HideStrongArms -> hideStrongArms()
                is Wish.ChangeTeamRoles -> changeTeamRole(wish)
                is Wish.ChangeMatchesPlayed -> changeMatchedPlayed(wish)
                is Wish.ChangeGoals -> changeGoals(wish)
                is Wish.ChangeMinutesOnField -> changeMinutesOnField(wish)
                is Wish.ChangeMissedPucks -> changeMissedPucks(wish)
                is Wish.ChangePasses -> changePasses(wish)
                is Wish.ChangeStrongArms -> changeStrongArms(wish)
                is Wish.ChangeAgeRanges -> changeAgeRanges(wish)
                is Wish.ChangeHeightRanges -> changeHeightRanges(wish)
                is Wish.ChangeWeightRanges -> changeWeightRanges(wish)
                is Wish.ChangeWage -> changeWage(wish)
                is Wish.ChangeJobStatus -> changeJobStatus(wish)
                is Wish.ChangeYearsOfExperience -> changeYearsOfExperience(wish)
                is Wish.ChangeIncludeAmateurs -> changeIncludeAmateurs(wish)
                is Wish.ChangeLeague -> changeLeague(wish.league)
                // toFilter runs against the state at this moment. For example, goals "7" with age
                // left at its full span gives goals 7 and ageRange null.
                Wish.FindSportsmen -> findSportsmen(state)
                is Wish.ChooseLeague -> noEffect()
                // Before ShowFilter has been reduced, initialFilters is null and NoEffect is
                // emitted, so nothing is restored, though ExitClicked is still published.
                Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                Wish.ShowOptionsMenu -> showOptionsMenu()
                Wish.CancelOptionsMenu -> cancelOptionsMenu()
                Wish.ClearFilters -> clearFilters()
                // Shows state.filter, the one given in the initial state; the bootstrapper sends
                // this wish once at start.
                Wish.ShowFilter -> showFilter(state.filter)
                // CloseLeagues changes no state, and the news publisher has no branch for it, so
                // it produces nothing observable.
                Wish.CloseLeagues -> noEffect()
                is Wish.ChangeCountry -> changedCountry(wish.country)
                is Wish.ChangeCity -> changedCity(wish.city)
                // No state change; only the news publisher acts on this wish, by publishing
                // ChooseCountryClicked.
                Wish.ChooseCountry -> noEffect()
                // With a country, NoEffect leaves the state unchanged so the news publisher sees
                // the same country and asks for the city picker. Without one, SelectCountryFirst
                // sets the error flag and no news is sent.
                Wish.ChooseCity ->
                    if (state.country != null)
                        noEffect()
                    else
                        selectCountryFirst()
                Wish.HideGenders -> hideGenders()
                Wish.ChooseGenders -> chooseGenders()
                is Wish.SelectGender -> selectGender(wish.gender)
                is Wish.SelectDisability -> disabilitySelected(wish.disabilitySearch)
                Wish.ChooseDisability -> chooseDisability()
                Wish.HideDisability -> hideDisability()
            }
                .observeOn(AndroidSchedulers.mainThread())
        }

        private fun selectGender(gender: Gender): Observable<Effect> = Observable.just(Effect.GenderSelected(gender))

        private fun chooseGenders(): Observable<Effect> = Observable.just(Effect.GendersShown)

        private fun hideGenders(): Observable<Effect> = Observable.just(Effect.GendersHided)

        private fun changedCity(city: CityEntity): Observable<Effect> = Observable.just(Effect.CityChanged(city))

        private fun changedCountry(country: CountryEntity): Observable<Effect> = Observable.just(Effect.CountryChanged(country))

        private fun selectCountryFirst(): Observable<Effect> = Observable.just(Effect.SelectCountryFirst)

        private fun changeLeague(league: LeagueEntity): Observable<Effect> =
            Observable.just(Effect.LeagueChanged(league))

        private fun returnInitialFilters(filter: IceHockeyFilterEntity?): Observable<Effect> =
            filter?.let { Observable.just(Effect.FilterShown(filter)) } ?: noEffect()

        /**
         * During the 300 ms delay the fields still hold the constructor's values and
         * initialFilters is still null.
         */
        private fun showFilter(filter: IceHockeyFilterEntity): Observable<Effect> =
            Observable.just<Effect>(Effect.FilterShown(filter))
                .delay(300, TimeUnit.MILLISECONDS)

        /**
         * Emits a real effect rather than completing empty, so the reducer returns the same state
         * and the news publisher still sees the wish.
         */
        private fun noEffect(): Observable<Effect> =
            Observable.just(Effect.NoEffect)

        private fun findSportsmen(state: State): Observable<Effect> =
            Observable.just(Effect.FindSportsmenClicked(state.toFilter()))

        private fun changeStrongArms(wish: Wish.ChangeStrongArms): Observable<Effect> =
            Observable.just(Effect.StrongArmsChanged(wish.strongArms))

        private fun changeJobStatus(wish: Wish.ChangeJobStatus): Observable<Effect> =
            Observable.just(Effect.JobStatusesChanged(wish.jobStatuses))

        private fun changeTeamRole(wish: Wish.ChangeTeamRoles): Observable<Effect> =
            Observable.just(Effect.TeamRolesChanged(wish.teamRoles))

        private fun hideTeamRoles(): Observable<Effect> = Observable.just(Effect.TeamRolesHidden)

        private fun chooseTeamRole(): Observable<Effect> = Observable.just(Effect.TeamRolesOpened)

        private fun hideJobStatuses(): Observable<Effect> = Observable.just(Effect.JobStatusesHidden)

        private fun chooseJobStatuses(): Observable<Effect> = Observable.just(Effect.JobStatusesShown)

        private fun hideStrongArms(): Observable<Effect> = Observable.just(Effect.StrongArmsHidden)

        private fun chooseStrongArms(): Observable<Effect> = Observable.just(Effect.StrongArmsShown)

        private fun changeMinutesOnField(wish: Wish.ChangeMinutesOnField): Observable<Effect> =
            Observable.just(Effect.MinutesOnFieldChanged(wish.minutesOnField))

        private fun changeMissedPucks(wish: Wish.ChangeMissedPucks): Observable<Effect> =
            Observable.just(Effect.MissedPucksChanged(wish.missedPucks))

        private fun changeWage(wish: Wish.ChangeWage): Observable<Effect> =
            Observable.just(Effect.WageRangesChanged(wish.wage))

        private fun changeWeightRanges(wish: Wish.ChangeWeightRanges): Observable<Effect> =
            Observable.just(Effect.WeightRangeChanged(wish.weightRange))

        private fun changeHeightRanges(wish: Wish.ChangeHeightRanges): Observable<Effect> =
            Observable.just(Effect.HeightRangeChanged(wish.heightRange))

        private fun changeAgeRanges(wish: Wish.ChangeAgeRanges): Observable<Effect> =
            Observable.just(Effect.AgeRangeChanged(wish.ageRange))

        private fun changePasses(wish: Wish.ChangePasses): Observable<Effect> =
            Observable.just(Effect.PassesChanged(wish.passes))

        private fun changeGoals(wish: Wish.ChangeGoals): Observable<Effect> =
            Observable.just(Effect.GoalsChanged(wish.goals))

        private fun changeMatchedPlayed(wish: Wish.ChangeMatchesPlayed): Observable<Effect> =
            Observable.just(Effect.MatchesPlayedChanged(wish.matchesPlayed))

        /**
         * With no explicit return type, this and changeIncludeAmateurs infer an Observable of the
         * specific effect class, which still fits the Observable<out Effect> that invoke returns.
         */
        private fun changeYearsOfExperience(wish: Wish.ChangeYearsOfExperience) =
            Observable.just(Effect.YearsOfExperienceChanged(wish.years))

        private fun changeIncludeAmateurs(wish: Wish.ChangeIncludeAmateurs) =
            Observable.just(Effect.IncludeAmateursChanged(wish.includeAmateurs))

        private fun showOptionsMenu(): Observable<Effect> =
            Observable.just(Effect.OptionsMenuShown)

        private fun cancelOptionsMenu(): Observable<Effect> =
            Observable.just(Effect.OptionsMenuHidden)

        private fun clearFilters(): Observable<Effect> =
            Observable.just(Effect.FiltersCleared)

        private fun disabilitySelected(disabilitySearch: DisabilitySearch): Observable<Effect> =
            Observable.just(Effect.DisabilitySelected(disabilitySearch))

        private fun hideDisability(): Observable<Effect> =
            Observable.just(Effect.DisabilityHided)

        private fun chooseDisability(): Observable<Effect> =
            Observable.just(Effect.DisabilityShown)
    }

    /**
     * Each effect becomes a copy of the state with only its own fields changed; FiltersCleared and
     * FilterShown are the exceptions that rewrite many fields at once.
     */
    object IceHockeyFiltersReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.TeamRolesHidden -> state.copy(teamRolesVisible = false)
                is Effect.TeamRolesOpened -> state.copy(teamRolesVisible = true)
                is Effect.JobStatusesShown -> state.copy(jobStatusesVisible = true)
                is Effect.JobStatusesHidden -> state.copy(jobStatusesVisible = false)
                is Effect.StrongArmsShown -> state.copy(strongArmsVisible = true)
                is Effect.StrongArmsHidden -> state.copy(strongArmsVisible = false)
                is Effect.TeamRolesChanged -> state.copy(teamRoles = effect.teamRoles)
                is Effect.StrongArmsChanged -> state.copy(strongArms = effect.strongArms)
                is Effect.MatchesPlayedChanged -> state.copy(matchesPlayed = effect.matchesPlayed)
                is Effect.GoalsChanged -> state.copy(goals = effect.goals)
                is Effect.MinutesOnFieldChanged -> state.copy(minutesOnField = effect.minutesOnField)
                is Effect.MissedPucksChanged -> state.copy(missedPucks = effect.missedPucks)
                is Effect.PassesChanged -> state.copy(passes = effect.passes)
                is Effect.JobStatusesChanged -> state.copy(jobStatuses = effect.jobStatuses)
                is Effect.AgeRangeChanged -> state.copy(ageRange = effect.range)
                is Effect.HeightRangeChanged -> state.copy(heightRange = effect.range)
                is Effect.WeightRangeChanged -> state.copy(weightRange = effect.range)
                is Effect.WageRangesChanged -> state.copy(wage = effect.wage)
                is Effect.LeagueChanged -> state.copy(league = effect.league)
                is Effect.YearsOfExperienceChanged -> state.copy(yearsOfExperience = effect.years)
                is Effect.IncludeAmateursChanged -> state.copy(includeAmateurs = effect.includeAmateurs)
                is Effect.NoEffect,
                is Effect.FindSportsmenClicked -> state
                // The options menu flag is also set to false by FiltersCleared.
                Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
                Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
                // Resets the search fields and closes the options menu. It keeps disciplineSlug,
                // disabilitySearch, filter, initialFilters, isSelectCountryFirstError and the
                // other selector visibility flags. After a clear, includeAmateurs is true, as the
                // constructor default.
                Effect.FiltersCleared -> state.copy(
                    league = null,
                    teamRoles = IceHockeyTeamRole.values().toList().map { it to false },
                    matchesPlayed = "",
                    goals = "",
                    minutesOnField = "",
                    missedPucks = "",
                    passes = "",
                    strongArms = StrongArm.values().toList().map { it to false },
                    ageRange = MIN_AGE to MAX_AGE,
                    heightRange = MIN_HEIGHT to MAX_HEIGHT,
                    weightRange = MIN_WEIGHT to MAX_WEIGHT,
                    country = null,
                    city = null,
                    wage = "",
                    yearsOfExperience = "",
                    includeAmateurs = true,
                    jobStatuses = JobStatus.values().toList().map { it to false },
                    optionsMenuVisible = false,
                    gender = null
                )
                is Effect.FilterShown -> with (effect.filter) {
                    // Converts the entity back into editable text and Float ranges. For example,
                    // goals 5 becomes "5", null becomes "", and ageRange 18 to 30 becomes 18f to
                    // 30f. A null range falls back to its full span. The shown filter is stored as
                    // initialFilters for NavigateBack. disciplineSlug and the visibility flags are
                    // left as they are.
                    state.copy(
                        league = league,
                        teamRoles = teamRoles,
                        matchesPlayed = matchesPlayed?.toString() ?: "",
                        goals = goals?.toString() ?: "",
                        minutesOnField = minutesOnField?.toString() ?: "",
                        missedPucks = missedPucks?.toString() ?: "",
                        passes = passes?.toString() ?: "",
                        strongArms = strongArms,
                        ageRange = ageRange?.let { (from, to) -> from.toFloat() to to.toFloat() } ?: (MIN_AGE to MAX_AGE),
                        heightRange = heightRange?.let { (from, to) -> from.toFloat() to to.toFloat() } ?: (MIN_HEIGHT to MAX_HEIGHT),
                        weightRange = weightRange?.let { (from, to) -> from.toFloat() to to.toFloat() } ?: (MIN_WEIGHT to MAX_WEIGHT),
                        country = country,
                        city = city,
                        wage = wage?.toString() ?: "",
                        yearsOfExperience = yearsOfExperience?.toString() ?: "",
                        includeAmateurs = this.includeAmateurs,
                        jobStatuses = jobStatuses,
                        disabilitySearch = disabilitySearch,
                        initialFilters = effect.filter,
                        gender = gender
                    )
                }
                is Effect.CityChanged -> state.copy(city = effect.city)
                is Effect.CountryChanged -> state.copy(country = effect.country, city = null, isSelectCountryFirstError = false)
                // Set only here. It stays true until CountryChanged clears it; showing a filter
                // does not touch it.
                Effect.SelectCountryFirst -> state.copy(isSelectCountryFirstError = true)
                is Effect.GenderSelected -> state.copy(gender = effect.gender, genderSelectionVisible = false)
                // The gender and disability selectors close either through their Hide wish or by
                // picking a value, since GenderSelected and DisabilitySelected both clear their
                // visibility flags.
                Effect.GendersShown -> state.copy(genderSelectionVisible = true)
                Effect.GendersHided -> state.copy(genderSelectionVisible = false)
                is Effect.DisabilitySelected -> state.copy(disabilitySearch = effect.disabilitySearch, disabilitySelectionVisible = false)
                Effect.DisabilityShown -> state.copy(disabilitySelectionVisible = true)
                Effect.DisabilityHided -> state.copy(disabilitySelectionVisible = false)
            }
    }

    /**
     * Starts the feature with a single ShowFilter wish, which fills the fields from State.filter
     * and sets initialFilters.
     */
    object IceHockeyFiltersBootstrapper : Bootstrapper<Wish> {
        override fun invoke(): Observable<Wish> = Observable.just(Wish.ShowFilter)
    }

    /**
     * Called for each effect, with the wish that caused it and the state after reducing. Branches
     * are tried in order and the first match wins; null means no news.
     */
    object IceHockeyFiltersNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                // Published for NavigateBack whatever the effect, so the host exits even when
                // there were no initial filters to restore.
                wish == Wish.NavigateBack -> News.ExitClicked
                // Sent for every ChooseLeague wish, passing the possibly null country along.
                wish is Wish.ChooseLeague -> News.ChooseLeagueClicked(state.country, wish.isProfessional)
                // Keyed on the effect rather than the wish, so it carries the filter snapshot made
                // by the actor.
                effect is Effect.FindSportsmenClicked -> News.FindSportsmenClicked(effect.filter)
                wish == Wish.ChooseCountry -> News.ChooseCountryClicked
                // NoEffect leaves the state unchanged, so this check matches the actor's choice.
                // Because country is a val, the smart cast makes it non-null in the News.
                wish == Wish.ChooseCity && state.country != null -> News.ChooseCityClicked(state.country)
                else -> null
            }
    }
}
