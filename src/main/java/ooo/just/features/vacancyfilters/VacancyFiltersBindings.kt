/*
 * Wires the vacancy filters feature to its view, to a shared event bus and to navigation.
 * Construction sets up the links that need no view: country and city results arriving under the
 * inbound id become wishes, and news becomes an outbound search event and navigation events. setup
 * then binds one view both ways, turning UI events into wishes and each state into a view model.
 * FindVacancyClicked news feeds both the search event and navigation.
 */
package ooo.just.features.vacancyfilters

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchVacancySharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * outEventId tags the published search event; inEventId keys the listener for chosen countries and
 * cities and is passed on with the chooser navigation events.
 */
internal class VacancyFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: VacancyFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<VacancyFiltersView, VacancyFiltersFeature>(
    lifecycleOwner,
    feature
) {

    init {

        // The when has no else branch, so events of any other type are ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is CountriesSharedEvent -> {
                    // The class label picks the stored feature property, the same object that was
                    // passed to the constructor.
                    this@VacancyFiltersBindings.feature.accept(
                        VacancyFiltersFeature.Wish.ChangeCountry(event.country)
                    )
                }
                is CitiesSharedEvent -> {
                    this@VacancyFiltersBindings.feature.accept(
                        VacancyFiltersFeature.Wish.ChangeCity(event.city)
                    )
                }
            }
        }

        // MVICore drops null results from a using transformer, so only FindVacancyClicked reaches
        // the shared feature, as a search event carrying the feature's filter under outEventId.
        binder.bind(feature.news to sharedFeature using { news ->
            when (news) {
                is VacancyFiltersFeature.News.FindVacancyClicked ->
                    SearchVacancySharedEvent(
                        eventId = outEventId,
                        filter = news.filter
                    )
                else -> null
            }
        })
        // This when is an expression with no else, so every News subtype must be listed; a new
        // subtype will not compile until it is mapped here.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                VacancyFiltersFeature.News.ExitClicked ->
                    VacancyFiltersNavigationEvent.ExitClicked
                is VacancyFiltersFeature.News.FindVacancyClicked ->
                    VacancyFiltersNavigationEvent.FindVacancyClicked
                // Both choosers receive inEventId, the id the init listener is registered under;
                // the city chooser also gets the country carried by the news.
                VacancyFiltersFeature.News.ChooseCountryClicked ->
                    VacancyFiltersNavigationEvent.ChooseCountryClicked(inEventId)
                is VacancyFiltersFeature.News.ChooseCityClicked ->
                    VacancyFiltersNavigationEvent.ChooseCityClicked(inEventId, news.country)
            }
        })
    }

    /**
     * Adds the bindings that belong to the given view, on top of those already made in init.
     */
    override fun setup(view: VacancyFiltersView) {
        // Each UI event maps to exactly one wish, and payload events pass their value through, for
        // example AgeRangeChanged's ageRange becomes ChangeAgeRanges; as an exhaustive expression,
        // this when must cover every UiEvent subtype.
        binder.bind(view to feature using { event ->
            when (event) {
                VacancyFiltersView.UiEvent.BackClicked ->
                    VacancyFiltersFeature.Wish.NavigateBack
                VacancyFiltersView.UiEvent.CountryClicked ->
                    VacancyFiltersFeature.Wish.ChooseCountry
                VacancyFiltersView.UiEvent.CityClicked ->
                    VacancyFiltersFeature.Wish.ChooseCity
                is VacancyFiltersView.UiEvent.GenderSelected ->
                    VacancyFiltersFeature.Wish.SelectGender(event.gender)
                VacancyFiltersView.UiEvent.GenderClicked ->
                    VacancyFiltersFeature.Wish.ChooseGenders
                VacancyFiltersView.UiEvent.GenderCanceled ->
                    VacancyFiltersFeature.Wish.HideGenders
                VacancyFiltersView.UiEvent.FindVacancyClicked ->
                    VacancyFiltersFeature.Wish.FindVacancy
                is VacancyFiltersView.UiEvent.AgeRangeChanged ->
                    VacancyFiltersFeature.Wish.ChangeAgeRanges(event.ageRange)
                is VacancyFiltersView.UiEvent.SportsmenLevelSelected ->
                    VacancyFiltersFeature.Wish.SelectSportsmenLevel(event.experienceLevel)
                VacancyFiltersView.UiEvent.SportsmenLevelClicked ->
                    VacancyFiltersFeature.Wish.ChooseSportsmenLevel
                VacancyFiltersView.UiEvent.SportsmenLevelCanceled ->
                    VacancyFiltersFeature.Wish.HideSportsmenLevel
                is VacancyFiltersView.UiEvent.IncludeAmateursChanged ->
                    VacancyFiltersFeature.Wish.ChangeIncludeAmateurs(event.onlyForAmateurs)
                is VacancyFiltersView.UiEvent.WageFromChanged ->
                    VacancyFiltersFeature.Wish.ChangeWageFrom(event.wageFrom)
                is VacancyFiltersView.UiEvent.DisabilityChanged ->
                    VacancyFiltersFeature.Wish.ChangeDisability(event.isDisability)
                VacancyFiltersView.UiEvent.OptionsMenuClicked ->
                    VacancyFiltersFeature.Wish.ShowOptionsMenu
                VacancyFiltersView.UiEvent.OptionsMenuCanceled ->
                    VacancyFiltersFeature.Wish.CancelOptionsMenu
                VacancyFiltersView.UiEvent.ClearFiltersClicked ->
                    VacancyFiltersFeature.Wish.ClearFilters

            }
        })

        // A null country or city becomes an empty string for the view, salaryQuery is shown as
        // wageFrom, and the other fields pass across under the same names.
        binder.bind(feature to view using { state ->
            VacancyFiltersView.ViewModel(
                country = state.country?.name.orEmpty(),
                city = state.city?.name.orEmpty(),
                gender = state.gender,
                ageRange = state.ageRange,
                experienceLevel = state.experienceLevel,
                wageFrom = state.salaryQuery,
                onlyForAmateurs = state.onlyForAmateurs,
                onlyForDisabilities = state.onlyForDisabilities,
                optionsMenuVisible = state.optionsMenuVisible,
                isSelectCountryFirstError = state.isSelectCountryFirstError,
                genderSelectionVisible = state.genderSelectionVisible,
                sportsmenLevelSelectionVisible = state.sportsmenLevelSelectionVisible
            )
        })
    }
}
