/*
 * Wires a filters screen's feature to its view, a shared event bus and a navigation coordinator.
 * Country and city picks coming in on inEventId become wishes. News from the feature fans out to
 * two places: the search event on outEventId, and navigation events for the coordinator. The
 * shared-bus and coordinator links are built in the constructor, so they exist before any view.
 * The view links are added in setup: UI events go to the feature as wishes, and feature state goes
 * back to the view as a ViewModel.
 */
package ooo.just.features.lineage2filters

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * The feature is kept as a property because setup needs it later, while the other constructor
 * arguments are only used inside init. inEventId names the channel on which results from the
 * country and city pickers arrive, and outEventId names the channel for the search request.
 */
class Lineage2FiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: Lineage2FiltersFeature,
    sharedFeature: SharedFeature,

    outEventId: String,
    inEventId: String,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<Lineage2FiltersView, Lineage2FiltersFeature>(
    lifecycleOwner, feature,
) {

    init {
        // Only country and city events are turned into wishes. Any other event sharing this id
        // maps to null, and the safe call skips it, so nothing reaches feature.accept.
        sharedFeature.setSharedEventListener(
            inEventId,
            lifecycleOwner,
        ) { _, event: SharedEvent ->
            when (event) {
                is CountriesSharedEvent -> Lineage2FiltersFeature.Wish.ChangeCountry(country = event.country)
                is CitiesSharedEvent ->
                    Lineage2FiltersFeature.Wish.ChangeCity(city = event.city)
                else -> null
            }?.let(feature::accept)
        }

        // Only FindSportsmenClicked produces a shared event, carrying the feature's filter under
        // outEventId. Other news maps to null and is dropped here. The same news also reaches the
        // coordinator binding below, so a search both publishes the filter and navigates.
        binder.bind(feature.news to sharedFeature using { news ->
            when (news) {
                is Lineage2FiltersFeature.News.FindSportsmenClicked ->
                    SearchSportsmenSharedEvent(
                        eventId = outEventId,
                        filter = news.filter,
                    )
                else -> null
            }
        })

        // This when has no else branch, so a new News subtype fails to compile until it is mapped
        // here. The choose-country and choose-city events pass inEventId as their outEventId. The
        // picker screens therefore reply on the channel heard at the top of init, which completes
        // the round trip back to ChangeCountry and ChangeCity. Choosing a city also forwards the
        // country held in the news.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is Lineage2FiltersFeature.News.ExitClicked ->
                    Lineage2FiltersNavigationEvent.ExitClicked
                is Lineage2FiltersFeature.News.ChooseCountryClicked ->
                    Lineage2FiltersNavigationEvent.ChooseCountryClicked(outEventId = inEventId)
                is Lineage2FiltersFeature.News.ChooseCityClicked ->
                    Lineage2FiltersNavigationEvent.ChooseCityClicked(
                        outEventId = inEventId,
                        country = news.country
                    )
                is Lineage2FiltersFeature.News.FindSportsmenClicked ->
                    Lineage2FiltersNavigationEvent.FindSportsmenClicked
            }
        })
    }

    /**
     * View bindings are made here rather than in init because they need the view instance passed
     * to this method.
     */
    override fun setup(view: Lineage2FiltersView) {
        // Each UI event maps to exactly one wish, and the when is exhaustive with no null result.
        // A new UiEvent must therefore get a branch, and every UI event reaches the feature.
        // Events that carry data, such as age range, years or gender, copy their value into the
        // matching wish unchanged.
        binder.bind(view to feature using { event ->
            when (event) {
                is Lineage2FiltersView.UiEvent.BackClicked ->
                    Lineage2FiltersFeature.Wish.NavigateBack

                is Lineage2FiltersView.UiEvent.AgeRangesChanged ->
                    Lineage2FiltersFeature.Wish.ChangeAgeRanges(ageRange = event.ageRange)

                is Lineage2FiltersView.UiEvent.SpecializationsChanged ->
                    Lineage2FiltersFeature.Wish.ChangeSpecializations(specializations = event.specializations)

                is Lineage2FiltersView.UiEvent.CountryClicked ->
                    Lineage2FiltersFeature.Wish.ChooseCountry

                is Lineage2FiltersView.UiEvent.CityClicked ->
                    Lineage2FiltersFeature.Wish.ChooseCity

                is Lineage2FiltersView.UiEvent.YearsOfExperienceChanged ->
                    Lineage2FiltersFeature.Wish.ChangeYearsOfExperience(years = event.years)

                is Lineage2FiltersView.UiEvent.SpecializationsClicked ->
                    Lineage2FiltersFeature.Wish.ChooseSpecializations

                is Lineage2FiltersView.UiEvent.SpecializationsHidden ->
                    Lineage2FiltersFeature.Wish.HideSpecializations

                is Lineage2FiltersView.UiEvent.JobStatusesChanged ->
                    Lineage2FiltersFeature.Wish.ChangeJobStatuses(jobStatuses = event.jobStatuses)

                is Lineage2FiltersView.UiEvent.JobStatusesClicked ->
                    Lineage2FiltersFeature.Wish.ChooseJobStatuses

                is Lineage2FiltersView.UiEvent.JobStatusesHidden ->
                    Lineage2FiltersFeature.Wish.HideJobStatuses

                is Lineage2FiltersView.UiEvent.OptionsMenuClicked ->
                    Lineage2FiltersFeature.Wish.ShowOptionsMenu

                is Lineage2FiltersView.UiEvent.OptionsMenuCanceled ->
                    Lineage2FiltersFeature.Wish.CancelOptionsMenu

                is Lineage2FiltersView.UiEvent.ClearFiltersClicked ->
                    Lineage2FiltersFeature.Wish.ClearFilters

                is Lineage2FiltersView.UiEvent.FindSportsmenClicked ->
                    Lineage2FiltersFeature.Wish.FindSportsmen

                is Lineage2FiltersView.UiEvent.GenderSelected ->
                    Lineage2FiltersFeature.Wish.SelectGender(gender = event.gender)

                is Lineage2FiltersView.UiEvent.GenderClicked ->
                    Lineage2FiltersFeature.Wish.ChooseGenders

                is Lineage2FiltersView.UiEvent.GenderCanceled ->
                    Lineage2FiltersFeature.Wish.HideGenders

                is Lineage2FiltersView.UiEvent.DisabilitySelected ->
                    Lineage2FiltersFeature.Wish.SelectDisability(disabilitySearch = event.disabilitySearch)

                is Lineage2FiltersView.UiEvent.DisabilityClicked ->
                    Lineage2FiltersFeature.Wish.ChooseDisability

                is Lineage2FiltersView.UiEvent.DisabilityCanceled ->
                    Lineage2FiltersFeature.Wish.HideDisability
            }
        })

        // Every emitted state is copied field by field into a ViewModel. Country and city are the
        // only fields transformed: a missing value or missing name becomes an empty string, so the
        // view never receives null for them.
        binder.bind(feature to view using { state ->
            Lineage2FiltersView.ViewModel(
                specializations = state.specializations,
                ageRange = state.ageRange,
                country = state.country?.name.orEmpty(),
                city = state.city?.name.orEmpty(),
                yearsOfExperience = state.yearsOfExperience,
                jobStatuses = state.jobStatuses,
                specializationsVisible = state.specializationsVisible,
                jobStatusesVisible = state.jobStatusesVisible,
                optionsMenuVisible = state.optionsMenuVisible,
                isSelectCountryFirstError = state.isSelectCountryFirstError,
                gender = state.gender,
                genderSelectionVisible = state.genderSelectionVisible,
                disabilitySearch = state.disabilitySearch,
                disabilitySelectionVisible = state.disabilitySelectionVisible,
            )
        })
    }

}
