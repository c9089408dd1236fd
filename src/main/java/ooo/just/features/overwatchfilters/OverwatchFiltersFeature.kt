/*
 * Keeps the editable state of a sportsmen search filter as an MVICore feature. Each Wish from the
 * view or the bootstrapper goes to the actor, which returns one Effect on the Android main thread;
 * the reducer folds that effect into a new immutable State, and the news publisher may then emit a
 * one-shot News item for navigation. On start the bootstrapper sends ShowFilter, which copies the
 * filter passed in State into the form fields after a 300 ms delay and remembers it as
 * initialFilters. Numeric fields stay as raw text in State and are parsed only when State.toFilter
 * builds the filter sent with FindSportsmenClicked. NavigateBack restores the remembered filter
 * before the exit news goes out.
 */
package ooo.just.features.overwatchfilters

import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.search.OverwatchFilterEntity

/**
 * Wires the bootstrapper, actor, reducer and news publisher below into one feature; the initial
 * State must already hold the filter to edit, because the bootstrapper's ShowFilter reads
 * state.filter.
 */
class OverwatchFiltersFeature(
    initialState: State
) : ActorReducerFeature<OverwatchFiltersFeature.Wish, OverwatchFiltersFeature.Effect,
        OverwatchFiltersFeature.State, OverwatchFiltersFeature.News> (
    initialState = initialState,
    bootstrapper = OverwatchFiltersBootstrapper,
    actor = OverwatchFiltersActor,
    reducer = OverwatchFiltersReducer,
    newsPublisher = OverwatchFiltersNewsPublisher
) {

    /**
     * Immutable snapshot of the filter form. highestMmr, wage and yearsOfExperience hold text
     * exactly as typed, and ageRange holds float slider bounds; toFilter converts them. Each list
     * field holds one pair per enum constant with its checked flag, and all flags start false.
     * filter is the filter the feature starts from, and no reducer branch changes it.
     * initialFilters stays null until the first FilterShown is reduced. includeAmateurs is the
     * only Boolean that defaults to true.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: OverwatchFilterEntity,
        val league: LeagueEntity? = null,
        val highestMmr: String = "",
        val highestRank: RankEntity? = null,
        val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
        val country: CountryEntity? = null,
        val city: CityEntity? = null,
        val wage: String= "",
        val yearsOfExperience: String = "",
        val bootcampExperience: Boolean = false,
        val captainExperience: Boolean = false,
        val coachExperience: Boolean = false,
        val awayTournamentExperience: Boolean = false,
        val readyToRelocation: Boolean = false,
        val readyToTrainingInBootcamp: Boolean = false,
        val readyToAwayTournaments: Boolean = false,
        val includeAmateurs: Boolean = true,
        val teamRoles: List<Pair<OverwatchTeamRole, Boolean>> = OverwatchTeamRole.values().map { it to false },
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
        val initialFilters: OverwatchFilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false
    ) {
        //Создание фильтра из состояние
        fun toFilter(): OverwatchFilterEntity {
            // Parses the text fields with toIntOrNull, so an empty, non-numeric or
            // out-of-Int-range entry becomes null: "1500" gives 1500, while "" and "15a" give
            // null. ageRange is sent only when at least one bound differs from MIN_AGE or MAX_AGE,
            // and each bound is then rounded to the nearest Int, so 18.4f to 25.6f becomes 18 to
            // 26. The untouched default range becomes null. The lists and flags pass through
            // unchanged, including every unchecked pair.
            return OverwatchFilterEntity(
                disciplineSlag = disciplineSlug,
                disabilitySearch = disabilitySearch,
                league = league,
                teamRoles = teamRoles,
                ageRange = ageRange.takeIf { it.first != MIN_AGE || it.second != MAX_AGE }?.let { ageRange ->
                    ageRange.first.roundToInt() to ageRange.second.roundToInt()
                },
                highestMmr = highestMmr.toIntOrNull(),
                highestRank = highestRank,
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
    }

    /**
     * Single-step results that the actor emits and the reducer applies, each producing exactly one
     * new State. The Shown and Hidden objects set or clear a visibility flag, and the Changed
     * classes carry replacement values. NoEffect leaves State as it is, but the news publisher
     * still runs for the wish that caused it.
     */
    sealed class Effect {
        /**
         * Reduced into isSelectCountryFirstError = true; it is emitted when a city is requested
         * while State has no country.
         */
        object SelectCountryFirstErrorOccurred : Effect()
        /**
         * Used for wishes whose only outcome is a News item, or none at all; the reducer returns
         * the same state instance for it.
         */
        object NoEffect : Effect()
        /**
         * Copies this filter into every form field and stores it as initialFilters; it is emitted
         * both at start-up and on NavigateBack.
         */
        class FilterShown(val filter: OverwatchFilterEntity) : Effect()
        object TeamRolesShown : Effect()
        object TeamRolesHidden : Effect()
        /**
         * Replaces State.teamRoles as a whole list, not one toggled role.
         */
        class TeamRolesChanged(val teamRoles: List<Pair<OverwatchTeamRole, Boolean>>) : Effect()
        class HighestMmrChanged(val highestMmr: String) : Effect()
        class HighestRankChanged(val rank: RankEntity) : Effect()
        /**
         * Raw slider bounds; rounding to Int happens only in State.toFilter.
         */
        class AgeRangesChanged(val ageBoundaries: Pair<Float, Float>) : Effect()
        class WageChanged(val wage: String) : Effect()
        /**
         * Reducing this also closes the gender selection.
         */
        class GenderSelected(val gender: Gender) : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        /**
         * Reducing this also clears the city and the country error flag, so a city never outlives
         * a change of country.
         */
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        /**
         * Leaves State unchanged; the news publisher turns it into ChooseCityClicked with the
         * country from State.
         */
        class CityOpened(val country: CountryEntity) : Effect()
        class YearsOfExperienceChanged(val years: String) : Effect()
        class CaptainExperienceChanged(val captainExperience: Boolean) : Effect()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : Effect()
        class CoachExperienceChanged(val coachExperience: Boolean) : Effect()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : Effect()
        class RelocationChanged(val relocation: Boolean) : Effect()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : Effect()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : Effect()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : Effect()
        object JobStatusesHidden : Effect()
        object JobStatusesShown : Effect()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Effect()
        object AchievementsHidden : Effect()
        object AchievementsShown : Effect()
        class AchievementsChanged(val achievements: List<Pair<Achievement, Boolean>>) : Effect()
        object TournamentExperiencesHidden : Effect()
        object TournamentExperiencesShown : Effect()
        class TournamentExperiencesChanged(val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>) : Effect()
        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        /**
         * Resets the form fields and closes the options menu; see the reducer branch for what it
         * keeps.
         */
        object FiltersCleared : Effect()
        /**
         * Reducing this also closes the disability selection.
         */
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()
        object DisabilityShown : Effect()
        object DisabilityHided : Effect()
    }

    /**
     * One-shot events for the host to act on; none of them change State. ChooseCityClicked is the
     * only one that comes from an effect. The others come from a wish, whichever effect that wish
     * produced.
     */
    sealed class News {
        object ExitClicked : News()
        object ChooseCountryClicked : News()
        object ChooseLeagueClicked : News()
        object ChooseRankClicked : News()
        /**
         * Sent only when State had a country at the time the city was requested.
         */
        class ChooseCityClicked(val country: CountryEntity) : News()
        /**
         * Carries the filter that State.toFilter builds from the state given to the publisher.
         */
        class FindSportsmenClicked(val filter: OverwatchFilterEntity) : News()
    }

    /**
     * Inputs from the view and the bootstrapper. Change wishes carry whole replacement values,
     * lists included. Most Choose and Hide wishes set or clear a visibility flag. ChooseCountry,
     * ChooseLeague and ChooseRank lead only to News, and ChooseCity leads either to News or to the
     * country error flag.
     */
    sealed class Wish {
        class SelectGender(val gender: Gender): Wish()
        object HideGenders : Wish()
        /**
         * Produces NoEffect and matches no news branch, so it leaves both State and News
         * untouched.
         */
        object CloseLeagues : Wish()
        object ChooseGenders : Wish()
        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        object ChooseLeague : Wish()
        /**
         * First restores initialFilters into State, then the publisher sends ExitClicked.
         */
        object NavigateBack : Wish()
        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        /**
         * Sent once by the bootstrapper; sending it again reloads State.filter after the same
         * delay.
         */
        object ShowFilter : Wish()
        object ClearFilters : Wish()
        object HideTeamRoles : Wish()
        object ChooseTeamRoles : Wish()
        object ChooseRank : Wish()
        object ChooseAchievements : Wish()
        object HideAchievements : Wish()
        object HideTournamentExperiences : Wish()
        object ChooseTournamentExperiences : Wish()
        object HideJobStatuses : Wish()
        object ChooseJobStatuses : Wish()
        class ChangeTeamRoles(val teamRoles: List<Pair<OverwatchTeamRole, Boolean>>) : Wish()
        class ChangeHighestMmr(val highestMmr: String) : Wish()
        class ChangeRank(val rank: RankEntity) : Wish()
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        class ChangeWage(val wage: String) : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        class ChangeCountry(val country: CountryEntity): Wish()
        class ChangeCity(val city: CityEntity): Wish()
        class ChangeYearsOfExperience(val years: String): Wish()
        class ChangeCaptainExperience(val captainExperience: Boolean) : Wish()
        class ChangeBootcampExperience(val bootcampExperience: Boolean) : Wish()
        class ChangeCoachExperience(val coachExperience: Boolean) : Wish()
        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()
        class ChangeRelocation(val relocation: Boolean) : Wish()
        class ChangeTrainingInBootcamp(val trainingInBootcamp: Boolean) : Wish()
        class ChangeAwayTournaments(val awayTournaments: Boolean) : Wish()
        class ChangeIncludeAmateurs(val includeAmateurs: Boolean) : Wish()
        class ChangeJobStatuses(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()
        class ChangeAchievements(val achievements: List<Pair<Achievement, Boolean>>) : Wish()
        class ChangeTournamentExperiences(val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>) : Wish()
        object HideDisability : Wish()
        object ChooseDisability : Wish()
        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()
        /**
         * Produces NoEffect; the search filter itself is built by the news publisher.
         */
        object FindSportsmen : Wish()
    }

    /**
     * Emits ShowFilter once when the feature starts, so the form is filled from State.filter
     * without a request from the view.
     */
    object OverwatchFiltersBootstrapper: () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> {
            return Observable.just(Wish.ShowFilter)
        }
    }

    /**
     * Pure state transitions with one branch per Effect. Because the when is an expression over a
     * sealed class, a new Effect fails to compile until it gets a branch here.
     */
    object OverwatchFiltersReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            // Gender selection flag; GenderSelected also clears it.
            Effect.GendersHided -> state.copy(genderSelectionVisible = false)
            Effect.GendersShown -> state.copy(genderSelectionVisible = true)
            is Effect.DisabilitySelected -> state.copy(
                disabilitySearch = effect.disabilitySearch,
                disabilitySelectionVisible = false
            )
            is Effect.GenderSelected -> state.copy(
                gender = effect.gender,
                genderSelectionVisible = false
            )
            is Effect.AgeRangesChanged -> state.copy(ageRange = effect.ageBoundaries)
            is Effect.AwayTournamentExperienceChanged -> {
                state.copy(awayTournamentExperience = effect.awayTournamentExperience)
            }
            is Effect.AwayTournamentsChanged -> {
                // Note the naming shift: AwayTournamentsChanged sets readyToAwayTournaments, while
                // AwayTournamentExperienceChanged above sets awayTournamentExperience.
                state.copy(readyToAwayTournaments = effect.awayTournaments)
            }
            is Effect.BootcampExperienceChanged -> {
                state.copy(bootcampExperience = effect.bootcampExperience)
            }
            is Effect.CaptainExperienceChanged -> {
                state.copy(captainExperience = effect.captainExperience)
            }
            is Effect.CityChanged -> state.copy(city = effect.city)
            is Effect.CoachExperienceChanged -> {
                state.copy(coachExperience = effect.coachExperience)
            }
            is Effect.CountryChanged -> state.copy(country = effect.country, city = null, isSelectCountryFirstError = false)
            is Effect.CityOpened -> state
            // Disability selection flag; DisabilitySelected also clears it.
            Effect.DisabilityHided -> state.copy(disabilitySelectionVisible = false)
            Effect.DisabilityShown -> state.copy(disabilitySelectionVisible = true)
            // Restores the same defaults as State's constructor for the form fields and builds
            // fresh all-false lists from each enum. disciplineSlug, disabilitySearch, filter,
            // initialFilters, isSelectCountryFirstError and every visibility flag except
            // optionsMenuVisible keep their values.
            Effect.FiltersCleared -> {
                state.copy(
                    league = null,
                    highestMmr = "",
                    highestRank = null,
                    ageRange = MIN_AGE to MAX_AGE,
                    country = null,
                    city = null,
                    wage = "",
                    gender = null,
                    yearsOfExperience = "",
                    bootcampExperience = false,
                    captainExperience = false,
                    coachExperience = false,
                    awayTournamentExperience = false,
                    readyToRelocation = false,
                    readyToTrainingInBootcamp = false,
                    readyToAwayTournaments = false,
                    includeAmateurs = true,
                    teamRoles = OverwatchTeamRole.values().map { it to false },
                    jobStatuses = JobStatus.values().map { it to false },
                    achievements = Achievement.values().map { it to false },
                    tournamentExperiences = TournamentExperience.values().map { it to false },
                    optionsMenuVisible = false
                )
            }
            is Effect.FilterShown -> {
                // Inverse of State.toFilter. Nullable numbers become text, so a highestMmr of 1500
                // gives "1500" and null gives "". A null ageRange falls back to the full MIN_AGE
                // to MAX_AGE range, and each nullable flag defaults to false.
                val filter = effect.filter
                // Overwrites any edits already in State, including edits made during the start-up
                // delay. disciplineSlug and the visibility flags are kept. initialFilters is set
                // to this same filter, so a later NavigateBack returns to it.
                state.copy(
                    league = filter.league,
                    highestMmr = "${filter.highestMmr ?: ""}",
                    highestRank = filter.highestRank,
                    ageRange = filter.ageRange
                        ?.let {
                            // Integer bounds convert to floats for the slider, so 18 to 30 becomes
                            // 18.0f to 30.0f.
                            it.first.toFloat() to it.second.toFloat()
                        }
                        ?: (MIN_AGE to MAX_AGE),
                    country = filter.country,
                    city = filter.city,
                    wage = "${filter.wage ?: ""}",
                    gender = filter.gender,
                    yearsOfExperience = "${filter.yearsOfExperience ?: ""}",
                    bootcampExperience = filter.bootcampExperience ?: false,
                    captainExperience = filter.captainExperience ?: false,
                    coachExperience = filter.coachExperience ?: false,
                    awayTournamentExperience = filter.awayTournamentExperience ?: false,
                    readyToRelocation = filter.readyToRelocation ?: false,
                    readyToTrainingInBootcamp = filter.readyToTrainingInBootcamp ?: false,
                    readyToAwayTournaments = filter.readyToAwayTournaments ?: false,
                    includeAmateurs = filter.includeAmateurs,
                    teamRoles = filter.teamRoles,
                    jobStatuses = filter.jobStatuses,
                    achievements = filter.achievements,
                    tournamentExperiences = filter.tournamentExperience,
                    disabilitySearch = filter.disabilitySearch,
                    initialFilters = filter
                )
            }
            Effect.JobStatusesHidden -> state.copy(jobStatusesVisible = false)
            Effect.JobStatusesShown -> state.copy(jobStatusesVisible = true)
            is Effect.LeagueChanged -> state.copy(league = effect.league)
            // Options menu flag; FiltersCleared also clears it.
            Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
            Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
            is Effect.RelocationChanged -> state.copy(readyToRelocation = effect.relocation)
            Effect.TeamRolesHidden -> state.copy(teamRolesVisible = false)
            Effect.TeamRolesShown -> state.copy(teamRolesVisible = true)
            is Effect.TeamRolesChanged -> state.copy(teamRoles = effect.teamRoles)
            is Effect.HighestMmrChanged -> state.copy(highestMmr = effect.highestMmr)
            is Effect.HighestRankChanged -> state.copy(highestRank = effect.rank)
            is Effect.TrainingInBootcampChanged -> {
                // Sets readyToTrainingInBootcamp, which is a separate field from
                // bootcampExperience.
                state.copy(readyToTrainingInBootcamp = effect.trainingInBootcamp)
            }
            is Effect.WageChanged -> state.copy(wage = effect.wage)
            is Effect.YearsOfExperienceChanged -> state.copy(yearsOfExperience = effect.years)
            is Effect.AchievementsChanged -> state.copy(achievements = effect.achievements)
            Effect.AchievementsHidden -> state.copy(achievementsVisible = false)
            Effect.AchievementsShown -> state.copy(achievementsVisible = true)
            is Effect.IncludeAmateursChanged -> state.copy(includeAmateurs = effect.includeAmateurs)
            is Effect.JobStatusesChanged -> state.copy(jobStatuses = effect.jobStatuses)
            // Returns the same instance, so State does not change; the news for the wish that
            // caused it is still evaluated.
            Effect.NoEffect -> state
            Effect.TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
            Effect.TournamentExperiencesShown -> state.copy(tournamentExperienceVisible = true)
            is Effect.TournamentExperiencesChanged -> {
                state.copy(tournamentExperiences = effect.tournamentExperiences)
            }
            // Set only here; CountryChanged is the only effect that clears it again.
            Effect.SelectCountryFirstErrorOccurred -> {
                state.copy(isSelectCountryFirstError = true)
            }
        }
    }

    /**
     * Called after each effect is reduced, with the wish that produced it and the resulting state.
     * The effect check comes first, so CityOpened always yields ChooseCityClicked. Otherwise the
     * wish alone decides, so NavigateBack gives ExitClicked whether its effect was FilterShown or
     * NoEffect. Each wish here yields one effect and so at most one news item.
     */
    object OverwatchFiltersNewsPublisher: (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            // state.country is non-null here, because CityOpened is emitted only for a set country
            // and reducing it changes nothing; the null branch would yield no news.
            effect is Effect.CityOpened -> state.country?.let { News.ChooseCityClicked(it) }
            wish == Wish.NavigateBack -> News.ExitClicked
            wish == Wish.ChooseLeague -> News.ChooseLeagueClicked
            wish == Wish.ChooseRank -> News.ChooseRankClicked
            wish == Wish.ChooseCountry -> News.ChooseCountryClicked
            // Builds the outgoing filter from the state as it stands once FindSportsmen's NoEffect
            // is reduced.
            wish is Wish.FindSportsmen -> News.FindSportsmenClicked(state.toFilter())
            else -> null
        }
    }

    /**
     * Maps every Wish to a one-item Observable of Effect. Most branches emit at once; only
     * ShowFilter is delayed. Observing on the Android main thread moves the delayed emission back
     * from the timer's scheduler, so effects are delivered on the main thread.
     */
    object OverwatchFiltersActor: (State, Wish) -> Observable<out Effect> {
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            // Exhaustive when over the sealed Wish, so a new Wish does not compile until it is
            // mapped here. Wishes that change nothing map to noEffect, because the news publisher
            // runs only for an emitted effect.
            return when (wish) {
                is Wish.ChangeRank -> changeRank(wish.rank)
                is Wish.ChangeHighestMmr -> changeHighestMmr(wish.highestMmr)
                is Wish.ChangeAgeRanges -> changeAgeRanges(wish.ageRange)
                is Wish.ChangeWage -> changeWage(wish.wage)
                is Wish.ChooseLeague -> noEffect()
                is Wish.ChangeLeague -> changeLeague(wish.league)
                is Wish.ChangeCountry -> changeCountry(wish.country)
                is Wish.ChangeCity -> changeCity(wish.city)
                is Wish.ChangeYearsOfExperience -> changeYearsOfExperience(wish.years)
                is Wish.ChangeCaptainExperience -> {
                    changeCaptainExperience(wish.captainExperience)
                }
                is Wish.ChangeBootcampExperience -> {
                    changeBootcampExperience(wish.bootcampExperience)
                }
                is Wish.ChangeCoachExperience -> {
                    changeCoachExperience(wish.coachExperience)
                }
                is Wish.ChangeAwayTournamentExperience -> {
                    changeAwayTournamentExperience(wish.awayTournamentExperience)
                }
                is Wish.ChangeRelocation -> changeRelocation(wish.relocation)
                is Wish.ChangeTrainingInBootcamp -> {
                    changeTrainingInBootcamp(wish.trainingInBootcamp)
                }
                is Wish.ChangeAwayTournaments -> {
                    changeAwayTournaments(wish.awayTournaments)
                }
                is Wish.ChangeIncludeAmateurs -> {
                    changeIncludeAmateurs(wish.includeAmateurs)
                }
                Wish.ChooseTeamRoles -> chooseTeamRole()
                Wish.HideTeamRoles -> hideTeamRoles()
                is Wish.ChangeTeamRoles -> changeTeamRoles(wish.teamRoles)
                Wish.ChooseJobStatuses -> chooseJobStatuses()
                Wish.HideJobStatuses -> hideJobStatuses()
                is Wish.ChangeJobStatuses -> changeJobStatuses(wish.jobStatuses)
                Wish.ChooseAchievements -> chooseAchievements()
                Wish.HideAchievements -> hideAchievements()
                is Wish.ChangeAchievements -> changeAchievements(wish.achievements)
                Wish.ChooseTournamentExperiences -> {
                    chooseTournamentExperiences()
                }
                Wish.HideTournamentExperiences -> hideTournamentExperiences()
                is Wish.ChangeTournamentExperiences -> {
                    changeTournamentExperiences(wish.tournamentExperiences)
                }
                // NoEffect lets the publisher emit FindSportsmenClicked.
                Wish.FindSportsmen ->  noEffect()
                // Puts the state back to the filter first shown before ExitClicked goes out. If no
                // FilterShown has been reduced yet, initialFilters is null and nothing is
                // restored.
                Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                Wish.ChooseCountry -> noEffect()
                // Decides from the country in State at the moment the wish is handled.
                Wish.ChooseCity -> chooseCity(state.country)
                Wish.ChooseRank -> noEffect()
                Wish.ShowOptionsMenu -> showOptionsMenu()
                Wish.CancelOptionsMenu -> cancelOptionsMenu()
                Wish.ClearFilters -> clearFilters()
                // Reads the constructor's filter, not initialFilters.
                Wish.ShowFilter -> showFilter(state.filter)
                // Reduces to the same state and matches no news branch.
                Wish.CloseLeagues -> noEffect()
                Wish.HideGenders -> hideGenders()
                Wish.ChooseGenders -> chooseGenders()
                is Wish.SelectGender -> selectGender(wish.gender)
                is Wish.SelectDisability -> disabilitySelected(wish.disabilitySearch)
                Wish.ChooseDisability -> chooseDisability()
                Wish.HideDisability -> hideDisability()
            }.observeOn(AndroidSchedulers.mainThread())
        }

        private fun selectGender(
            gender: Gender
        ): Observable<out Effect> {
            // The reducer also closes the gender selection when it applies this effect.
            return Observable.just(Effect.GenderSelected(gender = gender))
        }

        private fun chooseGenders(): Observable<out Effect> {
            return Observable.just(Effect.GendersShown)
        }

        private fun hideGenders(): Observable<out Effect> {
            return Observable.just(Effect.GendersHided)
        }

        /**
         * Returns CityOpened(country) when a country is set. Otherwise it returns
         * SelectCountryFirstErrorOccurred, which sets the error flag and causes no navigation.
         */
        private fun chooseCity(
            country: CountryEntity?
        ): Observable<out Effect> {
            return Observable
                .just(
                    country?.let { Effect.CityOpened(country) }
                        ?: Effect.SelectCountryFirstErrorOccurred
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

        /**
         * Passes raw text, which may be empty or non-numeric; parsing to Int happens in
         * State.toFilter.
         */
        private fun changeWage(wage: String): Observable<Effect.WageChanged> {
            return Observable.just(Effect.WageChanged(wage))
        }

        /**
         * Bounds are passed exactly as given, without sorting or rounding.
         */
        private fun changeAgeRanges(ageRange: Pair<Float, Float>): Observable<Effect.AgeRangesChanged> {
            return Observable.just(Effect.AgeRangesChanged(ageBoundaries = ageRange))
        }

        /**
         * Kept as typed, so "abc" reaches State unchanged and becomes null only in toFilter.
         */
        private fun changeHighestMmr(highestMmr: String): Observable<Effect.HighestMmrChanged> {
            return Observable.just(Effect.HighestMmrChanged(highestMmr = highestMmr))
        }

        private fun changeRank(rank: RankEntity): Observable<Effect.HighestRankChanged> {
            return Observable.just(Effect.HighestRankChanged(rank = rank))
        }

        private fun changeYearsOfExperience(years: String): Observable<Effect.YearsOfExperienceChanged> {
            return Observable.just(Effect.YearsOfExperienceChanged(years = years))
        }

        private fun changeCaptainExperience(
            captainExperience: Boolean
        ): Observable<Effect.CaptainExperienceChanged> {
            return Observable.just(
                Effect.CaptainExperienceChanged(captainExperience = captainExperience)
            )
        }

        private fun changeBootcampExperience(
            bootcampExperience: Boolean
        ): Observable<Effect.BootcampExperienceChanged> {
            return Observable.just(
                Effect.BootcampExperienceChanged(bootcampExperience = bootcampExperience)
            )
        }

        private fun changeCoachExperience(
            coachExperience: Boolean
        ): Observable<Effect.CoachExperienceChanged> {
            return Observable.just(
                Effect.CoachExperienceChanged(coachExperience = coachExperience)
            )
        }

        private fun changeAwayTournamentExperience(
            awayTournamentExperience: Boolean
        ): Observable<Effect.AwayTournamentExperienceChanged> {
            return Observable.just(
                Effect.AwayTournamentExperienceChanged(
                    awayTournamentExperience = awayTournamentExperience
                )
            )
        }

        private fun changeRelocation(relocation: Boolean): Observable<Effect.RelocationChanged> {
            return Observable.just(Effect.RelocationChanged(relocation = relocation))
        }

        private fun changeTrainingInBootcamp(
            trainingInBootcamp: Boolean
        ): Observable<Effect.TrainingInBootcampChanged> {
            return Observable
                .just(Effect.TrainingInBootcampChanged(trainingInBootcamp = trainingInBootcamp))
        }

        private fun changeAwayTournaments(
            awayTournaments: Boolean
        ): Observable<Effect.AwayTournamentsChanged> {
            return Observable
                .just(Effect.AwayTournamentsChanged(awayTournaments = awayTournaments))
        }

        /**
         * includeAmateurs is true by default in State and after FiltersCleared, unlike the other
         * flags.
         */
        private fun changeIncludeAmateurs(
            includeAmateurs: Boolean
        ): Observable<Effect.IncludeAmateursChanged> {
            return Observable.just(Effect.IncludeAmateursChanged(includeAmateurs = includeAmateurs))
        }

        private fun hideTeamRoles(): Observable<Effect.TeamRolesHidden> {
            return Observable.just(Effect.TeamRolesHidden)
        }

        private fun chooseTeamRole(): Observable<Effect.TeamRolesShown> {
            return Observable.just(Effect.TeamRolesShown)
        }

        /**
         * The list given replaces State.teamRoles in full.
         */
        private fun changeTeamRoles(
            teamRole: List<Pair<OverwatchTeamRole, Boolean>>
        ): Observable<Effect.TeamRolesChanged> {
            return Observable.just(Effect.TeamRolesChanged(teamRoles = teamRole))
        }

        private fun hideJobStatuses(): Observable<Effect.JobStatusesHidden> {
            return Observable.just(Effect.JobStatusesHidden)
        }

        private fun chooseJobStatuses(): Observable<Effect.JobStatusesShown> {
            return Observable.just(Effect.JobStatusesShown)
        }

        private fun changeJobStatuses(
            jobStatuses: List<Pair<JobStatus, Boolean>>
        ): Observable<Effect.JobStatusesChanged> {
            return Observable.just(Effect.JobStatusesChanged(jobStatuses = jobStatuses))
        }

        private fun hideAchievements(): Observable<Effect.AchievementsHidden> {
            return Observable.just(Effect.AchievementsHidden)
        }

        private fun chooseAchievements(): Observable<Effect.AchievementsShown> {
            return Observable.just(Effect.AchievementsShown)
        }

        private fun changeAchievements(
            achievements: List<Pair<Achievement, Boolean>>
        ): Observable<Effect.AchievementsChanged> {
            return Observable.just(Effect.AchievementsChanged(achievements = achievements))
        }

        private fun hideTournamentExperiences(): Observable<Effect.TournamentExperiencesHidden> {
            return Observable.just(Effect.TournamentExperiencesHidden)
        }

        private fun chooseTournamentExperiences(): Observable<Effect.TournamentExperiencesShown> {
            return Observable.just(Effect.TournamentExperiencesShown)
        }

        private fun changeTournamentExperiences(
            experience: List<Pair<TournamentExperience, Boolean>>
        ): Observable<Effect.TournamentExperiencesChanged> {
            return Observable.just(Effect.TournamentExperiencesChanged(tournamentExperiences = experience))
        }

        /**
         * The explicit type argument makes both branches Observable<Effect>; a null filter gives
         * NoEffect.
         */
        private fun returnInitialFilters(filter: OverwatchFilterEntity?): Observable<Effect> {
            return filter?.let { Observable.just<Effect>(Effect.FilterShown(it)) } ?: noEffect()
        }

        private fun showFilter(filter: OverwatchFilterEntity): Observable<Effect> {
            // Waits 300 ms before emitting. The timer runs on RxJava's computation scheduler, and
            // the caller moves the result to the main thread. Any field changed during those 300
            // ms is overwritten when FilterShown is reduced.
            return Observable.just<Effect>(Effect.FilterShown(filter)).delay(300, TimeUnit.MILLISECONDS)
        }

        /**
         * Only sets optionsMenuVisible; no news follows.
         */
        private fun showOptionsMenu(): Observable<Effect> = Observable.just(Effect.OptionsMenuShown)

        private fun cancelOptionsMenu(): Observable<Effect> = Observable.just(Effect.OptionsMenuHidden)

        /**
         * Clears fields without touching initialFilters, so NavigateBack still restores the first
         * filter.
         */
        private fun clearFilters(): Observable<Effect> = Observable.just(Effect.FiltersCleared)

        /**
         * Shared by wishes that only need to reach the news publisher; it reduces to the same
         * state.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * The reducer also hides the disability selection when it applies this effect.
         */
        private fun disabilitySelected(disabilitySearch: DisabilitySearch): Observable<Effect> {
            return Observable.just(Effect.DisabilitySelected(disabilitySearch = disabilitySearch))
        }

        private fun hideDisability(): Observable<Effect> {
            return Observable.just(Effect.DisabilityHided)
        }

        /**
         * Sets disabilitySelectionVisible; HideDisability or a selection clears it.
         */
        private fun chooseDisability(): Observable<Effect> {
            return Observable.just(Effect.DisabilityShown)
        }
    }
}
