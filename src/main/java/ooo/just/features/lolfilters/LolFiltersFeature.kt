/*
 * Holds an editable player-search filter as an MVICore feature. Screen wishes go to
 * LolFiltersActor, which turns each one into a single effect delivered on the Android main thread.
 * LolFiltersReducer copies that effect into an immutable State, and LolFiltersNewsPublisher then
 * turns certain wish and effect pairs into one-off navigation news. On creation the bootstrapper
 * sends ShowFilter, which loads the filter passed in State into the editable fields and records it
 * as initialFilters. Picking a league, rank or country, and searching, change no state themselves;
 * they pass through as NoEffect so the news publisher can report them, and State.toFilter rebuilds
 * the entity for a search.
 */
package ooo.just.features.lolfilters

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.search.LolFilterEntity
import ooo.just.features.lolfilters.LolFiltersFeature.Effect.*
import ooo.just.features.lolfilters.LolFiltersFeature.Wish.*
import ooo.just.features.lolfilters.LolFiltersFeature.Effect
import ooo.just.features.lolfilters.LolFiltersFeature.News
import ooo.just.features.lolfilters.LolFiltersFeature.State
import ooo.just.features.lolfilters.LolFiltersFeature.Wish

/**
 * Wires the bootstrapper, actor, reducer and news publisher below into ActorReducerFeature; the
 * caller supplies the starting State, whose filter field is what the bootstrapped ShowFilter later
 * loads into the editable fields.
 */
