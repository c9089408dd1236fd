/*
 * Drives a Dota 2 player-search filter screen as an MVICore feature. The bootstrapper sends one
 * ShowFilter wish. The actor turns each wish into a single effect and delivers it on the Android
 * main thread. The reducer folds that effect into an immutable State, and the news publisher turns
 * certain wish and effect pairs into one-off events for the host screen. State holds the editable
 * form: text fields as raw strings, age as floats, and multi-selects as enum/flag pairs. toFilter
 * turns the form into a Dota2FilterEntity, and the FilterShown effect unpacks an entity back into
 * it. The first loaded filter is kept in initialFilters so that going back can restore it.
 */
package ooo.just.features.dota2filters

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.search.Dota2FilterEntity
import ooo.just.features.dota2filters.Dota2FiltersFeature.Effect
import ooo.just.features.dota2filters.Dota2FiltersFeature.News
import ooo.just.features.dota2filters.Dota2FiltersFeature.State
import ooo.just.features.dota2filters.Dota2FiltersFeature.Wish

/**
 * Wires the four singleton objects below into one feature. The caller supplies the initial State,
 * and its filter field is what the bootstrapped ShowFilter wish loads into the form.
 */
class Dota2FiltersFeature(
    initialState: State
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = Dota2FiltersBootstrapper,
    actor = Dota2FiltersActor,
    reducer = Dota2FiltersReducer,
    newsPublisher = Dota2FiltersNewsPublisher
) {

    /**
     * Immutable form state that the reducer replaces with a copy on every effect. wage and
     * yearsOfExperience keep the raw typed text and are parsed only in toFilter, so partial or
     * non-numeric input stays in the form. Each multi-select list starts with one (value, false)
     * pair per enum constant, in declaration order. disciplineSlug and filter are never changed by
     * the reducer; disabilitySearch changes only through DisabilitySelected and FilterShown.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: Dota2FilterEntity,

        val league: LeagueEntity? = null,
        val highestRank: RankEntity? = null,
        val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
        val country: CountryEntity? = null,
        val city: CityEntity? = null,
        val wage: String = "",
        val yearsOfExperience: String = "",
        val bootcampExperience: Boolean = false,
        val captainExperience: Boolean = false,
        val coachExperience: Boolean = false,
        val awayTournamentExperience: Boolean = false,
        val readyToRelocation: Boolean = false,
        val readyToTrainingInBootcamp: Boolean = false,
        val readyToAwayTournaments: Boolean = false,
        val includeAmateurs: Boolean = true,
        val teamRoles: List<Pair<Dota2TeamRole, Boolean>> = Dota2TeamRole.values().map { it to false },
        val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map { it to false },
        val achievements: List<Pair<Achievement, Boolean>> = Achievement.values().map { it to false },
        val tournamentExperiences: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values().map { it to false },

        val teamRolesVisible: Boolean = false,
        val experiencesVisible: Boolean = false,
        val jobStatusesVisible: Boolean = false,
        val achievementsVisible: Boolean = false,
        val tournamentExperienceVisible: Boolean = false,

        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,

        val initialFilters: Dota2FilterEntity? = null,

        val gender: Gender? = null,

        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false
    ) {
        // Builds the search entity from the current form. Text that does not parse as an integer
        // becomes null: wage "1500" gives 1500, while "" or "15k" gives null. Multi-select lists
        // are passed whole, including their unselected (false) entries. The news publisher calls
        // this for FindSportsmen.
        fun toFilter(): Dota2FilterEntity =
            Dota2FilterEntity(
                disciplineSlag = disciplineSlug,
                disabilitySearch = disabilitySearch,
                league = league,
                highestRank = highestRank,
                teamRoles = teamRoles,
                // the full default range is sent as no age restriction
                ageRange = if (ageRange.first == MIN_AGE && ageRange.second == MAX_AGE) null else ageRange.let {
                    // roundToInt rounds to the nearest whole year, with ties going up: 17.6f to
                    // 30.2f becomes 18 to 30, and 24.5f becomes 25.
                    it.first.roundToInt() to it.second.roundToInt()
                },
                country = country,
                city = city,
                wage = wage.toIntOrNull(),
                gender = gender,
                yearsOfExperience = yearsOfExperience.toIntOrNull(),
                bootcampExperience = bootcampExperience,
                captainExperience = captainExperience,
                coachExperience = coachExperience,
                awayTournamentExperience = awayTournamentExperience,
                readyToRelocation = readyToRelocation,
                readyToTrainingInBootcamp = readyToTrainingInBootcamp,
                readyToAwayTournaments = readyToAwayTournaments,
                includeAmateurs = includeAmateurs,
                jobStatuses = jobStatuses,
                achievements = achievements,
                tournamentExperience = tournamentExperiences
            )
    }

    /**
     * User intents sent by the view. Choose and Hide pairs open and close selection panels, or,
     * for rank, league and country, only raise news. Change wishes carry a complete new value that
     * replaces the matching field.
     */
    sealed class Wish {
        /**
         * The bootstrapper sends this on start; it loads State.filter into the form after a 300 ms
         * delay.
         */
        object ShowFilter : Wish()

        /**
         * Makes no state change; it exists to raise ChooseRankClicked news.
         */
        object ChooseRank : Wish()
        /**
         * Makes no state change; it raises ChooseLeagueClicked news.
         */
        object ChooseLeague : Wish()
        /**
         * Makes no state change; it raises ChooseCountryClicked news.
         */
        object ChooseCountry : Wish()
        /**
         * Succeeds only when a country is already set; otherwise it sets isSelectCountryFirstError
         * instead of opening the city list.
         */
        object ChooseCity : Wish()
        /**
         * Sets teamRolesVisible to true without touching the current selection.
         */
        object ChooseTeamRoles : Wish()
        /**
         * Sets teamRolesVisible to false; the selected roles are kept.
         */
        object HideTeamRoles : Wish()
        /**
         * Sets jobStatusesVisible to true.
         */
        object ChooseJobStatuses : Wish()
        object HideJobStatuses : Wish()
        /**
         * Sets achievementsVisible to true.
         */
        object ChooseAchievements : Wish()
        object HideAchievements : Wish()
        /**
         * Sets tournamentExperienceVisible to true.
         */
        object ChooseTournamentExperiences : Wish()
        object HideTournamentExperiences : Wish()

        /**
         * Closes the gender selection and keeps the chosen gender.
         */
        object HideGenders : Wish()
        /**
         * Opens the gender selection by setting genderSelectionVisible.
         */
        object ChooseGenders : Wish()
        /**
         * Stores the gender and also closes the gender selection in the same reducer step.
         */
        class SelectGender(val gender: Gender) : Wish()

        /**
         * Replaces highestRank; no wish in this feature sets it back to null except ClearFilters
         * and a FilterShown without a rank.
         */
        class ChangeRank(val rank: RankEntity) : Wish()
        /**
         * Float range as reported by the view; it is stored unrounded and rounded only in
         * toFilter.
         */
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        /**
         * Choosing a country also clears the city and the select-country-first error.
         */
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        /**
         * Replaces the whole list, so the sender must pass every role pair, not just the changed
         * one.
         */
        class ChangeTeamRoles(val teamRoles: List<Pair<Dota2TeamRole, Boolean>>) : Wish()
        /**
         * Raw text; anything that is not an integer becomes null in toFilter.
         */
        class ChangeWage(val wage: String) : Wish()
        /**
         * Raw text parsed the same way as wage.
         */
        class ChangeYearsOfExperience(val years: String) : Wish()
        class ChangeCaptainExperience(val captainExperience: Boolean) : Wish()
        class ChangeBootcampExperience(val bootcampExperience: Boolean) : Wish()
        class ChangeCoachExperience(val coachExperience: Boolean) : Wish()
        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()
        class ChangeRelocation(val relocation: Boolean) : Wish()
        class ChangeTrainingInBootcamp(val trainingInBootcamp: Boolean) : Wish()
        class ChangeAwayTournaments(val awayTournaments: Boolean) : Wish()
        /**
         * Unlike the other flags, this defaults to true and is reset to true by ClearFilters.
         */
        class ChangeIncludeAmateurs(val includeAmateurs: Boolean) : Wish()
        /**
         * Replaces the whole job status list.
         */
        class ChangeJobStatuses(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()
        class ChangeAchievements(val achievements: List<Pair<Achievement, Boolean>>) : Wish()
        class ChangeTournamentExperiences(val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>): Wish()

        /**
         * Restores initialFilters when one was loaded, and always raises ExitClicked news.
         */
        object NavigateBack : Wish()

        /**
         * Hides the options menu.
         */
        object CancelOptionsMenu : Wish()
        /**
         * Shows the options menu.
         */
        object ShowOptionsMenu : Wish()
        /**
         * Resets most form fields to their defaults and closes the options menu.
         */
        object ClearFilters : Wish()
        /**
         * Makes no state change; it raises FindSportsmenClicked news carrying the result of
         * toFilter().
         */
        object FindSportsmen : Wish()

        /**
         * Opens the disability selection.
         */
        object ChooseDisability : Wish()
        /**
         * Stores the disability search and closes its selection in one reducer step.
         */
        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()
        /**
         * Closes the disability selection without changing the stored value.
         */
        object HideDisability : Wish()

        /**
         * Maps to NoEffect and matches no news branch, so it has no visible result.
         */
        object CloseLeagues : Wish()
    }

    /**
     * Single-step state changes produced by the actor, each handled by exactly one reducer branch.
     * NoEffect leaves state untouched, but it is still emitted so that the news publisher runs for
     * wishes that only need news.
     */
    sealed class Effect {
        /**
         * Returned for wishes that need news or nothing, and for NavigateBack when no filter was
         * loaded.
         */
        object NoEffect : Effect()
        /**
         * Carries a whole filter entity. The reducer unpacks it into every form field and also
         * stores it as initialFilters.
         */
        class FilterShown(val filter: Dota2FilterEntity) : Effect()
        class HighestRankChanged(val rank: RankEntity) : Effect()
        class AgeRangesChanged(val ageRange: Pair<Float, Float>) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        /**
         * The reducer also clears city and isSelectCountryFirstError for this effect.
         */
        class CountryChanged(val country: CountryEntity) : Effect()
        /**
         * Raised when a city is requested before a country is set; CountryChanged clears it.
         */
        object SelectCountryFirstErrorOccurred : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        class WageChanged(val wage: String) : Effect()
        class YearsOfExperienceChanged(val years: String) : Effect()
        class CaptainExperienceChanged(val captainExperience: Boolean) : Effect()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : Effect()
        class CoachExperienceChanged(val coachExperience: Boolean) : Effect()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : Effect()
        class RelocationChanged(val relocation: Boolean) : Effect()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : Effect()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : Effect()
        /**
         * Sets includeAmateurs, the only flag whose default is true.
         */
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : Effect()

        /**
         * Replaces the team roles list in one step.
         */
        class TeamRolesChanged(val teamRoles: List<Pair<Dota2TeamRole, Boolean>>) : Effect()
        object TeamRolesShown : Effect()
        object TeamRolesHidden : Effect()

        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Effect()
        object JobStatusesShown : Effect()
        object JobStatusesHidden : Effect()

        class AchievementsChanged(val achievements: List<Pair<Achievement, Boolean>>) : Effect()
        object AchievementsShown : Effect()
        object AchievementsHidden : Effect()

        class TournamentExperiencesChanged(val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>) : Effect()
        object TournamentExperiencesShown : Effect()
        object TournamentExperiencesHidden : Effect()

        /**
         * The reducer both sets the gender and hides the gender selection.
         */
        class GenderSelected(val gender: Gender) : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()

        object OptionsMenuShown: Effect()
        /**
         * Sets optionsMenuVisible to false; FiltersCleared does the same.
         */
        object OptionsMenuHidden: Effect()
        /**
         * Leaves state unchanged. Its only role is to let the news publisher emit
         * ChooseCityClicked with the state's country.
         */
        class CityOpened(val country: CountryEntity) : Effect()

        /**
         * Resets the form fields listed in the reducer branch; disciplineSlug, disabilitySearch,
         * initialFilters, the error flag and the panel visibility flags other than the options
         * menu are kept.
         */
        object FiltersCleared : Effect()

        /**
         * The reducer stores the value and closes the disability selection.
         */
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()
        object DisabilityShown : Effect()
        object DisabilityHided : Effect()
    }

    /**
     * One-off events for the host screen; none of them change state.
     */
    sealed class News {
        /**
         * Raised for the ChooseRank wish.
         */
        object ChooseRankClicked : News()
        /**
         * Raised for the ChooseLeague wish.
         */
        object ChooseLeagueClicked : News()
        /**
         * Raised for the ChooseCountry wish.
         */
        object ChooseCountryClicked : News()
        /**
         * Raised for NavigateBack, after any restore of initialFilters has been reduced.
         */
        object ExitClicked : News()
        /**
         * Carries the country that was set in state when the city list was requested.
         */
        class ChooseCityClicked(val country: CountryEntity) : News()
        /**
         * Carries the filter built from the state at the time FindSportsmen was handled.
         */
        class FindSportsmenClicked(val filter: Dota2FilterEntity) : News()
    }

    /**
     * Starts the feature by sending exactly one ShowFilter wish.
     */
    object Dota2FiltersBootstrapper : Bootstrapper<Wish> {
        /**
         * Observable.just emits the single wish and completes, so the bootstrapper sends nothing
         * after start.
         */
        override fun invoke(): Observable<Wish> = Observable.just(Wish.ShowFilter)
    }

    /**
     * Maps each wish to a one-item Observable holding a single effect. No wish emits more than one
     * effect, and each mapping reads only the wish and the current state.
     */
    object Dota2FiltersActor : Actor<State, Wish, Effect> {
        /**
         * The when is exhaustive over the sealed Wish, so a new wish will not compile until it
         * gets a branch here. observeOn moves every effect to the Android main thread, including
         * the delayed ShowFilter effect, which otherwise arrives on the computation scheduler used
         * by delay.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is Wish.ChooseRank -> noEffect()
            is Wish.ChooseLeague -> noEffect()
            is Wish.ChooseCountry -> noEffect()
            is Wish.ChooseCity -> chooseCity(state.country)
            is Wish.ChooseTeamRoles -> chooseTeamRole()
            is Wish.HideTeamRoles -> hideTeamRoles()
            is Wish.ChooseJobStatuses -> chooseJobStatuses()
            is Wish.HideJobStatuses -> hideJobStatuses()
            is Wish.ChooseAchievements -> chooseAchievements()
            is Wish.HideAchievements -> hideAchievements()
            is Wish.ChooseTournamentExperiences -> chooseTournamentExperiences()
            is Wish.HideTournamentExperiences -> hideTournamentExperiences()
            is Wish.ChangeRank -> changeRank(wish.rank)
            is Wish.ChangeAgeRanges -> changeAgeRanges(wish.ageRange)
            is Wish.ChangeWage -> changeWage(wish.wage)
            is Wish.ChangeLeague -> changeLeague(wish.league)
            is Wish.ChangeCountry -> changeCountry(wish.country)
            is Wish.ChangeCity -> changeCity(wish.city)
            is Wish.ChangeYearsOfExperience -> changeYearsOfExperience(wish.years)
            is Wish.ChangeCaptainExperience -> changeCaptainExperience(wish.captainExperience)
            is Wish.ChangeBootcampExperience -> changeBootcampExperience(wish.bootcampExperience)
            is Wish.ChangeCoachExperience -> changeCoachExperience(wish.coachExperience)
            is Wish.ChangeAwayTournamentExperience -> changeAwayTournamentExperience(wish.awayTournamentExperience)
            is Wish.ChangeRelocation -> changeRelocation(wish.relocation)
            is Wish.ChangeTrainingInBootcamp -> changeTrainingInBootcamp(wish.trainingInBootcamp)
            is Wish.ChangeAwayTournaments -> changeAwayTournaments(wish.awayTournaments)
            is Wish.ChangeIncludeAmateurs -> changeIncludeAmateurs(wish.includeAmateurs)
            is Wish.ChangeTeamRoles -> changeTeamRoles(wish.teamRoles)
            is Wish.ChangeJobStatuses -> changeJobStatuses(wish.jobStatuses)
            is Wish.ChangeAchievements -> changeAchievements(wish.achievements)
            is Wish.ChangeTournamentExperiences -> changeTournamentExperiences(wish.tournamentExperiences)
            is Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
            is Wish.ShowOptionsMenu -> showOptionsMenu()
            is Wish.CancelOptionsMenu -> cancelOptionsMenu()
            is Wish.ClearFilters -> clearFilters()
            is Wish.ShowFilter -> showFilter(state.filter)
            is Wish.FindSportsmen -> noEffect()
            is Wish.CloseLeagues -> noEffect()
            is Wish.HideGenders -> hideGenders()
            is Wish.ChooseGenders -> chooseGenders()
            is Wish.SelectGender -> selectGender(wish.gender)

            is Wish.SelectDisability -> disabilitySelected(wish.disabilitySearch)
            is Wish.ChooseDisability -> chooseDisability()
            is Wish.HideDisability -> hideDisability()
        }.observeOn(AndroidSchedulers.mainThread())

        /**
         * The reducer also closes the gender selection for this effect.
         */
        private fun selectGender(gender: Gender): Observable<out Effect> = Observable
            .just(Effect.GenderSelected(gender))

        /**
         * Opens the gender selection panel.
         */
        private fun chooseGenders(): Observable<out Effect> = Observable
            .just(Effect.GendersShown)

        /**
         * Closes the gender selection panel only.
         */
        private fun hideGenders(): Observable<out Effect> = Observable
            .just(Effect.GendersHided)

        /**
         * Reads the country from the current state. With null it emits the error effect; with a
         * country it emits CityOpened, which then becomes ChooseCityClicked news.
         */
        private fun chooseCity(country: CountryEntity?): Observable<out Effect> = Observable.just(
            if (country == null) Effect.SelectCountryFirstErrorOccurred else Effect.CityOpened(country)
        )

        /**
         * The reducer clears city for this effect, since a city chosen earlier may belong to the
         * previous country.
         */
        private fun changeCountry(country: CountryEntity): Observable<out Effect> = Observable
            .just(Effect.CountryChanged(country))

        /**
         * City is stored as given, with no check against the current country.
         */
        private fun changeCity(city: CityEntity): Observable<out Effect> = Observable
            .just(Effect.CityChanged(city))

        /**
         * Stores the league as given.
         */
        private fun changeLeague(league: LeagueEntity): Observable<out Effect> = Observable
            .just(Effect.LeagueChanged(league))

        /**
         * Passes the raw text through; parsing happens only in toFilter.
         */
        private fun changeWage(wage: String): Observable<out Effect> = Observable
            .just(Effect.WageChanged(wage))

        /**
         * Passes the float range through unrounded.
         */
        private fun changeAgeRanges(ageRange: Pair<Float, Float>): Observable<out Effect> = Observable
            .just(Effect.AgeRangesChanged(ageRange))

        /**
         * Stores the rank as highestRank.
         */
        private fun changeRank(rank: RankEntity): Observable<out Effect> = Observable
            .just(Effect.HighestRankChanged(rank))

        private fun changeYearsOfExperience(years: String): Observable<out Effect> = Observable
            .just(Effect.YearsOfExperienceChanged(years))

        private fun changeCaptainExperience(captainExperience: Boolean): Observable<out Effect> = Observable
            .just(Effect.CaptainExperienceChanged(captainExperience))

        private fun changeBootcampExperience(bootcampExperience: Boolean): Observable<out Effect> = Observable
            .just(Effect.BootcampExperienceChanged(bootcampExperience))

        private fun changeCoachExperience(coachExperience: Boolean): Observable<out Effect> = Observable
            .just(Effect.CoachExperienceChanged(coachExperience))

        private fun changeAwayTournamentExperience(awayTournamentExperience: Boolean): Observable<out Effect> = Observable
            .just(Effect.AwayTournamentExperienceChanged(awayTournamentExperience))

        private fun changeRelocation(relocation: Boolean): Observable<out Effect> = Observable
            .just(Effect.RelocationChanged(relocation))

        private fun changeTrainingInBootcamp(trainingInBootcamp: Boolean): Observable<out Effect> = Observable
            .just(Effect.TrainingInBootcampChanged(trainingInBootcamp))

        private fun changeAwayTournaments(awayTournaments: Boolean): Observable<out Effect> = Observable
            .just(Effect.AwayTournamentsChanged(awayTournaments))

        /**
         * Stores the include-amateurs flag.
         */
        private fun changeIncludeAmateurs(includeAmateurs: Boolean): Observable<out Effect> = Observable
            .just(Effect.IncludeAmateursChanged(includeAmateurs))

        /**
         * Only visibility changes; the selected roles stay as they are.
         */
        private fun hideTeamRoles(): Observable<out Effect> = Observable
            .just(Effect.TeamRolesHidden)

        private fun chooseTeamRole(): Observable<out Effect> = Observable
            .just(Effect.TeamRolesShown)

        /**
         * Passes the caller's full list through unchanged.
         */
        private fun changeTeamRoles(teamRole: List<Pair<Dota2TeamRole, Boolean>>): Observable<out Effect> = Observable
            .just(Effect.TeamRolesChanged(teamRole))

        private fun hideJobStatuses(): Observable<out Effect> = Observable
            .just(Effect.JobStatusesHidden)

        private fun chooseJobStatuses(): Observable<out Effect> = Observable
            .just(Effect.JobStatusesShown)

        /**
         * Passes the job status list through unchanged.
         */
        private fun changeJobStatuses(jobStatuses: List<Pair<JobStatus, Boolean>>): Observable<out Effect> = Observable
            .just(Effect.JobStatusesChanged(jobStatuses))

        private fun hideAchievements(): Observable<out Effect> = Observable
            .just(Effect.AchievementsHidden)

        private fun chooseAchievements(): Observable<out Effect> = Observable
            .just(Effect.AchievementsShown)

        /**
         * Passes the achievements list through unchanged.
         */
        private fun changeAchievements(achievements: List<Pair<Achievement, Boolean>>): Observable<out Effect> = Observable
            .just(Effect.AchievementsChanged(achievements))

        private fun hideTournamentExperiences(): Observable<out Effect> = Observable
            .just(Effect.TournamentExperiencesHidden)

        private fun chooseTournamentExperiences(): Observable<out Effect> = Observable
            .just(Effect.TournamentExperiencesShown)

        /**
         * Passes the tournament experience list through unchanged.
         */
        private fun changeTournamentExperiences(tournamentExperiences: List<Pair<TournamentExperience, Boolean>>): Observable<out Effect> = Observable
            .just(Effect.TournamentExperiencesChanged(tournamentExperiences))

        /**
         * Opens the options menu.
         */
        private fun showOptionsMenu(): Observable<out Effect> = Observable
            .just(Effect.OptionsMenuShown)

        /**
         * Closes the options menu.
         */
        private fun cancelOptionsMenu(): Observable<out Effect> = Observable
            .just(Effect.OptionsMenuHidden)

        /**
         * Only signals the reset; the reducer decides which fields go back to their defaults.
         */
        private fun clearFilters(): Observable<out Effect> = Observable
            .just(Effect.FiltersCleared)

        /**
         * With no remembered filter it emits NoEffect, so state stays as is, yet the news
         * publisher still reports ExitClicked for the NavigateBack wish.
         */
        private fun returnInitialFilters(filter: Dota2FilterEntity?): Observable<out Effect> = filter
            ?.let { Observable.just(Effect.FilterShown(filter)) }
            ?: noEffect()

        /**
         * The explicit Effect type argument makes delay return Observable<Effect>. The effect is
         * held for 300 ms before it reaches the main thread and the reducer.
         */
        private fun showFilter(filter: Dota2FilterEntity): Observable<out Effect> = Observable
            .just<Effect>(Effect.FilterShown(filter))
            .delay(300, TimeUnit.MILLISECONDS)

        /**
         * Shared by wishes that only trigger news or have no result; the emitted NoEffect still
         * passes through the news publisher.
         */
        private fun noEffect(): Observable<out Effect> = Observable
            .just(Effect.NoEffect)

        /**
         * Return type is inferred as Observable<DisabilitySelected>, which still fits the
         * Observable<out Effect> expected in the actor's when.
         */
        private fun disabilitySelected(disabilitySearch: DisabilitySearch) = Observable
            .just(Effect.DisabilitySelected(disabilitySearch))

        /**
         * Closes the disability selection without changing the value.
         */
        private fun hideDisability() = Observable
            .just(Effect.DisabilityHided)

        /**
         * Opens the disability selection panel.
         */
        private fun chooseDisability() = Observable
            .just(Effect.DisabilityShown)
    }

    /**
     * Pure function in which each effect returns a copy of state with only the named fields
     * changed, while NoEffect and CityOpened return the state unchanged. FiltersCleared restores
     * the defaults of the State constructor for the form fields and gender, and leaves
     * disabilitySearch and initialFilters as they are. FilterShown maps nullable entity fields to
     * form defaults: a null wage gives "" and a null boolean gives false. It does not touch panel
     * visibility.
     */
    object Dota2FiltersReducer : Reducer<State, Effect> {
        /**
         * The when is exhaustive over the sealed Effect, so a new effect must get a branch here.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.NoEffect -> state
            is Effect.TeamRolesShown -> state.copy(teamRolesVisible = true)
            is Effect.TeamRolesHidden -> state.copy(teamRolesVisible = false)
            is Effect.TeamRolesChanged -> state.copy(teamRoles = effect.teamRoles)
            is Effect.HighestRankChanged -> state.copy(highestRank = effect.rank)
            is Effect.AgeRangesChanged -> state.copy(ageRange = effect.ageRange)
            is Effect.WageChanged -> state.copy(wage = effect.wage)
            is Effect.LeagueChanged -> state.copy(league = effect.league)
            is Effect.CountryChanged -> state.copy(country = effect.country, city = null, isSelectCountryFirstError = false)
            is Effect.CityChanged -> state.copy(city = effect.city)
            is Effect.CityOpened -> state
            is Effect.SelectCountryFirstErrorOccurred -> state.copy(isSelectCountryFirstError = true)
            is Effect.YearsOfExperienceChanged -> state.copy(yearsOfExperience = effect.years)
            is Effect.CaptainExperienceChanged -> state.copy(captainExperience = effect.captainExperience)
            is Effect.BootcampExperienceChanged -> state.copy(bootcampExperience = effect.bootcampExperience)
            is Effect.CoachExperienceChanged -> state.copy(coachExperience = effect.coachExperience)
            is Effect.AwayTournamentExperienceChanged -> state.copy(awayTournamentExperience = effect.awayTournamentExperience)
            is Effect.RelocationChanged -> state.copy(readyToRelocation = effect.relocation)
            is Effect.TrainingInBootcampChanged -> state.copy(readyToTrainingInBootcamp = effect.trainingInBootcamp)
            is Effect.AwayTournamentsChanged -> state.copy(readyToAwayTournaments = effect.awayTournaments)
            is Effect.IncludeAmateursChanged -> state.copy(includeAmateurs = effect.includeAmateurs)
            is Effect.AchievementsShown -> state.copy(achievementsVisible = true)
            is Effect.AchievementsHidden -> state.copy(achievementsVisible = false)
            is Effect.AchievementsChanged -> state.copy(achievements = effect.achievements)
            is Effect.JobStatusesShown -> state.copy(jobStatusesVisible = true)
            is Effect.JobStatusesHidden -> state.copy(jobStatusesVisible = false)
            is Effect.JobStatusesChanged -> state.copy(jobStatuses = effect.jobStatuses)
            is Effect.TournamentExperiencesShown -> state.copy(tournamentExperienceVisible = true)
            is Effect.TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
            is Effect.TournamentExperiencesChanged -> state.copy(tournamentExperiences = effect.tournamentExperiences)
            is Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
            is Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
            is Effect.FiltersCleared -> state.copy(
                league = null,
                highestRank = null,
                ageRange = MIN_AGE to MAX_AGE,
                country = null,
                city = null,
                wage = "",
                yearsOfExperience = "",
                bootcampExperience = false,
                captainExperience = false,
                coachExperience = false,
                awayTournamentExperience = false,
                readyToRelocation = false,
                readyToTrainingInBootcamp = false,
                readyToAwayTournaments = false,
                includeAmateurs = true,
                teamRoles = Dota2TeamRole.values().map { it to false },
                jobStatuses = JobStatus.values().map { it to false },
                achievements = Achievement.values().map { it to false },
                tournamentExperiences = TournamentExperience.values().map { it to false },
                optionsMenuVisible = false,
                gender = null
            )
            is Effect.FilterShown -> state.copy(
                league = effect.filter.league,
                highestRank = effect.filter.highestRank,
                teamRoles = effect.filter.teamRoles,
                ageRange = effect.filter.ageRange?.let {
                    // Converts stored whole years back to floats, so 18 to 30 becomes 18.0f to
                    // 30.0f. A null range means no age restriction and restores the full default
                    // range, matching how toFilter sends the full range as null.
                    it.first.toFloat() to it.second.toFloat()
                } ?: (MIN_AGE to MAX_AGE),
                country = effect.filter.country,
                city = effect.filter.city,
                wage = effect.filter.wage?.toString()
                    ?: "",
                yearsOfExperience = effect.filter.yearsOfExperience?.toString()
                    ?: "",
                captainExperience = effect.filter.captainExperience
                    ?: false,
                bootcampExperience = effect.filter.bootcampExperience
                    ?: false,
                coachExperience = effect.filter.coachExperience
                    ?: false,
                awayTournamentExperience = effect.filter.awayTournamentExperience
                    ?: false,
                readyToRelocation = effect.filter.readyToRelocation
                    ?: false,
                readyToTrainingInBootcamp = effect.filter.readyToTrainingInBootcamp
                    ?: false,
                readyToAwayTournaments = effect.filter.readyToAwayTournaments
                    ?: false,
                includeAmateurs = effect.filter.includeAmateurs,
                jobStatuses = effect.filter.jobStatuses,
                achievements = effect.filter.achievements,
                tournamentExperiences = effect.filter.tournamentExperience,
                disabilitySearch = effect.filter.disabilitySearch,
                initialFilters = effect.filter,
                gender = effect.filter.gender
            )
            is Effect.GenderSelected -> state.copy(gender = effect.gender, genderSelectionVisible = false)
            is Effect.GendersShown -> state.copy(genderSelectionVisible = true)
            is Effect.GendersHided -> state.copy(genderSelectionVisible = false)
            is Effect.DisabilitySelected -> state.copy(
                disabilitySearch = effect.disabilitySearch,
                disabilitySelectionVisible = false
            )
            is Effect.DisabilityShown -> state.copy(disabilitySelectionVisible = true)
            is Effect.DisabilityHided -> state.copy(disabilitySelectionVisible = false)
        }
    }

    /**
     * MVICore calls this after each effect is reduced, with the wish that caused it and the new
     * state. The CityOpened check comes first; the remaining branches match on the wish alone,
     * since those wishes each produce a single effect.
     */
    object Dota2FiltersNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        /**
         * Returning null publishes nothing; that is the result for every wish and effect not
         * listed here.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            // state.country is set here because CityOpened is produced only when a country exists
            // and does not change state; let would still yield null if the country were missing.
            effect is Effect.CityOpened -> state.country?.let { News.ChooseCityClicked(it) }
            // ChooseCountry produces NoEffect, and this branch turns it into news.
            wish is Wish.ChooseCountry -> News.ChooseCountryClicked
            // Fires whether or not initialFilters existed, and after any restored filter has been
            // reduced.
            wish is Wish.NavigateBack -> News.ExitClicked
            // ChooseLeague produces NoEffect, and this branch turns it into news.
            wish is Wish.ChooseLeague -> News.ChooseLeagueClicked
            // ChooseRank produces NoEffect, and this branch turns it into news.
            wish is Wish.ChooseRank -> News.ChooseRankClicked
            // toFilter runs on the state after NoEffect is reduced, so the filter reflects every
            // earlier change. For example, a wage of "abc" is sent as null.
            wish is Wish.FindSportsmen -> News.FindSportsmenClicked(state.toFilter())
            else -> null
        }
    }
}
