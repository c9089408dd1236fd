/*
 * Drives a search-filter screen as an MVICore feature: each wish from the view goes to the actor,
 * which turns it into exactly one effect delivered on the Android main thread. The reducer folds
 * that effect into an immutable State, and the news publisher turns some wish/effect pairs into
 * one-off events for navigation or searching. On start the bootstrapper sends ShowFilter, which
 * after a 300 ms delay copies the filter passed in with the initial State into the editable fields
 * and remembers it as initialFilters. Later, NavigateBack restores those remembered values,
 * ClearFilters resets the fields to defaults, and FindSportsmen publishes the current State
 * converted back into a filter entity by toFilter.
 */
package ooo.just.features.bladeandsoulfilters

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.search.BladeAndSoulFilterEntity
import ooo.just.features.bladeandsoulfilters.BladeAndSoulFiltersFeature.Effect
import ooo.just.features.bladeandsoulfilters.BladeAndSoulFiltersFeature.News
import ooo.just.features.bladeandsoulfilters.BladeAndSoulFiltersFeature.State
import ooo.just.features.bladeandsoulfilters.BladeAndSoulFiltersFeature.Wish

/**
 * Only the initial State varies between instances; the bootstrapper, actor, reducer and news
 * publisher are the singleton objects declared below.
 */