internal class LolFiltersFeature(initialState: State) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = LolFiltersBootstrapper,
    actor = LolFiltersActor,
    reducer = LolFiltersReducer,
    newsPublisher = LolFiltersNewsPublisher
){
    sealed class Wish {
        object ShowFilter : Wish()
        object CloseLeagues : Wish()
        object ChooseLeague : Wish()
        object ChooseRank : Wish()
        object ChooseTeamRoles : Wish()
        object HideTeamRoles : Wish()
        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        object ChooseJobStatuses : Wish()
        object HideJobStatuses : Wish()
        object ChooseAchievements : Wish()
        object HideAchievements : Wish()
        object ChooseTournamentExperiences : Wish()
        object ChooseGenders : Wish()
        object ChooseDisability : Wish()
        object HideDisability : Wish()
        object HideTournamentExperiences : Wish()
        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        object ClearFilters : Wish()
        object FindSportsmen : Wish()
        object NavigateBack : Wish()
        object HideGenders : Wish()
        /**
         * Carries the complete list of role/selected pairs, not a single toggle; the reducer
         * replaces State.teamRoles with it wholesale, so a role left out of the list disappears
         * from State and from the built filter. The other list-carrying wishes work the same way.
         */
        class ChangeTeamRoles(val teamRoles: List<Pair<LeagueOfLegendsTeamRole, Boolean>>) : Wish()
        class ChangeLeague(val league: LeagueEntity) : Wish()
        class ChangeRank(val rank: RankEntity) : Wish()
        /**
         * A new country also clears any chosen city and the select-country-first error flag in the
         * reducer.
         */
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        class ChangeJobStatuses(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()
        class ChangeAchievements(val achievements: List<Pair<Achievement, Boolean>>) : Wish()
        /**
         * Raw text from the input; it is stored as typed and only parsed when toFilter calls
         * toIntOrNull, so non-numeric text silently becomes null there.
         */
        class ChangeYearsOfExperience(val years: String) : Wish()
        class ChangeBootcampExperience(val bootcampExperience: Boolean) : Wish()
        class ChangeCaptainExperience(val captainExperience: Boolean) : Wish()
        class ChangeCoachExperience(val coachExperience: Boolean) : Wish()
        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()
        class ChangeTournamentExperiences(val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>) : Wish()
        class ChangeIncludeAmateurs(val includeAmateurs: Boolean) : Wish()
        class ChangeRelocation(val relocation: Boolean) : Wish()
        class ChangeTrainingInBootcamp(val trainingInBootcamp: Boolean) : Wish()
        class ChangeAwayTournaments(val awayTournaments: Boolean) : Wish()
        /**
         * Also kept as text; toFilter turns an empty or non-numeric wage into null and "1500" into
         * 1500.
         */
        class ChangeWage(val wage: String) : Wish()
        /**
         * Slider bounds as floats; toFilter rounds them to whole numbers and treats exactly
         * MIN_AGE to MAX_AGE as no restriction.
         */
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        /**
         * Both selection wishes also close their selection panel, because the reducer clears the
         * matching visibility flag in the same copy that stores the value.
         */
        class SelectGender(val gender: Gender) : Wish()
        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()
    }

    /**
     * Results of the actor, one per wish, and the only input to the reducer. Shown/Hidden pairs
     * set a visibility flag, *Changed effects replace one field, and the others are described
     * where they are handled below.
     */
    sealed class Effect {
        object TeamRolesShown : Effect()
        object TeamRolesHidden : Effect()
        object JobStatusesShown : Effect()
        object JobStatusesHidden : Effect()
        object AchievementsShown : Effect()
        object AchievementsHidden : Effect()
        object TournamentExperiencesShown : Effect()
        object TournamentExperiencesHidden : Effect()
        /**
         * Emitted instead of CityOpened when a city is requested while State.country is null.
         */
        object SelectCountryFirstErrorOccurred : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()
        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        object FiltersCleared : Effect()
        /**
         * Leaves State untouched; it exists so wishes that only matter for navigation still
         * produce an effect, which is what makes the news publisher see them.
         */
        object NoEffect : Effect()
        object DisabilityShown : Effect()
        object DisabilityHided : Effect()
        /**
         * Carries a complete filter that the reducer unpacks into the editable fields; used both
         * at start-up and when NavigateBack restores initialFilters.
         */
        class FilterShown(val filter: LolFilterEntity) : Effect()
        class TeamRolesChanged(val teamRoles: List<Pair<LeagueOfLegendsTeamRole, Boolean>>) : Effect()
        class LeagueChanged(val league: LeagueEntity) : Effect()
        class HighestRankChanged(val rank: RankEntity) : Effect()
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        /**
         * Changes nothing in State; the news publisher reacts to it by asking to open city
         * selection for the current country.
         */
        class CityOpened(val country: CountryEntity) : Effect()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Effect()
        class AchievementsChanged(val achievements: List<Pair<Achievement, Boolean>>) : Effect()
        class TournamentExperiencesChanged(
            val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>
        ) : Effect()
        class YearsOfExperienceChanged(val years: String) : Effect()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : Effect()
        class CaptainExperienceChanged(val captainExperience: Boolean) : Effect()
        class CoachExperienceChanged(val coachExperience: Boolean) : Effect()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : Effect()
        class RelocationChanged(val relocation: Boolean) : Effect()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : Effect()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : Effect()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : Effect()
        class WageChanged(val wage: String) : Effect()
        class AgeRangesChanged(val ageBoundaries: Pair<Float, Float>) : Effect()
        class GenderSelected(val gender: Gender) : Effect()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()
    }

    /**
     * Single source of truth for the screen. wage and yearsOfExperience stay as typed strings, age
     * bounds stay as floats, and each multi-choice field holds one pair per enum value with its
     * selected flag, all false by default. filter is the entity to load at start, while
     * initialFilters is set only once a FilterShown effect has been reduced.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: LolFilterEntity,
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
        val teamRoles: List<Pair<LeagueOfLegendsTeamRole, Boolean>> =
            LeagueOfLegendsTeamRole.values().map { it to false },
        val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map { it to false },
        val achievements: List<Pair<Achievement, Boolean>> = Achievement.values().map { it to false },
        val tournamentExperiences: List<Pair<TournamentExperience, Boolean>> =
            TournamentExperience.values().map { it to false },
        val teamRolesVisible: Boolean = false,
        val experiencesVisible: Boolean = false,
        val jobStatusesVisible: Boolean = false,
        val achievementsVisible: Boolean = false,
        val tournamentExperienceVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val initialFilters: LolFilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false
    ) {
        // Builds the entity sent with FindSportsmenClicked. An age range that differs from the
        // defaults is rounded per bound, for example 18.4f to 30.6f becomes 18 to 31, while the
        // full default range becomes null. Text fields go through toIntOrNull, so "" or "12k"
        // become null and "25" becomes 25.
        fun toFilter(): LolFilterEntity {
            // The full default range means no age restriction, so it is sent as null
            val currentAgeRange = ageRange.let {
                // Exact float equality: only a range sitting on both defaults counts as
                // unrestricted; any other pair is sent as rounded numbers, even one that differs
                // from the defaults by a fraction.
                if (ageRange.first == MIN_AGE && ageRange.second == MAX_AGE) {
                    null
                } else {
                    ageRange
                }
            }?.let { it.first.roundToInt() to it.second.roundToInt() }
            // The multi-choice lists are passed as full pair lists, including unselected entries;
            // disabilitySearch and gender come straight from State, and the constructor parameter
            // named disciplineSlag receives disciplineSlug.
            return LolFilterEntity(
                disciplineSlag = disciplineSlug,
                disabilitySearch = disabilitySearch,
                country = country,
                city = city,
                league = league,
                highestRank = highestRank,
                ageRange = currentAgeRange,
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
                teamRoles = teamRoles,
                jobStatuses = jobStatuses,
                achievements = achievements,
                tournamentExperience = tournamentExperiences
            )
        }
    }

    /**
     * One-off events for the screen's host, mostly navigation; they are emitted alongside state
     * changes rather than stored in State.
     */
    sealed class News {
        object ChooseLeagueClicked : News()
        object ChooseRankClicked : News()
        object ChooseCountryClicked : News()
        /**
         * Carries the filter built by toFilter from the state as it stands right after the
         * FindSportsmen wish was reduced.
         */
        class FindSportsmenClicked(val filter: LolFilterEntity) : News()
        class ChooseCityClicked(val country: CountryEntity) : News()
        object ExitClicked : News()
    }

    /**
     * Sends ShowFilter once when the feature starts, so the fields are filled from State.filter
     * after the actor's delay.
     */
    object LolFiltersBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> = Observable.just(ShowFilter)
    }

    /**
     * Maps each wish to a single-item Observable of one effect, reading state only for
     * NavigateBack, ChooseCity and ShowFilter.
     */
    object LolFiltersActor : Function2<State, Wish, Observable<out Effect>> {
        /**
         * The when must stay exhaustive over the sealed Wish class; the observeOn applied to its
         * result puts every effect, including the delayed one from showFilter, on the Android main
         * thread before it reaches the reducer.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            // Re-applies the filter recorded when FilterShown was reduced, undoing edits made
            // since; the news publisher answers the same wish with ExitClicked. With no recorded
            // filter nothing is reset, but ExitClicked is still sent because NoEffect still
            // reaches the publisher.
            NavigateBack -> returnInitialFilters(state.initialFilters)
            is ChangeTeamRoles -> changeTeamRoles(wish.teamRoles)
            is ChangeRank -> changeRank(wish.rank)
            // ChooseCountry, ChooseLeague, ChooseRank and FindSportsmen change nothing here; the
            // news publisher turns each into its navigation news. CloseLeagues also yields
            // NoEffect and gets no news.
            ChooseCountry -> noEffect()
            // Uses the country from state, not from the wish, so city selection depends on a
            // country already chosen.
            ChooseCity -> chooseCity(state.country)
            is ChangeCountry -> changeCountry(wish.country)
            is ChangeCity -> changeCity(wish.city)
            is ChangeJobStatuses -> changeJobStatuses(wish.jobStatuses)
            is ChangeAchievements -> changeAchievements(wish.achievements)
            is ChangeYearsOfExperience -> changeYearsOfExperience(wish.years)
            is ChangeBootcampExperience -> changeBootcampExperience(wish.bootcampExperience)
            is ChangeCaptainExperience -> changeCaptainExperience(wish.captainExperience)
            is ChangeCoachExperience -> changeCoachExperience(wish.coachExperience)
            is ChangeAwayTournamentExperience -> changeAwayTournamentExperience(wish.awayTournamentExperience)
            is ChangeRelocation -> changeRelocation(wish.relocation)
            is ChangeTrainingInBootcamp -> changeTrainingInBootcamp(wish.trainingInBootcamp)
            is ChangeAwayTournaments -> changeAwayTournaments(wish.awayTournaments)
            is ChangeTournamentExperiences -> changeTournamentExperiences(wish.tournamentExperiences)
            is ChangeIncludeAmateurs -> changeIncludeAmateurs(wish.includeAmateurs)
            is ChangeWage -> changeWage(wish.wage)
            is ChangeAgeRanges -> changeAgeRanges(wish.ageRange)
            is ChangeLeague -> changeLeague(wish.league)
            // Resets the editable values; the FiltersCleared branch in the reducer lists what is
            // kept.
            ClearFilters -> clearFilters()
            FindSportsmen -> noEffect()
            ShowOptionsMenu -> showOptionsMenu()
            CancelOptionsMenu -> cancelOptionsMenu()
            ChooseAchievements -> chooseAchievements()
            HideAchievements -> hideAchievements()
            ChooseJobStatuses -> chooseJobStatuses()
            HideJobStatuses -> hideJobStatuses()
            HideTeamRoles -> hideTeamRoles()
            ChooseLeague -> noEffect()
            ChooseRank -> noEffect()
            ChooseTeamRoles -> chooseTeamRole()
            // Loads the filter the feature was created with; this is the branch the bootstrapper
            // triggers.
            ShowFilter -> showFilter(state.filter)
            CloseLeagues -> noEffect()
            ChooseTournamentExperiences -> chooseTournamentExperiences()
            HideTournamentExperiences -> hideTournamentExperiences()
            HideGenders -> hideGenders()
            ChooseGenders -> chooseGenders()
            is SelectGender -> selectGender(wish.gender)
            is SelectDisability -> disabilitySelected(wish.disabilitySearch)
            ChooseDisability -> chooseDisability()
            HideDisability -> hideDisability()
        }.observeOn(AndroidSchedulers.mainThread())

        private fun selectGender(gender: Gender) : Observable<out Effect> {
            return Observable.just(GenderSelected(gender))
        }

        private fun chooseGenders() : Observable<out Effect> {
            return Observable.just(GendersShown)
        }

        private fun hideGenders() : Observable<out Effect> {
            return Observable.just(GendersHided)
        }

        /**
         * The single-value change helpers do no validation; text values are only parsed later in
         * toFilter.
         */
        private fun changeLeague(
            league: LeagueEntity
        ): Observable<LeagueChanged> = Observable.just(LeagueChanged(league))

        /**
         * A null country yields SelectCountryFirstErrorOccurred, which sets the error flag; a set
         * country yields CityOpened, which leaves state alone but makes the publisher emit
         * ChooseCityClicked.
         */
        private fun chooseCity(country: CountryEntity?): Observable<Effect> = Observable.just(
            country?.let { CityOpened(it) } ?: SelectCountryFirstErrorOccurred
        )

        private fun changeCountry(
            country: CountryEntity
        ): Observable<CountryChanged> = Observable.just(CountryChanged(country))

        private fun changeCity(
            city: CityEntity
        ): Observable<CityChanged> = Observable.just(CityChanged(city))

        private fun changeWage(
            wage: String
        ): Observable<WageChanged> = Observable.just(WageChanged(wage))

        private fun changeAgeRanges(
            ageBoundaries: Pair<Float, Float>
        ): Observable<AgeRangesChanged> = Observable.just(AgeRangesChanged(ageBoundaries))

        private fun changeRank(
            rank: RankEntity
        ): Observable<HighestRankChanged> = Observable.just(HighestRankChanged(rank))

        private fun changeYearsOfExperience(
            years: String
        ): Observable<YearsOfExperienceChanged> = Observable.just(
            YearsOfExperienceChanged(years)
        )

        private fun changeCaptainExperience(
            captainExperience: Boolean
        ): Observable<CaptainExperienceChanged> = Observable.just(
            CaptainExperienceChanged(captainExperience)
        )

        private fun changeBootcampExperience(
            bootcampExperience: Boolean
        ): Observable<BootcampExperienceChanged> = Observable.just(
            BootcampExperienceChanged(bootcampExperience)
        )

        private fun changeCoachExperience(
            coachExperience: Boolean
        ): Observable<CoachExperienceChanged> = Observable.just(
            CoachExperienceChanged(coachExperience)
        )

        private fun changeAwayTournamentExperience(
            awayTournamentExperience: Boolean
        ): Observable<AwayTournamentExperienceChanged> = Observable.just(
            AwayTournamentExperienceChanged(awayTournamentExperience)
        )

        private fun changeRelocation(
            relocation: Boolean
        ): Observable<RelocationChanged> = Observable.just(RelocationChanged(relocation))

        private fun changeTrainingInBootcamp(
            trainingInBootcamp: Boolean
        ): Observable<TrainingInBootcampChanged> = Observable.just(
            TrainingInBootcampChanged(trainingInBootcamp)
        )

        private fun changeAwayTournaments(
            awayTournaments: Boolean
        ): Observable<AwayTournamentsChanged> = Observable.just(AwayTournamentsChanged(awayTournaments))

        private fun changeIncludeAmateurs(
            includeAmateurs: Boolean
        ): Observable<IncludeAmateursChanged> = Observable.just(IncludeAmateursChanged(includeAmateurs))

        private fun hideTeamRoles(): Observable<TeamRolesHidden> = Observable.just(TeamRolesHidden)

        private fun chooseTeamRole(): Observable<TeamRolesShown> = Observable.just(TeamRolesShown)

        private fun changeTeamRoles(teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>): Observable<TeamRolesChanged> =
            Observable.just(TeamRolesChanged(teamRole))

        private fun hideJobStatuses(): Observable<JobStatusesHidden> = Observable.just(JobStatusesHidden)

        private fun chooseJobStatuses(): Observable<JobStatusesShown> = Observable.just(JobStatusesShown)

        private fun changeJobStatuses(jobStatuses: List<Pair<JobStatus, Boolean>>): Observable<JobStatusesChanged> =
            Observable.just(JobStatusesChanged(jobStatuses))

        private fun hideAchievements(): Observable<AchievementsHidden> = Observable.just(AchievementsHidden)

        private fun chooseAchievements(): Observable<AchievementsShown> = Observable.just(AchievementsShown)

        private fun changeAchievements(achievements: List<Pair<Achievement, Boolean>>): Observable<AchievementsChanged> =
            Observable.just(AchievementsChanged(achievements))

        /**
         * These three rely on type inference, so they return Observables of the specific effect
         * types, which the when accepts because its result type is Observable<out Effect>.
         */
        private fun hideTournamentExperiences() = Observable.just(TournamentExperiencesHidden)

        private fun chooseTournamentExperiences() = Observable.just(TournamentExperiencesShown)

        private fun changeTournamentExperiences(experience: List<Pair<TournamentExperience, Boolean>>) =
            Observable.just(TournamentExperiencesChanged(experience))

        /**
         * Options menu effects only set optionsMenuVisible; FiltersCleared also closes the menu.
         */
        private fun showOptionsMenu(): Observable<Effect> = Observable.just(OptionsMenuShown)

        private fun cancelOptionsMenu(): Observable<Effect> = Observable.just(OptionsMenuHidden)

        private fun clearFilters(): Observable<Effect> = Observable.just(FiltersCleared)

        /**
         * Observable.just<Effect> fixes the element type so both sides of the Elvis operator are
         * Observable<Effect>.
         */
        private fun returnInitialFilters(filter: LolFilterEntity?): Observable<Effect> {
            return filter?.let { Observable.just<Effect>(FilterShown(filter)) } ?: noEffect()
        }

        /**
         * delay without a scheduler runs on RxJava's computation scheduler; the observeOn in
         * invoke brings the effect back to the main thread.
         */
        private fun showFilter(filter: LolFilterEntity): Observable<Effect> {
            return Observable.just<Effect>(FilterShown(filter))
                .delay(300, TimeUnit.MILLISECONDS)
        }

        private fun noEffect(): Observable<Effect> = Observable.just(NoEffect)

        private fun disabilitySelected(disabilitySearch: DisabilitySearch): Observable<Effect> {
            return Observable.just(DisabilitySelected(disabilitySearch))
        }

        private fun hideDisability(): Observable<Effect> {
            return Observable.just(DisabilityHided)
        }

        private fun chooseDisability(): Observable<Effect> {
            return Observable.just(DisabilityShown)
        }
    }

    /**
     * Pure function from state and effect to a new State via copy; every field not named in a
     * branch carries over unchanged.
     */
    object LolFiltersReducer : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            // Visibility flags are set to fixed values rather than toggled, so a repeated Shown or
            // Hidden effect leaves the same result.
            TeamRolesHidden -> state.copy(teamRolesVisible = false)
            is TeamRolesChanged -> state.copy(teamRoles = effect.teamRoles)
            TeamRolesShown -> state.copy(teamRolesVisible = true)
            is HighestRankChanged -> state.copy(highestRank = effect.rank)
            is AgeRangesChanged -> state.copy(ageRange = effect.ageBoundaries)
            is WageChanged -> state.copy(wage = effect.wage)
            is CountryChanged -> state.copy(country = effect.country, city = null, isSelectCountryFirstError = false)
            is CityChanged -> state.copy(city = effect.city)
            is CityOpened -> state
            // The flag stays true until a CountryChanged effect arrives; that is the only branch
            // that clears it, and it also drops city.
            SelectCountryFirstErrorOccurred -> state.copy(isSelectCountryFirstError = true)
            is LeagueChanged -> state.copy(league = effect.league)
            is YearsOfExperienceChanged -> state.copy(yearsOfExperience = effect.years)
            is CaptainExperienceChanged -> state.copy(captainExperience = effect.captainExperience)
            is BootcampExperienceChanged -> state.copy(bootcampExperience = effect.bootcampExperience)
            is CoachExperienceChanged -> state.copy(coachExperience = effect.coachExperience)
            is AwayTournamentExperienceChanged -> state.copy(
                awayTournamentExperience = effect.awayTournamentExperience
            )
            is RelocationChanged -> state.copy(readyToRelocation = effect.relocation)
            is TrainingInBootcampChanged -> state.copy(readyToTrainingInBootcamp = effect.trainingInBootcamp)
            is AwayTournamentsChanged -> state.copy(readyToAwayTournaments = effect.awayTournaments)
            is IncludeAmateursChanged -> state.copy(includeAmateurs = effect.includeAmateurs)
            // Shown and Hidden for achievements, job statuses and tournament experiences touch
            // only their own flag, so several panels can be marked visible at once.
            AchievementsShown -> state.copy(achievementsVisible = true)
            AchievementsHidden -> state.copy(achievementsVisible = false)
            is AchievementsChanged -> state.copy(achievements = effect.achievements)
            JobStatusesShown -> state.copy(jobStatusesVisible = true)
            JobStatusesHidden -> state.copy(jobStatusesVisible = false)
            is JobStatusesChanged -> state.copy(jobStatuses = effect.jobStatuses)
            TournamentExperiencesShown -> state.copy(tournamentExperienceVisible = true)
            TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
            is TournamentExperiencesChanged -> state.copy(tournamentExperiences = effect.tournamentExperiences)
            NoEffect -> state
            OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
            OptionsMenuShown -> state.copy(optionsMenuVisible = true)
            // This resets the user-editable filter values and closes the options menu.
            // disciplineSlug, disabilitySearch, initialFilters and the other visibility flags are
            // kept. includeAmateurs goes back to the State default, true.
            FiltersCleared -> state.copy(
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
                teamRoles = LeagueOfLegendsTeamRole.values().map { it to false },
                jobStatuses = JobStatus.values().map { it to false },
                achievements = Achievement.values().map { it to false },
                tournamentExperiences = TournamentExperience.values().map { it to false },
                optionsMenuVisible = false,
                gender = null
            )
            is FilterShown -> {
                // This is the inverse of toFilter: a null age range becomes 3f to 65f, null
                // numbers become "", and nullable booleans become false. Storing the filter as
                // initialFilters is what lets NavigateBack restore it later. disciplineSlug is not
                // taken from the filter.
                state.copy(
                    league = effect.filter.league,
                    highestRank = effect.filter.highestRank,
                    teamRoles = effect.filter.teamRoles,
                    ageRange = effect.filter.ageRange?.let { it.first.toFloat() to it.second.toFloat() } ?: (MIN_AGE to MAX_AGE),
                    country = effect.filter.country,
                    city = effect.filter.city,
                    wage = effect.filter.wage?.toString() ?: "",
                    gender = effect.filter.gender,
                    yearsOfExperience = effect.filter.yearsOfExperience?.toString() ?: "",
                    bootcampExperience = effect.filter.bootcampExperience == true,
                    captainExperience = effect.filter.captainExperience == true,
                    coachExperience = effect.filter.coachExperience == true,
                    awayTournamentExperience = effect.filter.awayTournamentExperience == true,
                    readyToRelocation = effect.filter.readyToRelocation == true,
                    readyToTrainingInBootcamp = effect.filter.readyToTrainingInBootcamp == true,
                    readyToAwayTournaments = effect.filter.readyToAwayTournaments == true,
                    includeAmateurs = effect.filter.includeAmateurs,
                    jobStatuses = effect.filter.jobStatuses,
                    achievements = effect.filter.achievements,
                    tournamentExperiences = effect.filter.tournamentExperience,
                    disabilitySearch = effect.filter.disabilitySearch,
                    initialFilters = effect.filter
                )
            }
            is GenderSelected -> state.copy(
                gender = effect.gender,
                genderSelectionVisible = false
            )
            // Hiding only clears the flag and keeps the chosen gender, while GenderSelected sets
            // the gender and hides in one copy.
            GendersHided -> state.copy(genderSelectionVisible = false)
            GendersShown -> state.copy(genderSelectionVisible = true)
            is DisabilitySelected -> state.copy(
                disabilitySearch = effect.disabilitySearch,
                disabilitySelectionVisible = false
            )
            // DisabilityHided keeps the current disabilitySearch; only DisabilitySelected and
            // FilterShown change it, and FiltersCleared leaves it alone.
            DisabilityShown -> state.copy(disabilitySelectionVisible = true)
            DisabilityHided -> state.copy(disabilitySelectionVisible = false)
        }
    }

    /**
     * Called with the wish, its effect and the state after reduction; the first matching branch
     * wins and null means no news.
     */
    object LolFiltersNewsPublisher : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
            // Checked before the wish tests; CityOpened comes only from ChooseCity with a non-null
            // country and the reducer leaves country unchanged, so the let yields news here.
            effect is CityOpened -> state.country?.let(News::ChooseCityClicked)
            wish == NavigateBack -> News.ExitClicked
            wish == ChooseLeague -> News.ChooseLeagueClicked
            wish == ChooseRank -> News.ChooseRankClicked
            wish == ChooseCountry -> News.ChooseCountryClicked
            // The state already holds every earlier edit and NoEffect left it unchanged, so the
            // search uses exactly the current fields.
            wish is FindSportsmen -> News.FindSportsmenClicked(state.toFilter())
            else -> null
        }
    }
}
