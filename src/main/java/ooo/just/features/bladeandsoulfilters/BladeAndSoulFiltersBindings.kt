/*
 * Connects a BladeAndSoulFiltersFeature to its view, to the shared event bus and to navigation for
 * the lifetime of a LifecycleOwner. At construction it does three things. It listens on inEventId
 * for country events and turns them into ChangeCountry wishes. It forwards FindSportsmenClicked
 * news to the bus as search events tagged with outEventId. It maps every news item to a navigation
 * event for the coordinator. When a view is attached through setup, each UI event becomes a wish
 * and each new state is flattened into a ViewModel for rendering.
 */
package ooo.just.features.bladeandsoulfilters

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.events.search.SearchSportsmenSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * Only feature is kept as a property, because setup still needs it after construction; the other
 * parameters are used once inside init and are not stored.
 */
class BladeAndSoulFiltersBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: BladeAndSoulFiltersFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    inEventId: String,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<BladeAndSoulFiltersView, BladeAndSoulFiltersFeature>(
    lifecycleOwner, feature
) {

    init {
        // The safe cast drops every event that is not a CountriesSharedEvent, so only a country
        // result on inEventId reaches the feature. The listener is registered against
        // lifecycleOwner.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            (event as? CountriesSharedEvent)
                ?.let { BladeAndSoulFiltersFeature.Wish.ChangeCountry(it.country) }
                ?.let { feature.accept(it) }
        }
        // Only FindSportsmenClicked yields a search event, carrying the news filter and
        // outEventId; every other news item maps to null here.
        binder.bind(feature.news to sharedFeature using { news ->
            if (news is BladeAndSoulFiltersFeature.News.FindSportsmenClicked) {
                SearchSportsmenSharedEvent(outEventId, news.filter)
            } else {
                null
            }
        })
        // The when is an expression with no else branch, so every News case must be mapped and a
        // new News type will not compile until it is added here. FindSportsmenClicked is handled
        // by both this binding and the one above, so it both triggers navigation and sends a
        // search event.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                BladeAndSoulFiltersFeature.News.ExitClicked -> BladeAndSoulFiltersNavigationEvent.ExitClicked
                // The country and city choosers receive inEventId, the same id the listener in
                // init waits on for CountriesSharedEvent.
                BladeAndSoulFiltersFeature.News.ChooseCountryClicked -> BladeAndSoulFiltersNavigationEvent.ChooseCountryClicked(inEventId)
                is BladeAndSoulFiltersFeature.News.ChooseCityClicked -> BladeAndSoulFiltersNavigationEvent.ChooseCityClicked(inEventId, news.country)
                is BladeAndSoulFiltersFeature.News.FindSportsmenClicked -> BladeAndSoulFiltersNavigationEvent.FindSportsmenClicked
            }
        })
    }

    /**
     * Binds the view and the feature in both directions through the same binder used in init;
     * unlike those bindings, these need a view instance.
     */
    override fun setup(view: BladeAndSoulFiltersView) {
        // Each UiEvent maps to exactly one wish, and the exhaustive when forces new UI events to
        // be mapped. Clicked events open a selector, Hidden and Canceled events close it, and
        // Changed and Selected events carry the new value into the wish.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                BladeAndSoulFiltersView.UiEvent.BackClicked -> BladeAndSoulFiltersFeature.Wish.NavigateBack
                is BladeAndSoulFiltersView.UiEvent.AgeRangesChanged -> BladeAndSoulFiltersFeature.Wish.ChangeAgeRanges(uiEvent.ageRange)
                BladeAndSoulFiltersView.UiEvent.CountryClicked -> BladeAndSoulFiltersFeature.Wish.ChooseCountry
                BladeAndSoulFiltersView.UiEvent.CityClicked -> BladeAndSoulFiltersFeature.Wish.ChooseCity
                is BladeAndSoulFiltersView.UiEvent.YearsOfExperienceChanged -> BladeAndSoulFiltersFeature.Wish.ChangeYearsOfExperience(uiEvent.years)
                BladeAndSoulFiltersView.UiEvent.SpecializationsClicked -> BladeAndSoulFiltersFeature.Wish.ChooseSpecializations
                BladeAndSoulFiltersView.UiEvent.SpecializationsHidden -> BladeAndSoulFiltersFeature.Wish.HideSpecializations
                is BladeAndSoulFiltersView.UiEvent.SpecializationsChanged -> BladeAndSoulFiltersFeature.Wish.ChangeSpecializations(uiEvent.specializations)
                BladeAndSoulFiltersView.UiEvent.JobStatusesClicked -> BladeAndSoulFiltersFeature.Wish.ChooseJobStatuses
                BladeAndSoulFiltersView.UiEvent.JobStatusesHidden -> BladeAndSoulFiltersFeature.Wish.HideJobStatuses
                is BladeAndSoulFiltersView.UiEvent.JobStatusesChanged -> BladeAndSoulFiltersFeature.Wish.ChangeJobStatuses(uiEvent.jobStatuses)
                BladeAndSoulFiltersView.UiEvent.FactionsClicked -> BladeAndSoulFiltersFeature.Wish.ChooseFactions
                BladeAndSoulFiltersView.UiEvent.FactionsHidden -> BladeAndSoulFiltersFeature.Wish.HideFactions
                is BladeAndSoulFiltersView.UiEvent.FactionsChanged -> BladeAndSoulFiltersFeature.Wish.ChangeFactions(uiEvent.factions)
                BladeAndSoulFiltersView.UiEvent.OptionsMenuClicked -> BladeAndSoulFiltersFeature.Wish.ShowOptionsMenu
                BladeAndSoulFiltersView.UiEvent.OptionsMenuCanceled -> BladeAndSoulFiltersFeature.Wish.CancelOptionsMenu
                BladeAndSoulFiltersView.UiEvent.ClearFiltersClicked -> BladeAndSoulFiltersFeature.Wish.ClearFilters
                BladeAndSoulFiltersView.UiEvent.FindSportsmenClicked -> BladeAndSoulFiltersFeature.Wish.FindSportsmen
                is BladeAndSoulFiltersView.UiEvent.GenderSelected -> BladeAndSoulFiltersFeature.Wish.SelectGender(uiEvent.gender)
                BladeAndSoulFiltersView.UiEvent.GenderClicked -> BladeAndSoulFiltersFeature.Wish.ChooseGenders
                BladeAndSoulFiltersView.UiEvent.GenderCanceled -> BladeAndSoulFiltersFeature.Wish.HideGenders
                is BladeAndSoulFiltersView.UiEvent.DisabilitySelected -> BladeAndSoulFiltersFeature.Wish.SelectDisability(uiEvent.disabilitySearch)
                BladeAndSoulFiltersView.UiEvent.DisabilityClicked -> BladeAndSoulFiltersFeature.Wish.ChooseDisability
                BladeAndSoulFiltersView.UiEvent.DisabilityCanceled -> BladeAndSoulFiltersFeature.Wish.HideDisability
            }
        })
        // Country and city are nullable in state and become empty strings when unset, so a state
        // with no country renders country as an empty string. Every other field is passed through
        // unchanged.
        binder.bind(feature to view using { state ->
            BladeAndSoulFiltersView.ViewModel(
                specializations = state.specializations,
                ageRange = state.ageRange,
                country = state.country?.name.orEmpty(),
                city = state.city?.name.orEmpty(),
                yearsOfExperience = state.yearsOfExperience,
                jobStatuses = state.jobStatuses,
                factions = state.factions,
                specializationsVisible = state.specializationsVisible,
                jobStatusesVisible = state.jobStatusesVisible,
                factionsVisible = state.factionsVisible,
                optionsMenuVisible = state.optionsMenuVisible,
                isSelectCountryFirstError = state.isSelectCountryFirstError,
                gender = state.gender,
                genderSelectionVisible = state.genderSelectionVisible,
                disabilitySearch = state.disabilitySearch,
                disabilitySelectionVisible = state.disabilitySelectionVisible
            )
        })
    }
}
