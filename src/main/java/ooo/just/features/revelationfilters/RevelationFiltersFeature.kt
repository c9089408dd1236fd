/*
 * Drives a search-filter screen as an MVICore feature that edits a RevelationFilterEntity and
 * hands the result back through news. At start the bootstrapper sends ShowFilter. The actor turns
 * each wish into one effect, emitted on the Android main thread. The reducer folds each effect
 * into State, and the news publisher then inspects the wish, effect and updated state to emit
 * navigation and search events. State keeps the loaded filter as initialFilters so that backing
 * out can restore it, and State.toFilter converts the edited fields back into an entity.
 */
package ooo.just.features.revelationfilters

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.search.RevelationFilterEntity
import ooo.just.features.revelationfilters.RevelationFiltersFeature.Effect
import ooo.just.features.revelationfilters.RevelationFiltersFeature.News
import ooo.just.features.revelationfilters.RevelationFiltersFeature.State
import ooo.just.features.revelationfilters.RevelationFiltersFeature.Wish

/**
 * The caller supplies the starting State, which must already hold the discipline slug, disability
 * search and the filter to show, because the bootstrapper loads that filter into the editable
 * fields.
 */
class RevelationFiltersFeature(initialState: State) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState,
    bootstrapper = RevelationFiltersBootstrapper,
    actor = RevelationFiltersActor,
    reducer = RevelationFiltersReducer,
    newsPublisher = RevelationFiltersNewsPublisher
) {

    /**
     * User intents from the screen; some only exist to trigger news and change nothing in State.
     */
    sealed class Wish {
        object NavigateBack : Wish()
        object FindSportsmen : Wish()
        object CloseLeagues : Wish()
        object ChooseCountry : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        object ChooseCity : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        class ChangeYearsOfExperience(val years: String) : Wish()
        object HideSpecializations : Wish()
        object ChooseSpecializations : Wish()
        class ChangeSpecializations(val specializations: List<Pair<RevelationSpecialization, Boolean>>) : Wish()
        object HideJobStatuses : Wish()
        object ChooseJobStatuses : Wish()
        class ChangeJobStatuses(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()
        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        object ClearFilters : Wish()
        object ShowFilter : Wish()
        object HideGenders : Wish()
        object ChooseGenders : Wish()
        class SelectGender(val gender: Gender) : Wish()
        object ChooseDisability : Wish()
        object HideDisability : Wish()
        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()
    }

    /**
     * One-off events for the host to act on, such as navigation or running the search; they are
     * not kept in State.
     */
    sealed class News {
        object ExitClicked : News()

        object ChooseCountryClicked : News()

        class ChooseCityClicked(val country: CountryEntity) : News()

        class FindSportsmenClicked(val filter: RevelationFilterEntity) : News()
    }

    /**
     * Results of the actor, each mapped by the reducer to a State change; NoEffect leaves State as
     * it is so that wishes without a state change still reach the news publisher.
     */
    sealed class Effect {
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        class CityOpened(val country: CountryEntity) : Effect()

        class AgeRangesChanged(val ageRange: Pair<Float, Float>) : Effect()
        class YearsOfExperienceChanged(val years: String) : Effect()

        class SpecializationsChanged(val specializations: List<Pair<RevelationSpecialization, Boolean>>) : Effect()
        object SpecializationsShown : Effect()
        object SpecializationsHidden : Effect()

        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Effect()

        object JobStatusesShown : Effect()
        object JobStatusesHidden : Effect()

        object SelectCountryFirstErrorOccurred : Effect()

        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()

        class FilterShown(val filter: RevelationFilterEntity) : Effect()

        object FiltersCleared : Effect()

        object GendersShown : Effect()
        object GendersHided : Effect()
        class GenderSelected(val gender: Gender) : Effect()

        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()
        object DisabilityShown : Effect()
        object DisabilityHided : Effect()

        object NoEffect : Effect()
    }

    /**
     * ageRange is kept as floats and yearsOfExperience as raw text, so State mirrors the input
     * controls and only toFilter converts them; specializations and jobStatuses list every enum
     * value paired with its selected flag, all false by default, and initialFilters stays null
     * until a FilterShown effect is reduced.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: RevelationFilterEntity,
        val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
        val country: CountryEntity? = null,
        val city: CityEntity? = null,
        val yearsOfExperience: String = "",
        val specializations: List<Pair<RevelationSpecialization, Boolean>> = RevelationSpecialization.values()
            .map { it to false },
        val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values()
            .map { it to false },
        val specializationsVisible: Boolean = false,
        val jobStatusesVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val initialFilters: RevelationFilterEntity? = null,
        val gender: Gender? = null,
        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false
    ) {
        // Age bounds are rounded to the nearest integer, so 17.6f to 45.2f becomes 18 to 45, while
        // 1f to 100f gives null; yearsOfExperience "5" becomes 5, and "" or any non-numeric text
        // becomes null.
        fun toFilter() = RevelationFilterEntity(
            disciplineSlag = disciplineSlug,
            disabilitySearch = disabilitySearch,
            country = country,
            city = city,
            // The full default range means no age restriction
            ageRange = ageRange.takeIf { it.first != MIN_AGE || it.second != MAX_AGE }?.let {
                Pair(it.first.roundToInt(), it.second.roundToInt())
            },
            gender = gender,
            yearsOfExperience = yearsOfExperience.toIntOrNull(),
            specializations = specializations,
            jobStatuses = jobStatuses
        )
    }

    /**
     * Pure state transitions with no side effects. FilterShown copies every editable field from
     * the filter and stores it as initialFilters, turning a null age range into the full MIN_AGE
     * to MAX_AGE range and null years into "". Visibility flags are left alone.
     */
    object RevelationFiltersReducer : (State, Effect) -> State {
        /**
         * CountryChanged also drops the city, since a city belongs to the old country, and clears
         * the select-country-first error.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.AgeRangesChanged -> state.copy(ageRange = effect.ageRange)
                is Effect.CountryChanged -> state.copy(
                    country = effect.country,
                    city = null,
                    isSelectCountryFirstError = false
                )
                is Effect.CityChanged -> state.copy(city = effect.city)
                is Effect.YearsOfExperienceChanged -> state.copy(yearsOfExperience = effect.years)
                is Effect.CityOpened -> state
                // Set when a city is requested before any country; only CountryChanged clears it
                // again.
                Effect.SelectCountryFirstErrorOccurred -> state.copy(isSelectCountryFirstError = true)
                Effect.SpecializationsHidden -> state.copy(specializationsVisible = false)
                Effect.SpecializationsShown -> state.copy(specializationsVisible = true)
                is Effect.SpecializationsChanged -> state.copy(specializations = effect.specializations)
                Effect.JobStatusesHidden -> state.copy(jobStatusesVisible = false)
                Effect.JobStatusesShown -> state.copy(jobStatusesVisible = true)
                is Effect.JobStatusesChanged -> state.copy(jobStatuses = effect.jobStatuses)
                // NoEffect returns the same instance, so the news publisher sees unchanged state.
                Effect.NoEffect -> state
                Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
                Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
                // Clearing keeps disciplineSlug, disabilitySearch, filter and initialFilters, and
                // the specialization, job status, gender and disability panels keep their
                // visibility; only the options menu is closed.
                Effect.FiltersCleared -> state.copy(
                    ageRange = MIN_AGE to MAX_AGE,
                    country = null,
                    city = null,
                    yearsOfExperience = "",
                    specializations = RevelationSpecialization.values().map { it to false },
                    jobStatuses = JobStatus.values().map { it to false },
                    optionsMenuVisible = false,
                    gender = null
                )
                is Effect.FilterShown -> state.copy(
                    specializations = effect.filter.specializations,
                    ageRange = effect.filter.ageRange
                        ?.let { it.first.toFloat() to it.second.toFloat() } ?: (MIN_AGE to MAX_AGE),
                    country = effect.filter.country,
                    city = effect.filter.city,
                    gender = effect.filter.gender,
                    yearsOfExperience = effect.filter.yearsOfExperience?.toString() ?: "",
                    jobStatuses = effect.filter.jobStatuses,
                    disabilitySearch = effect.filter.disabilitySearch,
                    initialFilters = effect.filter
                )
                is Effect.GenderSelected -> state.copy(
                    gender = effect.gender,
                    genderSelectionVisible = false
                )
                Effect.GendersHided -> state.copy(genderSelectionVisible = false)
                Effect.GendersShown -> state.copy(genderSelectionVisible = true)
                is Effect.DisabilitySelected -> state.copy(
                    disabilitySearch = effect.disabilitySearch,
                    disabilitySelectionVisible = false
                )
                Effect.DisabilityHided -> state.copy(disabilitySelectionVisible = false)
                Effect.DisabilityShown -> state.copy(disabilitySelectionVisible = true)
            }
    }

    /**
     * Every branch emits exactly one effect and completes; ShowFilter delays its effect, and
     * observeOn makes every effect arrive on the main thread.
     */
    object RevelationFiltersActor : (State, Wish) -> Observable<out Effect> {
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                // Emits FilterShown with the filter captured when the screen loaded, undoing
                // unsaved edits, or NoEffect if none was recorded; the news publisher separately
                // emits ExitClicked for this wish.
                Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                // CloseLeagues matches no news branch, so it has no visible result.
                Wish.CloseLeagues -> noEffect()
                is Wish.ChangeAgeRanges -> changeAgeRanges(wish.ageRange)
                // Reads the country from the current state at the moment the wish is handled, not
                // from the wish.
                Wish.ChooseCity -> chooseCity(state.country)
                is Wish.ChangeCity -> changeCity(wish.city)
                // FindSportsmen and ChooseCountry change no state; their NoEffect only lets the
                // news publisher emit FindSportsmenClicked or ChooseCountryClicked.
                Wish.FindSportsmen -> noEffect()
                Wish.ChooseCountry -> noEffect()
                is Wish.ChangeCountry -> changeCountry(wish.country)
                Wish.HideSpecializations -> hideSpecializations()
                Wish.ChooseSpecializations -> chooseSpecializations()
                is Wish.ChangeSpecializations -> changeSpecializations(wish.specializations)
                Wish.HideJobStatuses -> hideJobStatuses()
                Wish.ChooseJobStatuses -> chooseJobStatuses()
                is Wish.ChangeJobStatuses -> changeJobStatuses(wish.jobStatuses)
                is Wish.ChangeYearsOfExperience -> changeYearsOfExperience(wish.years)
                Wish.ShowOptionsMenu -> showOptionsMenu()
                Wish.CancelOptionsMenu -> cancelOptionsMenu()
                Wish.ClearFilters -> clearFilters()
                // Uses state.filter, the filter passed in with the initial State, not the edited
                // fields.
                Wish.ShowFilter -> showFilter(state.filter)
                Wish.HideGenders -> hideGenders()
                Wish.ChooseGenders -> chooseGenders()
                is Wish.SelectGender -> selectGender(wish.gender)
                is Wish.SelectDisability -> disabilitySelected(wish.disabilitySearch)
                Wish.ChooseDisability -> chooseDisability()
                Wish.HideDisability -> hideDisability()
            }.observeOn(AndroidSchedulers.mainThread())

        private fun selectGender(gender: Gender): Observable<out Effect> =
            Observable.just(Effect.GenderSelected(gender))

        private fun chooseGenders(): Observable<out Effect> =
            Observable.just(Effect.GendersShown)

        private fun hideGenders(): Observable<out Effect> =
            Observable.just(Effect.GendersHided)

        /**
         * With a country, CityOpened lets the news publisher ask the host to pick a city in it;
         * without one, the error flag is raised instead.
         */
        private fun chooseCity(country: CountryEntity?): Observable<Effect> =
            Observable.just(
                country?.let { Effect.CityOpened(it) }
                    ?: Effect.SelectCountryFirstErrorOccurred
            )

        private fun changeCountry(country: CountryEntity) = Observable.just(Effect.CountryChanged(country))

        private fun changeCity(city: CityEntity) = Observable.just(Effect.CityChanged(city))

        private fun changeAgeRanges(ageRange: Pair<Float, Float>) = Observable.just(Effect.AgeRangesChanged(ageRange))

        private fun changeYearsOfExperience(years: String) = Observable.just(Effect.YearsOfExperienceChanged(years))

        private fun hideSpecializations() = Observable.just(Effect.SpecializationsHidden)

        private fun chooseSpecializations() = Observable.just(Effect.SpecializationsShown)

        private fun changeSpecializations(specializations: List<Pair<RevelationSpecialization, Boolean>>) =
            Observable.just(Effect.SpecializationsChanged(specializations))

        private fun hideJobStatuses() = Observable.just(Effect.JobStatusesHidden)

        private fun chooseJobStatuses() = Observable.just(Effect.JobStatusesShown)

        private fun changeJobStatuses(jobStatuses: List<Pair<JobStatus, Boolean>>) =
            Observable.just(Effect.JobStatusesChanged(jobStatuses))

        private fun showOptionsMenu(): Observable<Effect> = Observable.just(Effect.OptionsMenuShown)

        private fun cancelOptionsMenu(): Observable<Effect> = Observable.just(Effect.OptionsMenuHidden)

        private fun clearFilters(): Observable<Effect> = Observable.just(Effect.FiltersCleared)

        /**
         * Restores the snapshot taken when the filter was first shown.
         */
        private fun returnInitialFilters(filter: RevelationFilterEntity?): Observable<Effect> =
            filter?.let { Observable.just(Effect.FilterShown(it)) } ?: noEffect()

        /**
         * delay with no scheduler argument emits on RxJava's computation scheduler after 300 ms,
         * and the outer observeOn in invoke brings the effect back to the main thread before the
         * reducer sees it.
         */
        private fun showFilter(filter: RevelationFilterEntity): Observable<Effect> =
            Observable.just<Effect>(Effect.FilterShown(filter))
                .delay(300, TimeUnit.MILLISECONDS)

        /**
         * Typed as Observable<Effect> so every branch of the when has a common type.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        private fun disabilitySelected(disabilitySearch: DisabilitySearch): Observable<Effect> =
            Observable.just(Effect.DisabilitySelected(disabilitySearch))

        private fun hideDisability(): Observable<Effect> =
            Observable.just(Effect.DisabilityHided)

        private fun chooseDisability(): Observable<Effect> =
            Observable.just(Effect.DisabilityShown)
    }

    /**
     * Runs once when the feature starts, sending ShowFilter so the editable fields and
     * initialFilters are filled from the passed filter.
     */
    object RevelationFiltersBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> = Observable.just(
            Wish.ShowFilter
        )
    }

    /**
     * Branch order matters: the effect check comes first, then the wish checks, and the first
     * match wins, so each call emits at most one news item.
     */
    object RevelationFiltersNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                // The reducer leaves state unchanged for CityOpened, and the actor only creates it
                // when a country exists, so state.country is normally non-null here; if it were
                // null, no news would be emitted.
                effect is Effect.CityOpened -> state.country?.let { News.ChooseCityClicked(it) }
                // Emitted whether or not initialFilters existed to restore.
                wish == Wish.NavigateBack -> News.ExitClicked
                wish == Wish.ChooseCountry -> News.ChooseCountryClicked
                // The state here has already been reduced by NoEffect, so the filter reflects all
                // edits made so far.
                wish == Wish.FindSportsmen -> News.FindSportsmenClicked(state.toFilter())
                else -> null
            }
    }

    /**
     * Bounds of the age range; a range equal to both bounds means no age restriction in toFilter
     * and is what clearing or a null filter age range restores.
     */
    companion object {
        const val MIN_AGE = 1f
        const val MAX_AGE = 100f
    }
}
