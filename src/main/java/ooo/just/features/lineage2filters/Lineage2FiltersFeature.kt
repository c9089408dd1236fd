/*
 * Keeps the state of an editable search-filter form as an MVICore feature, starting from a
 * Lineage2FilterEntity and producing an updated one. The bootstrapper sends ShowFilter once, and
 * the actor turns it and every later wish into exactly one effect, delivered on the Android main
 * thread. The reducer folds each effect into an immutable State copy, while the news publisher
 * looks at the wish, effect and state together and emits one-off events for navigation or for
 * returning the finished filter. State keeps the incoming filter twice: as editable fields and as
 * the initialFilters snapshot, which NavigateBack uses to restore the form.
 */
package ooo.just.features.lineage2filters

import com.badoo.mvicore.element.Actor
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
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.search.Lineage2FilterEntity

/**
 * The four collaborators are stateless singleton objects, so every instance of this feature shares
 * them and all per-screen data lives in State. The initialState must already carry the filter,
 * because the bootstrapped ShowFilter copies State.filter into the editable fields.
 */
class Lineage2FiltersFeature(initialState: State) :
    ActorReducerFeature<Lineage2FiltersFeature.Wish, Lineage2FiltersFeature.Effect, Lineage2FiltersFeature.State, Lineage2FiltersFeature.News>(
        initialState = initialState,
        bootstrapper = Lineage2FiltersBootstrapper,
        actor = Lineage2FiltersActor,
        reducer = Lineage2FiltersReducer,
        newsPublisher = Lineage2FiltersNewsPublisher
    ) {

    /**
     * Form values are held in UI-friendly shapes: the age range as floats, years of experience as
     * raw text, and specializations and job statuses as one (value, checked) pair per enum
     * constant, all unchecked by default. initialFilters stays null until a FilterShown effect has
     * been reduced.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: Lineage2FilterEntity,
        val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
        val country: CountryEntity? = null,
        val city: CityEntity? = null,
        val yearsOfExperience: String = "",
        val specializations: List<Pair<Lineage2Specialization, Boolean>> =
            Lineage2Specialization.values().map { it to false },
        val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map { it to false },
        val specializationsVisible: Boolean = false,
        val jobStatusesVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val initialFilters: Lineage2FilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false
    ) {
        // Converts the form back into an entity. The age range becomes null when both ends still
        // equal the defaults, so (1f, 100f) gives null, while (18.4f, 100f) gives 18 to 100 after
        // rounding. Non-numeric or empty years text such as "" or "abc" becomes null, and "5"
        // becomes 5.
        fun toFilter(): Lineage2FilterEntity =
            Lineage2FilterEntity(
                disciplineSlag = disciplineSlug,
                disabilitySearch = disabilitySearch,
                ageRange = ageRange.let { (min, max) ->
                    if (min != MIN_AGE || max != MAX_AGE) min.roundToInt() to max.roundToInt() else null
                },
                country = country,
                city = city,
                gender = gender,
                yearsOfExperience = yearsOfExperience.toIntOrNull(),
                specializations = specializations,
                jobStatuses = jobStatuses
            )
    }

    /**
     * FindSportsmen, ChooseCountry and CloseLeagues change no state, because the actor maps them
     * to NoEffect. FindSportsmen and ChooseCountry still have an effect through the news
     * publisher, which checks the wish itself.
     */
    sealed class Wish {
        object FindSportsmen : Wish()
        object ShowFilter : Wish()
        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        class ChangeYearsOfExperience(val years: String) : Wish()
        object ChooseSpecializations : Wish()
        object HideSpecializations : Wish()
        class ChangeSpecializations(val specializations: List<Pair<Lineage2Specialization, Boolean>>) :
            Wish()

        object ChooseJobStatuses : Wish()
        object HideJobStatuses : Wish()
        class ChangeJobStatuses(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()
        object NavigateBack : Wish()
        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        object ClearFilters : Wish()
        object CloseLeagues : Wish()
        object HideGenders : Wish()
        object ChooseGenders : Wish()
        class SelectGender(val gender: Gender) : Wish()
        object ChooseDisability : Wish()
        object HideDisability : Wish()
        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()
    }

    sealed class Effect {
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        /**
         * Leaves State unchanged in the reducer. It is emitted only when a country is set, so the
         * news publisher can send ChooseCityClicked with that country.
         */
        class CityOpened(val country: CountryEntity) : Effect()
        object SelectCountryFirstErrorOccurred : Effect()
        class AgeRangesChanged(val ageRange: Pair<Float, Float>) : Effect()
        object SpecializationsShown : Effect()
        object SpecializationsHidden : Effect()
        class SpecializationsChanged(val specializations: List<Pair<Lineage2Specialization, Boolean>>) :
            Effect()

        class YearsOfExperienceChanged(val years: String) : Effect()
        object JobStatusesShown : Effect()
        object JobStatusesHidden : Effect()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Effect()
        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        object FiltersCleared : Effect()
        class FilterShown(val filter: Lineage2FilterEntity) : Effect()
        object NoEffect : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()
        class GenderSelected(val gender: Gender) : Effect()
        object DisabilityShown : Effect()
        object DisabilityHided : Effect()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()
    }

    /**
     * One-off events the host screen consumes for navigation or to receive the finished filter.
     * They are not kept in State.
     */
    sealed class News {
        class FindSportsmenClicked(val filter: Lineage2FilterEntity) : News()
        object ExitClicked : News()
        object ChooseCountryClicked : News()
        class ChooseCityClicked(val country: CountryEntity) : News()
    }

    /**
     * Emits a single ShowFilter when the feature starts, so the passed-in filter fills the form
     * without any user action.
     */
    object Lineage2FiltersBootstrapper :
        () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> =
            Observable.just(Wish.ShowFilter)
    }

    /**
     * Pure function from (State, Effect) to a new State. FilterShown overwrites the editable
     * fields from the given entity and stores it as initialFilters. A null age range there falls
     * back to the default bounds, and null years become an empty string. CountryChanged clears the
     * city and the select-country-first error, because the old city belonged to the previous
     * country.
     */
    object Lineage2FiltersReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            Effect.SpecializationsShown -> state.copy(specializationsVisible = true)
            Effect.SpecializationsHidden -> state.copy(specializationsVisible = false)
            is Effect.SpecializationsChanged -> state.copy(specializations = effect.specializations)
            is Effect.AgeRangesChanged -> state.copy(ageRange = effect.ageRange)
            is Effect.CountryChanged -> state.copy(country = effect.country, city = null, isSelectCountryFirstError = false)
            is Effect.CityChanged -> state.copy(city = effect.city)
            is Effect.CityOpened -> state
            // Set when a city is requested with no country chosen. Picking a country through
            // CountryChanged clears it again.
            Effect.SelectCountryFirstErrorOccurred -> state.copy(isSelectCountryFirstError = true)
            is Effect.YearsOfExperienceChanged -> state.copy(yearsOfExperience = effect.years)
            Effect.JobStatusesShown -> state.copy(jobStatusesVisible = true)
            Effect.JobStatusesHidden -> state.copy(jobStatusesVisible = false)
            is Effect.JobStatusesChanged -> state.copy(jobStatuses = effect.jobStatuses)
            // Returns the same state object, so the feature's state does not change.
            Effect.NoEffect -> state
            Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
            Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
            // Resets the search criteria to the same defaults State uses, and closes the options
            // menu. disciplineSlug, disabilitySearch, initialFilters and the other visibility
            // flags are kept as they are.
            Effect.FiltersCleared -> state.copy(
                ageRange = MIN_AGE to MAX_AGE,
                country = null,
                city = null,
                yearsOfExperience = "",
                specializations = Lineage2Specialization.values().map { it to false },
                jobStatuses = JobStatus.values().map { it to false },
                optionsMenuVisible = false,
                gender = null
            )
            is Effect.FilterShown ->
                state.copy(
                    ageRange = effect.filter.ageRange?.let { (min, max) ->
                        min.toFloat() to max.toFloat()
                    }
                        ?: (MIN_AGE to MAX_AGE),
                    country = effect.filter.country,
                    city = effect.filter.city,
                    yearsOfExperience = effect.filter.yearsOfExperience?.toString() ?: "",
                    specializations = effect.filter.specializations,
                    jobStatuses = effect.filter.jobStatuses,
                    disabilitySearch = effect.filter.disabilitySearch,
                    initialFilters = effect.filter,
                    gender = effect.filter.gender
                )
            is Effect.GenderSelected -> state.copy(gender = effect.gender, genderSelectionVisible = false)
            // Opening the gender picker only sets visibility. GenderSelected both stores the
            // gender and closes the picker.
            Effect.GendersShown -> state.copy(genderSelectionVisible = true)
            Effect.GendersHided -> state.copy(genderSelectionVisible = false)
            is Effect.DisabilitySelected -> state.copy(disabilitySearch = effect.disabilitySearch, disabilitySelectionVisible = false)
            // Mirrors the gender flow: DisabilitySelected stores the choice and also closes the
            // picker.
            Effect.DisabilityShown -> state.copy(disabilitySelectionVisible = true)
            Effect.DisabilityHided -> state.copy(disabilitySelectionVisible = false)
        }
    }

    /**
     * Maps each wish to an Observable of one effect. Only ShowFilter is delayed. The trailing
     * observeOn moves every effect onto the main thread, which matters for the delayed one,
     * because RxJava's delay emits on the computation scheduler by default.
     */
    object Lineage2FiltersActor : Actor<State, Wish, Effect> {
        override fun invoke(state: State, wish: Wish): Observable<Effect> =
            when (wish) {
                Wish.FindSportsmen -> noEffect()
                Wish.ChooseCountry -> noEffect()
                // Passes the current country so chooseCity can pick between opening the city
                // choice and raising the country-first error.
                Wish.ChooseCity -> chooseCity(state.country)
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
                // Restores the snapshot taken when the filter was first shown. If no snapshot
                // exists yet, nothing changes. The news publisher emits ExitClicked for this wish
                // either way.
                Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                Wish.ShowOptionsMenu -> showOptionsMenu()
                Wish.CancelOptionsMenu -> cancelOptionsMenu()
                Wish.ClearFilters -> clearFilters()
                // Uses State.filter, the entity the feature was created with, not the edited
                // fields. A later ShowFilter therefore discards edits in the same way NavigateBack
                // does.
                Wish.ShowFilter -> showFilter(state.filter)
                Wish.CloseLeagues -> noEffect()
                Wish.HideGenders -> hideGenders()
                Wish.ChooseGenders -> chooseGenders()
                is Wish.SelectGender -> selectGender(wish.gender)
                is Wish.SelectDisability -> disabilitySelected(wish.disabilitySearch)
                Wish.ChooseDisability -> chooseDisability()
                Wish.HideDisability -> hideDisability()
            }.observeOn(AndroidSchedulers.mainThread())

        private fun selectGender(gender: Gender): Observable<Effect> =
            Observable.just(
                Effect.GenderSelected(gender = gender)
            )

        private fun chooseGenders(): Observable<Effect> = Observable.just(Effect.GendersShown)

        private fun hideGenders(): Observable<Effect> = Observable.just(Effect.GendersHided)

        /**
         * A null country yields SelectCountryFirstErrorOccurred. A non-null country yields
         * CityOpened carrying that country.
         */
        private fun chooseCity(country: CountryEntity?): Observable<Effect> =
            Observable.just(
                country?.let { Effect.CityOpened(it) }
                    ?: Effect.SelectCountryFirstErrorOccurred
            )

        private fun changeCountry(country: CountryEntity): Observable<Effect> =
            Observable.just(
                Effect.CountryChanged(
                    country = country
                )
            )

        private fun changeCity(city: CityEntity): Observable<Effect> =
            Observable.just(
                Effect.CityChanged(
                    city = city
                )
            )

        private fun changeAgeRanges(ageRange: Pair<Float, Float>): Observable<Effect> =
            Observable.just(Effect.AgeRangesChanged(ageRange))

        private fun changeYearsOfExperience(years: String): Observable<Effect> =
            Observable.just(Effect.YearsOfExperienceChanged(years))

        private fun hideSpecializations(): Observable<Effect> =
            Observable.just(Effect.SpecializationsHidden)

        private fun chooseSpecializations(): Observable<Effect> =
            Observable.just(Effect.SpecializationsShown)

        private fun changeSpecializations(specializations: List<Pair<Lineage2Specialization, Boolean>>): Observable<Effect> =
            Observable.just(Effect.SpecializationsChanged(specializations = specializations))

        private fun hideJobStatuses(): Observable<Effect> =
            Observable.just(Effect.JobStatusesHidden)

        private fun chooseJobStatuses(): Observable<Effect> =
            Observable.just(Effect.JobStatusesShown)

        private fun changeJobStatuses(jobStatuses: List<Pair<JobStatus, Boolean>>): Observable<Effect> =
            Observable.just(Effect.JobStatusesChanged(jobStatuses = jobStatuses))

        private fun showOptionsMenu(): Observable<Effect> = Observable.just(Effect.OptionsMenuShown)

        private fun cancelOptionsMenu(): Observable<Effect> =
            Observable.just(Effect.OptionsMenuHidden)

        private fun clearFilters(): Observable<Effect> =
            Observable.just(Effect.FiltersCleared)

        /**
         * The explicit <Effect> type argument lets the FilterShown Observable and the NoEffect
         * fallback share one type in the elvis expression.
         */
        private fun returnInitialFilters(filter: Lineage2FilterEntity?): Observable<Effect> =
            filter?.let { Observable.just<Effect>(Effect.FilterShown(it)) } ?: noEffect()

        /**
         * Delays the FilterShown effect by 300 ms before it reaches the reducer, so the form stays
         * at its initial-state values until then.
         */
        private fun showFilter(filter: Lineage2FilterEntity): Observable<Effect> =
            Observable.just<Effect>(Effect.FilterShown(filter)).delay(300L, TimeUnit.MILLISECONDS)

        /**
         * Shared by wishes whose only outcome is news. The reducer returns the state unchanged for
         * it.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        private fun disabilitySelected(disabilitySearch: DisabilitySearch): Observable<Effect> =
            Observable.just(Effect.DisabilitySelected(disabilitySearch = disabilitySearch))

        private fun hideDisability(): Observable<Effect> =
            Observable.just(Effect.DisabilityHided)

        private fun chooseDisability(): Observable<Effect> =
            Observable.just(Effect.DisabilityShown)
    }

    /**
     * Conditions are checked in order and the first match wins, so a CityOpened effect takes
     * priority over wish checks. The state passed in is the one produced after reducing the
     * effect, so FindSportsmenClicked carries the filter built from the current form values.
     */
    object Lineage2FiltersNewsPublisher :
        NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                // state.country is expected to be non-null here, since the actor emits CityOpened
                // only for a set country and the reducer does not change the state for it. If it
                // were null, no news would be emitted.
                effect is Effect.CityOpened -> state.country?.let { News.ChooseCityClicked(it) }
                wish == Wish.NavigateBack -> News.ExitClicked
                wish == Wish.ChooseCountry -> News.ChooseCountryClicked
                wish == Wish.FindSportsmen -> News.FindSportsmenClicked(filter = state.toFilter())
                else -> null
            }
    }

    /**
     * Default bounds of the age range. toFilter compares with exact float equality, so only these
     * exact values count as no age restriction.
     */
    companion object {
        const val MIN_AGE = 1f
        const val MAX_AGE = 100f
    }
}
