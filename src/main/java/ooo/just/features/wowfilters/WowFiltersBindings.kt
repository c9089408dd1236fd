/*
 * Connects the WowFilters screen's feature to its view, to other screens through the shared-event
 * bus, and to navigation. Events that arrive under inEventId become country or city wishes, while
 * feature news is translated twice: once into a search event sent under outEventId and once into a
 * navigation event for the coordinator. FindSportsmenClicked therefore reaches both the shared
 * feature and the coordinator. The bindings made in init need no view; the view-facing bindings
 * are made in setup, which maps UI events to wishes and each state to a flat view model.
 */
package ooo.just.features.wowfilters

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class WowFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: WowFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<WowFiltersView, WowFiltersFeature>(lifecycleOwner, feature) {

    init {
        // The listener is registered under inEventId and tied to lifecycleOwner; only country and
        // city events change the feature, and any other event type matches no branch and is
        // ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, sharedEvent ->
            when (sharedEvent) {
                is CountriesSharedEvent -> feature.accept(WowFiltersFeature.Wish.ChangeCountry(sharedEvent.country))
                is CitiesSharedEvent -> feature.accept(WowFiltersFeature.Wish.ChangeCity(sharedEvent.city))
            }
        }

        // Only FindSportsmenClicked becomes a SearchSportsmenSharedEvent, tagged with outEventId
        // and carrying the feature's filter; every other news maps to null.
        binder.bind(feature.news to sharedFeature using { news ->
            when (news) {
                is WowFiltersFeature.News.FindSportsmenClicked -> SearchSportsmenSharedEvent(outEventId, news.filter)
                else -> null
            }
        })

        // This when has no else branch, so every News subtype must have a branch here, and a new
        // subtype will not compile until it gets one.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                WowFiltersFeature.News.ExitClicked -> WowFiltersNavigationEvent.ExitClicked
                // inEventId is passed on so that the picker screen's answer comes back through the
                // listener registered above.
                WowFiltersFeature.News.ChooseCountryClicked -> WowFiltersNavigationEvent.ChooseCountryClicked(inEventId)
                is WowFiltersFeature.News.ChooseCityClicked -> WowFiltersNavigationEvent.ChooseCityClicked(inEventId, news.country)
                is WowFiltersFeature.News.FindSportsmenClicked -> WowFiltersNavigationEvent.FindSportsmenClicked
            }
        })
    }

    /**
     * Runs with the concrete view and adds two bindings: the UI events become wishes, and each
     * state becomes a view model.
     */
    override fun setup(view: WowFiltersView) {
        // Each UI event maps to exactly one wish; data-carrying events pass their payload through
        // unchanged.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                WowFiltersView.UiEvent.BackClicked -> WowFiltersFeature.Wish.NavigateBack
                is WowFiltersView.UiEvent.AgeRangesChanged -> WowFiltersFeature.Wish.ChangeAgeRanges(uiEvent.ageRange)
                WowFiltersView.UiEvent.CountryClicked -> WowFiltersFeature.Wish.ChooseCountry
                WowFiltersView.UiEvent.CityClicked -> WowFiltersFeature.Wish.ChooseCity
                is WowFiltersView.UiEvent.YearsOfExperienceChanged -> WowFiltersFeature.Wish.ChangeYearsOfExperience(uiEvent.years)
                WowFiltersView.UiEvent.SpecializationsClicked -> WowFiltersFeature.Wish.ChooseSpecializations
                WowFiltersView.UiEvent.SpecializationsHidden -> WowFiltersFeature.Wish.HideSpecializations
                is WowFiltersView.UiEvent.SpecializationsChanged -> WowFiltersFeature.Wish.ChangeSpecializations(uiEvent.specializations)
                WowFiltersView.UiEvent.JobStatusesClicked -> WowFiltersFeature.Wish.ChooseJobStatuses
                WowFiltersView.UiEvent.JobStatusesHidden -> WowFiltersFeature.Wish.HideJobStatuses
                is WowFiltersView.UiEvent.JobStatusesChanged -> WowFiltersFeature.Wish.ChangeJobStatuses(uiEvent.jobStatuses)
                WowFiltersView.UiEvent.FactionsClicked -> WowFiltersFeature.Wish.ChooseFactions
                WowFiltersView.UiEvent.FactionsHidden -> WowFiltersFeature.Wish.HideFactions
                is WowFiltersView.UiEvent.FactionsChanged -> WowFiltersFeature.Wish.ChangeFactions(uiEvent.factions)
                WowFiltersView.UiEvent.OptionsMenuClicked -> WowFiltersFeature.Wish.ShowOptionsMenu
                WowFiltersView.UiEvent.OptionsMenuCanceled -> WowFiltersFeature.Wish.CancelOptionsMenu
                WowFiltersView.UiEvent.ClearFiltersClicked -> WowFiltersFeature.Wish.ClearFilters
                WowFiltersView.UiEvent.FindSportsmenClicked -> WowFiltersFeature.Wish.FindSportsmen
                is WowFiltersView.UiEvent.GenderSelected -> WowFiltersFeature.Wish.SelectGender(uiEvent.gender)
                WowFiltersView.UiEvent.GenderClicked -> WowFiltersFeature.Wish.ChooseGenders
                WowFiltersView.UiEvent.GenderCanceled -> WowFiltersFeature.Wish.HideGenders
                is WowFiltersView.UiEvent.DisabilitySelected -> WowFiltersFeature.Wish.SelectDisability(uiEvent.disabilitySearch)
                WowFiltersView.UiEvent.DisabilityClicked -> WowFiltersFeature.Wish.ChooseDisability
                WowFiltersView.UiEvent.DisabilityCanceled -> WowFiltersFeature.Wish.HideDisability
            }
        })

        // A missing country or city is shown as an empty name, so before any country is chosen,
        // both country and city names are "".
        binder.bind(feature to view using { state ->
            WowFiltersView.ViewModel(
                state.specializations,
                state.ageRange,
                state.country?.name.orEmpty(),
                state.city?.name.orEmpty(),
                state.yearsOfExperience,
                state.jobStatuses,
                state.factions,
                state.specializationsVisible,
                state.jobStatusesVisible,
                state.factionsVisible,
                state.optionsMenuVisible,
                state.isSelectCountryFirstError,
                state.gender,
                state.genderSelectionVisible,
                state.disabilitySearch,
                state.disabilitySelectionVisible
            )
        })
    }
}
