/*
 * Keeps the state of a sportsman search filter screen and turns user input into that state through
 * the MVICore actor and reducer loop. Each Wish goes to the actor, which answers with exactly one
 * Effect. The reducer folds that Effect into a new immutable State. The news publisher then looks
 * at the wish, the effect and the updated state and may emit one-off News for navigation or for
 * starting a search. At start the bootstrapper asks for the filter held in State to be loaded,
 * which also records it as initialFilters so that going back can restore it. State.toFilter turns
 * the edited text fields and sliders back into a filter entity.
 */
package ooo.just.features.unsupporteddisciplinefilters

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
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.search.UnsupportedDisciplineFilterEntity
import ooo.just.features.unsupporteddisciplinefilters.UnsupportedDisciplineFiltersFeature.Effect
import ooo.just.features.unsupporteddisciplinefilters.UnsupportedDisciplineFiltersFeature.News
import ooo.just.features.unsupporteddisciplinefilters.UnsupportedDisciplineFiltersFeature.State
import ooo.just.features.unsupporteddisciplinefilters.UnsupportedDisciplineFiltersFeature.Wish

/**
 * The lower bound is first and the upper bound second, as toFilter reads them. toFilter rounds
 * both ends to Int, and the reducer widens Int pairs from a stored filter back to Float.
 */
typealias SportsmanRange = Pair<Float, Float>

