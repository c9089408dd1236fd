/*
 * Holds the editable state of a search filter screen as an MVICore feature and turns user wishes
 * into state changes and one-off news. On start the bootstrapper sends ShowFilter, which the actor
 * turns into a FilterShown effect after 300 ms. The reducer then copies the supplied filter into
 * the editable fields and remembers it as initialFilters. Each later wish goes through the actor,
 * which maps it to exactly one effect delivered on the Android main thread. The reducer folds that
 * effect into a new immutable State, and the news publisher then inspects the wish, the effect and
 * the reduced state to decide whether to emit navigation or search news. FindSportsmen packs the
 * current state into a filter entity through State.toFilter.
 */
package ooo.just.features.wowfilters

import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.search.WowFilterEntity
import ooo.just.features.wowfilters.WowFiltersFeature.Effect
import ooo.just.features.wowfilters.WowFiltersFeature.News
import ooo.just.features.wowfilters.WowFiltersFeature.State
import ooo.just.features.wowfilters.WowFiltersFeature.Wish

/**
 * Wires the four stateless objects below into ActorReducerFeature; the caller's initialState must
 * already carry the filter the screen opens with, because the first wish reads state.filter.
 */
class WowFiltersFeature(initialState: State) :
    ActorReducerFeature<Wish, Effect, State, News>(
        initialState = initialState,
        bootstrapper = WowFiltersBootstrapper,
        actor = WowFiltersActor,
        reducer = WowFiltersReducer,
        newsPublisher = WowFiltersNewsPublisher
    ) {

    /**
     * Fires once when the feature starts; its single ShowFilter wish loads state.filter into the
     * editable fields, so no separate load call is needed.
     */
    object WowFiltersBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> =
            Observable.just(
                Wish.ShowFilter
            )
    }


    object WowFiltersActor : (State, Wish) -> Observable<out Effect> {
        /**
         * observeOn moves every effect back to the main thread; this matters for showFilter, whose
         * delay emits on RxJava's computation scheduler, so without it the reducer and state
         * observers would run off the UI thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                // FindSportsmen, ChooseCountry and CloseLeagues change no state but still emit
                // NoEffect, because the news publisher only runs once an effect is produced;
                // FindSportsmen and ChooseCountry rely on that to emit their news.
                Wish.FindSportsmen -> noEffect()
                Wish.ChooseCountry -> noEffect()
                is Wish.ChooseCity -> chooseCity(state.country)
                is Wish.ChangeAgeRanges -> changeAgeRanges(wish.ageRange)
                is Wish.ChangeCountry -> changeCountry(wish.country)
                is Wish.ChangeCity -> changeCity(wish.city)
                is Wish.ChangeYearsOfExperience -> changeYearsOfExperience(wish.years)
                Wish.ChooseSpecializations -> chooseSpecializations()
                Wish.HideSpecializations -> hideSpecializations()
                is Wish.ChangeSpecializations -> changeSpecializations(wish.specializations)
                Wish.ChooseJobStatuses -> chooseJobStatuses()
                Wish.HideJobStatuses -> hideJobStatuses()
                is Wish.ChangeJobStatuses -> changeJobStatuses(wish.jobStatuses)
                Wish.ChooseFactions -> chooseFactions()
                Wish.HideFactions -> hideFactions()
                is Wish.ChangeFactions -> changeFactions(wish.factions)
                // Restores the filter the screen was opened with, if any, before the news
                // publisher emits ExitClicked; with no initialFilters it emits NoEffect and only
                // the exit news follows.
                Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                Wish.ShowOptionsMenu -> showOptionsMenu()
                Wish.CancelOptionsMenu -> cancelOptionsMenu()
                Wish.ClearFilters -> clearFilters()
                // Reads state.filter, the constructor-supplied filter, not initialFilters; the
                // bootstrapper sends this wish on start.
                Wish.ShowFilter -> showFilter(state.filter)
                Wish.CloseLeagues -> noEffect()
                Wish.HideGenders -> hideGenders()
                Wish.ChooseGenders -> chooseGenders()
                is Wish.SelectGender -> selectGender(wish.gender)
                is Wish.SelectDisability -> disabilitySelected(wish.disabilitySearch)
                Wish.ChooseDisability -> chooseDisability()
                Wish.HideDisability -> hideDisability()
            }.observeOn(AndroidSchedulers.mainThread())

        private fun selectGender(gender: Gender) = Observable.just<Effect>(
            Effect.GenderSelected(
                gender
            )
        )

        private fun chooseGenders() = Observable.just<Effect>(Effect.GendersShown)

        private fun hideGenders() = Observable.just<Effect>(Effect.GendersHided)

        /**
         * Opening the city picker needs a chosen country: with one it emits CityOpened carrying
         * it, and without one it emits SelectCountryFirstErrorOccurred. That sets an error flag
         * which stays until CountryChanged, which also clears the city.
         */
        private fun chooseCity(country: CountryEntity?) = Observable.just<Effect>(
            country?.let {
                Effect.CityOpened(
                    it
                )
            } ?: Effect.SelectCountryFirstErrorOccurred)

        private fun changeCountry(country: CountryEntity) = Observable.just(Effect.CountryChanged(country))

        private fun changeCity(city: CityEntity) = Observable.just(Effect.CityChanged(city))

        /**
         * The pair is stored as given; no check orders it or bounds it against MIN_AGE and
         * MAX_AGE.
         */
        private fun changeAgeRanges(ageRange: Pair<Float, Float>) = Observable.just(Effect.AgeRangesChanged(ageRange))

        /**
         * Years stay as raw text in State; parsing to a number happens only in toFilter.
         */
        private fun changeYearsOfExperience(years: String) = Observable.just(Effect.YearsOfExperienceChanged(years))

        private fun hideSpecializations() = Observable.just(Effect.SpecializationsHidden)

        private fun chooseSpecializations() = Observable.just(Effect.SpecializationsShown)

        /**
         * The reducer replaces the stored list wholesale with this one, so any entry left out of
         * it is gone from state; the same holds for job statuses and factions.
         */
        private fun changeSpecializations(specializations: List<Pair<WowSpecialization, Boolean>>) =
            Observable.just(Effect.SpecializationsChanged(specializations))

        private fun hideJobStatuses() = Observable.just(Effect.JobStatusesHidden)

        private fun chooseJobStatuses() = Observable.just(Effect.JobStatusesShown)

        private fun changeJobStatuses(jobStatuses: List<Pair<JobStatus, Boolean>>) =
            Observable.just(Effect.JobStatusesChanged(jobStatuses))

        private fun hideFactions() = Observable.just(Effect.FactionsHidden)

        private fun chooseFactions() = Observable.just(Effect.FactionsShown)

        private fun changeFactions(factions: List<Pair<WowFaction, Boolean>>) =
            Observable.just(Effect.FactionsChanged(factions))

        private fun showOptionsMenu() = Observable.just<Effect>(Effect.OptionsMenuShown)

        private fun cancelOptionsMenu() = Observable.just<Effect>(Effect.OptionsMenuHidden)

        private fun clearFilters() = Observable.just<Effect>(Effect.FiltersCleared)

        /**
         * NavigateBack reuses FilterShown so the reducer rebuilds every editable field from the
         * saved filter, discarding unsaved edits.
         */
        private fun returnInitialFilters(filter: WowFilterEntity?): Observable<Effect> =
            filter?.let {
                Observable.just<Effect>(Effect.FilterShown(it))
            } ?: noEffect()

        /**
         * The 300 ms delay postpones the first fill of the fields after start; it runs on RxJava's
         * computation scheduler, which is why invoke ends with observeOn.
         */
        private fun showFilter(filter: WowFilterEntity) =
            Observable.just<Effect>(Effect.FilterShown(filter))
                .delay(300, TimeUnit.MILLISECONDS)

        private fun noEffect() = Observable.just<Effect>(Effect.NoEffect)

        private fun disabilitySelected(disabilitySearch: DisabilitySearch) =
                Observable.just<Effect>(Effect.DisabilitySelected(disabilitySearch))

        private fun hideDisability() = Observable.just<Effect>(Effect.DisabilityHided)

        private fun chooseDisability() = Observable.just<Effect>(Effect.DisabilityShown)
    }


    /**
     * Checks the cases in order and returns the first non-null news, or null for none: CityOpened,
     * then NavigateBack, ChooseCountry and FindSportsmen. The state it receives has already been
     * reduced by the current effect.
     */
    object WowFiltersNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            if (effect is Effect.CityOpened) {
                // Uses state.country rather than the effect's country; both match because
                // CityOpened is only built from state.country and the reducer leaves state
                // untouched for it. A null country yields no news here.
                state.country?.let { News.ChooseCityClicked(it) }
            } else null
                ?: if (wish == Wish.NavigateBack) {
                    News.ExitClicked
                } else null
                ?: if (wish == Wish.ChooseCountry) {
                    News.ChooseCountryClicked
                } else null
                ?: if (wish == Wish.FindSportsmen) {
                    // toFilter runs on the state after NoEffect was reduced, so it reflects every
                    // edit made so far.
                    News.FindSportsmenClicked(state.toFilter())
                } else null
    }

    /**
     * Pure function from the current state and one effect to the next state; every branch returns
     * either the same state or a copy, and none mutates the old one.
     */
    object WowFiltersReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                Effect.NoEffect -> state
                Effect.SpecializationsShown -> state.copy(specializationsVisible = true)
                Effect.SpecializationsHidden -> state.copy(specializationsVisible = false)
                // The flag stays true until CountryChanged clears it; neither FiltersCleared nor
                // FilterShown resets it.
                Effect.SelectCountryFirstErrorOccurred ->
                    state.copy(isSelectCountryFirstError = true)
                Effect.FactionsShown -> state.copy(factionsVisible = true)
                Effect.FactionsHidden -> state.copy(factionsVisible = false)
                Effect.JobStatusesShown -> state.copy(jobStatusesVisible = true)
                Effect.JobStatusesHidden -> state.copy(jobStatusesVisible = false)
                Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
                Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
                // Resets the editable fields and the options menu to the State defaults, so the
                // age range later maps to no age limit in toFilter. disabilitySearch,
                // initialFilters, the error flag and the other selection panels keep their current
                // values.
                Effect.FiltersCleared ->
                    state.copy(
                        ageRange = MIN_AGE to MAX_AGE,
                        country = null,
                        city = null,
                        yearsOfExperience = "",
                        specializations = WowSpecialization.values().map { it to false },
                        jobStatuses = JobStatus.values().map { it to false },
                        factions = WowFaction.values().map { it to false },
                        optionsMenuVisible = false,
                        gender = null
                    )
                is Effect.AgeRangesChanged ->
                    state.copy(ageRange = effect.ageRange)
                is Effect.CountryChanged ->
                    state.copy(country = effect.country, city = null, isSelectCountryFirstError = false)
                is Effect.CityOpened ->
                    state
                is Effect.CityChanged ->
                    state.copy(city = effect.city)
                is Effect.YearsOfExperienceChanged ->
                    state.copy(yearsOfExperience = effect.years)
                is Effect.SpecializationsChanged ->
                    state.copy(specializations = effect.specializations)
                is Effect.JobStatusesChanged ->
                    state.copy(jobStatuses = effect.jobStatuses)
                is Effect.FactionsChanged ->
                    state.copy(factions = effect.factions)
                is Effect.FilterShown ->
                    state.copy(
                        ageRange = effect.filter.ageRange?.let {
                            // Filter ages are whole numbers and become floats in state; for
                            // example 18 to 35 gives 18f to 35f, and a null range gives 1f to
                            // 100f. A null yearsOfExperience becomes empty text. The same filter
                            // is stored as initialFilters, so NavigateBack later restores it.
                            it.first.toFloat() to it.second.toFloat() } ?: (MIN_AGE to MAX_AGE),
                        country = effect.filter.country,
                        city = effect.filter.city,
                        gender = effect.filter.gender,
                        yearsOfExperience = effect.filter.yearsOfExperience?.toString() ?: "",
                        specializations = effect.filter.specializations,
                        jobStatuses = effect.filter.jobStatuses,
                        factions = effect.filter.factions,
                        disabilitySearch = effect.filter.disabilitySearch,
                        initialFilters = effect.filter
                    )
                is Effect.GenderSelected ->
                    state.copy(
                        gender = effect.gender,
                        genderSelectionVisible = false
                    )
                // Gender and disability panels open with their Shown effect and close either with
                // their Hided effect or when GenderSelected or DisabilitySelected sets a value.
                Effect.GendersShown ->
                    state.copy(genderSelectionVisible = true)
                Effect.GendersHided ->
                    state.copy(genderSelectionVisible = false)
                is Effect.DisabilitySelected ->
                    state.copy(
                        disabilitySearch = effect.disabilitySearch,
                        disabilitySelectionVisible = false
                    )
                Effect.DisabilityShown ->
                    state.copy(disabilitySelectionVisible = true)
                Effect.DisabilityHided ->
                    state.copy(disabilitySelectionVisible = false)
            }
    }

    /**
     * Editable filter screen state. disciplineSlug, disabilitySearch and filter have no default
     * and must be supplied. Each list field holds every enum constant paired with its selected
     * flag, all false by default, and the Visible flags record which selection panel or menu is
     * open.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: WowFilterEntity,
        val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
        val country: CountryEntity? = null,
        val city: CityEntity? = null,
        val yearsOfExperience: String = "",
        val specializations: List<Pair<WowSpecialization, Boolean>> =
            WowSpecialization.values().map { it to false },
        val jobStatuses: List<Pair<JobStatus, Boolean>> =
            JobStatus.values().map { it to false },
        val factions: List<Pair<WowFaction, Boolean>> =
            WowFaction.values().map { it to false },
        val specializationsVisible: Boolean = false,
        val jobStatusesVisible: Boolean = false,
        val factionsVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val initialFilters: WowFilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false
    ) {
        // Builds the search filter from the current fields. The age range is dropped only when
        // both ends equal MIN_AGE and MAX_AGE; otherwise it is rounded, so 17.6f to 100f gives 18
        // to 100, and 1.2f to 100f survives as 1 to 100. yearsOfExperience becomes null when the
        // text is empty or not a whole number: "5" gives 5, "5 years" gives null.
        fun toFilter(): WowFilterEntity {
            // The full default range means no age restriction
            val ageRange = ageRange.takeIf { (it.first != MIN_AGE) || (it.second != MAX_AGE) }
            val specializations = specializations
            return WowFilterEntity(
                disciplineSlag = disciplineSlug,
                disabilitySearch = disabilitySearch,
                specializations = specializations,
                ageRange = ageRange?.let { it.first.roundToInt() to it.second.roundToInt() },
                country = country,
                city = city,
                gender = gender,
                yearsOfExperience = yearsOfExperience.toIntOrNull(),
                factions = factions,
                jobStatuses = jobStatuses
            )
        }
    }

    /**
     * Inputs from the screen and the bootstrapper; Choose and Hide pairs toggle panels, while
     * Change and Select carry the user's new value.
     */
    sealed class Wish {
        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        class ChangeYearsOfExperience(val years: String) : Wish()
        object ChooseSpecializations : Wish()
        object HideSpecializations : Wish()
        class ChangeSpecializations(
            val specializations: List<Pair<WowSpecialization, Boolean>>
        ) : Wish()
        object ChooseJobStatuses : Wish()
        object HideJobStatuses : Wish()
        class ChangeJobStatuses(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()
        object ChooseFactions : Wish()
        object ChooseGenders : Wish()
        object HideFactions : Wish()
        class ChangeFactions(val factions: List<Pair<WowFaction, Boolean>>) : Wish()
        object FindSportsmen : Wish()
        object ShowFilter : Wish()
        object CloseLeagues : Wish()
        object NavigateBack : Wish()
        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        object ClearFilters : Wish()
        object HideGenders : Wish()
        class SelectGender(val gender: Gender) : Wish()
        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()
        object ChooseDisability : Wish()
        object HideDisability : Wish()
    }

    /**
     * Outputs of the actor and the only inputs of the reducer; each wish produces exactly one of
     * these.
     */
    sealed class Effect {
        object NoEffect : Effect()
        object SpecializationsShown : Effect()
        object SpecializationsHidden : Effect()
        object FactionsShown : Effect()
        object FactionsHidden : Effect()
        object JobStatusesShown : Effect()
        object JobStatusesHidden : Effect()
        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        object SelectCountryFirstErrorOccurred : Effect()
        object FiltersCleared : Effect()
        class AgeRangesChanged(val ageRange: Pair<Float, Float>) : Effect()
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityOpened(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        class YearsOfExperienceChanged(val years: String) : Effect()
        class SpecializationsChanged(
            val specializations: List<Pair<WowSpecialization, Boolean>>
        ) : Effect()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Effect()
        class FactionsChanged(val factions: List<Pair<WowFaction, Boolean>>) : Effect()
        class FilterShown(val filter: WowFilterEntity) : Effect()
        class GenderSelected(val gender: Gender) : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()
        object DisabilityShown : Effect()
        object DisabilityHided : Effect()
    }

    /**
     * One-off events for the host to handle, such as navigation or starting a search, emitted by
     * the news publisher instead of being stored in State.
     */
    sealed class News {
        object ExitClicked : News()
        class ChooseCityClicked(val country: CountryEntity) : News()
        object ChooseCountryClicked : News()
        class FindSportsmenClicked(val filter: WowFilterEntity) : News()
    }

    /**
     * Bounds of the default age range; a state range equal to both means no age restriction in
     * toFilter, and it is what FiltersCleared and a filter without ages restore.
     */
    companion object {
        const val MIN_AGE = 1F
        const val MAX_AGE = 100F
    }
}
