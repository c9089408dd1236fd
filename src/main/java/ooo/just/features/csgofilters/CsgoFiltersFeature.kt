/*
 * Keeps an editable search-filter form as an MVICore feature. User wishes go to an actor that
 * turns each one into exactly one effect. A reducer folds that effect into the immutable State,
 * and a news publisher then emits one-off events for navigation or results. At start the
 * bootstrapper sends ShowFilter, which copies State.filter into the form fields after a short
 * delay and keeps it as the filter NavigateBack restores. FindSportsmen turns the current State
 * back into a filter entity through toFilter and publishes it, and every effect reaches the
 * reducer on the Android main thread.
 */
package ooo.just.features.csgofilters

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.Observable.just
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.search.CsgoFilterEntity
import ooo.just.features.csgofilters.CsgoFiltersFeature.Effect
import ooo.just.features.csgofilters.CsgoFiltersFeature.News
import ooo.just.features.csgofilters.CsgoFiltersFeature.State
import ooo.just.features.csgofilters.CsgoFiltersFeature.Wish

/**
 * Wires the four nested objects into one store. State starts from the caller's initialState, the
 * bootstrapper's single ShowFilter wish runs first, and every later wish takes the same path:
 * actor, then reducer, then news publisher.
 */
class CsgoFiltersFeature(initialState: State) :
    ActorReducerFeature<Wish, Effect, State, News>(
        initialState = initialState,
        bootstrapper = CsgoFiltersBootstrapper,
        actor = CsgoFiltersActor,
        reducer = CsgoFiltersReducer,
        newsPublisher = CsgoFiltersNewsPublisher
    ) {

    /**
     * Inputs from the filter screen. The actor and the news publisher both switch on Wish in a
     * when expression that Kotlin requires to be exhaustive, so a new subclass needs a branch in
     * each of them.
     */
    sealed class Wish {

        object ShowFilter : Wish()

        object ChooseLeague : Wish()

        object ChooseRank : Wish()

        object ChooseCountry : Wish()

        object ChooseCity : Wish()

        object ChooseTeamRoles : Wish()

        object HideTeamRoles : Wish()

        object ChooseGenders : Wish()

        object HideGenders : Wish()

        object ChooseJobStatuses : Wish()

        object HideJobStatuses : Wish()

        object ChooseAchievements : Wish()

        object HideAchievements: Wish()

        object ChooseTournamentExperiences: Wish()

        object HideTournamentExperiences : Wish()

        /**
         * Change wishes carry the new value for one field. The actor wraps that value unchanged
         * into the matching Effect, and the reducer writes it into State with no validation.
         */
        class ChangeLeague(
            val league: LeagueEntity
        ) : Wish()

        class ChangeRank(
            val rank: RankEntity
        ) : Wish()

        /**
         * The pair is (lower, upper) on the same float scale as MIN_AGE and MAX_AGE. It is stored
         * as given and is only rounded to whole numbers in toFilter.
         */
        class ChangeAgeRanges(
            val ageRange: Pair<Float, Float>
        ) : Wish()

        /**
         * The wage stays as raw text in State. toFilter parses it with toIntOrNull, so empty,
         * non-numeric or out-of-Int-range text becomes null in the filter.
         */
        class ChangeWage(
            val wage: String
        ) : Wish()

        class ChangeCountry(
            val country: CountryEntity
        ) : Wish()

        class ChangeCity(
            val city: CityEntity
        ) : Wish()

        /**
         * Handled like ChangeWage: in toFilter "5" becomes 5, while "5y" or "" becomes null.
         */
        class ChangeYearsOfExperience(
            val years: String
        ) : Wish()

        class ChangeCaptainExperience(
            val captainExperience: Boolean
        ): Wish()

        class ChangeBootcampExperience(
            val bootcampExperience: Boolean
        ): Wish()

        class ChangeCoachExperience(
            val coachExperience: Boolean
        ): Wish()

        class ChangeAwayTournamentExperience(
            val awayTournamentExperience: Boolean
        ): Wish()

        class ChangeRelocation(
            val relocation: Boolean
        ): Wish()

        class ChangeTrainingInBootcamp(
            val trainingInBootcamp: Boolean
        ): Wish()

        class ChangeAwayTournaments(
            val awayTournaments: Boolean
        ): Wish()

        class ChangeIncludeAmateurs(
            val includeAmateurs: Boolean
        ): Wish()

        /**
         * Carries the whole role list, not a single toggle. The reducer replaces State.teamRoles
         * with it, so any role left out of the list is dropped from State. The other list-valued
         * Change wishes work the same way.
         */
        class ChangeTeamRoles(
            val teamRoles: List<Pair<CsgoTeamRole, Boolean>>
        ) : Wish()

        class ChangeJobStatuses(
            val jobStatuses: List<Pair<JobStatus, Boolean>>
        ) : Wish()

        class ChangeAchievements(
            val achievements: List<Pair<Achievement, Boolean>>
        ) : Wish()

        class ChangeTournamentExperiences(
            val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>
        ): Wish()

        /**
         * Produces NoEffect and no News, so it changes neither State nor the screen's outputs.
         */
        object CloseLeagues: Wish()

        object ShowOptionsMenu: Wish()

        object CancelOptionsMenu: Wish()

        object ClearFilters: Wish()

        /**
         * Restores the fields from initialFilters and publishes ExitClicked. If no FilterShown has
         * been reduced yet, initialFilters is null: State stays as it is, but ExitClicked is still
         * published.
         */
        object NavigateBack: Wish()

        /**
         * Changes no State. The news publisher builds FindSportsmenClicked from State.toFilter()
         * when this wish is handled.
         */
        object FindSportsmen: Wish()

        /**
         * Selecting a gender also closes the gender picker in the same reducer step.
         * SelectDisability does the same for the disability picker.
         */
        class SelectGender(val gender: Gender): Wish()

        class SelectDisability(val disabilitySearch: DisabilitySearch): Wish()

        /**
         * ChooseDisability and HideDisability only flip disabilitySelectionVisible and publish no
         * News.
         */
        object ChooseDisability : Wish()

        object HideDisability : Wish()
    }

    /**
     * Results of the actor, one per wish. The reducer consumes each one, and the news publisher
     * receives it together with its wish.
     */
    sealed class Effect {

        class LeagueChanged(
            val league: LeagueEntity
        ): Effect()

        class HighestRankChanged(
            val rank: RankEntity
        ): Effect()

        class AgeRangesChanged(
            val ageRange: Pair<Float, Float>
        ): Effect()

        class WageChanged(
            val wage: String
        ): Effect()

        class CountryChanged(
            val country: CountryEntity
        ): Effect()

        class CityChanged(
            val city: CityEntity
        ): Effect()

        /**
         * Emitted by ChooseCity only when a country is set. The reducer returns State unchanged,
         * and the news publisher turns this effect into ChooseCityClicked.
         */
        class CityOpened(
            val country: CountryEntity
        ) : Effect()

        /**
         * Emitted by ChooseCity when State.country is null. It sets isSelectCountryFirstError,
         * which stays true until a CountryChanged effect clears it.
         */
        object SelectCountryFirstErrorOccurred : Effect()

        class YearsOfExperienceChanged(
            val years: String
        ): Effect()

        class CaptainExperienceChanged(
            val captainExperience: Boolean
        ): Effect()

        class BootcampExperienceChanged(
            val bootcampExperience: Boolean
        ): Effect()

        class CoachExperienceChanged(
            val coachExperience: Boolean
        ): Effect()

        class AwayTournamentExperienceChanged(
            val awayTournamentExperience: Boolean
        ): Effect()

        class RelocationChanged(
            val relocation: Boolean
        ): Effect()

        class TrainingInBootcampChanged(
            val trainingInBootcamp: Boolean
        ): Effect()

        class AwayTournamentsChanged(
            val awayTournaments: Boolean
        ): Effect()

        class IncludeAmateursChanged(
            val includeAmateurs: Boolean
        ): Effect()

        object TeamRolesShown: Effect()

        object TeamRolesHidden: Effect()

        class TeamRolesChanged(
            val teamRoles: List<Pair<CsgoTeamRole, Boolean>>
        ): Effect()

        object JobStatusesShown: Effect()

        object JobStatusesHidden: Effect()

        class JobStatusesChanged(
            val jobStatuses: List<Pair<JobStatus, Boolean>>
        ): Effect()

        object AchievementsShown: Effect()

        object AchievementsHidden: Effect()

        class AchievementsChanged(
            val achievements: List<Pair<Achievement, Boolean>>
        ): Effect()

        object TournamentExperiencesShown: Effect()

        object TournamentExperiencesHidden: Effect()

        class TournamentExperiencesChanged(
            val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>
        ): Effect()

        object OptionsMenuShown: Effect()

        object OptionsMenuHidden: Effect()

        object FiltersCleared: Effect()

        /**
         * Used for wishes that only need News or need nothing at all. The reducer returns the same
         * State instance for it.
         */
        object NoEffect: Effect()

        /**
         * Carries a complete filter to copy into the form. It is emitted at start and on
         * NavigateBack, and each time it is reduced its filter also becomes initialFilters.
         */
        class FilterShown(
            val filter: CsgoFilterEntity
        ): Effect()

        class GenderSelected(val gender: Gender) : Effect()

        object GendersShown : Effect()

        object GendersHided : Effect()

        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()

        object DisabilityShown : Effect()

        object DisabilityHided : Effect()
    }

    /**
     * Holds the editable form fields, the picker visibility flags and the filter to load at start.
     * filter is read only by the ShowFilter wish, and the fields keep their defaults until the
     * delayed FilterShown overwrites them. wage and yearsOfExperience keep the text as typed. Each
     * list pairs every enum value, in declaration order, with a selected flag.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: CsgoFilterEntity,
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
        val teamRoles: List<Pair<CsgoTeamRole, Boolean>> = CsgoTeamRole.values().map { it to false },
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
        val initialFilters: CsgoFilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false
    ) {
        // Builds the search entity from the current fields. The four lists and the booleans pass
        // through unchanged, and the text fields are parsed with toIntOrNull. The local ageRange
        // shadows the property only from its declaration onward, so the check above it still reads
        // State.ageRange.
        fun toFilter(): CsgoFilterEntity = with(this) {

            // The full default range means no age restriction
            var rangeTemp: Pair<Float, Float>? = ageRange
            // The comparison is exact, so a range where only one end was moved still counts as a
            // restriction, and both ends are then sent.
            if (ageRange.first == MIN_AGE && ageRange.second == MAX_AGE) {
                rangeTemp = null
            }
            val ageRange = if (rangeTemp != null) {
                // Each end is rounded on its own, and roundToInt rounds halves up. Example: (17.6,
                // 24.5) becomes (18, 25).
                rangeTemp.first.roundToInt() to rangeTemp.second.roundToInt()
            } else null

            // disciplineSlug and disabilitySearch are passed by position, so they must stay the
            // first two parameters of the CsgoFilterEntity constructor.
            CsgoFilterEntity(
                disciplineSlug,
                disabilitySearch,
                country = country,
                city = city,
                gender = gender,
                league = league,
                highestRank = highestRank,
                ageRange = ageRange,
                wage = wage.toIntOrNull(),
                yearsOfExperience = yearsOfExperience.toIntOrNull(),
                bootcampExperience = bootcampExperience,
                captainExperience = captainExperience,
                coachExperience = coachExperience,
                awayTournamentExperience = awayTournamentExperience,
                readyToRelocation = readyToRelocation,
                readyToTrainingInBootcamp = readyToTrainingInBootcamp,
                readyToAwayTournaments = readyToAwayTournaments,
                includeAmateurs = includeAmateurs,
                teamRoles = teamRoles,
                jobStatuses = jobStatuses,
                achievements = achievements,
                tournamentExperience = tournamentExperiences
            )
        }
    }

    /**
     * One-off events for the screen's host, such as opening pickers or leaving the screen. They
     * are emitted alongside State and never stored in it.
     */
    sealed class News {

        object ChooseLeagueClicked : News()

        /**
         * Holds the filter that State.toFilter() built from the State after the FindSportsmen
         * NoEffect was reduced.
         */
        class FindSportsmenClicked(
            val filter: CsgoFilterEntity
        ) : News()

        object ChooseRankClicked : News()

        object ChooseCountryClicked : News()

        /**
         * Published only after CityOpened, so this country is never null. It is read from State,
         * which CityOpened leaves unchanged.
         */
        class ChooseCityClicked(
            val country: CountryEntity
        ) : News()

        /**
         * Published for every ChangeCountry. By this point the reducer has already cleared the
         * city and the select-country error.
         */
        class CountryChanged(
            val country: CountryEntity
        ) : News()

        /**
         * Published for NavigateBack whether or not initialFilters could be restored.
         */
        object ExitClicked : News()
    }

    /**
     * Emits ShowFilter once when the feature starts, so the form is filled from State.filter
     * without any user action.
     */
    object CsgoFiltersBootstrapper : () -> Observable<Wish> {
        override operator fun invoke(): Observable<Wish> = just(Wish.ShowFilter)
    }

    /**
     * Maps each wish to an Observable of exactly one effect. Most branches just wrap the wish's
     * payload; only ChooseCity, NavigateBack and ShowFilter read State.
     */
    object CsgoFiltersActor : Actor<State, Wish, Effect> {
        /**
         * The observeOn at the end of the when applies to every branch. It matters most for
         * ShowFilter, because RxJava's delay otherwise emits on the computation scheduler rather
         * than the main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            // These wishes change nothing here. Their work happens in the news publisher, which
            // still runs because NoEffect is emitted.
            Wish.CloseLeagues -> noEffect()
            Wish.ChooseLeague -> noEffect()
            Wish.ChooseRank -> noEffect()
            Wish.ChooseCountry -> noEffect()
            // Passes the current country so the actor can choose between opening the city picker
            // and raising the select-country error.
            Wish.ChooseCity -> chooseCity(state.country)
            Wish.FindSportsmen -> noEffect()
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
            Wish.ChooseTeamRoles -> chooseTeamRole()
            Wish.HideTeamRoles -> hideTeamRoles()
            is Wish.ChangeTeamRoles -> changeTeamRoles(wish.teamRoles)
            Wish.ChooseJobStatuses -> chooseJobStatuses()
            Wish.HideJobStatuses -> hideJobStatuses()
            is Wish.ChangeJobStatuses -> changeJobStatuses(wish.jobStatuses)
            Wish.ChooseAchievements -> chooseAchievements()
            Wish.HideAchievements -> hideAchievements()
            is Wish.ChangeAchievements -> changeAchievements(wish.achievements)
            Wish.ChooseTournamentExperiences -> chooseTournamentExperiences()
            Wish.HideTournamentExperiences -> hideTournamentExperiences()
            is Wish.ChangeTournamentExperiences -> changeTournamentExperiences(wish.tournamentExperiences)
            Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
            Wish.ShowOptionsMenu -> showOptionsMenu()
            Wish.CancelOptionsMenu -> cancelOptionsMenu()
            Wish.ClearFilters -> clearFilters()
            Wish.ShowFilter -> showFilter(state.filter)
            Wish.HideGenders -> hideGenders()
            Wish.ChooseGenders -> chooseGenders()
            is Wish.SelectGender -> selectGender(wish.gender)
            is Wish.SelectDisability -> disabilitySelected(wish.disabilitySearch)
            Wish.ChooseDisability -> chooseDisability()
            Wish.HideDisability -> hideDisability()
        }.observeOn(AndroidSchedulers.mainThread())

        private fun selectGender(gender: Gender): Observable<out Effect> {
            return just(Effect.GenderSelected(gender))
        }

        private fun chooseGenders(): Observable<out Effect> {
            return just(Effect.GendersShown)
        }

        private fun hideGenders(): Observable<out Effect> {
            return just(Effect.GendersHided)
        }

        /**
         * Example: a set country C yields CityOpened(C). A null country yields
         * SelectCountryFirstErrorOccurred, and the news publisher then emits nothing because the
         * effect is not CityOpened.
         */
        private fun chooseCity(country: CountryEntity?): Observable<Effect> {
            val effect = country?.let { Effect.CityOpened(country) }
                ?: Effect.SelectCountryFirstErrorOccurred
            return just(effect)
        }

        private fun changeCountry(country: CountryEntity): Observable<Effect.CountryChanged> {
            return just(Effect.CountryChanged(country))
        }

        private fun changeCity(city: CityEntity): Observable<Effect.CityChanged> {
            return just(Effect.CityChanged(city))
        }

        private fun changeLeague(league: LeagueEntity): Observable<Effect.LeagueChanged> {
            return just(Effect.LeagueChanged(league))
        }

        private fun changeWage(wage: String): Observable<Effect.WageChanged> {
            return just(Effect.WageChanged(wage))
        }

        private fun changeAgeRanges(ageRange: Pair<Float, Float>): Observable<Effect.AgeRangesChanged> {
            return just(Effect.AgeRangesChanged(ageRange))
        }

        private fun changeRank(rank: RankEntity): Observable<Effect.HighestRankChanged> {
            return just(Effect.HighestRankChanged(rank))
        }

        private fun changeYearsOfExperience(years: String): Observable<Effect.YearsOfExperienceChanged> {
            return just(Effect.YearsOfExperienceChanged(years))
        }

        private fun changeCaptainExperience(captainExperience: Boolean)
                : Observable<Effect.CaptainExperienceChanged> {
            return just(Effect.CaptainExperienceChanged(captainExperience))
        }

        private fun changeBootcampExperience(bootcampExperience: Boolean)
                : Observable<Effect.BootcampExperienceChanged> {
            return just(Effect.BootcampExperienceChanged(bootcampExperience))
        }

        private fun changeCoachExperience(coachExperience: Boolean)
                : Observable<Effect.CoachExperienceChanged> {
            return just(Effect.CoachExperienceChanged(coachExperience))
        }

        private fun changeAwayTournamentExperience(awayTournamentExperience: Boolean)
                : Observable<Effect.AwayTournamentExperienceChanged> {
            return just(Effect.AwayTournamentExperienceChanged(awayTournamentExperience))
        }

        private fun changeRelocation(relocation: Boolean)
                : Observable<Effect.RelocationChanged> {
            return just(Effect.RelocationChanged(relocation))
        }

        private fun changeTrainingInBootcamp(trainingInBootcamp: Boolean)
                : Observable<Effect.TrainingInBootcampChanged> {
            return just(Effect.TrainingInBootcampChanged(trainingInBootcamp))
        }

        private fun changeAwayTournaments(awayTournaments: Boolean)
                : Observable<Effect.AwayTournamentsChanged> {
            return just(Effect.AwayTournamentsChanged(awayTournaments))
        }

        private fun changeIncludeAmateurs(includeAmateurs: Boolean)
                : Observable<Effect.IncludeAmateursChanged> {
            return just(Effect.IncludeAmateursChanged(includeAmateurs))
        }

        private fun hideTeamRoles(): Observable<Effect.TeamRolesHidden> {
            return just(Effect.TeamRolesHidden)
        }

        private fun chooseTeamRole(): Observable<Effect.TeamRolesShown> {
            return just(Effect.TeamRolesShown)
        }

        private fun changeTeamRoles(teamRole: List<Pair<CsgoTeamRole, Boolean>>)
                : Observable<Effect.TeamRolesChanged> {
            return just(Effect.TeamRolesChanged(teamRole))
        }

        private fun hideJobStatuses(): Observable<Effect.JobStatusesHidden> {
            return just(Effect.JobStatusesHidden)
        }

        private fun chooseJobStatuses(): Observable<Effect.JobStatusesShown> {
            return just(Effect.JobStatusesShown)
        }

        private fun changeJobStatuses(jobStatuses: List<Pair<JobStatus, Boolean>>)
                : Observable<Effect.JobStatusesChanged> {
            return just(Effect.JobStatusesChanged(jobStatuses))
        }

        private fun hideAchievements(): Observable<Effect.AchievementsHidden> {
            return just(Effect.AchievementsHidden)
        }

        private fun chooseAchievements(): Observable<Effect.AchievementsShown> {
            return just(Effect.AchievementsShown)
        }

        private fun changeAchievements(achievements: List<Pair<Achievement, Boolean>>)
                : Observable<Effect.AchievementsChanged> {
            return just(Effect.AchievementsChanged(achievements))
        }

        private fun hideTournamentExperiences(): Observable<Effect.TournamentExperiencesHidden> {
            return just(Effect.TournamentExperiencesHidden)
        }

        private fun chooseTournamentExperiences(): Observable<Effect.TournamentExperiencesShown> {
            return just(Effect.TournamentExperiencesShown)
        }

        private fun changeTournamentExperiences(
            experience: List<Pair<TournamentExperience, Boolean>>
        ): Observable<Effect.TournamentExperiencesChanged> {
            return just(Effect.TournamentExperiencesChanged(experience))
        }

        private fun showOptionsMenu(): Observable<Effect> {
            return just(Effect.OptionsMenuShown)
        }

        private fun cancelOptionsMenu(): Observable<Effect> {
            return just(Effect.OptionsMenuHidden)
        }

        private fun clearFilters(): Observable<Effect> {
            return just(Effect.FiltersCleared)
        }

        /**
         * Emits FilterShown with the filter saved at load time, which resets every form field to
         * it. If nothing has been loaded yet, for example within the first 300 ms after start, it
         * emits NoEffect instead.
         */
        private fun returnInitialFilters(filter: CsgoFilterEntity?): Observable<Effect> {
            return filter?.let { just(Effect.FilterShown(it)) } ?: noEffect()
        }

        /**
         * Delays the load by 300 milliseconds. Until it arrives, State holds the constructor
         * defaults and initialFilters stays null, and any form field the user edits in that window
         * is overwritten when FilterShown is reduced.
         */
        private fun showFilter(filter: CsgoFilterEntity): Observable<Effect> {
            return just<Effect>(Effect.FilterShown(filter))
                .delay(300, TimeUnit.MILLISECONDS)
        }

        /**
         * Still emits one item, because the news publisher runs once per emitted effect; an empty
         * Observable would suppress News for wishes such as ChooseLeague or FindSportsmen.
         */
        private fun noEffect(): Observable<Effect> = just(Effect.NoEffect)

        private fun disabilitySelected(disabilitySearch: DisabilitySearch): Observable<Effect> =
            just(Effect.DisabilitySelected(disabilitySearch))

        private fun hideDisability(): Observable<Effect> =
            just(Effect.DisabilityHided)

        private fun chooseDisability(): Observable<Effect> =
            just(Effect.DisabilityShown)
    }

    /**
     * A pure function from (State, Effect) to the next State. Each branch copies State and changes
     * only the fields its effect names. FilterShown maps nulls back to form defaults: no age range
     * becomes MIN_AGE to MAX_AGE, no wage or years becomes "", and a missing boolean becomes
     * false. It also overwrites disabilitySearch and sets initialFilters.
     */
    object CsgoFiltersReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.LeagueChanged -> state.copy(league = effect.league)
            is Effect.HighestRankChanged -> state.copy(highestRank = effect.rank)
            is Effect.AgeRangesChanged -> state.copy(ageRange = effect.ageRange)
            is Effect.WageChanged -> state.copy(wage = effect.wage)
            is Effect.CountryChanged -> state.copy(
                country = effect.country,
                city = null,
                isSelectCountryFirstError = false
            )
            is Effect.CityChanged -> state.copy(city = effect.city)
            // The flag is cleared only by CountryChanged; FiltersCleared and FilterShown both
            // leave it set.
            Effect.SelectCountryFirstErrorOccurred -> state.copy(isSelectCountryFirstError = true)
            is Effect.YearsOfExperienceChanged ->
                state.copy(yearsOfExperience = effect.years)
            is Effect.BootcampExperienceChanged ->
                state.copy(bootcampExperience = effect.bootcampExperience)
            is Effect.CaptainExperienceChanged ->
                state.copy(captainExperience = effect.captainExperience)
            is Effect.CoachExperienceChanged ->
                state.copy(coachExperience = effect.coachExperience)
            is Effect.AwayTournamentExperienceChanged ->
                state.copy(awayTournamentExperience = effect.awayTournamentExperience)
            is Effect.RelocationChanged ->
                state.copy(readyToRelocation = effect.relocation)
            is Effect.TrainingInBootcampChanged ->
                state.copy(readyToTrainingInBootcamp = effect.trainingInBootcamp)
            is Effect.AwayTournamentsChanged ->
                state.copy(readyToAwayTournaments = effect.awayTournaments)
            is Effect.IncludeAmateursChanged ->
                state.copy(includeAmateurs = effect.includeAmateurs)
            // Show and hide effects toggle a single visibility flag. The selections already in
            // teamRoles, achievements, jobStatuses and tournamentExperiences are kept.
            Effect.TeamRolesShown -> state.copy(teamRolesVisible = true)
            Effect.TeamRolesHidden -> state.copy(teamRolesVisible = false)
            is Effect.CityOpened -> state
            is Effect.TeamRolesChanged -> state.copy(teamRoles = effect.teamRoles)
            Effect.AchievementsShown -> state.copy(achievementsVisible = true)
            Effect.AchievementsHidden -> state.copy(achievementsVisible = false)
            is Effect.AchievementsChanged -> state.copy(achievements = effect.achievements)
            Effect.JobStatusesShown -> state.copy(jobStatusesVisible = true)
            Effect.JobStatusesHidden -> state.copy(jobStatusesVisible = false)
            is Effect.JobStatusesChanged -> state.copy(jobStatuses = effect.jobStatuses)
            Effect.TournamentExperiencesShown -> state.copy(tournamentExperienceVisible = true)
            Effect.TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
            is Effect.TournamentExperiencesChanged ->
                state.copy(tournamentExperiences = effect.tournamentExperiences)
            // Returning the same State lets wishes that only produce News reach the news publisher
            // without changing anything.
            Effect.NoEffect -> state
            Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
            Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
            // Resets the filter fields to the State defaults. initialFilters, disabilitySearch,
            // disciplineSlug and every visibility flag except the options menu keep their values,
            // so NavigateBack still restores the filter loaded at start.
            Effect.FiltersCleared -> state.copy(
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
                teamRoles = CsgoTeamRole.values().map { it to false },
                jobStatuses = JobStatus.values().map { it to false },
                achievements = Achievement.values().map { it to false },
                tournamentExperiences = TournamentExperience.values().map { it to false },
                optionsMenuVisible = false,
                gender = null
            )
            is Effect.FilterShown -> state.copy(
                league = effect.filter.league,
                highestRank = effect.filter.highestRank,
                ageRange = effect.filter.ageRange?.let { it.first.toFloat() to it.second.toFloat() }
                    ?: (MIN_AGE to MAX_AGE),
                country = effect.filter.country,
                city = effect.filter.city,
                wage = effect.filter.wage?.toString() ?: "",
                yearsOfExperience = effect.filter.yearsOfExperience?.toString() ?: "",
                bootcampExperience = effect.filter.bootcampExperience ?: false,
                captainExperience = effect.filter.captainExperience ?: false,
                coachExperience = effect.filter.coachExperience ?: false,
                awayTournamentExperience = effect.filter.awayTournamentExperience ?: false,
                readyToRelocation = effect.filter.readyToRelocation ?: false,
                readyToTrainingInBootcamp = effect.filter.readyToTrainingInBootcamp ?: false,
                readyToAwayTournaments = effect.filter.readyToAwayTournaments ?: false,
                includeAmateurs = effect.filter.includeAmateurs,
                teamRoles = effect.filter.teamRoles,
                jobStatuses = effect.filter.jobStatuses,
                achievements = effect.filter.achievements,
                tournamentExperiences = effect.filter.tournamentExperience,
                disabilitySearch = effect.filter.disabilitySearch,
                initialFilters = effect.filter,
                gender = effect.filter.gender,
            )
            is Effect.GenderSelected -> state.copy(
                gender = effect.gender,
                genderSelectionVisible = false
            )
            // Hiding the gender picker keeps the chosen gender. Only GenderSelected,
            // FiltersCleared and FilterShown change it.
            Effect.GendersHided -> state.copy(genderSelectionVisible = false)
            Effect.GendersShown -> state.copy(genderSelectionVisible = true)
            is Effect.DisabilitySelected -> state.copy(
                disabilitySearch = effect.disabilitySearch,
                disabilitySelectionVisible = false
            )
            // Hiding the disability picker keeps disabilitySearch. Only DisabilitySelected and
            // FilterShown change it.
            Effect.DisabilityHided -> state.copy(disabilitySelectionVisible = false)
            Effect.DisabilityShown -> state.copy(disabilitySelectionVisible = true)
        }
    }

    /**
     * Runs after the reducer, so state is the already reduced State. It switches on the wish, and
     * returning null publishes nothing.
     */
    object CsgoFiltersNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
            Wish.ShowFilter -> null
            Wish.ChooseLeague -> News.ChooseLeagueClicked
            Wish.ChooseRank -> News.ChooseRankClicked
            Wish.ChooseCountry -> News.ChooseCountryClicked
            // ChooseCity and ChangeCountry also check the effect, so News is published only on the
            // success path. A missing country gives SelectCountryFirstErrorOccurred here, so
            // nothing is published and no city picker opens.
            Wish.ChooseCity ->
                if (effect is Effect.CityOpened) {
                    state.country?.let { News.ChooseCityClicked(it) }
                } else null
            Wish.CloseLeagues -> null
            Wish.ChooseTeamRoles -> null
            Wish.HideTeamRoles -> null
            // The filter reflects every effect reduced so far, since NoEffect leaves State as it
            // was.
            Wish.FindSportsmen -> News.FindSportsmenClicked(state.toFilter())
            is Wish.ChangeYearsOfExperience -> null
            is Wish.ChangeRelocation -> null
            is Wish.ChangeTrainingInBootcamp -> null
            is Wish.ChangeAwayTournaments -> null
            is Wish.ChangeTeamRoles -> null
            Wish.ChooseJobStatuses -> null
            Wish.HideJobStatuses -> null
            is Wish.ChangeJobStatuses -> null
            Wish.ChooseAchievements -> null
            Wish.HideAchievements -> null
            is Wish.ChangeAchievements -> null
            Wish.ChooseTournamentExperiences -> null
            Wish.HideTournamentExperiences -> null
            is Wish.ChangeTournamentExperiences -> null
            Wish.CancelOptionsMenu -> null
            Wish.ClearFilters -> null
            Wish.NavigateBack -> News.ExitClicked
            Wish.ShowOptionsMenu -> null
            is Wish.SelectGender -> null
            is Wish.ChangeLeague -> null
            is Wish.ChangeRank -> null
            is Wish.ChangeAgeRanges -> null
            is Wish.ChangeWage -> null
            is Wish.ChangeCountry ->
                if (effect is Effect.CountryChanged) {
                    // Uses the effect's country, which equals state.country once the reducer's
                    // CountryChanged branch has run.
                    News.CountryChanged(effect.country)
                } else null
            is Wish.ChangeCity -> null
            is Wish.ChangeCaptainExperience -> null
            is Wish.ChangeBootcampExperience -> null
            is Wish.ChangeCoachExperience -> null
            is Wish.ChangeAwayTournamentExperience -> null
            Wish.HideGenders -> null
            Wish.ChooseGenders -> null
            is Wish.SelectDisability -> null
            is Wish.ChangeIncludeAmateurs -> null
            Wish.ChooseDisability -> null
            Wish.HideDisability -> null
        }
    }
}
