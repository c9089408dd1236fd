/*
 * Implements a vacancy search filter screen as an MVICore feature. The bootstrapper sends
 * ShowFilter once, and the actor turns each Wish into a single Effect. The reducer folds that
 * Effect into State, and the news publisher turns some wishes into one-off navigation News. The
 * filter passed in at construction seeds State, is shown again after a short delay, and is kept as
 * initialFilters so that going back can restore it. When the user searches, State.toFilter turns
 * the editable fields back into a VacancyFilterEntity, mapping "no restriction" values to null.
 */
package ooo.just.features.vacancyfilters

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.Observable.just
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.Gender
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.search.VacancyFilterEntity
import ooo.just.features.vacancyfilters.VacancyFiltersFeature.Effect
import ooo.just.features.vacancyfilters.VacancyFiltersFeature.News
import ooo.just.features.vacancyfilters.VacancyFiltersFeature.State
import ooo.just.features.vacancyfilters.VacancyFiltersFeature.Wish

/**
 * The bootstrapper, actor, reducer and news publisher are stateless objects, so all mutable data
 * lives in the State held by the base feature.
 */
class VacancyFiltersFeature(
    initialState: State
) : ActorReducerFeature<Wish, Effect, State, News>(
    initialState,
    VacancyFiltersBootstrapper,
    VacancyFiltersActor,
    VacancyFiltersReducer,
    VacancyFiltersNewsPublisher
) {

    /**
     * Wishes that only open another screen (country, city, search, back) mostly produce NoEffect,
     * and their result is carried by News instead.
     */
    sealed class Wish {
        object ShowFilter : Wish()

        object NavigateBack : Wish()
        object FindVacancy : Wish()
        object CloseLeagues : Wish()
        object ChooseCountry : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        object ChooseCity : Wish()
        class SelectGender(val gender: Gender) : Wish()
        object ChooseGenders : Wish()
        object HideGenders : Wish()
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        class SelectSportsmenLevel(val experienceLevel: ExperienceLevel) : Wish()
        object ChooseSportsmenLevel : Wish()
        object HideSportsmenLevel : Wish()

        class ChangeWageFrom(val wageFrom: String) : Wish()
        class ChangeIncludeAmateurs(val onlyForAmateurs: Boolean) : Wish()
        class ChangeDisability(val onlyForDisabilities: Boolean) : Wish()

        object ShowOptionsMenu : Wish()
        object CancelOptionsMenu : Wish()
        object ClearFilters : Wish()
    }

    /**
     * One-off events for the host to act on, such as navigation; unlike State they are not
     * replayed to new subscribers.
     */
    sealed class News {
        class FindVacancyClicked(val filter: VacancyFilterEntity) : News()
        object ChooseCountryClicked : News()
        class ChooseCityClicked(val country: CountryEntity) : News()
        object ExitClicked : News()
    }

    /**
     * Each effect maps to exactly one reducer branch; NoEffect leaves State unchanged but still
     * lets the news publisher run.
     */
    sealed class Effect {
        class FilterShown(val filter: VacancyFilterEntity) : Effect()
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        object SelectCountryFirst: Effect()
        class GenderSelected(val gender: Gender) : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()
        class AgeRangeChanged(val ageRange: Pair<Float, Float>) : Effect()
        class SportsmenLevelSelected(val experienceLevel: ExperienceLevel) : Effect()
        object SportsmenLevelShown : Effect()
        object SportsmenLevelHided : Effect()
        class WageFromChanged(val wageFrom: String) : Effect()
        class IncludeAmateursChanged(val onlyForAmateurs: Boolean) : Effect()
        class DisabilityChanged(val onlyForDisabilities: Boolean) : Effect()
        object NoEffect : Effect()
        object OptionsMenuShown : Effect()
        object OptionsMenuHidden : Effect()
        object FiltersCleared : Effect()
    }

    /**
     * Defaults are read from filter, so constructing State with only a slug and a filter yields a
     * fully populated screen. A null gender, level, salary or flag becomes NotSpecified, Any, ""
     * or false. A null ageRange becomes the full MIN_AGE..MAX_AGE slider range. initialFilters
     * stays null until the first FilterShown is reduced.
     */
    data class State(
        val disciplineSlug: String,
        val filter: VacancyFilterEntity,
        val country: CountryEntity? = filter.country,
        val city: CityEntity? = filter.city,
        val gender: Gender = filter.gender ?: Gender.NotSpecified,
        val genderSelectionVisible: Boolean = false,
        val ageRange: Pair<Float, Float> = filter.ageRange?.let { Pair(it.first.toFloat(), it.second.toFloat()) } ?: Pair(MIN_AGE, MAX_AGE),
        val experienceLevel: ExperienceLevel = filter.experienceLevel ?: ExperienceLevel.Any,
        val sportsmenLevelSelectionVisible: Boolean = false,
        val salaryQuery: String = filter.salaryQuery ?: "",
        val isProfessional: Boolean? = filter.isProfessional,
        val onlyForAmateurs: Boolean = filter.onlyForAmateurs ?: false,
        val onlyForDisabilities: Boolean = filter.onlyForDisabilities ?: false,
        val isInitialSearch: Boolean = filter.isInitialSearch,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val initialFilters: VacancyFilterEntity? = null
    ) {
        // Reverses the defaults applied in State: Any level, empty salary and the full age range
        // become null. Gender is passed through as it is, even when it is NotSpecified.
        // isProfessional and isInitialSearch are never changed by the reducer, so they keep their
        // values from construction.
        fun toFilter(): VacancyFilterEntity {
            val slug = disciplineSlug
            val filterCountry = country
            val filterCity = city
            val filterGender = gender
            // The full default range means no age restriction
            val filterAgeRange = ageRange
                .takeUnless { it.first == MIN_AGE && it.second == MAX_AGE }
                ?.let { Pair(it.first.roundToInt(), it.second.roundToInt()) }
            val filterExperienceLevel = experienceLevel
                .takeUnless { it == ExperienceLevel.Any }
            val filterSalaryQuery = salaryQuery.takeUnless { it == "" }
            val filterIsProfessional = isProfessional
            val filterOnlyForAmateurs = onlyForAmateurs
            val filterOnlyForDisabilities = onlyForDisabilities
            val filterInitialSearch = isInitialSearch

            return VacancyFilterEntity(
                disciplineSlag = slug,
                country = filterCountry,
                city = filterCity,
                ageRange = filterAgeRange,
                gender = filterGender,
                experienceLevel = filterExperienceLevel,
                salaryQuery = filterSalaryQuery,
                isProfessional = filterIsProfessional,
                onlyForDisabilities = filterOnlyForDisabilities,
                onlyForAmateurs = filterOnlyForAmateurs,
                isInitialSearch = filterInitialSearch
            )
        }
    }

    /**
     * Runs once when the feature starts, so the filter is pushed through the reducer at least
     * once. That first pass is what sets initialFilters.
     */
    object VacancyFiltersBootstrapper : Bootstrapper<Wish> {
        override fun invoke(): Observable<Wish> = just(
            Wish.ShowFilter,
        )
    }

    object VacancyFiltersActor : Actor<State, Wish, Effect> {
        /**
         * Each branch emits exactly one effect. observeOn moves delivery back to the Android main
         * thread, which matters for ShowFilter because delay switches to RxJava's computation
         * scheduler by default.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.FindVacancy -> noEffect()
                is Wish.CloseLeagues -> noEffect()
                is Wish.ChooseCountry -> noEffect()
                is Wish.ChooseCity -> {
                    // A city can only be picked inside a country. Without one, the error flag is
                    // raised here, and the news publisher emits nothing for this wish, so no city
                    // screen opens.
                    if (state.country == null) {
                        selectCountryFirst()
                    } else {
                        noEffect()
                    }
                }
                is Wish.ChooseGenders -> chooseGenders()
                is Wish.HideGenders -> hideGenders()
                is Wish.ChooseSportsmenLevel -> chooseSportsmenLevel()
                is Wish.HideSportsmenLevel -> hideSportsmenLevel()
                is Wish.NavigateBack -> returnInitialFilters(state.initialFilters)
                is Wish.ChangeCountry -> changedCountry(wish.country)
                is Wish.ChangeCity -> changedCity(wish.city)
                is Wish.SelectGender -> genderSelected(wish.gender)
                is Wish.ChangeAgeRanges -> changeAgeRanges(wish.ageRange)
                is Wish.SelectSportsmenLevel -> sportsmenLevelSelected(wish.experienceLevel)
                is Wish.ChangeWageFrom -> changeWageFrom(wish)
                is Wish.ChangeIncludeAmateurs -> changeIncludeAmateurs(wish)
                is Wish.ChangeDisability -> changeDisability(wish)
                is Wish.ShowOptionsMenu -> showOptionsMenu()
                is Wish.CancelOptionsMenu -> cancelOptionsMenu()
                is Wish.ClearFilters -> clearFilters()
                is Wish.ShowFilter -> showFilter(state.filter)
            }
                .observeOn(AndroidSchedulers.mainThread())


        private fun selectCountryFirst(): Observable<Effect> {
            return just(Effect.SelectCountryFirst)
        }

        private fun changedCity(city: CityEntity): Observable<Effect> {
            return just(Effect.CityChanged(city))
        }

        private fun changedCountry(country: CountryEntity): Observable<Effect> {
            return just(Effect.CountryChanged(country))
        }

        private fun genderSelected(gender: Gender): Observable<Effect> {
            return just(Effect.GenderSelected(gender))
        }

        private fun chooseGenders(): Observable<Effect> {
            return just(Effect.GendersShown)
        }

        private fun hideGenders(): Observable<Effect> {
            return just(Effect.GendersHided)
        }

        /**
         * initialFilters is non-null only after a FilterShown has been reduced. Before the delayed
         * bootstrap effect arrives, going back yields NoEffect and restores nothing. In both cases
         * the news publisher still emits ExitClicked.
         */
        private fun returnInitialFilters(filter: VacancyFilterEntity?): Observable<Effect> {
            // Reusing FilterShown resets every editable field to the saved filter, undoing edits
            // made on this screen.
            return filter?.let { just(Effect.FilterShown(filter)) } ?: noEffect()
        }

        private fun changeAgeRanges(ageRange: Pair<Float, Float>): Observable<Effect> {
            return just(Effect.AgeRangeChanged(ageRange))
        }

        private fun sportsmenLevelSelected(experienceLevel: ExperienceLevel): Observable<Effect> {
            return just(Effect.SportsmenLevelSelected(experienceLevel))
        }

        private fun chooseSportsmenLevel(): Observable<Effect> {
            return just(Effect.SportsmenLevelShown)
        }

        private fun hideSportsmenLevel(): Observable<Effect> {
            return just(Effect.SportsmenLevelHided)
        }

        private fun showFilter(filter: VacancyFilterEntity): Observable<Effect> {
            // The 300 ms delay postpones filling the fields from the incoming filter. Until it
            // elapses, State holds only the constructor defaults and initialFilters is null.
            return just<Effect>(Effect.FilterShown(filter)).delay(300, TimeUnit.MILLISECONDS)
        }

        private fun noEffect(): Observable<Effect> {
            return just(Effect.NoEffect)
        }

        /**
         * These return narrower Observable types, which the invoke result accepts because it is
         * declared as Observable<out Effect>.
         */
        private fun changeWageFrom(wish: Wish.ChangeWageFrom): Observable<Effect.WageFromChanged> {
            return just(Effect.WageFromChanged(wish.wageFrom))
        }

        private fun changeIncludeAmateurs(wish: Wish.ChangeIncludeAmateurs): Observable<Effect.IncludeAmateursChanged> {
            return just(Effect.IncludeAmateursChanged(wish.onlyForAmateurs))
        }

        private fun changeDisability(wish: Wish.ChangeDisability): Observable<Effect.DisabilityChanged> {
            return just(Effect.DisabilityChanged(wish.onlyForDisabilities))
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
    }

    object VacancyFiltersReducer : Reducer<State, Effect> {
        /**
         * Pure function of the previous State and one Effect; every field not named in a copy call
         * is carried over unchanged.
         */
        override operator fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.CountryChanged -> {
                // A city belongs to the previous country, so it is dropped whenever the country
                // changes. A chosen country also resolves the select-country-first error.
                state.copy(country = effect.country, city = null, isSelectCountryFirstError = false)
            }
            is Effect.CityChanged -> {
                state.copy(city = effect.city)
            }
            is Effect.SelectCountryFirst -> {
                // The flag stays true until a CountryChanged effect clears it. Neither FilterShown
                // nor FiltersCleared resets it.
                state.copy(isSelectCountryFirstError = true)
            }
            is Effect.GenderSelected -> {
                // Picking a value also closes the picker, so the view needs no separate hide wish;
                // the same pattern applies to the sportsmen level below.
                state.copy(gender = effect.gender, genderSelectionVisible = false)
            }
            is Effect.GendersShown -> {
                state.copy(genderSelectionVisible = true)
            }
            is Effect.GendersHided -> {
                state.copy(genderSelectionVisible = false)
            }
            is Effect.AgeRangeChanged -> {
                state.copy(ageRange = effect.ageRange)
            }
            is Effect.SportsmenLevelSelected -> {
                state.copy(experienceLevel = effect.experienceLevel, sportsmenLevelSelectionVisible = false)
            }
            is Effect.SportsmenLevelShown -> {
                state.copy(sportsmenLevelSelectionVisible = true)
            }
            is Effect.SportsmenLevelHided -> {
                state.copy(sportsmenLevelSelectionVisible = false)
            }
            is Effect.IncludeAmateursChanged -> {
                state.copy(onlyForAmateurs = effect.onlyForAmateurs)
            }
            is Effect.WageFromChanged -> {
                state.copy(salaryQuery = effect.wageFrom)
            }
            is Effect.DisabilityChanged -> {
                state.copy(onlyForDisabilities = effect.onlyForDisabilities)
            }
            is Effect.NoEffect -> {
                // Returning the same instance means the state does not change, and MVICore still
                // invokes the news publisher for the wish.
                state
            }
            is Effect.OptionsMenuShown -> {
                state.copy(optionsMenuVisible = true)
            }
            is Effect.OptionsMenuHidden -> {
                state.copy(optionsMenuVisible = false)
            }
            is Effect.FiltersCleared -> {
                // Resets only the editable criteria and the options menu. initialFilters is kept,
                // so NavigateBack can still restore the filter the screen opened with.
                // isProfessional, isInitialSearch, the picker visibility flags and the error flag
                // are also left as they are.
                state.copy(
                    country = null,
                    city = null,
                    gender = Gender.NotSpecified,
                    ageRange = Pair(MIN_AGE, MAX_AGE),
                    experienceLevel = ExperienceLevel.Any,
                    salaryQuery = "",
                    onlyForAmateurs = false,
                    onlyForDisabilities = false,
                    optionsMenuVisible = false
                )
            }
            is Effect.FilterShown -> {
                // Applies the same null-to-default mapping as the State constructor. It also
                // records the filter as initialFilters, which later becomes the target of
                // NavigateBack. Picker and menu visibility flags are not touched.
                state.copy(
                    country = effect.filter.country,
                    city = effect.filter.city,
                    gender = effect.filter.gender ?: Gender.NotSpecified,
                    ageRange = effect.filter.ageRange
                        ?.let { Pair(it.first.toFloat(), it.second.toFloat()) } ?: Pair(MIN_AGE, MAX_AGE),
                    experienceLevel = effect.filter.experienceLevel ?: ExperienceLevel.Any,
                    salaryQuery = effect.filter.salaryQuery ?: "",
                    onlyForAmateurs = effect.filter.onlyForAmateurs ?: false,
                    onlyForDisabilities = effect.filter.onlyForDisabilities ?: false,
                    initialFilters = effect.filter
                )
            }
        }
    }

    object VacancyFiltersNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        /**
         * The news depends on the wish, not on the effect. FindVacancy builds its filter from the
         * current State via toFilter. ChooseCity emits news only when a country is set, mirroring
         * the actor's check. Every other wish, including CloseLeagues, emits no news.
         */
        override operator fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
            is Wish.NavigateBack -> News.ExitClicked
            is Wish.FindVacancy -> News.FindVacancyClicked(filter =
                state.toFilter()
            )
            is Wish.ChooseCountry -> News.ChooseCountryClicked
            is Wish.ChooseCity -> state.country?.let { News.ChooseCityClicked(country = it) }
            else -> null
        }
    }
}