class BladeAndSoulFiltersFeature(
    initialState: State
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = BladeAndSoulFiltersBootstrapper,
    actor = BladeAndSoulFiltersActor,
    reducer = BladeAndSoulFiltersReducer,
    newsPublisher = BladeAndSoulFiltersNewsPublisher
) {

    sealed class Wish {
        object CloseLeagues : Wish()
        object ClearFilters : Wish()
        object NavigateBack : Wish()
        object ShowFilter : Wish()
        object CancelOptionsMenu : Wish()
        object ShowOptionsMenu : Wish()
        object FindSportsmen : Wish()

        object ChooseCountry : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        object ChooseCity : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        /**
         * Float ends as sent by the view; they are rounded to Int only when toFilter builds the
         * entity.
         */
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        /**
         * Raw text kept as typed; it is parsed only in toFilter, so text that is not a number is
         * stored as it is and later becomes a null filter value.
         */
        class ChangeYearsOfExperience(val years: String) : Wish()

        object HideSpecializations : Wish()
        object ChooseSpecializations : Wish()
        /**
         * Carries the whole list of specialization/selected pairs, which replaces the State list
         * as a whole rather than toggling one entry.
         */
        class ChangeSpecializations(val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>) :
            Wish()

        object HideJobStatuses : Wish()
        object ChooseJobStatuses : Wish()
        class ChangeJobStatuses(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Wish()

        object HideFactions : Wish()
        object ChooseFactions : Wish()
        class ChangeFactions(val factions: List<Pair<BladeAndSoulFaction, Boolean>>) : Wish()

        object ChooseGenders : Wish()
        object HideGenders : Wish()
        class SelectGender(val gender: Gender) : Wish()

        class SelectDisability(val disabilitySearch: DisabilitySearch) : Wish()
        object HideDisability : Wish()
        object ChooseDisability : Wish()
    }

    /**
     * One-off events for the host to act on outside State: leaving the screen, opening the country
     * or city picker, or running the search with the built filter.
     */
    sealed class News {
        object ExitClicked : News()
        class FindSportsmenClicked(val filter: BladeAndSoulFilterEntity) : News()
        object ChooseCountryClicked : News()
        /**
         * Carries the country currently in State so the city picker can work within it; it is
         * published only when a country is set.
         */
        class ChooseCityClicked(val country: CountryEntity) : News()
    }

    /**
     * Editable copy of the filter shown on screen. filter is read only when ShowFilter loads it
     * into the other fields. Each selection list holds every enum value paired with a selected
     * flag, all false by default in declaration order. initialFilters stays null until that first
     * load completes.
     */
    data class State(
        val disciplineSlug: String,
        val disabilitySearch: DisabilitySearch,
        val filter: BladeAndSoulFilterEntity,

        val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
        val country: CountryEntity? = null,
        val city: CityEntity? = null,
        val yearsOfExperience: String = "",
        val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>> =
            BladeAndSoulSpecialization.values().map { it to false },
        val jobStatuses: List<Pair<JobStatus, Boolean>> =
            JobStatus.values().map { it to false },
        val factions: List<Pair<BladeAndSoulFaction, Boolean>> =
            BladeAndSoulFaction.values().map { it to false },

        val specializationsVisible: Boolean = false,
        val jobStatusesVisible: Boolean = false,
        val factionsVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val initialFilters: BladeAndSoulFilterEntity? = null,
        val gender: Gender? = null,

        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false
    ) {
        // Builds the entity published with FindSportsmenClicked. An age range equal to the full
        // MIN_AGE..MAX_AGE span becomes null, meaning no age limit; otherwise both ends are
        // rounded, so 18.4f to 35.6f becomes 18 to 36. yearsOfExperience "5" becomes 5, while ""
        // or "5y" becomes null.
        fun toFilter() = BladeAndSoulFilterEntity(
            disciplineSlug,
            disabilitySearch,
            country = country,
            city = city,
            ageRange = ageRange.takeIf { it !=  (MIN_AGE to MAX_AGE) }?.let {it.first.roundToInt() to it.second.roundToInt()},
            gender = gender,
            yearsOfExperience = yearsOfExperience.toIntOrNull(),
            specializations = specializations,
            jobStatuses = jobStatuses,
            factions = factions
        )
    }

    /**
     * Results of the actor, each folded into State by the reducer. NoEffect and CityOpened leave
     * State as it is but still give the news publisher an effect to react to.
     */
    sealed class Effect {
        object NoEffect : Effect()
        class AgeRangesChanged(val ageRange: Pair<Float, Float>) : Effect()
        object SelectCountryFirstErrorOccurred : Effect()
        /**
         * Reduced by setting the country, clearing city and resetting isSelectCountryFirstError. A
         * city picked under the previous country is therefore not kept, and the error raised by an
         * earlier ChooseCity goes away.
         */
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        /**
         * Emitted only when State has a country; the news publisher turns it into
         * ChooseCityClicked.
         */
        class CityOpened(val country: CountryEntity) : Effect()
        class YearsOfExperienceChanged(val years: String) : Effect()
        object SpecializationsShown : Effect()
        object SpecializationsHidden : Effect()
        class SpecializationsChanged(val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>) :
            Effect()

        object JobStatusesShown : Effect()
        object JobStatusesHidden : Effect()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : Effect()
        object FactionsShown : Effect()
        object FactionsHidden : Effect()
        class FactionsChanged(val factions: List<Pair<BladeAndSoulFaction, Boolean>>) : Effect()
        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        /**
         * Resets age, country, city, experience, gender and all three selection lists to their
         * defaults and hides the options menu. disabilitySearch, the other panel flags and
         * initialFilters keep their values, so NavigateBack can still bring back the starting
         * filter after a clear.
         */
        object FiltersCleared : Effect()
        /**
         * Reduced by copying the entity into the editable fields and storing it as initialFilters.
         * A null age range becomes the full MIN_AGE to MAX_AGE span, and Int ends become floats,
         * so 18 to 36 becomes 18f to 36f. A null years value becomes "", which reverses the
         * mapping in toFilter.
         */
        class FilterShown(val filter: BladeAndSoulFilterEntity) : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()
        /**
         * Also hides the gender selection, so picking a value closes it without a separate
         * HideGenders.
         */
        class GenderSelected(val gender: Gender) : Effect()

        /**
         * Also hides the disability selection, so choosing a value closes it in the same step.
         */
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : Effect()
        object DisabilityHided : Effect()
        object DisabilityShown : Effect()
    }

    /**
     * Emits ShowFilter once at start, so the editable fields are filled from the filter given with
     * the initial State.
     */
    object BladeAndSoulFiltersBootstrapper : () -> Observable<Wish> {
        override fun invoke(): Observable<Wish> {
            return Observable.just(Wish.ShowFilter)
        }
    }

    /**
     * Maps each wish to a single-item Observable holding one effect. The trailing observeOn moves
     * delivery to the Android main thread. This matters for ShowFilter, because RxJava's delay
     * emits on the computation scheduler by default.
     */
    object BladeAndSoulFiltersActor : (State, Wish) -> Observable<out Effect> {
        /**
         * The when is an expression over a sealed class, so it must cover every Wish. A new Wish
         * fails to compile until it gets a branch here. ChooseCity, NavigateBack and ShowFilter
         * read State only to pass one field to their helper.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.FindSportsmen -> noEffect()
                is Wish.ChooseCountry -> noEffect()
                is Wish.ChooseCity -> chooseCity(state.country)
                is Wish.ChangeAgeRanges -> changeAgeRanges(wish.ageRange)
                is Wish.ChangeCountry -> changeCountry(wish.country)
                is Wish.ChangeCity -> changeCity(wish.city)
                is Wish.ChangeYearsOfExperience -> changeYearsOfExperience(wish.years)
                is Wish.ChooseSpecializations -> chooseSpecializations()
                is Wish.HideSpecializations -> hideSpecializations()
                is Wish.ChangeSpecializations -> changeSpecializations(wish.specializations)
                is Wish.ChooseJobStatuses -> chooseJobStatuses()
                is Wish.HideJobStatuses -> hideJobStatuses()
                is Wish.ChangeJobStatuses -> changeJobStatuses(wish.jobStatuses)
                is Wish.ChooseFactions -> chooseFactions()
                is Wish.HideFactions -> hideFactions()
                is Wish.ChangeFactions -> changeFactions(wish.factions)
                is Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                is Wish.ShowOptionsMenu -> showOptionsMenu()
                is Wish.CancelOptionsMenu -> cancelOptionsMenu()
                is Wish.ClearFilters -> clearFilters()
                is Wish.ShowFilter -> showFilter(state.filter)
                is Wish.CloseLeagues -> noEffect()
                is Wish.HideGenders -> hideGenders()
                is Wish.ChooseGenders -> chooseGenders()
                is Wish.SelectGender -> selectGender(wish.gender)
                is Wish.SelectDisability -> disabilitySelected(wish.disabilitySearch)
                is Wish.ChooseDisability -> chooseDisability()
                is Wish.HideDisability -> hideDisability()
            }.observeOn(AndroidSchedulers.mainThread())


        private fun selectGender(gender: Gender) = Observable.just(Effect.GenderSelected(gender))

        private fun chooseGenders() = Observable.just(Effect.GendersShown)

        private fun hideGenders() = Observable.just(Effect.GendersHided)

        /**
         * Example: with a null country the reducer sets isSelectCountryFirstError to true, and the
         * news publisher returns null because ChooseCity has no news of its own. With a country
         * set, State stays unchanged and ChooseCityClicked carries that country.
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

        private fun changeCountry(country: CountryEntity) =
            Observable.just(Effect.CountryChanged(country))

        private fun changeCity(city: CityEntity) =
            Observable.just(Effect.CityChanged(city))

        private fun changeAgeRanges(ageRange: Pair<Float, Float>) =
            Observable.just(Effect.AgeRangesChanged(ageRange))

        private fun changeYearsOfExperience(years: String) =
            Observable.just(Effect.YearsOfExperienceChanged(years))

        private fun hideSpecializations() = Observable.just(Effect.SpecializationsHidden)

        private fun chooseSpecializations() = Observable.just(Effect.SpecializationsShown)

        private fun changeSpecializations(specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>) =
            Observable.just(Effect.SpecializationsChanged(specializations))

        private fun hideJobStatuses() = Observable.just(Effect.JobStatusesHidden)

        private fun chooseJobStatuses() = Observable.just(Effect.JobStatusesShown)

        private fun changeJobStatuses(jobStatuses: List<Pair<JobStatus, Boolean>>) =
            Observable.just(Effect.JobStatusesChanged(jobStatuses))

        private fun hideFactions() = Observable.just(Effect.FactionsHidden)

        private fun chooseFactions() = Observable.just(Effect.FactionsShown)

        private fun changeFactions(factions: List<Pair<BladeAndSoulFaction, Boolean>>) =
            Observable.just(Effect.FactionsChanged(factions))

        private fun showOptionsMenu() = Observable.just(Effect.OptionsMenuShown)

        private fun cancelOptionsMenu() = Observable.just(Effect.OptionsMenuHidden)

        private fun clearFilters() = Observable.just(Effect.FiltersCleared)

        /**
         * A null filter means ShowFilter has not finished its delayed load yet. It maps to
         * NoEffect rather than an empty Observable, so the wish still yields one effect and
         * ExitClicked is still published.
         */
        private fun returnInitialFilters(filter: BladeAndSoulFilterEntity?) =
            when (filter) {
                null -> noEffect()
                else -> Observable.just(Effect.FilterShown(filter))
            }

        /**
         * Typed as Effect so the delayed Observable matches the actor's return type. The 300 ms
         * delay postpones filling State from the initial filter until after start.
         */
        private fun showFilter(filter: BladeAndSoulFilterEntity) =
            Observable
                .just<Effect>(Effect.FilterShown(filter))
                .delay(300L, TimeUnit.MILLISECONDS)

        /**
         * Shared by FindSportsmen, ChooseCountry, CloseLeagues and a NavigateBack that has no
         * initialFilters. All of these leave State unchanged and leave any news to the news
         * publisher.
         */
        private fun noEffect() = Observable.just(Effect.NoEffect)

        private fun disabilitySelected(disabilitySearch: DisabilitySearch) =
            Observable.just(Effect.DisabilitySelected(disabilitySearch))

        private fun hideDisability() = Observable.just(Effect.DisabilityHided)

        private fun chooseDisability() = Observable.just(Effect.DisabilityShown)
    }

    /**
     * Pure State transition: every branch returns a copy, including NoEffect and CityOpened, which
     * change nothing. Panel effects touch only their own visibility flag, except the gender and
     * disability selections, which also close their panel.
     */
    object BladeAndSoulFiltersReducer : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.SpecializationsShown -> state.copy(specializationsVisible = true)
                is Effect.SpecializationsHidden -> state.copy(specializationsVisible = false)
                is Effect.SpecializationsChanged -> state.copy(specializations = effect.specializations)
                is Effect.AgeRangesChanged -> state.copy(ageRange = effect.ageRange)
                is Effect.CountryChanged ->
                    state.copy(
                        country = effect.country,
                        city = null,
                        isSelectCountryFirstError = false
                    )
                is Effect.CityChanged -> state.copy(city = effect.city)
                is Effect.CityOpened -> state.copy()
                is Effect.SelectCountryFirstErrorOccurred ->
                    state.copy(isSelectCountryFirstError = true)
                is Effect.YearsOfExperienceChanged ->
                    state.copy(yearsOfExperience = effect.years)
                is Effect.FactionsShown -> state.copy(factionsVisible = true)
                is Effect.FactionsHidden -> state.copy(factionsVisible = false)
                is Effect.FactionsChanged -> state.copy(factions = effect.factions)
                is Effect.JobStatusesShown -> state.copy(jobStatusesVisible = true)
                is Effect.JobStatusesHidden -> state.copy(jobStatusesVisible = false)
                is Effect.JobStatusesChanged -> state.copy(jobStatuses = effect.jobStatuses)
                is Effect.NoEffect -> state.copy()
                is Effect.OptionsMenuShown -> state.copy(optionsMenuVisible = true)
                is Effect.OptionsMenuHidden -> state.copy(optionsMenuVisible = false)
                is Effect.FiltersCleared -> state.copy(
                    ageRange = MIN_AGE to MAX_AGE,
                    country = null,
                    city = null,
                    yearsOfExperience = "",
                    specializations = BladeAndSoulSpecialization
                        .values()
                        .map { it to false },
                    jobStatuses = JobStatus
                        .values()
                        .map { it to false },
                    factions = BladeAndSoulFaction
                        .values()
                        .map { it to false },
                    optionsMenuVisible = false,
                    gender = null
                )
                is Effect.FilterShown -> state.copy(
                    ageRange = effect.filter.ageRange
                        ?.let { it.first.toFloat() to it.second.toFloat() }
                        ?: (MIN_AGE to MAX_AGE),
                    country = effect.filter.country,
                    city = effect.filter.city,
                    yearsOfExperience = effect.filter.yearsOfExperience?.toString() ?: "",
                    specializations = effect.filter.specializations,
                    jobStatuses = effect.filter.jobStatuses,
                    factions = effect.filter.factions,
                    disabilitySearch = effect.filter.disabilitySearch,
                    initialFilters = effect.filter,
                    gender = effect.filter.gender
                )
                is Effect.GenderSelected ->
                    state.copy(gender = effect.gender, genderSelectionVisible = false)
                is Effect.GendersShown -> state.copy(genderSelectionVisible = true)
                is Effect.GendersHided -> state.copy(genderSelectionVisible = false)
                is Effect.DisabilitySelected ->
                    state.copy(disabilitySearch = effect.disabilitySearch, disabilitySelectionVisible = false)
                is Effect.DisabilityShown -> state.copy(disabilitySelectionVisible = true)
                is Effect.DisabilityHided -> state.copy(disabilitySelectionVisible = false)
            }
    }

    /**
     * Receives the wish, its effect and State. CityOpened is checked first and yields
     * ChooseCityClicked with State's country. Otherwise the wish decides, so NavigateBack gives
     * ExitClicked whether its effect was FilterShown or NoEffect. FindSportsmen sends the filter
     * that toFilter builds from State at that moment, and every other pair returns null, meaning
     * no news.
     */
    object BladeAndSoulFiltersNewsPublisher : (Wish, Effect, State) -> News? {
        override fun invoke(wish: Wish, effect: Effect, state: State) =
            when (effect) {
                is Effect.CityOpened -> state.country?.let(News::ChooseCityClicked)
                else -> when (wish) {
                    is Wish.NavigateBack -> News.ExitClicked
                    is Wish.ChooseCountry -> News.ChooseCountryClicked
                    is Wish.FindSportsmen -> News.FindSportsmenClicked(state.toFilter())
                    else -> null
                }
            }
    }

    /**
     * Bounds of the age range. A range exactly equal to MIN_AGE to MAX_AGE means no age limit:
     * toFilter sends null for it, and FilterShown restores it when the loaded filter has no age
     * range.
     */
    companion object {
        const val MAX_AGE = 100f
        const val MIN_AGE = 1f
    }
}