class UnsupportedDisciplineFiltersFeature(
    initialState: State,
) : ActorReducerFeature<
        Wish,
        Effect,
        State,
        News>(
    initialState = initialState,
    bootstrapper = UnsupportedDisciplineFiltersBootstrapper,
    actor = UnsupportedDisciplineFiltersActor,
    reducer = UnsupportedDisciplineFiltersReducer,
    newsPublisher = UnsupportedDisciplineFiltersNewsPublisher
) {

    // Inputs from the screen. The objects are plain clicks or picker toggles. The classes carry
    // the new value of one field. Numeric fields arrive as the raw text the user typed and stay
    // text in State until toFilter parses them.
    sealed class Wish {
        object FindSportsmen :
            Wish()

        object ChooseCountry :
            Wish()

        object ChooseCity :
            Wish()

        class ChangeAgeRanges(
            val ageRange: Pair<Float, Float>,
        ) : Wish()

        class ChangeWage(
            val wage: String,
        ) : Wish()

        class ChangeCountry(
            val country: CountryEntity,
        ) : Wish()

        class ChangeCity(
            val city: CityEntity,
        ) : Wish()

        class ChangeYearsOfExperience(
            val years: String,
        ) : Wish()

        class ChangeCaptainExperience(
            val captainExperience: Boolean,
        ) : Wish()

        class ChangeBootcampExperience(
            val bootcampExperience: Boolean,
        ) : Wish()

        class ChangeCoachExperience(
            val coachExperience: Boolean,
        ) : Wish()

        /**
         * Sets awayTournamentExperience. ChangeAwayTournaments further down sets the separate
         * readyToAwayTournaments flag.
         */
        class ChangeAwayTournamentExperience(
            val awayTournamentExperience: Boolean,
        ) : Wish()

        /**
         * Stored in State as readyToRelocation. The next two wishes likewise map to
         * readyToTrainingInBootcamp and readyToAwayTournaments.
         */
        class ChangeRelocation(
            val relocation: Boolean,
        ) : Wish()

        class ChangeTrainingInBootcamp(
            val trainingInBootcamp: Boolean,
        ) : Wish()

        class ChangeAwayTournaments(
            val awayTournaments: Boolean,
        ) : Wish()

        class ChangeIncludeAmateurs(
            val includeAmateurs: Boolean,
        ) : Wish()

        /**
         * Choose opens the job status picker and Hide closes it. Change replaces the whole list of
         * pairs rather than toggling one entry. Achievements and tournament experiences below
         * follow the same three-wish pattern.
         */
        object ChooseJobStatuses : Wish()

        object HideJobStatuses : Wish()

        class ChangeJobStatuses(
            val jobStatuses: List<Pair<JobStatus, Boolean>>,
        ) : Wish()

        object ChooseAchievements : Wish()

        object HideAchievements : Wish()

        class ChangeAchievements(
            val achievements: List<Pair<Achievement, Boolean>>,
        ) : Wish()

        object ChooseTournamentExperiences : Wish()

        object HideTournamentExperiences : Wish()

        class ChangeTournamentExperiences(
            val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>,
        ) : Wish()

        object NavigateBack : Wish()

        object CancelOptionsMenu : Wish()

        object ShowOptionsMenu : Wish()

        /**
         * Resets the editable fields to their defaults but leaves initialFilters alone, so a
         * NavigateBack afterwards still restores the filter that was loaded.
         */
        object ClearFilters : Wish()

        object ShowFilter : Wish()

        object ChooseGenders : Wish()

        object HideGenders : Wish()

        /**
         * Storing the chosen gender also closes the gender picker in the same reducer step.
         */
        class SelectGender(
            val gender: Gender,
        ) : Wish()

        /**
         * Matches played, goals and passes are kept as typed text. toFilter sends text that does
         * not parse as an Int as null.
         */
        class ChangeMatchesPlayed(
            val matchesPlayed: String,
        ) : Wish()

        class ChangeGoals(
            val goals: String,
        ) : Wish()

        class ChangePasses(
            val passes: String,
        ) : Wish()

        /**
         * Height and weight ranges are stored as given; nothing here or in the actor orders or
         * clamps the two ends.
         */
        class ChangeHeightRanges(
            val heightRange: SportsmanRange,
        ) : Wish()

        class ChangeWeightRanges(
            val weightRange: SportsmanRange,
        ) : Wish()

        /**
         * Selecting a disability option also closes the disability picker, like SelectGender does
         * for genders.
         */
        class SelectDisability(
            val disabilitySearch: DisabilitySearch,
        ) : Wish()

        object ChooseDisability : Wish()

        object HideDisability : Wish()
    }

    // Results of the actor, one per wish. Most mirror a wish one to one. CityOpened and
    // SelectCountryFirstErrorOccurred are the two possible outcomes of ChooseCity. FilterShown
    // comes both from the start-up ShowFilter and from NavigateBack. NoEffect lets wishes that
    // only lead to News still pass an effect through the reducer and the news publisher.
    sealed class Effect {
        class CountryChanged(
            val country: CountryEntity,
        ) : Effect()

        class CityChanged(
            val city: CityEntity,
        ) : Effect()

        class WageChanged(
            val wage: String,
        ) : Effect()

        class AgeRangesChanged(
            val ageRange: Pair<Float, Float>,
        ) : Effect()

        class CityOpened(
            val country: CountryEntity,
        ) : Effect()

        object SelectCountryFirstErrorOccurred : Effect()

        class YearsOfExperienceChanged(
            val years: String,
        ) : Effect()

        class CaptainExperienceChanged(
            val captainExperience: Boolean,
        ) : Effect()

        class BootcampExperienceChanged(
            val bootcampExperience: Boolean,
        ) : Effect()

        class CoachExperienceChanged(
            val coachExperience: Boolean,
        ) : Effect()

        class AwayTournamentExperienceChanged(
            val awayTournamentExperience: Boolean,
        ) : Effect()

        class RelocationChanged(
            val relocation: Boolean,
        ) : Effect()

        class TrainingInBootcampChanged(
            val trainingInBootcamp: Boolean,
        ) : Effect()

        class AwayTournamentsChanged(
            val awayTournaments: Boolean,
        ) : Effect()

        class IncludeAmateursChanged(
            val includeAmateurs: Boolean,
        ) : Effect()

        object JobStatusesHidden : Effect()

        object JobStatusesShown : Effect()

        class JobStatusesChanged(
            val jobStatuses: List<Pair<JobStatus, Boolean>>,
        ) : Effect()

        object AchievementsShown : Effect()

        object AchievementsHidden : Effect()

        class AchievementsChanged(
            val achievements: List<Pair<Achievement, Boolean>>,
        ) : Effect()

        object TournamentExperiencesShown : Effect()

        object TournamentExperiencesHidden : Effect()

        class TournamentExperiencesChanged(
            val tournamentExperiences: List<Pair<TournamentExperience, Boolean>>,
        ) : Effect()

        object OptionsMenuShown : Effect()

        object OptionsMenuHidden : Effect()

        object FiltersCleared : Effect()

        class FilterShown(
            val filter: UnsupportedDisciplineFilterEntity,
        ) : Effect()

        object GendersShown : Effect()

        object GendersHided : Effect()

        class GenderSelected(
            val gender: Gender,
        ) : Effect()

        class MatchesPlayedChanged(
            val matchesPlayed: String,
        ) : Effect()

        class GoalsChanged(
            val goals: String,
        ) : Effect()

        class PassesChanged(
            val passes: String,
        ) : Effect()

        class HeightRangeChanged(
            val range: SportsmanRange,
        ) : Effect()

        class WeightRangeChanged(
            val range: SportsmanRange,
        ) : Effect()

        class DisabilitySelected(
            val disabilitySearch: DisabilitySearch,
        ) : Effect()

        object DisabilityShown : Effect()

        object DisabilityHided : Effect()

        object NoEffect : Effect()
    }

    // One-off events for the host screen to act on, such as opening the country or city picker,
    // leaving, or running a search with the built filter. They are not kept in State, and only the
    // news publisher emits them.
    sealed class News {

        class ChooseCityClicked(
            val country: CountryEntity,
        ) : News()

        object ChooseCountryClicked : News()

        object ExitClicked : News()

        class FindSportsmenClicked(
            val filter: UnsupportedDisciplineFilterEntity,
        ) : News()
    }

    // Emits a single ShowFilter as soon as the feature starts, so the filter given in the initial
    // State is loaded into the editable fields without the screen asking for it.
    object UnsupportedDisciplineFiltersBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> =
            Observable.just(
                Wish.ShowFilter,
            )
    }

    // Maps each wish to an Observable of one effect. Nearly every branch wraps the wish's value
    // unchanged in the matching effect. Only the ChooseCity, NavigateBack and ShowFilter branches
    // read State.
    object UnsupportedDisciplineFiltersActor : (State, Wish) -> Observable<out Effect> {
        /**
         * All results are moved to the main thread at the end. This matters for ShowFilter: its
         * delay emits on RxJava's computation scheduler, and without observeOn that effect would
         * reach the reducer and the screen off the main thread.
         */
        override fun invoke(
            state: State,
            wish: Wish,
        ): Observable<out Effect> =
            when (wish) {
                // Searching and opening the country picker change nothing in State. The NoEffect
                // they emit still reaches the news publisher, which turns these two wishes into
                // FindSportsmenClicked and ChooseCountryClicked.
                Wish.FindSportsmen -> noEffect()
                Wish.ChooseCountry -> noEffect()
                // The city picker needs a country, so the country in the current State decides
                // between opening the picker and raising the select-country-first error.
                Wish.ChooseCity -> chooseCity(state.country)
                is Wish.ChangeAgeRanges -> changeAgeRanges(wish.ageRange)
                is Wish.ChangeWage -> changeWage(wish.wage)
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
                Wish.ChooseJobStatuses -> chooseJobStatuses()
                Wish.HideJobStatuses -> hideJobStatuses()
                is Wish.ChangeJobStatuses -> changeJobStatuses(wish.jobStatuses)
                Wish.ChooseAchievements -> chooseAchievements()
                Wish.HideAchievements -> hideAchievements()
                is Wish.ChangeAchievements -> changeAchievements(wish.achievements)
                Wish.ChooseTournamentExperiences -> chooseTournamentExperiences()
                Wish.HideTournamentExperiences -> hideTournamentExperiences()
                is Wish.ChangeTournamentExperiences -> changeTournamentExperiences(wish.tournamentExperiences)
                // Going back reloads initialFilters, the filter most recently loaded by
                // FilterShown, so edits made on this screen are undone in State. When nothing has
                // been loaded yet, State is left alone. In both cases the news publisher sends
                // ExitClicked for this wish.
                Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                Wish.ShowOptionsMenu -> showOptionsMenu()
                Wish.CancelOptionsMenu -> cancelOptionsMenu()
                Wish.ClearFilters -> clearFilters()
                // Loads the filter the feature was created with. The bootstrapper sends this wish
                // once at start.
                Wish.ShowFilter -> showFilter(state.filter)
                Wish.HideGenders -> hideGenders()
                Wish.ChooseGenders -> chooseGenders()
                is Wish.SelectGender -> selectGender(wish.gender)
                is Wish.ChangeGoals -> changeGoals(wish)
                is Wish.ChangeHeightRanges -> changeHeightRanges(wish)
                is Wish.ChangeMatchesPlayed -> changeMatchedPlayed(wish)
                is Wish.ChangePasses -> changePasses(wish)
                is Wish.ChangeWeightRanges -> changeWeightRanges(wish)
                is Wish.SelectDisability -> disabilitySelected(wish.disabilitySearch)
                Wish.ChooseDisability -> chooseDisability()
                Wish.HideDisability -> hideDisability()
            }
                .observeOn(AndroidSchedulers.mainThread())

        /**
         * Like the change helpers below it, this passes the value through unchecked. A reversed
         * pair, such as 150f to 120f, is stored and later rounded exactly as sent.
         */
        private fun changeWeightRanges(wish: Wish.ChangeWeightRanges): Observable<Effect> =
            Observable.just(Effect.WeightRangeChanged(wish.weightRange))

        private fun changeHeightRanges(wish: Wish.ChangeHeightRanges): Observable<Effect> =
            Observable.just(Effect.HeightRangeChanged(wish.heightRange))

        private fun changePasses(wish: Wish.ChangePasses): Observable<Effect> =
            Observable.just(Effect.PassesChanged(wish.passes))

        private fun changeGoals(wish: Wish.ChangeGoals): Observable<Effect> =
            Observable.just(Effect.GoalsChanged(wish.goals))

        private fun changeMatchedPlayed(wish: Wish.ChangeMatchesPlayed): Observable<Effect> =
            Observable.just(Effect.MatchesPlayedChanged(wish.matchesPlayed))

        private fun selectGender(gender: Gender): Observable<Effect> =
            Observable.just(Effect.GenderSelected(gender))

        private fun chooseGenders(): Observable<Effect> =
            Observable.just(Effect.GendersShown)

        private fun hideGenders(): Observable<Effect> =
            Observable.just(Effect.GendersHided)

        /**
         * Worked case: with country null the result is SelectCountryFirstErrorOccurred, which sets
         * isSelectCountryFirstError to true. In the reducer only CountryChanged sets it back to
         * false.
         */
        private fun chooseCity(country: CountryEntity?): Observable<Effect> =
            if (country != null) {
                // CityOpened leaves State unchanged. It exists so that the news publisher can send
                // ChooseCityClicked with this country.
                Observable.just(Effect.CityOpened(country))
            } else {
                Observable.just(Effect.SelectCountryFirstErrorOccurred)
            }

        private fun changeCountry(country: CountryEntity): Observable<Effect> =
            Observable.just(Effect.CountryChanged(country))

        private fun changeCity(city: CityEntity): Observable<Effect> =
            Observable.just(Effect.CityChanged(city))

        private fun changeWage(wage: String): Observable<Effect> =
            Observable.just(Effect.WageChanged(wage))

        private fun changeAgeRanges(ageRange: Pair<Float, Float>): Observable<Effect> =
            Observable.just(Effect.AgeRangesChanged(ageRange))

        private fun changeYearsOfExperience(years: String): Observable<Effect> =
            Observable.just(Effect.YearsOfExperienceChanged(years))

        private fun changeCaptainExperience(captainExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.CaptainExperienceChanged(captainExperience))

        private fun changeBootcampExperience(bootcampExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.BootcampExperienceChanged(bootcampExperience))

        private fun changeCoachExperience(coachExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.CoachExperienceChanged(coachExperience))

        private fun changeAwayTournamentExperience(awayTournamentExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.AwayTournamentExperienceChanged(awayTournamentExperience))

        private fun changeRelocation(relocation: Boolean): Observable<Effect> =
            Observable.just(Effect.RelocationChanged(relocation))

        private fun changeTrainingInBootcamp(trainingInBootcamp: Boolean): Observable<Effect> =
            Observable.just(Effect.TrainingInBootcampChanged(trainingInBootcamp))

        private fun changeAwayTournaments(awayTournaments: Boolean): Observable<Effect> =
            Observable.just(Effect.AwayTournamentsChanged(awayTournaments))

        private fun changeIncludeAmateurs(includeAmateurs: Boolean): Observable<Effect> =
            Observable.just(Effect.IncludeAmateursChanged(includeAmateurs))

        private fun hideJobStatuses(): Observable<Effect> =
            Observable.just(Effect.JobStatusesHidden)

        private fun chooseJobStatuses(): Observable<Effect> =
            Observable.just(Effect.JobStatusesShown)

        private fun changeJobStatuses(
            jobStatuses: List<Pair<JobStatus, Boolean>>,
        ): Observable<Effect> =
            Observable.just(Effect.JobStatusesChanged(jobStatuses))

        private fun hideAchievements(): Observable<Effect> =
            Observable.just(Effect.AchievementsHidden)

        private fun chooseAchievements(): Observable<Effect> =
            Observable.just(Effect.AchievementsShown)

        private fun changeAchievements(
            achievements: List<Pair<Achievement, Boolean>>,
        ): Observable<Effect> =
            Observable.just(Effect.AchievementsChanged(achievements))

        private fun hideTournamentExperiences(): Observable<Effect> =
            Observable.just(Effect.TournamentExperiencesHidden)

        private fun chooseTournamentExperiences(): Observable<Effect> =
            Observable.just(Effect.TournamentExperiencesShown)

        private fun changeTournamentExperiences(
            experience: List<Pair<TournamentExperience, Boolean>>,
        ): Observable<Effect> =
            Observable.just(Effect.TournamentExperiencesChanged(experience))

        private fun showOptionsMenu(): Observable<Effect> =
            Observable.just(Effect.OptionsMenuShown)

        private fun cancelOptionsMenu(): Observable<Effect> =
            Observable.just(Effect.OptionsMenuHidden)

        private fun clearFilters(): Observable<Effect> =
            Observable.just(Effect.FiltersCleared)

        /**
         * With no loaded filter there is nothing to restore, so this falls back to NoEffect. That
         * still lets the news publisher emit ExitClicked.
         */
        private fun returnInitialFilters(
            initialFilters: UnsupportedDisciplineFilterEntity?,
        ): Observable<Effect> =
            initialFilters?.let { filters ->
                Observable.just(Effect.FilterShown(filters))
            }
                ?: noEffect()

        /**
         * The FilterShown effect is held back 300 ms, so for that long after start the fields keep
         * their initial State values. Wishes handled in that window can be overwritten when the
         * loaded filter arrives.
         */
        private fun showFilter(
            filter: UnsupportedDisciplineFilterEntity,
        ): Observable<Effect> =
            Observable.just<Effect>(Effect.FilterShown(filter))
                .delay(300, TimeUnit.MILLISECONDS)

        /**
         * Shared result for wishes that change nothing in State. The reducer returns the state
         * unchanged for it, and the news publisher still sees the wish.
         */
        private fun noEffect(): Observable<Effect> =
            Observable.just(Effect.NoEffect)

        private fun disabilitySelected(
            disabilitySearch: DisabilitySearch,
        ): Observable<Effect> =
            Observable.just(Effect.DisabilitySelected(disabilitySearch))

        private fun hideDisability(): Observable<Effect> =
            Observable.just(Effect.DisabilityHided)

        private fun chooseDisability(): Observable<Effect> =
            Observable.just(Effect.DisabilityShown)
    }

    // Pure function from the current State and one effect to the next State. It uses copy, so
    // every field not named keeps its value. A picker opened by a Shown effect closes on the
    // matching Hidden or Hided effect, and for gender and disability also when a value is
    // selected.
    object UnsupportedDisciplineFiltersReducer : (State, Effect) -> State {
        override fun invoke(
            state: State,
            effect: Effect,
        ): State =
            when (effect) {
                is Effect.CountryChanged -> state.copy(country = effect.country, city = null, isSelectCountryFirstError = false)
                is Effect.WageChanged -> state.copy(wage = effect.wage)
                is Effect.CityChanged -> state.copy(city = effect.city)
                is Effect.AgeRangesChanged -> state.copy(ageRange = effect.ageRange)
                is Effect.CityOpened -> state
                // Set when the city picker is asked for with no country. CountryChanged resets
                // this flag to false and also clears city, so changing country always drops the
                // previously chosen city.
                Effect.SelectCountryFirstErrorOccurred -> state.copy(isSelectCountryFirstError = true)
                is Effect.YearsOfExperienceChanged -> state.copy(yearsOfExperience = effect.years)
                is Effect.CaptainExperienceChanged -> state.copy(captainExperience = effect.captainExperience)
                is Effect.BootcampExperienceChanged -> state.copy(bootcampExperience = effect.bootcampExperience)
                is Effect.CoachExperienceChanged -> state.copy(coachExperience = effect.coachExperience)
                is Effect.AwayTournamentExperienceChanged -> state.copy(awayTournamentExperience = effect.awayTournamentExperience)
                is Effect.RelocationChanged -> state.copy(readyToRelocation = effect.relocation)
                is Effect.TrainingInBootcampChanged -> state.copy(readyToTrainingInBootcamp = effect.trainingInBootcamp)
                is Effect.AwayTournamentsChanged -> state.copy(readyToAwayTournaments = effect.awayTournaments)
                is Effect.IncludeAmateursChanged -> state.copy(includeAmateurs = effect.includeAmateurs)
                Effect.AchievementsShown -> state.copy(achievementsVisible = true)
                Effect.AchievementsHidden -> state.copy(achievementsVisible = false)
                is Effect.AchievementsChanged -> state.copy(achievements = effect.achievements)
                Effect.JobStatusesShown -> state.copy(jobStatusesVisible = true)
                Effect.JobStatusesHidden -> state.copy(jobStatusesVisible = false)
                is Effect.JobStatusesChanged -> state.copy(jobStatuses = effect.jobStatuses)
                Effect.TournamentExperiencesShown -> state.copy(tournamentExperienceVisible = true)
                Effect.TournamentExperiencesHidden -> state.copy(tournamentExperienceVisible = false)
                is Effect.TournamentExperiencesChanged -> state.copy(tournamentExperiences = effect.tournamentExperiences)
                // NoEffect leaves State as it is. The wishes behind it matter only to the news
                // publisher.
                Effect.NoEffect -> state
                Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
                Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
                // Resets the input fields and closes the options menu. disabilitySearch,
                // initialFilters and the other visibility flags keep their values. includeAmateurs
                // goes back to true, the State constructor default.
                Effect.FiltersCleared ->
                    state.copy(
                        achievements = Achievement.values().map { it to false },
                        ageRange = DEFAULT_AGE_RANGE,
                        awayTournamentExperience = false,
                        bootcampExperience = false,
                        captainExperience = false,
                        city = null,
                        coachExperience = false,
                        country = null,
                        gender = null,
                        includeAmateurs = true,
                        jobStatuses = JobStatus.values().map { it to false },
                        readyToAwayTournaments = false,
                        readyToRelocation = false,
                        readyToTrainingInBootcamp = false,
                        tournamentExperiences = TournamentExperience.values().map { it to false },
                        wage = "",
                        yearsOfExperience = "",
                        matchesPlayed = "",
                        goals = "",
                        passes = "",
                        heightRange = DEFAULT_HEIGHT_RANGE,
                        weightRange = DEFAULT_WEIGHT_RANGE,
                        optionsMenuVisible = false
                    )
                is Effect.FilterShown -> {
                    // Copies a stored filter into the edit fields. Nullable Booleans become false
                    // unless they are true. Nullable numbers become text, or empty text when null:
                    // wage 5000 gives "5000", and wage null gives "". The filter is kept as
                    // initialFilters for NavigateBack. Visibility flags, the options menu and
                    // isSelectCountryFirstError are not touched.
                    val filter = effect.filter
                    // Int ranges are widened to Float, or replaced by the defaults when missing.
                    // For example, a stored height range of 90 to 220 becomes 90f to 220f. That
                    // equals the height default, so toFilter sends no height range for it again.
                    state.copy(
                        achievements = filter.achievements,
                        ageRange =
                            filter.ageRange
                                ?.let { it.first.toFloat() to it.second.toFloat() }
                                ?: DEFAULT_AGE_RANGE,
                        awayTournamentExperience = filter.awayTournamentExperience == true,
                        bootcampExperience = filter.bootcampExperience == true,
                        captainExperience = filter.captainExperience == true,
                        city = filter.city,
                        coachExperience = filter.coachExperience == true,
                        country = filter.country,
                        gender = filter.gender,
                        includeAmateurs = filter.includeAmateurs,
                        disabilitySearch = filter.disabilitySearch,
                        initialFilters = filter,
                        jobStatuses = filter.jobStatuses,
                        readyToAwayTournaments = filter.readyToAwayTournaments == true,
                        readyToRelocation = filter.readyToRelocation == true,
                        readyToTrainingInBootcamp = filter.readyToTrainingInBootcamp == true,
                        tournamentExperiences = filter.tournamentExperience,
                        wage = filter.wage?.toString() ?: "",
                        yearsOfExperience = filter.yearsOfExperience?.toString() ?: "",
                        matchesPlayed = filter.matchesPlayed?.toString() ?: "",
                        goals = filter.goals?.toString() ?: "",
                        passes = filter.passes?.toString() ?: "",
                        heightRange =
                            filter.heightRange
                                ?.let { it.first.toFloat() to it.second.toFloat() }
                                ?: DEFAULT_HEIGHT_RANGE,
                        weightRange =
                            filter.weightRange
                                ?.let { it.first.toFloat() to it.second.toFloat() }
                                ?: DEFAULT_WEIGHT_RANGE
                    )
                }
                is Effect.GenderSelected -> state.copy(gender = effect.gender, genderSelectionVisible = false)
                // Opens the gender picker. GenderSelected above both stores the choice and closes
                // the picker, so GendersHided is needed only when the picker is dismissed without
                // a choice.
                Effect.GendersShown -> state.copy(genderSelectionVisible = true)
                Effect.GendersHided -> state.copy(genderSelectionVisible = false)
                is Effect.HeightRangeChanged -> state.copy(heightRange = effect.range)
                is Effect.WeightRangeChanged -> state.copy(weightRange = effect.range)
                is Effect.MatchesPlayedChanged -> state.copy(matchesPlayed = effect.matchesPlayed)
                is Effect.GoalsChanged -> state.copy(goals = effect.goals)
                is Effect.PassesChanged -> state.copy(passes = effect.passes)
                is Effect.DisabilitySelected -> state.copy(disabilitySearch = effect.disabilitySearch, disabilitySelectionVisible = false)
                // Opens the disability picker. DisabilitySelected closes it when a choice is made,
                // and DisabilityHided covers a dismiss without a choice.
                Effect.DisabilityShown -> state.copy(disabilitySelectionVisible = true)
                Effect.DisabilityHided -> state.copy(disabilitySelectionVisible = false)
            }
    }

    // Called after each reduced effect with the wish that caused it and the already updated state,
    // and returns at most one News. CityOpened comes only from ChooseCity, and the other wishes
    // checked here produce other effects, so for any one call at most one branch matches.
    object UnsupportedDisciplineFiltersNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State,
        ): News? =
            when {
                // The country is read from State. It is set here because CityOpened is emitted
                // only when a country exists, and the reducer leaves State unchanged for it. If
                // the country were null, let would yield no News.
                effect is Effect.CityOpened -> state.country?.let(News::ChooseCityClicked)
                // NavigateBack yields ExitClicked whether its effect was FilterShown or NoEffect,
                // and the restore has already been reduced when this runs.
                wish == Wish.NavigateBack -> News.ExitClicked
                wish == Wish.ChooseCountry -> News.ChooseCountryClicked
                // The filter is built from State as it stands after this wish, with all current
                // edits, not from the filter the feature started with.
                wish == Wish.FindSportsmen -> News.FindSportsmenClicked(filter = state.toFilter())
                else -> null
            }
    }

    // Screen state. disciplineSlug, disabilitySearch and filter must be given. filter is what the
    // bootstrapper loads, and disciplineSlug is only passed on through toFilter. Number fields
    // hold typed text. toFilter turns text that does not parse, such as "" or "12a", into null. It
    // rounds range ends to the nearest Int, so 17.6f becomes 18. The multi-choice lists start with
    // every enum value unchecked.
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: UnsupportedDisciplineFilterEntity,
        val achievements: List<Pair<Achievement, Boolean>> =
            Achievement.values().map { it to false },
        val ageRange: SportsmanRange = DEFAULT_AGE_RANGE,
        val awayTournamentExperience: Boolean = false,
        val bootcampExperience: Boolean = false,
        val captainExperience: Boolean = false,
        val city: CityEntity? = null,
        val coachExperience: Boolean = false,
        val country: CountryEntity? = null,
        val gender: Gender? = null,
        val includeAmateurs: Boolean = true,
        val initialFilters: UnsupportedDisciplineFilterEntity? = null,
        val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map { it to false },
        val readyToAwayTournaments: Boolean = false,
        val readyToRelocation: Boolean = false,
        val readyToTrainingInBootcamp: Boolean = false,
        val tournamentExperiences: List<Pair<TournamentExperience, Boolean>> =
            TournamentExperience.values()
                .map { it to false },
        val wage: String = "",
        val yearsOfExperience: String = "",
        val matchesPlayed: String = "",
        val goals: String = "",
        val passes: String = "",
        val heightRange: SportsmanRange = DEFAULT_HEIGHT_RANGE,
        val weightRange: SportsmanRange = DEFAULT_WEIGHT_RANGE,
        val achievementsVisible: Boolean = false,
        val experiencesVisible: Boolean = false,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false,
        val jobStatusesVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val tournamentExperienceVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
    ) {

        // Ranges still at their defaults are sent as no range
        fun toFilter(): UnsupportedDisciplineFilterEntity =
            UnsupportedDisciplineFilterEntity(
                country = country,
                city = city,
                ageRange = ageRange
                    .takeUnless { it.first == MIN_AGE && it.second == MAX_AGE }
                    ?.let { it.component1().roundToInt() to it.component2().roundToInt() },
                matchesPlayed = matchesPlayed.toIntOrNull(),
                goals = goals.toIntOrNull(),
                passes = passes.toIntOrNull(),
                heightRange = heightRange
                    .takeUnless { it.first == 90f && it.second == 220f }
                    ?.let { it.component1().roundToInt() to it.component2().roundToInt() },
                weightRange = weightRange
                    .takeUnless { it.first == 30f && it.second == 200f }
                    ?.let { it.component1().roundToInt() to it.component2().roundToInt() },
                wage = wage.toIntOrNull(),
                achievements = achievements,
                bootcampExperience = bootcampExperience,
                captainExperience = captainExperience,
                awayTournamentExperience = awayTournamentExperience,
                coachExperience = coachExperience,
                yearsOfExperience = yearsOfExperience.toIntOrNull(),
                tournamentExperience = tournamentExperiences,
                gender = gender,
                includeAmateurs = includeAmateurs,
                jobStatuses = jobStatuses,
                readyToRelocation = readyToRelocation,
                readyToTrainingInBootcamp = readyToTrainingInBootcamp,
                readyToAwayTournaments = readyToAwayTournaments,
                disciplineSlag = disciplineSlug,
                disabilitySearch = disabilitySearch
            )
    }
}

/**
 * Default age range. It is used for a new State, by FiltersCleared and for a missing stored range.
 * toFilter compares against the same MIN_AGE and MAX_AGE, so an untouched age slider sends no age
 * range.
 */
private val DEFAULT_AGE_RANGE = MIN_AGE to MAX_AGE

/**
 * Default height range, used in the same places as the age default. toFilter's height check
 * repeats these two numbers as literals. If one side is changed without the other, an untouched
 * height slider is sent as an explicit range.
 */
private val DEFAULT_HEIGHT_RANGE = 90f to 220f

/**
 * Default weight range, used in the same places as the age default. toFilter's weight check
 * repeats these literals too, so the two places have to stay equal for an untouched weight slider
 * to be sent as no range.
 */
private val DEFAULT_WEIGHT_RANGE = 30f to 200f
