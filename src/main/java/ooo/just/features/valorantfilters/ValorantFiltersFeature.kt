/*
 * Keeps the state of a player search filter screen for one discipline and turns user input into
 * that state and into one-off events, using MVICore's actor, reducer and news publisher pattern.
 * At start the bootstrapper sends ShowFilter, and the actor answers by loading the entity passed
 * in as State.filter into the editable fields. After that, every Wish is mapped by the actor to
 * exactly one Effect, delivered on the Android main thread. The reducer folds each Effect into a
 * new immutable State through copy. The news publisher then looks at the wish, the effect and the
 * resulting state and may emit a News for navigation, exit or search, where State.toFilter builds
 * the outgoing ValorantFilterEntity.
 */
package ooo.just.features.valorantfilters

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.search.ValorantFilterEntity

/**
 * Wires the constructor's initial state to the bootstrapper, actor, reducer and news publisher
 * declared inside this class; the parent feature owns the state and calls these pieces in order
 * for each wish.
 */
class ValorantFiltersFeature(
    initialState: State
) : ActorReducerFeature<
    ValorantFiltersFeature.Wish,
    ValorantFiltersFeature.Effect,
    ValorantFiltersFeature.State,
    ValorantFiltersFeature.News
    >(initialState, ValorantFiltersBootstrapper, ValorantFiltersActor, ValorantFiltersReducer, ValorantFiltersNewsPublisher) {

    // Inputs from the screen. Choose and Hide wishes open and close a selection, Change and Select
    // wishes carry a new value, and ChooseRank, ChooseCountry, ChooseLeague, FindSportsmen,
    // NavigateBack and ChooseCity matter mainly for the News they lead to.
    sealed class Wish {
        object NavigateBack : Wish()
        object HideGenders : Wish()
        object ChooseGenders : Wish()
        class SelectGender(val gender: Gender) : Wish()
        object ClearFilters : Wish()
        object FindSportsmen : Wish()
        class ChangeWage(val wage: String) : Wish()
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        object ChooseRank : Wish()
        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        class ChangeRank(val rank: RankEntity) : Wish()
        object ChooseLeague : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        class ChangeYearsOfExperience(val years: String) : Wish()
        class ChangeCaptainExperience(val captainExperience: Boolean) : Wish()
        class ChangeBootcampExperience(val bootcampExperience: Boolean) : Wish()
        class ChangeCoachExperience(val coachExperience: Boolean) : Wish()
        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()
        class ChangeRelocation(val relocation: Boolean) : Wish()
        /**
         * Each list entry pairs an option with its checked flag; the whole list replaces the
         * stored one, so the sender must pass every option, not just the changed one.
         */
        class ChangeTeamRoles(val teamRoles: List<Pair<ValorantTeamRole, Boolean>>) : Wish()
        class ChangeCharacters(val characters: List<Pair<ValorantCharacter, Boolean>>) : Wish()
        class ChangeTrainingInBootcamp(val trainingInBootcamp: Boolean) : Wish()
        class ChangeAwayTournaments(val awayTournaments: Boolean) : Wish()
        class ChangeIncludeAmateurs(val includeAmateurs: Boolean) : Wish()
        object CloseLeagues : Wish()
        object ChooseTeamRoles : Wish()
        object ChooseCharacters : Wish()
        object ChooseJobStatuses : Wish()
        object ChooseAchievements : Wish()
        object ChooseTournamentExperiences : Wish()
        object HideTeamRoles : Wish()
        object HideCharacters : Wish()
        object HideJobStatuses : Wish()
        object HideAchievements : Wish()
        object HideTournamentExperiences : Wish()
        object ShowFilter : Wish()
        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        object ChooseDisability : Wish()
        object HideDisability : Wish()
        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()
        class ChangeJobStatuses(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()
        class ChangeAchievements(val achievements: List<Pair<Achievement, Boolean>>) : Wish()
        class ChangeTournamentExperiences(val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>) : Wish()
    }

    // One-off events for the host screen, emitted at most once per effect by the news publisher
    // and never stored in State.
    sealed class News {
        object ChooseLeagueClicked : News()
        object ChooseRankClicked : News()
        object ChooseCountryClicked : News()
        /**
         * Carries the country held in state when the city selection was requested.
         */
        class ChooseCityClicked(val country: CountryEntity) : News()
        object ExitClicked : News()
        /**
         * Carries the filter built from the state at the moment of the search request.
         */
        class FindSportsmenClicked(val filter: ValorantFilterEntity) : News()
    }

    // Results of the actor, each applied by the reducer; every case of this class is handled
    // there, so a new case needs a reducer branch too.
    sealed class Effect {
        object OptionsMenuHidden : Effect()
        object OptionsMenuShown : Effect()
        object FiltersCleared : Effect()
        class FilterShown(val filter: ValorantFilterEntity) : Effect()
        object DisabilityHided : Effect()
        object DisabilityShown : Effect()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()
        /**
         * Leaves state unchanged; it exists so that wishes with nothing to store still yield an
         * effect, which the news publisher needs in order to run for them.
         */
        object NoEffect : Effect()
        class HighestRankChanged(val rank: RankEntity) : Effect()
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        class WageChanged(val wage: String) : Effect()
        class AgeRangesChanged(val ageRange: Pair<Float, Float>) : Effect()
        /**
         * Does not change state; it only lets the news publisher emit ChooseCityClicked with the
         * country.
         */
        class CityOpened(val country: CountryEntity) : Effect()
        /**
         * Sets isSelectCountryFirstError; only CountryChanged clears the flag again.
         */
        object SelectCountryFirstErrorOccurred : Effect()
        class YearsOfExperienceChanged(val years: String) : Effect()
        class CaptainExperienceChanged(val captainExperience: Boolean) : Effect()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : Effect()
        class CoachExperienceChanged(val coachExperience: Boolean) : Effect()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : Effect()
        class RelocationChanged(val relocation: Boolean) : Effect()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : Effect()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : Effect()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : Effect()
        object TeamRolesHidden : Effect()
        object TeamRolesShown : Effect()
        object CharactersHidden : Effect()
        object CharactersShown : Effect()
        object JobStatusesHidden : Effect()
        object JobStatusesShown : Effect()
        object AchievementsHidden : Effect()
        object AchievementsShown : Effect()
        object TournamentExperiencesHidden : Effect()
        object TournamentExperiencesShown : Effect()
        class TeamRolesChanged(val teamRoles: List<Pair<ValorantTeamRole, Boolean>>) : Effect()
        class CharactersChanged(val characters: List<Pair<ValorantCharacter, Boolean>>) : Effect()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Effect()
        class AchievementsChanged(val achievements: List<Pair<Achievement, Boolean>>) : Effect()
        class TournamentExperiencesChanged(val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>) : Effect()
        object GendersHided : Effect()
        object GendersShown : Effect()
        class GenderSelected(val gender: Gender) : Effect()
    }

    // Editable screen state. wage and yearsOfExperience hold raw typed text and are parsed only in
    // toFilter. Each selection list holds every enum value with a checked flag, all unchecked by
    // default. ageRange equal to MIN_AGE to MAX_AGE means no restriction. filter is the entity
    // loaded by the bootstrapper, and initialFilters is the copy stored when it was loaded, which
    // NavigateBack restores.
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: ValorantFilterEntity,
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
        val characters: List<Pair<ValorantCharacter, Boolean>> = ValorantCharacter.values().map { it to false },
        val teamRoles: List<Pair<ValorantTeamRole, Boolean>> = ValorantTeamRole.values().map { it to false },
        val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map { it to false },
        val achievements: List<Pair<Achievement, Boolean>> = Achievement.values().map { it to false },
        val tournamentExperiences: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values().map { it to false },

        val teamRolesVisible: Boolean = false,
        val charactersVisible: Boolean = false,
        val experiencesVisible: Boolean = false,
        val jobStatusesVisible: Boolean = false,
        val achievementsVisible: Boolean = false,
        val tournamentExperienceVisible: Boolean = false,

        val optionsMenuVisible: Boolean = false,

        val isSelectCountryFirstError: Boolean = false,
        val initialFilters: ValorantFilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false,
    ) {
        // Builds the search entity from the current fields. Text fields become nullable numbers,
        // the default age range becomes null, and the selection lists are passed through whole,
        // checked and unchecked pairs alike. News.FindSportsmenClicked uses this result.
        fun toFilter(): ValorantFilterEntity {
            val disciplineSlug = disciplineSlug
            val disabilitySearch = disabilitySearch
            val league = league
            val highestRank = highestRank
            val charactersValue = characters
            val teamRoles = teamRoles
            // The full default range means no age restriction
            val ageRangeInit = ageRange.takeIf { it.first != MIN_AGE || it.second != MAX_AGE }
            // Each end is rounded to the nearest whole year, with halves going up: a non-default
            // range of 18.4 to 25.5 becomes 18 to 26.
            val ageRange = ageRangeInit?.let {
                it.first.roundToInt() to it.second.roundToInt()
            }
            val country = country
            val city = city
            val gender = gender
            // Empty text, non-numeric text such as "5k", and numbers beyond the Int range all
            // become null; the same rule applies to yearsOfExperience.
            val wage = wage.toIntOrNull()
            val yearsOfExperience = yearsOfExperience.toIntOrNull()
            val bootcampExperience = bootcampExperience
            val captainExperience = captainExperience
            val coachExperience = coachExperience
            val awayTournamentExperience = awayTournamentExperience
            val readyToRelocation = readyToRelocation
            val readyToTrainingInBootcamp = readyToTrainingInBootcamp
            val readyToAwayTournaments = readyToAwayTournaments
            val includeAmateurs = includeAmateurs
            val jobStatuses = jobStatuses
            val achievements = achievements
            // FilterShown in the reducer performs the reverse mapping, so a field added here needs
            // a matching line there for restore and reload to keep it.
            return ValorantFilterEntity(
                disciplineSlag = disciplineSlug,
                disabilitySearch = disabilitySearch,
                highestRank = highestRank,
                league = league,
                country = country,
                city = city,
                ageRange = ageRange,
                wage = wage,
                gender = gender,
                yearsOfExperience = yearsOfExperience,
                readyToRelocation = readyToRelocation,
                bootcampExperience = bootcampExperience,
                captainExperience = captainExperience,
                coachExperience = coachExperience,
                awayTournamentExperience = awayTournamentExperience,
                readyToAwayTournaments = readyToAwayTournaments,
                includeAmateurs = includeAmateurs,
                readyToTrainingInBootcamp = readyToTrainingInBootcamp,
                teamRoles = teamRoles,
                characters = charactersValue,
                jobStatuses = jobStatuses,
                achievements = achievements,
                tournamentExperience = tournamentExperiences
            )
        }
    }

    // Maps each Wish to a one-item Observable of an Effect and reads from state only what a wish
    // depends on: the country for ChooseCity, initialFilters for NavigateBack and filter for
    // ShowFilter.
    object ValorantFiltersActor : (State, Wish) -> Observable<out Effect> {
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            // The when has a branch for every Wish, and all results are moved to the main thread,
            // including the delayed ShowFilter result, so the reducer and news publisher run
            // there.
            return when (wish) {
                // These wishes change nothing in state; the news publisher turns them into
                // navigation or search News.
                Wish.ChooseRank -> noEffect()
                Wish.FindSportsmen -> noEffect()
                Wish.ChooseCountry -> noEffect()
                // Passes the current country so the actor can choose between opening the city
                // selection and raising the select-country-first error.
                Wish.ChooseCity -> chooseCity(state.country)
                Wish.ChooseLeague -> noEffect()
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
                is Wish.ChangeAwayTournamentExperience -> {
                    changeAwayTournamentExperience(wish.awayTournamentExperience)
                }
                is Wish.ChangeRelocation -> changeRelocation(wish.relocation)
                is Wish.ChangeTrainingInBootcamp -> changeTrainingInBootcamp(wish.trainingInBootcamp)
                is Wish.ChangeAwayTournaments -> changeAwayTournaments(wish.awayTournaments)
                is Wish.ChangeIncludeAmateurs -> changeIncludeAmateurs(wish.includeAmateurs)
                Wish.ChooseTeamRoles -> chooseTeamRole()
                Wish.HideTeamRoles -> hideTeamRoles()
                is Wish.ChangeTeamRoles -> changeTeamRoles(wish.teamRoles)
                Wish.ChooseCharacters -> chooseCharacters()
                Wish.HideCharacters -> hideCharacters()
                is Wish.ChangeCharacters -> changeCharacters(wish.characters)
                Wish.ChooseJobStatuses -> chooseJobStatuses()
                Wish.HideJobStatuses -> hideJobStatuses()
                is Wish.ChangeJobStatuses -> changeJobStatuses(wish.jobStatuses)
                Wish.ChooseAchievements -> chooseAchievements()
                Wish.HideAchievements -> hideAchievements()
                is Wish.ChangeAchievements -> changeAchievements(wish.achievements)
                Wish.ChooseTournamentExperiences -> chooseTournamentExperiences()
                Wish.HideTournamentExperiences -> hideTournamentExperiences()
                is Wish.ChangeTournamentExperiences -> {
                    changeTournamentExperiences(wish.tournamentExperiences)
                }
                // Restores the fields to the filter loaded at start, or changes nothing if none
                // was loaded; in both cases the news publisher then emits ExitClicked.
                Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                Wish.ShowOptionsMenu -> showOptionsMenu()
                Wish.CancelOptionsMenu -> cancelOptionsMenu()
                Wish.ClearFilters -> clearFilters()
                // Reloads the fields from the entity given to the feature; sent once by the
                // bootstrapper.
                Wish.ShowFilter -> showFilter(state.filter)
                // Produces NoEffect and no News, so closing the leagues selection leaves state as
                // it is.
                Wish.CloseLeagues -> noEffect()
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

        /**
         * With a country present, 303 emits CityOpened; with none, 305 emits the error effect and
         * no navigation follows.
         */
        private fun chooseCity(country: CountryEntity?): Observable<Effect> {
            return Observable.just(
                if (country != null) {
                    Effect.CityOpened(country)
                } else {
                    Effect.SelectCountryFirstErrorOccurred
                }
            )
        }

        private fun changeCountry(country: CountryEntity): Observable<Effect.CountryChanged> {
            return Observable.just(Effect.CountryChanged(country))
        }

        private fun changeCity(city: CityEntity): Observable<Effect.CityChanged> {
            return Observable.just(Effect.CityChanged(city))
        }

        private fun changeLeague(league: LeagueEntity): Observable<Effect.LeagueChanged> {
            return Observable.just(Effect.LeagueChanged(league))
        }

        private fun changeWage(wage: String): Observable<Effect.WageChanged> {
            return Observable.just(Effect.WageChanged(wage))
        }

        private fun changeAgeRanges(ageRange: Pair<Float, Float>): Observable<Effect.AgeRangesChanged> {
            return Observable.just(Effect.AgeRangesChanged(ageRange))
        }

        private fun changeRank(rank: RankEntity): Observable<Effect.HighestRankChanged> {
            return Observable.just(Effect.HighestRankChanged(rank))
        }

        private fun changeYearsOfExperience(years: String): Observable<Effect.YearsOfExperienceChanged> {
            return Observable.just(Effect.YearsOfExperienceChanged(years))
        }

        private fun changeCaptainExperience(captainExperience: Boolean): Observable<Effect.CaptainExperienceChanged> {
            return Observable.just(Effect.CaptainExperienceChanged(captainExperience))
        }

        private fun changeBootcampExperience(bootcampExperience: Boolean): Observable<Effect.BootcampExperienceChanged> {
            return Observable.just(Effect.BootcampExperienceChanged(bootcampExperience))
        }

        private fun changeCoachExperience(coachExperience: Boolean): Observable<Effect.CoachExperienceChanged> {
            return Observable.just(Effect.CoachExperienceChanged(coachExperience))
        }

        private fun changeAwayTournamentExperience(awayTournamentExperience: Boolean): Observable<Effect.AwayTournamentExperienceChanged> {
            return Observable.just(
                Effect.AwayTournamentExperienceChanged(awayTournamentExperience)
            )
        }

        private fun changeRelocation(relocation: Boolean): Observable<Effect.RelocationChanged> {
            return Observable.just(Effect.RelocationChanged(relocation))
        }

        private fun changeTrainingInBootcamp(trainingInBootcamp: Boolean): Observable<Effect.TrainingInBootcampChanged> {
            return Observable.just(Effect.TrainingInBootcampChanged(trainingInBootcamp))
        }

        private fun changeAwayTournaments(awayTournaments: Boolean): Observable<Effect.AwayTournamentsChanged> {
            return Observable.just(Effect.AwayTournamentsChanged(awayTournaments))
        }

        private fun changeIncludeAmateurs(includeAmateurs: Boolean): Observable<Effect.IncludeAmateursChanged> {
            return Observable.just(Effect.IncludeAmateursChanged(includeAmateurs))
        }

        private fun hideTeamRoles(): Observable<Effect.TeamRolesHidden> {
            return Observable.just(Effect.TeamRolesHidden)
        }

        private fun chooseTeamRole(): Observable<Effect.TeamRolesShown> {
            return Observable.just(Effect.TeamRolesShown)
        }

        private fun changeTeamRoles(teamRole: List<Pair<ValorantTeamRole, Boolean>>): Observable<Effect.TeamRolesChanged> {
            return Observable.just(Effect.TeamRolesChanged(teamRole))
        }

        private fun hideCharacters(): Observable<Effect.CharactersHidden> {
            return Observable.just(Effect.CharactersHidden)
        }

        private fun chooseCharacters(): Observable<Effect.CharactersShown> {
            return Observable.just(Effect.CharactersShown)
        }

        private fun changeCharacters(character: List<Pair<ValorantCharacter, Boolean>>): Observable<Effect.CharactersChanged> {
            return Observable.just(Effect.CharactersChanged(character))
        }

        private fun hideJobStatuses(): Observable<Effect.JobStatusesHidden> {
            return Observable.just(Effect.JobStatusesHidden)
        }

        private fun chooseJobStatuses(): Observable<Effect.JobStatusesShown> {
            return Observable.just(Effect.JobStatusesShown)
        }

        private fun changeJobStatuses(jobStatuses: List<Pair<JobStatus, Boolean>>): Observable<Effect.JobStatusesChanged> {
            return Observable.just(Effect.JobStatusesChanged(jobStatuses))
        }

        private fun hideAchievements(): Observable<Effect.AchievementsHidden> {
            return Observable.just(Effect.AchievementsHidden)
        }

        private fun chooseAchievements(): Observable<Effect.AchievementsShown> {
            return Observable.just(Effect.AchievementsShown)
        }

        private fun changeAchievements(achievements: List<Pair<Achievement, Boolean>>): Observable<Effect.AchievementsChanged> {
            return Observable.just(Effect.AchievementsChanged(achievements))
        }

        private fun hideTournamentExperiences(): Observable<Effect.TournamentExperiencesHidden> {
            return Observable.just(Effect.TournamentExperiencesHidden)
        }

        private fun chooseTournamentExperiences(): Observable<Effect.TournamentExperiencesShown> {
            return Observable.just(Effect.TournamentExperiencesShown)
        }

        private fun changeTournamentExperiences(experience: List<Pair<TournamentExperience, Boolean>>): Observable<Effect.TournamentExperiencesChanged> {
            return Observable.just(Effect.TournamentExperiencesChanged(experience))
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

        /**
         * A stored filter becomes a single FilterShown effect; a null filter falls through to
         * NoEffect, so the observable always has one item.
         */
        private fun returnInitialFilters(filter: ValorantFilterEntity?): Observable<Effect> {
            return filter?.let(Effect::FilterShown)?.let { Observable.just<Effect>(it) } ?: noEffect()
        }

        private fun showFilter(filter: ValorantFilterEntity): Observable<Effect> {
            // delay runs on RxJava's computation scheduler by default; the observeOn in invoke
            // brings the effect back to the main thread after the 300 ms wait.
            return Observable.just<Effect>(Effect.FilterShown(filter)).delay(300, TimeUnit.MILLISECONDS)
        }

        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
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

    // Pure function from the old state and one effect to the new state; every branch returns
    // either the same state or a copy.
    object ValorantFiltersReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                Effect.TeamRolesShown -> state.copy(teamRolesVisible = true)
                Effect.TeamRolesHidden -> state.copy(teamRolesVisible = false)
                is Effect.CharactersChanged -> state.copy(characters = effect.characters)
                Effect.CharactersShown -> state.copy(charactersVisible = true)
                Effect.CharactersHidden -> state.copy(charactersVisible = false)
                is Effect.TeamRolesChanged -> state.copy(teamRoles = effect.teamRoles)
                is Effect.HighestRankChanged -> {
                    state.copy(highestRank = effect.rank)
                }
                is Effect.AgeRangesChanged -> state.copy(ageRange = effect.ageRange)
                is Effect.WageChanged -> state.copy(wage = effect.wage)
                is Effect.LeagueChanged -> state.copy(league = effect.league)
                is Effect.CountryChanged -> {
                    // A new country also drops the city, which was chosen within the previous
                    // country, and clears the select-country-first error.
                    state.copy(country = effect.country, city = null, isSelectCountryFirstError = false)
                }
                is Effect.CityChanged -> state.copy(city = effect.city)
                is Effect.CityOpened -> {
                    // Unchanged on purpose; the news publisher reads this state's country to build
                    // ChooseCityClicked.
                    state
                }
                Effect.SelectCountryFirstErrorOccurred -> state.copy(isSelectCountryFirstError = true)
                is Effect.YearsOfExperienceChanged -> state.copy(yearsOfExperience = effect.years)
                is Effect.CaptainExperienceChanged -> {
                    state.copy(captainExperience = effect.captainExperience)
                }
                is Effect.BootcampExperienceChanged -> {
                    state.copy(bootcampExperience = effect.bootcampExperience)
                }
                is Effect.CoachExperienceChanged -> {
                    state.copy(coachExperience = effect.coachExperience)
                }
                is Effect.AwayTournamentExperienceChanged -> {
                    state.copy(awayTournamentExperience = effect.awayTournamentExperience)
                }
                is Effect.RelocationChanged -> {
                    state.copy(readyToRelocation = effect.relocation)
                }
                is Effect.TrainingInBootcampChanged -> {
                    state.copy(readyToTrainingInBootcamp = effect.trainingInBootcamp)
                }
                is Effect.AwayTournamentsChanged -> {
                    state.copy(readyToAwayTournaments = effect.awayTournaments)
                }
                is Effect.IncludeAmateursChanged -> state.copy(includeAmateurs = effect.includeAmateurs)
                Effect.AchievementsShown -> state.copy(achievementsVisible = true)
                Effect.AchievementsHidden -> state.copy(achievementsVisible = false)
                is Effect.AchievementsChanged -> state.copy(achievements = effect.achievements)
                Effect.JobStatusesShown -> state.copy(jobStatusesVisible = true)
                Effect.JobStatusesHidden -> state.copy(jobStatusesVisible = false)
                is Effect.JobStatusesChanged -> state.copy(jobStatuses = effect.jobStatuses)
                Effect.TournamentExperiencesShown -> {
                    state.copy(tournamentExperienceVisible = true)
                }
                Effect.TournamentExperiencesHidden -> {
                    state.copy(tournamentExperienceVisible = false)
                }
                is Effect.TournamentExperiencesChanged -> {
                    state.copy(tournamentExperiences = effect.tournamentExperiences)
                }
                Effect.NoEffect -> state
                Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
                Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
                // Resets the search fields to the same defaults as the State constructor, and the
                // two lists must be kept in step. disciplineSlug, disabilitySearch, filter,
                // initialFilters and the visibility flags other than the options menu are kept,
                // and the options menu is closed.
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
                    characters = ValorantCharacter.values().map { it to false },
                    teamRoles = ValorantTeamRole.values().map { it to false },
                    jobStatuses = JobStatus.values().map { it to false },
                    achievements = Achievement.values().map { it to false },
                    tournamentExperiences = TournamentExperience.values().map { it to false },
                    optionsMenuVisible = false,
                    gender = null,
                )
                is Effect.FilterShown -> {
                    // Copies a filter entity into the editable fields and records it as
                    // initialFilters. Nullable values fall back to the State defaults: a null
                    // ageRange gives MIN_AGE to MAX_AGE, integer ends like 20 to 30 become 20f to
                    // 30f, a wage of 5000 becomes "5000" while null becomes "", and nullable flags
                    // count as set only when exactly true. Visibility flags are not touched.
                    with(effect.filter) {
                        state.copy(
                            league = league,
                            highestRank = highestRank,
                            ageRange = ageRange?.let { it.first.toFloat() to it.second.toFloat() } ?: MIN_AGE to MAX_AGE,
                            country = country,
                            city = city,
                            wage = wage?.toString() ?: "",
                            yearsOfExperience = yearsOfExperience?.toString() ?: "",
                            bootcampExperience = bootcampExperience == true,
                            captainExperience = captainExperience == true,
                            coachExperience = coachExperience == true,
                            awayTournamentExperience = awayTournamentExperience == true,
                            readyToRelocation = readyToRelocation == true,
                            readyToTrainingInBootcamp = readyToTrainingInBootcamp == true,
                            readyToAwayTournaments = readyToAwayTournaments == true,
                            includeAmateurs = includeAmateurs,
                            characters = characters,
                            teamRoles = teamRoles,
                            jobStatuses = jobStatuses,
                            achievements = achievements,
                            tournamentExperiences = tournamentExperience,
                            disabilitySearch = disabilitySearch,
                            initialFilters = this,
                            gender = gender
                        )
                    }
                }
                is Effect.GenderSelected -> {
                    // Picking a gender also closes the gender selection, so no separate
                    // GendersHided is needed.
                    state.copy(gender = effect.gender, genderSelectionVisible = false)
                }
                Effect.GendersShown -> state.copy(genderSelectionVisible = true)
                Effect.GendersHided -> state.copy(genderSelectionVisible = false)
                is Effect.DisabilitySelected -> {
                    // As with gender, a selection closes the disability choice in the same step.
                    state.copy(
                        disabilitySearch = effect.disabilitySearch,
                        disabilitySelectionVisible = false
                    )
                }
                Effect.DisabilityShown -> {
                    state.copy(disabilitySelectionVisible = true)
                }
                Effect.DisabilityHided -> {
                    state.copy(disabilitySelectionVisible = false)
                }
            }
        }
    }

    // Returns at most one News per effect and null otherwise. The CityOpened check comes first,
    // then the wish checks in order, so the order of these checks decides which News wins if more
    // than one could match.
    object ValorantFiltersNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            if (effect is Effect.CityOpened) {
                // Reads the country from state rather than from the effect; the reducer leaves
                // state unchanged for CityOpened, so both hold the same country.
                return state.country?.let { News.ChooseCityClicked(it) }
            }
            // Emitted whether the actor restored initialFilters or produced NoEffect for this
            // wish.
            if (wish == Wish.NavigateBack) {
                return News.ExitClicked
            }
            if (wish == Wish.ChooseLeague) {
                return News.ChooseLeagueClicked
            }
            if (wish == Wish.ChooseRank) {
                return News.ChooseRankClicked
            }
            if (wish == Wish.ChooseCountry) {
                return News.ChooseCountryClicked
            }
            if (wish == Wish.FindSportsmen) {
                // The filter is built from the state passed in here, so it reflects every change
                // reduced before the search wish.
                return News.FindSportsmenClicked(state.toFilter())
            }
            return null
        }
    }

    // Emits ShowFilter once when the feature starts, which fills the editable fields from
    // State.filter after the actor's delay.
    object ValorantFiltersBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> {
            return Observable.just(Wish.ShowFilter)
        }
    }
}
