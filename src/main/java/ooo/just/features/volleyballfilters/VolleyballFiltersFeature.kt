/*
 * Holds the state of a volleyball search-filter screen as an MVICore feature and turns user wishes
 * into a VolleyballFilterEntity. At start the bootstrapper sends ShowFilter, which the actor turns
 * into a FilterShown effect 300 ms later; the reducer then unpacks State.filter into editable
 * fields and keeps it as initialFilters. Each later wish goes through the actor, which maps it to
 * one effect observed on the Android main thread, and the reducer copies that effect into a new
 * immutable State. The news publisher then reads the wish and the state to emit navigation news,
 * and FindSportsmen packs the current fields back into a filter through State.toFilter.
 */
package ooo.just.features.volleyballfilters

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.search.VolleyballFilterEntity

/**
 * Wires the four nested objects below into one ActorReducerFeature. The initialState must already
 * carry the discipline slug, the disability search and the filter to load, because the
 * bootstrapper's first wish makes the actor read state.filter.
 */
class VolleyballFiltersFeature(initialState: State) :
    ActorReducerFeature<VolleyballFiltersFeature.Wish,
            VolleyballFiltersFeature.Effect,
            VolleyballFiltersFeature.State,
            VolleyballFiltersFeature.News>(
        initialState = initialState,
        bootstrapper = VolleyballFiltersBootstrapper,
        actor = VolleyballFiltersActor,
        reducer = VolleyballFiltersReducer,
        newsPublisher = VolleyballFiltersNewsPublisher
    ) {


    /**
     * Intents from the screen. Field values arrive as raw text or float pairs and stay that way in
     * State until toFilter parses them, and team roles and job statuses are sent as whole lists
     * rather than single toggles.
     */
    sealed class Wish {

        object NavigateBack : Wish()

        /**
         * Makes no state change. The flag is forwarded in ChooseLeagueClicked together with the
         * current country.
         */
        class ChooseLeague(val isProfessional: Boolean) : Wish()

        /**
         * Raw text. In toFilter, text that is not a whole number becomes a null wage.
         */
        class ChangeWage(val wage: String) : Wish()

        class ChangeLeague(val league: LeagueEntity) : Wish()

        /**
         * Carries every role with its selected flag. The reducer replaces State.teamRoles with
         * this list as is, so the sender must build the complete list.
         */
        class ChangeTeamRoles(val teamRoles: List<Pair<VolleyballTeamRole, Boolean>>) : Wish()

        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()

        /**
         * The floats are stored unrounded; they are rounded to whole numbers only in toFilter.
         */
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()

        class ChangeYearsOfExperience(val years: String) : Wish()

        class ChangeWeightRanges(val weightRange: Pair<Float, Float>) : Wish()

        class ChangeHeightRanges(val heightRange: Pair<Float, Float>) : Wish()

        /**
         * Makes no state change. Its news carries a filter built by State.toFilter from the fields
         * at that moment.
         */
        object FindSportsmen : Wish()

        object CloseLeagues : Wish()

        object ChooseTeamRole : Wish()

        /**
         * Like ChangeTeamRoles, this is the full list of statuses with flags and replaces
         * State.jobStatuses wholesale.
         */
        class ChangeJobStatus(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()

        object ChooseJobStatuses : Wish()

        object HideJobStatuses : Wish()

        object HideTeamRoles : Wish()

        /**
         * Sent once by the bootstrapper. It loads State.filter into the editable fields after a
         * 300 ms delay.
         */
        object ShowFilter : Wish()

        class ChangeIncludeAmateurs(val includeAmateurs: Boolean) : Wish()

        object ShowOptionsMenu : Wish()

        object CancelOptionsMenu : Wish()

        object ClearFilters : Wish()

        object ChooseCountry : Wish()

        /**
         * Leads to ChooseCityClicked news only when a country is set; otherwise the actor raises
         * the select-country-first error instead.
         */
        object ChooseCity : Wish()

        class ChangeCity(val city: CityEntity) : Wish()

        class ChangeCountry(val country: CountryEntity) : Wish()

        object ChooseDisability : Wish()

        object HideDisability : Wish()

        /**
         * Sets State.disabilitySearch and closes the disability picker. FiltersCleared leaves this
         * value alone.
         */
        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()

        class SelectGender(val gender: Gender) : Wish()

        object ChooseGenders : Wish()

        object HideGenders : Wish()

    }

    /**
     * One-shot outputs for navigation, published by VolleyballFiltersNewsPublisher and never
     * stored in State.
     */
    sealed class News {

        object ExitClicked : News()

        /**
         * The country may be null here, since the actor does not gate league choice on a selected
         * country the way it gates city choice.
         */
        class ChooseLeagueClicked(
            val country: CountryEntity?,
            val isProfessional: Boolean
        ) : News()

        /**
         * Non-null because the news publisher builds this only when State.country is set.
         */
        class ChooseCityClicked(
            val country: CountryEntity
        ) : News()

        class FindSportsmenClicked(val filter: VolleyballFilterEntity) : News()

        object ChooseCountryClicked : News()
    }

    /**
     * Immutable screen state, changed only through copy in the reducer. Text fields hold raw
     * input. Ranges hold float pairs whose defaults are the full MIN/MAX span, which toFilter
     * reads as no limit. initialFilters stays null until the first FilterShown is reduced and then
     * holds the filter that NavigateBack restores.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: VolleyballFilterEntity,
        val league: LeagueEntity? = null,
        val teamRoles: List<Pair<VolleyballTeamRole, Boolean>> = VolleyballTeamRole.values().map { it to false },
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
        val initialFilters: VolleyballFilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false
    ) {


        // Builds the search filter from the current fields. Numeric text goes through toIntOrNull,
        // so "12" gives 12, while "", "12a" or a value beyond Int range give null. A range becomes
        // null only when both ends equal the default span. Otherwise both ends are rounded and
        // sent, even if only one moved, so an age range of 20.4 to 30.6 becomes 20 to 31. Team
        // roles and job statuses pass through with their flags, unselected entries included.
        fun toFilter(): VolleyballFilterEntity {

            val matchesPlayedInt = matchesPlayed.toIntOrNull()

            // A range equal to its full default span means "no filter"
            val ageRangesInt = ageRange.takeIf {
                it.first != MIN_AGE || it.second != MAX_AGE
            }?.let {
                // roundToInt rounds ties upward, so an end of 20.5 becomes 21.
                it.first.roundToInt() to it.second.roundToInt()
            }

            val heightRangesInt = heightRange.takeIf {
                it.first != MIN_HEIGHT || it.second != MAX_HEIGHT
            }?.let {
                it.first.roundToInt() to it.second.roundToInt()
            }

            val weightRangesInt = weightRange.takeIf {
                it.first != MIN_WEIGHT || it.second != MAX_WEIGHT
            }?.let {
                it.first.roundToInt() to it.second.roundToInt()
            }

            // Empty or non-numeric text gives null. A signed number such as "-5" parses to -5 and
            // is passed on as is.
            val wageInt = wage.toIntOrNull()

            val yearsOfExperienceInt = yearsOfExperience.toIntOrNull()

            // disciplineSlug comes straight from State, and no effect in the reducer changes it,
            // so every filter built here keeps the slug the feature was created with.
            return VolleyballFilterEntity(
                disciplineSlag = disciplineSlug,
                disabilitySearch = disabilitySearch,
                country = country,
                city = city,
                league = league,
                teamRoles = teamRoles,
                matchesPlayed = matchesPlayedInt,
                heightRange = heightRangesInt,
                weightRange = weightRangesInt,
                ageRange = ageRangesInt,
                wage = wageInt,
                gender = gender,
                yearsOfExperience = yearsOfExperienceInt,
                includeAmateurs = includeAmateurs,
                jobStatuses = jobStatuses
            )

        }


    }

    /**
     * State changes produced by the actor. Each effect has one reducer branch and carries either a
     * new field value or a visibility switch.
     */
    sealed class Effect {

        /**
         * Leaves State unchanged. The actor emits it for wishes whose only result is news, so that
         * the news publisher still has an effect to run on.
         */
        object NoEffect : Effect()

        class LeagueChanged(val league: LeagueEntity) : Effect()

        class TeamRolesChanged(val teamRoles: List<Pair<VolleyballTeamRole, Boolean>>) : Effect()

        class MatchesPlayedChanged(val matchesPlayed: String) : Effect()

        class AgeRangeChanged(val range: Pair<Float, Float>) : Effect()

        class HeightRangeChanged(val range: Pair<Float, Float>) : Effect()

        class WeightRangeChanged(val range: Pair<Float, Float>) : Effect()

        class WageRangesChanged(val wage: String) : Effect()

        class YearsOfExperienceChanged(val years: String) : Effect()

        class IncludeAmateursChanged(val includeAmateurs: Boolean) : Effect()

        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Effect()

        object TeamRolesOpened : Effect()

        object TeamRolesHidden : Effect()

        object JobStatusesShown : Effect()

        object JobStatusesHidden : Effect()

        object OptionsMenuShown : Effect()

        object OptionsMenuHidden : Effect()

        object FiltersCleared : Effect()

        /**
         * Carries a whole filter to unpack into State. It is used both for the first load and for
         * the restore on NavigateBack.
         */
        class FilterShown(val filter: VolleyballFilterEntity) : Effect()

        class CountryChanged(val country: CountryEntity) : Effect()

        /**
         * Sets the error flag raised when a city is requested before a country. CountryChanged
         * clears it again.
         */
        object SelectCountryFirst : Effect()

        class CityChanged(val city: CityEntity) : Effect()

        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()

        object DisabilityShown : Effect()

        object DisabilityHided : Effect()

        class GenderSelected(val gender: Gender) : Effect()

        object GendersShown : Effect()

        object GendersHided : Effect()

    }

    /**
     * Starts the feature with a single ShowFilter wish, so the initial filter load goes through
     * the normal actor and reducer path.
     */
    object VolleyballFiltersBootstrapper : () -> Observable<Wish> {

        override fun invoke(): Observable<Wish> {
            return Observable.just(Wish.ShowFilter)
        }

    }

    /**
     * Maps each wish to a one-item Observable of one effect. The when is an expression over the
     * sealed Wish, so every new wish needs a branch here. Only NavigateBack, ShowFilter and
     * ChooseCity read the state, and only ShowFilter is delayed.
     */
    object VolleyballFiltersActor : (State, Wish) -> Observable<out Effect> {

        override fun invoke(state: State, wish: Wish): Observable<out Effect> {

            // The helpers return narrower Observable types, and the when widens them to
            // Observable<out Effect> before the main-thread switch.
            return when (wish) {
                // These wishes only trigger news, so NoEffect keeps the state as it is.
                Wish.FindSportsmen -> noEffect()
                is Wish.ChooseLeague -> noEffect()
                // Rolls the fields back to the filter recorded at first load, undoing the user's
                // edits. Before that load has been reduced, initialFilters is null and nothing
                // changes.
                Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                Wish.ChooseTeamRole -> chooseTeamRole()
                Wish.HideTeamRoles -> hideTeamRoles()
                Wish.ChooseJobStatuses -> chooseJobStatuses()
                Wish.HideJobStatuses -> hideJobStatuses()
                is Wish.ChangeTeamRoles -> changeTeamRole(wish)
                is Wish.ChangeMatchesPlayed -> changeMatchedPlayed(wish)
                is Wish.ChangeAgeRanges -> changeAgeRanges(wish)
                is Wish.ChangeHeightRanges -> changeHeightRanges(wish)
                is Wish.ChangeWeightRanges -> changeWeightRanges(wish)
                is Wish.ChangeWage -> changeWage(wish)
                is Wish.ChangeJobStatus -> changeJobStatus(wish)
                is Wish.ChangeYearsOfExperience -> changeYearsOfExperience(wish)
                is Wish.ChangeIncludeAmateurs -> changeIncludeAmateurs(wish)
                is Wish.ChangeLeague -> Observable.just(Effect.LeagueChanged(wish.league))
                Wish.ShowOptionsMenu -> showOptionsMenu()
                Wish.CancelOptionsMenu -> cancelOptionsMenu()
                Wish.ClearFilters -> clearFilters()
                // Reads State.filter, the filter the feature was constructed with, not the fields
                // being edited.
                Wish.ShowFilter -> showFilter(state.filter)
                Wish.CloseLeagues -> noEffect()
                is Wish.ChangeCountry -> changedCountry(wish.country)
                is Wish.ChangeCity -> changedCity(wish.city)
                Wish.ChooseCountry -> noEffect()
                // With no country picked, the city picker is not opened. The error effect is
                // raised instead, and the news publisher returns null for this wish.
                Wish.ChooseCity -> if (state.country != null) noEffect()
                else selectCountryFirst()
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

        private fun selectCountryFirst(): Observable<Effect> {
            return Observable.just(Effect.SelectCountryFirst)
        }

        private fun changedCity(city: CityEntity): Observable<Effect> {
            return Observable.just(Effect.CityChanged(city))
        }

        private fun changedCountry(country: CountryEntity): Observable<Effect> {
            return Observable.just(Effect.CountryChanged(country))
        }

        /**
         * A null filter means FilterShown has not been reduced yet, so there is nothing to roll
         * back to.
         */
        private fun returnInitialFilters(filter: VolleyballFilterEntity?): Observable<Effect> {
            return if (filter != null) {
                Observable.just(Effect.FilterShown(filter))
            } else {
                noEffect()
            }
        }

        /**
         * Emits FilterShown after 300 ms. RxJava's delay moves the emission to its computation
         * scheduler, and the observeOn in invoke brings it back to the main thread. Edits made
         * within that window are overwritten when the loaded filter is reduced.
         */
        private fun showFilter(filter: VolleyballFilterEntity): Observable<Effect> {
            return Observable
                .just<Effect>(Effect.FilterShown(filter))
                .delay(300L, TimeUnit.MILLISECONDS)
        }

        /**
         * Shared by every news-only wish and by NavigateBack when no initial filter exists.
         */
        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        private fun changeJobStatus(wish: Wish.ChangeJobStatus): Observable<Effect.JobStatusesChanged> {
            return Observable.just(Effect.JobStatusesChanged(wish.jobStatuses))
        }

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

        private fun changeWage(wish: Wish.ChangeWage): Observable<Effect.WageRangesChanged> {
            return Observable.just(Effect.WageRangesChanged(wish.wage))
        }

        private fun changeWeightRanges(wish: Wish.ChangeWeightRanges): Observable<Effect.WeightRangeChanged> {
            return Observable.just(Effect.WeightRangeChanged(wish.weightRange))
        }

        private fun changeHeightRanges(wish: Wish.ChangeHeightRanges): Observable<Effect.HeightRangeChanged> {
            return Observable.just(Effect.HeightRangeChanged(wish.heightRange))
        }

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

        private fun showOptionsMenu(): Observable<Effect> {
            return Observable.just(Effect.OptionsMenuShown)
        }

        private fun cancelOptionsMenu(): Observable<Effect> {
            return Observable.just(Effect.OptionsMenuHidden)
        }

        private fun clearFilters(): Observable<Effect> {
            return Observable.just(Effect.FiltersCleared)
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

    /**
     * Pure function from state and effect to a new State through copy. It does no parsing or
     * validation, so raw text and unrounded ranges are stored exactly as sent.
     */
    object VolleyballFiltersReducer : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State {
            when (effect) {
                is Effect.LeagueChanged -> {
                    return state.copy(league = effect.league)
                }
                Effect.TeamRolesOpened -> {
                    return state.copy(teamRolesVisible = true)
                }
                Effect.TeamRolesHidden -> {
                    return state.copy(teamRolesVisible = false)
                }
                Effect.JobStatusesShown -> {
                    return state.copy(jobStatusesVisible = true)
                }
                Effect.JobStatusesHidden -> {
                    return state.copy(jobStatusesVisible = false)
                }
                is Effect.TeamRolesChanged -> {
                    return state.copy(teamRoles = effect.teamRoles)
                }
                is Effect.MatchesPlayedChanged -> {
                    return state.copy(matchesPlayed = effect.matchesPlayed)
                }
                is Effect.JobStatusesChanged -> {
                    return state.copy(jobStatuses = effect.jobStatuses)
                }
                is Effect.AgeRangeChanged -> {
                    return state.copy(ageRange = effect.range)
                }
                is Effect.HeightRangeChanged -> {
                    return state.copy(heightRange = effect.range)
                }
                is Effect.WeightRangeChanged -> {
                    return state.copy(weightRange = effect.range)
                }
                is Effect.WageRangesChanged -> {
                    return state.copy(wage = effect.wage)
                }
                is Effect.YearsOfExperienceChanged -> {
                    return state.copy(yearsOfExperience = effect.years)
                }
                is Effect.IncludeAmateursChanged -> {
                    return state.copy(includeAmateurs = effect.includeAmateurs)
                }
                // Returns the same instance, so news-only wishes leave the state unchanged.
                Effect.NoEffect -> {
                    return state
                }
                Effect.OptionsMenuShown -> {
                    return state.copy(optionsMenuVisible = true)
                }
                Effect.OptionsMenuHidden -> {
                    return state.copy(optionsMenuVisible = false)
                }
                // Resets the search fields to the State defaults and closes the options menu.
                // disciplineSlug, disabilitySearch, initialFilters, the error flag and the other
                // picker visibility flags keep their values, so NavigateBack after clearing still
                // restores the loaded filter.
                Effect.FiltersCleared -> {
                    return state.copy(
                        league = null,
                        teamRoles = VolleyballTeamRole.values().map { it to false },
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
                }
                is Effect.FilterShown -> {

                    // Inverse of toFilter: null numbers become empty text and null ranges become
                    // their full span. disciplineSlug is not taken from the filter.
                    val leagueEntity = effect.filter.league

                    val teamRoles = effect.filter.teamRoles

                    val matchesPlayed = effect.filter.matchesPlayed?.toString() ?: ""

                    // Each Int end becomes a float. A null range becomes the full default span,
                    // which toFilter turns back into null, so an absent range survives a round
                    // trip.
                    val ageRange = effect.filter.ageRange?.let { it.first.toFloat() to it.second.toFloat() }
                        ?: (MIN_AGE to MAX_AGE)

                    val heightRange = effect.filter.heightRange?.let { it.first.toFloat() to it.second.toFloat() }
                        ?: (MIN_HEIGHT to MAX_HEIGHT)

                    val weightRange = effect.filter.weightRange?.let { it.first.toFloat() to it.second.toFloat() }
                        ?: (MIN_WEIGHT to MAX_WEIGHT)

                    val country = effect.filter.country

                    val city = effect.filter.city

                    val wage = effect.filter.wage?.toString() ?: ""

                    val gender = effect.filter.gender

                    val yearsOfExperience = effect.filter.yearsOfExperience?.toString() ?: ""

                    val jobStatuses = effect.filter.jobStatuses

                    // initialFilters is rewritten with every FilterShown. On NavigateBack the same
                    // filter comes back, so the recorded one does not change. State.filter, the
                    // visibility flags and the error flag are left untouched.
                    return state.copy(
                        league = leagueEntity,
                        teamRoles = teamRoles,
                        matchesPlayed = matchesPlayed,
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
                        gender = gender
                    )
                }
                is Effect.CountryChanged -> {
                    // Picking a country, even the same one again, sets city to null and clears the
                    // error flag.
                    return state.copy(country = effect.country, isSelectCountryFirstError = false, city = null)
                }
                is Effect.CityChanged -> {
                    return state.copy(city = effect.city)
                }
                Effect.SelectCountryFirst -> {
                    return state.copy(isSelectCountryFirstError = true)
                }
                is Effect.GenderSelected -> {
                    // Selecting a gender also closes the gender picker.
                    return state.copy(gender = effect.gender, genderSelectionVisible = false)
                }
                Effect.GendersShown -> {
                    return state.copy(genderSelectionVisible = true)
                }
                Effect.GendersHided -> {
                    return state.copy(genderSelectionVisible = false)
                }
                is Effect.DisabilitySelected -> {
                    // Selecting a disability search also closes the disability picker.
                    return state.copy(disabilitySearch = effect.disabilitySearch, disabilitySelectionVisible = false)
                }
                Effect.DisabilityShown -> {
                    return state.copy(disabilitySelectionVisible = true)
                }
                Effect.DisabilityHided -> {
                    return state.copy(disabilitySelectionVisible = false)
                }
            }
        }
    }

    /**
     * Derives news from the wish and the state it is given and ignores the effect. Wishes not
     * listed here yield null and publish nothing.
     */
    object VolleyballFiltersNewsPublisher : (Wish, Effect, State) -> News? {

        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when (wish) {
                // Published on every NavigateBack, whether or not an initial filter was restored.
                Wish.NavigateBack -> News.ExitClicked
                is Wish.ChooseLeague ->
                    News.ChooseLeagueClicked(state.country, wish.isProfessional)
                // The filter is built from State at this moment, so parsed numbers and rounded
                // ranges reflect the latest edits.
                Wish.FindSportsmen -> News.FindSportsmenClicked(state.toFilter())
                Wish.ChooseCountry -> News.ChooseCountryClicked
                // Null when no country is set, matching the SelectCountryFirst effect that the
                // actor raises for the same wish.
                Wish.ChooseCity -> state.country?.let { News.ChooseCityClicked(it) }
                else -> null
            }
        }

    }


}
